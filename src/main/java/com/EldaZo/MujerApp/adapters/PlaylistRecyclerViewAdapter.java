/*
 * Shows each book's name in a single-line platform row inflated by TextRowAdapter, and passes a
 * tapped row's book to the listener given at construction.
 */
package com.EldaZo.MujerApp.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.EldaZo.MujerApp.models.Book;

import java.util.ArrayList;

/** The audio player's books; a tap hands the book to the listener. */
public class PlaylistRecyclerViewAdapter extends TextRowAdapter<Book> {
    /**
     * Must not be null, since every tap calls it.
     */
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Book book);
    }

    public PlaylistRecyclerViewAdapter(Context context, ArrayList<Book> books, OnItemClickListener listener) {
        super(context, books, android.R.layout.simple_list_item_1);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Book book = items.get(position);
        ((TextView) holder.itemView).setText(book.getNameBook());
        // Set on every bind, because a recycled row still carries the listener of the book it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(book);
            }
        });
    }
}
