/*
 * Shows the verses of one chapter from the database and lets the user move between chapters and
 * act on a verse. The open methods put the book's data into extras, and onCreate reads them into
 * fields once. showChapter then reloads the list, the buttons and the saved position for each
 * chapter. mark sends every favourite, note and colour change back through showChapter so the list
 * shows it. Each database use opens a DBAdapter and closes it right after.
 */
package com.EldaZo.MujerApp.actividades;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.EldaZo.MujerApp.R;
import com.EldaZo.MujerApp.adapters.VerseAdapter;
import com.EldaZo.MujerApp.dataset.DBAdapter;
import com.EldaZo.MujerApp.models.Book;
import com.EldaZo.MujerApp.models.Verse;

import java.util.ArrayList;

/**
 * Reads one chapter of a book and moves between its chapters. Every chapter shown is stored in
 * the "lastread" preferences under MainActivity's keys, so the next start reopens it. A tap on a
 * verse offers to share it as an image or to mark it.
 */
public class BookActivity extends AppCompatActivity {
    /**
     * The names in the colour dialog; index i pairs with COLOURS[i], so the two arrays must keep
     * the same length and order.
     */
    private static final String[] COLOUR_NAMES = {"Amarillo", "Verde", "Azul", "Rosa", "Quitar color"};
    /**
     * ARGB highlight values; the last one, 0, is what "Quitar color" stores.
     */
    private static final int[] COLOURS = {0xFFFFF59D, 0xFFC5E1A5, 0xFF90CAF9, 0xFFF8BBD0, 0};
    /**
     * chapter is the chapter on screen; numCaps is the upper bound for the next button.
     */
    private int idBook, numCaps, idDivider, chapter;
    private String nameBook;
    private ListView list;
    private Button previous, next;
    /**
     * The verses of the shown chapter in list order, so a tapped position indexes this list
     * directly.
     */
    private ArrayList<Verse> verses;

    /** Opens a book at a chapter, with the extras that MainActivity also restores. */
    public static void open(Context context, Book book, int chapter) {
        Intent intent = new Intent(context, BookActivity.class);
        intent.putExtra(MainActivity.ID_BOOK, book.getIdBook());
        intent.putExtra(MainActivity.NUM_CAPS, book.getNumCaps());
        intent.putExtra(MainActivity.NAME_BOOK, book.getNameBook());
        intent.putExtra(MainActivity.ID_DIVIDER, book.getIdDivider());
        // The chapter goes under "num", the same key showChapter saves it under.
        intent.putExtra("num", chapter);
        context.startActivity(intent);
    }

    /** Opens the chapter that holds the verse. */
    public static void open(Context context, Verse verse) {
        DBAdapter db = new DBAdapter(context);
        // Looks up the verse's book to get its chapter count, name and divider, which the other
        // open needs.
        open(context, db.getBook(verse.getIdBook()), verse.getChapter());
        db.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // If an extra is missing, the defaults give book 1 with one chapter and divider 0.
        idBook = intent.getIntExtra(MainActivity.ID_BOOK, 1);
        numCaps = intent.getIntExtra(MainActivity.NUM_CAPS, 1);
        nameBook = intent.getStringExtra(MainActivity.NAME_BOOK);
        idDivider = intent.getIntExtra(MainActivity.ID_DIVIDER, 0);
        list = findViewById(R.id.list);
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        // The buttons are disabled at either end, so chapter stays within 1..numCaps.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChapter(chapter - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChapter(chapter + 1);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showOptions(verses.get(position));
            }
        });
        // Chapter 1 is used if the intent carries none.
        showChapter(intent.getIntExtra("num", 1));
    }

    private void showChapter(int chapter) {
        // Set first, because the buttons and the option dialogs read this field.
        this.chapter = chapter;
        setTitle(nameBook + " " + chapter);
        DBAdapter db = new DBAdapter(this);
        verses = db.getAllVerses(idBook, chapter);
        db.close();
        // A new adapter is built for each load; false is passed where the search screen passes
        // true.
        list.setAdapter(new VerseAdapter(this, verses, false));
        // E.g. with numCaps 5, chapter 1 enables only next and chapter 5 enables only previous.
        previous.setEnabled(chapter > 1);
        next.setEnabled(chapter < numCaps);
        // apply writes in the background; saving on every load, including the reload after a mark,
        // keeps the stored position current.
        getSharedPreferences("lastread", MODE_PRIVATE).edit()
                .putInt(MainActivity.ID_BOOK, idBook)
                .putInt(MainActivity.NUM_CAPS, numCaps)
                .putString(MainActivity.NAME_BOOK, nameBook)
                .putInt(MainActivity.ID_DIVIDER, idDivider)
                .putInt("num", chapter)
                .apply();
    }

    private void showOptions(final Verse verse) {
        // The label of the second item changes with the favourite state, but its index stays 1,
        // which the handler relies on.
        String[] options = {"Compartir imagen", verse.isFavourite() ? "Quitar de favoritos" : "Favorito", "Nota", "Color"};
        new AlertDialog.Builder(this)
                .setTitle(verse.getReference())
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which follows the order of options: 0 share, 1 favourite, 2 note, and
                        // any other value colour.
                        if (which == 0) {
                            Intent intent = new Intent(BookActivity.this, ActivityShareVerseImage.class);
                            intent.putExtra(MainActivity.VERSE_BOOK, idBook);
                            intent.putExtra("verseChapter", chapter);
                            intent.putExtra("verseNumber", verse.getVerse());
                            startActivity(intent);
                        } else if (which == 1) {
                            // Toggles the mark: a favourite verse is set to 0, any other verse to
                            // 1.
                            mark(verse, DBAdapter.FAVOURITE, verse.isFavourite() ? 0 : 1);
                        } else if (which == 2) {
                            askNote(verse);
                        } else {
                            askColour(verse);
                        }
                    }
                })
                .show();
    }

    private void mark(Verse verse, String mark, Object value) {
        DBAdapter db = new DBAdapter(this);
        db.setMark(verse, mark, value);
        db.close();
        // Reloads the chapter so the list shows the new mark; this also saves the position again.
        showChapter(chapter);
    }

    private void askNote(final Verse verse) {
        final EditText input = new EditText(this);
        // Gives the field an id, which Android views need before their state can be saved.
        input.setId(android.R.id.edit);
        input.setText(verse.getNote());
        new AlertDialog.Builder(this)
                .setTitle("Nota para " + verse.getReference())
                .setView(input)
                .setPositiveButton("Guardar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so a note made only of spaces counts as empty and the stored
                        // note is left unchanged.
                        String note = input.getText().toString().trim();
                        if (note.isEmpty()) {
                            Toast.makeText(BookActivity.this, "La nota está vacía: no se guardó nada", Toast.LENGTH_SHORT).show();
                        } else {
                            mark(verse, DBAdapter.NOTE, note);
                        }
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    private void askColour(final Verse verse) {
        new AlertDialog.Builder(this)
                .setTitle("Color para " + verse.getReference())
                .setItems(COLOUR_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes both arrays the same way, e.g. 2 is Azul with 0xFF90CAF9.
                        mark(verse, DBAdapter.COLOUR, COLOURS[which]);
                    }
                })
                .show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this screen, returning to the one below it on the back stack.
        finish();
        return true;
    }
}
