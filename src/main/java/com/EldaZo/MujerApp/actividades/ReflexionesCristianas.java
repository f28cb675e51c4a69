/*
 * Its titles and texts come from two string arrays, which TextEntriesActivity pairs by index.
 */
package com.EldaZo.MujerApp.actividades;

import com.EldaZo.MujerApp.R;

public class ReflexionesCristianas extends TextEntriesActivity {

    public ReflexionesCristianas() {
        super(R.array.reflexiones_titulos, R.array.reflexiones_textos);
    }
}
