/*
 * Checks reading and searching: moving between the chapters of a book, reopening the last chapter
 * read when the main screen starts again, and the search screen's messages, results and taps. Each
 * test begins at the main activity, and closeActivities closes the activities opened through
 * Launch afterwards.
 */
package com.EldaZo.MujerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.EldaZo.MujerApp.actividades.BookActivity;
import com.EldaZo.MujerApp.actividades.MainActivity;
import com.EldaZo.MujerApp.actividades.SearchActivity;
import com.EldaZo.MujerApp.models.Verse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @After
    public void closeActivities() {
        Launch.closeAll();
    }

    @Test
    public void chaptersStayWithinTheBookAndTheNextStartReopensTheLastRead() throws Exception {
        BookActivity book = Launch.openBook(Launch.main(), "Santiago");
        assertEquals("Santiago 1", book.getTitle().toString());
        ListView verses = book.findViewById(R.id.list);
        // Santiago 1 holds three verses here.
        assertEquals(3, verses.getCount());
        assertTrue(((Verse) verses.getItemAtPosition(0)).getText().startsWith("JACOBO"));
        // Previous is disabled in chapter 1, and next is disabled in chapter 2 below, the book's
        // last, so paging never leaves the book.
        assertFalse(book.findViewById(R.id.previous).isEnabled());

        book.findViewById(R.id.next).performClick();
        assertEquals("Santiago 2", book.getTitle().toString());
        assertTrue(((Verse) verses.getItemAtPosition(0)).getText().startsWith("HERMANOS"));
        assertFalse(book.findViewById(R.id.next).isEnabled());
        assertTrue(book.findViewById(R.id.previous).isEnabled());

        // Starting the main activity again goes straight to the reader at the last chapter read,
        // with extras that point at it.
        BookActivity reopened = Launch.next(Launch.main(), BookActivity.class);
        assertEquals("Santiago 2", reopened.getTitle().toString());
        assertEquals(1, reopened.getIntent().getIntExtra(MainActivity.ID_DIVIDER, -1));
        assertEquals(2, reopened.getIntent().getIntExtra(MainActivity.NUM_CAPS, -1));
        // Up navigation finishes the reader rather than opening another screen.
        reopened.onSupportNavigateUp();
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void searchListsTheVersesHoldingTheWordsAndOpensTheirChapter() throws Exception {
        MainActivity main = Launch.main();
        shadowOf(main).clickMenuItem(R.id.menu_search);
        SearchActivity search = Launch.next(main, SearchActivity.class);
        EditText query = search.findViewById(R.id.query);
        ListView results = search.findViewById(R.id.list);
        TextView empty = search.findViewById(R.id.empty);

        // An empty query shows a prompt instead of a result count.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, results.getCount());
        assertEquals("Escribe una palabra para buscar", empty.getText().toString());

        query.setText("zarza");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, results.getCount());
        // A word with no match is named back inside guillemets.
        assertEquals("Ningún versículo contiene «zarza»", empty.getText().toString());

        query.setText("Verbo de");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The two-word query matches one verse, and tapping it opens that verse's chapter.
        assertEquals(1, results.getCount());
        assertEquals("1 Juan 1:1", ((Verse) results.getItemAtPosition(0)).getReference());
        results.performItemClick(null, 0, 0);
        BookActivity book = Launch.next(search, BookActivity.class);
        assertEquals("1 Juan 1", book.getTitle().toString());
    }
}
