/*
 * Carries one verse row read from the database as unchangeable values; a mark change is stored by
 * DBAdapter.setMark and is seen only in a Verse read again.
 */
package com.EldaZo.MujerApp.models;

/** A verse with the marks the reader keeps on it: favourite, colour (0 for none) and note. */
public class Verse {
    private final int idBook;
    /**
     * Read only by getReference, to name the verse in lists outside the reader.
     */
    private final String nameBook;
    private final int chapter;
    private final int verse;
    private final String text;
    private final boolean favourite;
    /**
     * VerseAdapter uses this as the row's background and turns the text black whenever it is
     * non-zero.
     */
    private final int colour;
    /**
     * Null when the verse has no note.
     */
    private final String note;

    public Verse(int idBook, String nameBook, int chapter, int verse, String text,
                 boolean favourite, int colour, String note) {
        this.idBook = idBook;
        this.nameBook = nameBook;
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
        this.favourite = favourite;
        this.colour = colour;
        this.note = note;
    }

    public int getIdBook() {
        return idBook;
    }

    public int getChapter() {
        return chapter;
    }

    public int getVerse() {
        return verse;
    }

    public String getText() {
        return text;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public int getColour() {
        return colour;
    }

    public String getNote() {
        return note;
    }

    /** "<book> <chapter>:<verse>" */
    public String getReference() {
        return nameBook + " " + chapter + ":" + verse;
    }
}
