/*
 * Lists the verses with a note, with a hint shown while there are none.
 */
package com.EldaZo.MujerApp.fragments;

import com.EldaZo.MujerApp.dataset.DBAdapter;

public class NoteFragment extends MarkedVersesFragment {

    public NoteFragment() {
        super(DBAdapter.NOTE, "Todavía no tienes notas. Toca un versículo en la lectura para marcarlo.");
    }
}
