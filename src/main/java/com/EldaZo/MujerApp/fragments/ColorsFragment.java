/*
 * Lists the verses given a colour, with a hint shown while there are none.
 */
package com.EldaZo.MujerApp.fragments;

import com.EldaZo.MujerApp.dataset.DBAdapter;

public class ColorsFragment extends MarkedVersesFragment {

    public ColorsFragment() {
        super(DBAdapter.COLOUR, "Todavía no tienes versículos con color. Toca un versículo en la lectura para marcarlo.");
    }
}
