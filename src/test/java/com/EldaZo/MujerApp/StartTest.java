/*
 * Checks the launch screen and the first book opened from it. The pager's two testament pages must
 * list the six books in order, and opening a book must pass the reader the extras for its first
 * chapter.
 */
package com.EldaZo.MujerApp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.EldaZo.MujerApp.actividades.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void closeActivities() {
        Launch.closeAll();
    }

    @Test
    public void launcherOpensTheTwoTestamentsAndABookOpensAtItsFirstChapter() throws Exception {
        MainActivity main = Launch.main();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals("Antiguo Testamento", pager.getAdapter().getPageTitle(0));
        assertEquals("Nuevo Testamento", pager.getAdapter().getPageTitle(1));
        List<String> books = new ArrayList<>();
        // Every attached fragment is cast to a list fragment, and the rows of each page are
        // gathered in order.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            ListView list = ((ListFragment) fragment).getListView();
            for (int i = 0; i < list.getCount(); i++) books.add(list.getItemAtPosition(i).toString());
        }
        assertEquals(List.of("Génesis", "Rut", "Salmos", "Juan", "Santiago", "1 Juan"), books);

        Intent book = Launch.openBook(main, "Santiago").getIntent();
        // Santiago is the fifth book overall, so its id is 5 counting from 1; it has 2 chapters,
        // and "num" 1 selects the first.
        assertEquals(5, book.getIntExtra(MainActivity.ID_BOOK, 0));
        assertEquals(2, book.getIntExtra(MainActivity.NUM_CAPS, 0));
        assertEquals("Santiago", book.getStringExtra(MainActivity.NAME_BOOK));
        assertEquals(1, book.getIntExtra(MainActivity.ID_DIVIDER, 0));
        assertEquals(1, book.getIntExtra("num", 0));
    }
}
