/*
 * Lists the dictionary entries that match the query box and queries the database again after every
 * change to the text. filter opens a DBAdapter, swaps in a new adapter with the results and closes
 * the database. It then rewrites the empty view's message to quote the query. onCreate runs filter
 * once before any typing.
 */
package com.EldaZo.MujerApp.actividades;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.EldaZo.MujerApp.R;
import com.EldaZo.MujerApp.dataset.DBAdapter;

/** The Bible dictionary: its words and meanings, filtered while the user types. */
public class DictionaryActivity extends AppCompatActivity {
    private ListView list;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        list = findViewById(R.id.list);
        empty = findViewById(R.id.empty);
        list.setEmptyView(empty);
        EditText query = findViewById(R.id.query);
        query.setHint("Buscar una palabra");
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so leading and trailing spaces do not change the match.
                filter(s.toString().trim());
            }
        });
        filter("");
    }

    private void filter(String text) {
        DBAdapter db = new DBAdapter(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, db.searchDictionary(text)));
        db.close();
        // This text appears only when the result is empty, since it belongs to the list's empty
        // view.
        empty.setText("Ninguna palabra contiene «" + text + "»");
    }
}
