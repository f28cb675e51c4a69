/*
 * Reads books, verses, recordings and dictionary entries from a SQLite database, and writes the
 * marks a reader puts on verses. Each public query goes through query(), which asks the helper for
 * the database, so the first call creates it by running the asset script. books() or verses() then
 * maps the cursor rows to model objects. Verse queries share one SELECT prefix, joined to books
 * for the name, and one ordering, so every verse list comes in book, chapter, verse order.
 */
package com.EldaZo.MujerApp.dataset;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.EldaZo.MujerApp.models.Audio;
import com.EldaZo.MujerApp.models.Book;
import com.EldaZo.MujerApp.models.Verse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The app's database, created on first use from assets/biblia.sql. Every query opens the database
 * itself, so open() is optional and close() may be called after any of them.
 */
public class DBAdapter {
    /** Columns of the verse marks, for getMarkedVerses and setMark. */
    public static final String FAVOURITE = "favourite";
    public static final String COLOUR = "colour";
    public static final String NOTE = "note";

    /**
     * verses() reads these columns by position, so their order must match the Verse constructor's
     * arguments.
     */
    private static final String VERSES = "SELECT v.book, b.name, v.chapter, v.verse, v.text, v.favourite, v.colour, v.note"
            + " FROM verses v JOIN books b ON b.id = v.book ";
    /**
     * Begins with a space so it can follow a WHERE clause directly; getVerseOfDay needs this fixed
     * order for its offset to pick the same verse each time.
     */
    private static final String ORDER = " ORDER BY v.book, v.chapter, v.verse";

    private final Helper helper;

    public DBAdapter(Context context) {
        helper = new Helper(context);
    }

    public DBAdapter open() {
        helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    /**
     * Turns each argument into its string form for rawQuery's placeholders, in order; an int id 7
     * becomes "7".
     */
    private Cursor query(String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        return helper.getWritableDatabase().rawQuery(sql, values);
    }

    public Book getBook(int idBook) {
        ArrayList<Book> books = books("SELECT id, name, chapters, divider FROM books WHERE id = ?", idBook);
        return books.isEmpty() ? null : books.get(0);
    }

    public ArrayList<Book> getAllBooks() {
        return books("SELECT id, name, chapters, divider FROM books ORDER BY id");
    }

    public ArrayList<Book> getBooksByDivider(int idDivider) {
        return books("SELECT id, name, chapters, divider FROM books WHERE divider = ? ORDER BY id", idDivider);
    }

    /**
     * Reads columns by position as id, name, chapters, divider, which is the order of Book's
     * constructor.
     */
    private ArrayList<Book> books(String sql, Object... args) {
        ArrayList<Book> books = new ArrayList<>();
        try (Cursor c = query(sql, args)) {
            while (c.moveToNext()) books.add(new Book(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3)));
        }
        return books;
    }

    public ArrayList<Verse> getAllVerses(int idBook, int chapter) {
        return verses(VERSES + "WHERE v.book = ? AND v.chapter = ?" + ORDER, idBook, chapter);
    }

    /** The verses whose text contains the given words. */
    public ArrayList<Verse> searchVerses(String text) {
        return verses(VERSES + "WHERE v.text LIKE ?" + ORDER, "%" + text + "%");
    }

    /** The verses that carry the given mark: FAVOURITE, COLOUR or NOTE. */
    public ArrayList<Verse> getMarkedVerses(String mark) {
        // A note is text, so it is tested for presence; FAVOURITE and COLOUR are integers where 0
        // means unmarked.
        String where = mark.equals(NOTE) ? "v.note IS NOT NULL" : "v." + mark + " != 0";
        return verses(VERSES + "WHERE " + where + ORDER);
    }

    /** One verse a day: the day of the year picks it, and the list starts again when it runs out. */
    public Verse getVerseOfDay(int dayOfYear) {
        long count;
        try (Cursor c = query("SELECT COUNT(*) FROM verses")) {
            c.moveToFirst();
            count = c.getLong(0);
        }
        // The offset wraps the day around the verse count: with 1000 verses, day 1234 gives offset
        // 234, the 235th verse in book, chapter, verse order.
        ArrayList<Verse> verses = verses(VERSES + ORDER + " LIMIT 1 OFFSET ?", dayOfYear % count);
        return verses.get(0);
    }

    private ArrayList<Verse> verses(String sql, Object... args) {
        ArrayList<Verse> verses = new ArrayList<>();
        try (Cursor c = query(sql, args)) {
            while (c.moveToNext()) {
                // A favourite is read as true for any non-zero value, and a NULL note stays null,
                // which is how VerseAdapter and getMarkedVerses tell that it is absent.
                verses.add(new Verse(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3), c.getString(4),
                        c.getInt(5) != 0, c.getInt(6), c.getString(7)));
            }
        }
        return verses;
    }

    /** Stores a mark on a verse: FAVOURITE 1 or 0, a COLOUR (0 for none), or a NOTE's text. */
    public void setMark(Verse verse, String mark, Object value) {
        ContentValues values = new ContentValues();
        // An Integer is stored as a number and anything else is cast to String, so a null value
        // sets the column to NULL.
        if (value instanceof Integer) values.put(mark, (Integer) value);
        else values.put(mark, (String) value);
        // The verse is found by its book, chapter and verse numbers. The Verse object keeps its
        // old final fields, so callers must read it again to see the change.
        helper.getWritableDatabase().update("verses", values, "book = ? AND chapter = ? AND verse = ?",
                new String[]{String.valueOf(verse.getIdBook()), String.valueOf(verse.getChapter()), String.valueOf(verse.getVerse())});
    }

    public ArrayList<Audio> getAudioByBook(int idBook) {
        ArrayList<Audio> audios = new ArrayList<>();
        try (Cursor c = query("SELECT book, chapter, path FROM audio WHERE book = ? ORDER BY chapter", idBook)) {
            while (c.moveToNext()) audios.add(new Audio(c.getInt(0), c.getInt(1), c.getString(2)));
        }
        return audios;
    }

    /** The dictionary's entries whose word contains the text, as "word: meaning". */
    public ArrayList<String> searchDictionary(String text) {
        ArrayList<String> entries = new ArrayList<>();
        try (Cursor c = query("SELECT word, meaning FROM dictionary WHERE word LIKE ? ORDER BY word", "%" + text + "%")) {
            while (c.moveToNext()) entries.add(c.getString(0) + ": " + c.getString(1));
        }
        return entries;
    }

    private static class Helper extends SQLiteOpenHelper {
        private final Context context;

        Helper(Context context) {
            // onCreate runs the script only when the database file does not exist yet.
            super(context, "biblia.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Reads the whole asset before running anything, because a statement may span the 8 KB
            // read blocks.
            ByteArrayOutputStream sql = new ByteArrayOutputStream();
            try (InputStream in = context.getAssets().open("biblia.sql")) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) sql.write(buffer, 0, n);
            } catch (IOException e) {
                throw new IllegalStateException("assets/biblia.sql is missing", e);
            }
            // Statements are separated by a semicolon at the end of a line, and pieces that are
            // only whitespace, such as the tail after the last statement, are skipped.
            for (String statement : new String(sql.toByteArray(), StandardCharsets.UTF_8).split(";\n")) {
                if (!statement.trim().isEmpty()) db.execSQL(statement);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
