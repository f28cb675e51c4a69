package com.EldaZo.MujerApp.models;

/** A book of the Bible: divider 0 is the Old Testament, 1 the New. */
public class Book {
    private final int idBook;
    private final String nameBook;
    private final int numCaps;
    private final int idDivider;

    public Book(int idBook, String nameBook, int numCaps, int idDivider) {
        this.idBook = idBook;
        this.nameBook = nameBook;
        this.numCaps = numCaps;
        this.idDivider = idDivider;
    }

    public int getIdBook() {
        return idBook;
    }

    public String getNameBook() {
        return nameBook;
    }

    public int getNumCaps() {
        return numCaps;
    }

    public int getIdDivider() {
        return idDivider;
    }

    /** The name, as lists of books show it. */
    @Override
    public String toString() {
        return nameBook;
    }
}
