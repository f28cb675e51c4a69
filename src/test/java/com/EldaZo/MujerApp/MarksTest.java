/*
 * Tests verse marks from start to finish: a verse tapped in the reader gets a favourite, a note or
 * a colour through dialogs chosen with Launch.pick, and the main screen's drawer then lists it.
 * The drawer helper checks that the chosen list fragment takes the pager's place in content2.
 * writeNote fills in and confirms the note dialog that the previous pick opened. Each test starts
 * from a new main activity, and closeActivities closes the activities opened through Launch
 * afterwards.
 */
package com.EldaZo.MujerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.ListFragment;

import com.EldaZo.MujerApp.actividades.BookActivity;
import com.EldaZo.MujerApp.actividades.MainActivity;
import com.EldaZo.MujerApp.fragments.ColorsFragment;
import com.EldaZo.MujerApp.fragments.FavFragment;
import com.EldaZo.MujerApp.fragments.NoteFragment;
import com.EldaZo.MujerApp.models.Verse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarksTest {

    @After
    public void closeActivities() {
        Launch.closeAll();
    }

    /** Picks a drawer entry and returns the list that content2 then shows. */
    private ListView drawer(MainActivity main, int item, Class<?> fragment) {
        Launch.drawer(main, item);
        // The fragment is looked up after the drawer switch, so a wrong fragment type fails the
        // class check below, and a missing one fails with a null dereference.
        ListFragment shown = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content2);
        assertEquals(fragment, shown.getClass());
        assertEquals(View.VISIBLE, main.findViewById(R.id.content2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.viewpager).getVisibility());
        return shown.getListView();
    }

    private void writeNote(String text) {
        // The note dialog must be the most recent dialog shown, so this is called right after the
        // pick that opens it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        // The positive button saves the text, and idling afterwards lets posted work finish before
        // any list is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
    }

    @Test
    public void versesMarkedInTheReaderAreListedInTheDrawerEntries() throws Exception {
        MainActivity main = Launch.main();
        BookActivity book = Launch.openBook(main, "Salmos");
        ListView verses = book.findViewById(R.id.list);
        // Position 0 is Salmos 1:1, and option 1 marks it as a favourite, which the star suffix
        // and the favourites list confirm below.
        verses.performItemClick(null, 0, 0);
        Launch.pick(1);
        verses.performItemClick(null, 1, 1);
        Launch.pick(2);
        writeNote("Meditar de día y de noche");
        // Verse 3 takes two picks, and its row background must then hold the colour that the
        // second pick chose.
        verses.performItemClick(null, 2, 2);
        Launch.pick(3);
        Launch.pick(2);
        // A null convert view makes the adapter build a new row, so the check reads the current
        // marks rather than a row that was laid out earlier.
        TextView first = (TextView) verses.getAdapter().getView(0, null, verses);
        assertTrue(first.getText().toString().endsWith(" ★"));
        View third = verses.getAdapter().getView(2, null, verses);
        assertEquals(0xFF90CAF9, ((ColorDrawable) third.getBackground()).getColor());

        ListView favourites = drawer(main, R.id.nav_fav, FavFragment.class);
        assertEquals("Salmos 1:1", ((Verse) favourites.getItemAtPosition(0)).getReference());
        ListView notes = drawer(main, R.id.nav_note, NoteFragment.class);
        assertEquals(1, notes.getCount());
        assertEquals("Meditar de día y de noche", ((Verse) notes.getItemAtPosition(0)).getNote());
        ListView colours = drawer(main, R.id.nav_color, ColorsFragment.class);
        assertEquals("Salmos 1:3", ((Verse) colours.getItemAtPosition(0)).getReference());
        // Tapping a coloured entry opens the reader at that verse's chapter, titled with book and
        // chapter.
        colours.performItemClick(null, 0, 0);
        assertEquals("Salmos 1", Launch.next(main, BookActivity.class).getTitle().toString());

        // Choosing the favourite option again on the same verse removes the mark, so the
        // favourites list comes back empty.
        verses.performItemClick(null, 0, 0);
        Launch.pick(1);
        assertEquals(0, drawer(main, R.id.nav_fav, FavFragment.class).getCount());
        // The book entry undoes the switch: the pager shows again and content2 hides.
        Launch.drawer(main, R.id.nav_book);
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewpager).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.content2).getVisibility());
    }

    @Test
    public void anEmptyNoteIsRefusedAndAnEmptyListSaysSo() throws Exception {
        MainActivity main = Launch.main();
        BookActivity book = Launch.openBook(main, "Rut");
        ((ListView) book.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Launch.pick(2);
        // A note made only of spaces counts as empty, so a toast explains this and nothing is
        // stored.
        writeNote("   ");
        assertEquals("La nota está vacía: no se guardó nada", ShadowToast.getTextOfLatestToast());

        ListView notes = drawer(main, R.id.nav_note, NoteFragment.class);
        assertEquals(0, notes.getCount());
        // With no notes, the list shows its empty view, whose text starts with the expected
        // message.
        assertTrue(((TextView) notes.getEmptyView()).getText().toString().startsWith("Todavía no tienes notas"));
    }
}
