/*
 * Lists the favourite verses, with a hint shown while there are none.
 */
package com.EldaZo.MujerApp.fragments;

import com.EldaZo.MujerApp.dataset.DBAdapter;

public class FavFragment extends MarkedVersesFragment {

    public FavFragment() {
        super(DBAdapter.FAVOURITE, "Todavía no tienes favoritos. Toca un versículo en la lectura para marcarlo.");
    }
}
