package com.EldaZo.MujerApp.adapters;

import android.content.Context;
import android.widget.TextView;

import com.EldaZo.MujerApp.models.Verse;

import java.util.ArrayList;

/** The text of the chapter that the audio player shows: number and text of each verse. */
public class PlaylistVersesRecyclerViewAdapter extends TextRowAdapter<Verse> {

    public PlaylistVersesRecyclerViewAdapter(Context context, ArrayList<Verse> verses) {
        super(context, verses, android.R.layout.simple_list_item_1);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Verse verse = items.get(position);
        ((TextView) holder.itemView).setText(verse.getVerse() + " " + verse.getText());
    }
}
