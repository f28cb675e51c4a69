/*
 * Holds the list and the layout id that its subclasses share, inflates one row per holder from
 * that layout, and counts rows by the list's size. Subclasses supply onBindViewHolder and read
 * their items by position.
 */
package com.EldaZo.MujerApp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** A RecyclerView adapter whose rows are inflated from one layout, for the audio player's lists. */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.Holder> {
    protected final ArrayList<T> items;
    private final Context context;
    private final int layout;

    TextRowAdapter(Context context, ArrayList<T> items, int layout) {
        this.context = context;
        // Kept as given rather than copied, so a change to the caller's list shows once the
        // adapter is notified.
        this.items = items;
        this.layout = layout;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
