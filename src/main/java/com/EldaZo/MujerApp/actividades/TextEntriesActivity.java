/*
 * Base class for screens that list titles from one string array and show the matching text from
 * another when a title is tapped. Each subclass passes both array ids to the constructor. onCreate
 * builds the list in code, and the click handler indexes both arrays by the tapped position, so
 * the arrays must share length and order.
 */
package com.EldaZo.MujerApp.actividades;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/** A list of titles from a string array; a tap shows the entry's text, from a second array. */
public abstract class TextEntriesActivity extends AppCompatActivity {
    private final int titles;
    private final int texts;

    /**
     * Package-private, so only subclasses in this package pass ids, each through its own
     * no-argument constructor.
     */
    TextEntriesActivity(int titles, int texts) {
        this.titles = titles;
        this.texts = texts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(titles)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads both arrays again on every tap instead of keeping them.
                new AlertDialog.Builder(TextEntriesActivity.this)
                        .setTitle(getResources().getStringArray(titles)[position])
                        .setMessage(getResources().getStringArray(texts)[position])
                        .setPositiveButton("Aceptar", null)
                        .show();
            }
        });
    }
}
