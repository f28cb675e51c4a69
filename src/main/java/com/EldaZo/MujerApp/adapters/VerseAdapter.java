package com.EldaZo.MujerApp.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.EldaZo.MujerApp.models.Verse;

import java.util.List;

/**
 * Verse rows with their marks: a star for a favourite, the note under the text, the colour as
 * the row's background. The reader numbers the verses; other lists give their reference.
 */
public class VerseAdapter extends ArrayAdapter<Verse> {
    private final boolean withReference;
    private ColorStateList textColors;

    public VerseAdapter(Context context, List<Verse> verses, boolean withReference) {
        super(context, android.R.layout.simple_list_item_1, verses);
        this.withReference = withReference;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        if (textColors == null) textColors = row.getTextColors();
        Verse verse = getItem(position);
        String text = (withReference ? verse.getReference() + "\n" : verse.getVerse() + " ") + verse.getText();
        if (verse.isFavourite()) text += " ★";
        if (verse.getNote() != null) text += "\nNota: " + verse.getNote();
        row.setText(text);
        row.setBackgroundColor(verse.getColour());
        if (verse.getColour() != 0) row.setTextColor(Color.BLACK);
        else row.setTextColor(textColors);
        return row;
    }
}
