package com.EldaZo.MujerApp.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.EldaZo.MujerApp.R;
import com.EldaZo.MujerApp.models.Audio;

import java.util.ArrayList;

/**
 * A book's chapters in the audio player. The row's R.id.content plays the chapter (the player's
 * buttons tap it through clickItem); its R.id.share shows the chapter's text.
 */
public class PlaylistChaptersRecyclerViewAdapter extends TextRowAdapter<Audio> {
    private OnItemClickListener onItemClickListener;
    private OnShareClickListener onShareClickListener;

    public interface OnItemClickListener {
        void onItemClick(Audio audio);
    }

    public interface OnShareClickListener {
        void onShareClick(Audio audio);
    }

    public PlaylistChaptersRecyclerViewAdapter(Context context, ArrayList<Audio> audios) {
        super(context, audios, R.layout.item_chapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        onShareClickListener = listener;
    }

    /** Taps the chapter at this position as its row would, whether or not the row is laid out. */
    public void clickItem(int position) {
        onItemClickListener.onItemClick(items.get(position));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Audio audio = items.get(position);
        TextView content = holder.itemView.findViewById(R.id.content);
        content.setText("Capítulo " + audio.getChapter());
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(audio);
            }
        });
        holder.itemView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onShareClick(audio);
            }
        });
    }
}
