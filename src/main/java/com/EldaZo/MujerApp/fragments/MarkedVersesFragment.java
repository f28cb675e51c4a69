package com.EldaZo.MujerApp.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.EldaZo.MujerApp.actividades.BookActivity;
import com.EldaZo.MujerApp.adapters.VerseAdapter;
import com.EldaZo.MujerApp.dataset.DBAdapter;
import com.EldaZo.MujerApp.models.Verse;

/**
 * The verses that carry one mark, listed again each time the fragment resumes, so that marks
 * made in the reader show on return; a tap opens the verse's chapter.
 */
public abstract class MarkedVersesFragment extends ListFragment {
    private final String mark;
    private final String emptyText;

    MarkedVersesFragment(String mark, String emptyText) {
        this.mark = mark;
        this.emptyText = emptyText;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(emptyText);
    }

    @Override
    public void onResume() {
        super.onResume();
        DBAdapter db = new DBAdapter(requireContext());
        setListAdapter(new VerseAdapter(requireContext(), db.getMarkedVerses(mark), true));
        db.close();
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        BookActivity.open(requireContext(), (Verse) list.getItemAtPosition(position));
    }
}
