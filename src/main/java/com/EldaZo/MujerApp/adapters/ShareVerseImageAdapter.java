package com.EldaZo.MujerApp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.EldaZo.MujerApp.actividades.ActivityShareVerseImage;
import com.EldaZo.MujerApp.models.Verse;

import java.util.ArrayList;

/**
 * The chapter's verses under the share preview, each checked while it is in the image. A tap
 * flips the verse's flag in the activity and renders the preview again. Positions here are verse
 * indexes: the list's header view is not counted by the adapter.
 */
public class ShareVerseImageAdapter extends ArrayAdapter<Verse> {
    private final ActivityShareVerseImage activity;
    private final ArrayList<Verse> verses;

    public ShareVerseImageAdapter(Context context, ArrayList<Verse> verses) {
        super(context, android.R.layout.simple_list_item_multiple_choice, verses);
        this.activity = (ActivityShareVerseImage) context;
        this.verses = verses;
    }

    public ArrayList<Verse> getVerses() {
        return verses;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        row.setText(verses.get(position).getVerse() + " " + verses.get(position).getText());
        row.setChecked(activity.getBooleans()[position]);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean[] booleans = activity.getBooleans();
                booleans[position] = !booleans[position];
                activity.refreshShareImage();
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
