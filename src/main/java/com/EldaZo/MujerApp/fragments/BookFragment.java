/*
 * Lists the books of the testament whose divider id was passed to newInstance, using each Book's
 * toString for the row text, and opens BookActivity at chapter 1 of a tapped book.
 */
package com.EldaZo.MujerApp.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.EldaZo.MujerApp.actividades.BookActivity;
import com.EldaZo.MujerApp.actividades.MainActivity;
import com.EldaZo.MujerApp.dataset.DBAdapter;
import com.EldaZo.MujerApp.models.Book;

/** The books of one testament; a tap opens the book at its first chapter. */
public class BookFragment extends ListFragment {

    public static BookFragment newInstance(int idDivider) {
        BookFragment fragment = new BookFragment();
        Bundle args = new Bundle();
        args.putInt(MainActivity.ID_DIVIDER, idDivider);
        // Arguments survive the fragment being recreated, which a constructor field would not.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The query copies the rows into a list, so the database can be closed once the adapter
        // holds it.
        DBAdapter db = new DBAdapter(requireContext());
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                db.getBooksByDivider(requireArguments().getInt(MainActivity.ID_DIVIDER))));
        db.close();
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        BookActivity.open(requireContext(), (Book) list.getItemAtPosition(position), 1);
    }
}
