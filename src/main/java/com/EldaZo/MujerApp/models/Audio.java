package com.EldaZo.MujerApp.models;

/** A chapter's recording: path is the address of its mp3. */
public class Audio {
    private final int idBook;
    private final int chapter;
    private final String path;

    public Audio(int idBook, int chapter, String path) {
        this.idBook = idBook;
        this.chapter = chapter;
        this.path = path;
    }

    public int getIdBook() {
        return idBook;
    }

    public int getChapter() {
        return chapter;
    }

    public String getPath() {
        return path;
    }
}
