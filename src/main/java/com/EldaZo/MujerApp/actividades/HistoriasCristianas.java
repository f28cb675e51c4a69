/*
 * Its titles and texts come from two string arrays, which TextEntriesActivity pairs by index.
 */
package com.EldaZo.MujerApp.actividades;

import com.EldaZo.MujerApp.R;

public class HistoriasCristianas extends TextEntriesActivity {

    public HistoriasCristianas() {
        super(R.array.historias_titulos, R.array.historias_textos);
    }
}
