/*
 * Searches the verse text when the keyboard's action key is pressed, not while typing. search
 * replaces verses and the list's adapter together, so the click listener's position always indexes
 * what is on screen. A tap passes the verse to BookActivity.open, which finds its book and opens
 * its chapter.
 */
package com.EldaZo.MujerApp.actividades;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.EldaZo.MujerApp.R;
import com.EldaZo.MujerApp.adapters.VerseAdapter;
import com.EldaZo.MujerApp.dataset.DBAdapter;
import com.EldaZo.MujerApp.models.Verse;

import java.util.ArrayList;

/** Finds the verses whose text holds the words typed; a tap opens the verse's chapter. */
public class SearchActivity extends AppCompatActivity {
    private ListView list;
    private TextView empty;
    /**
     * Kept in step with the list's adapter; it is empty until a search runs.
     */
    private ArrayList<Verse> verses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        list = findViewById(R.id.list);
        empty = findViewById(R.id.empty);
        list.setEmptyView(empty);
        empty.setText("Escribe una palabra y pulsa buscar");
        EditText query = findViewById(R.id.query);
        query.setHint("Buscar en la Biblia");
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Every editor action runs the search, whatever its id; returning true marks the
                // event as handled.
                search(view.getText().toString().trim());
                return true;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookActivity.open(SearchActivity.this, verses.get(position));
            }
        });
    }

    private void search(String text) {
        verses = new ArrayList<>();
        // An empty query skips the database and shows an empty list with a hint.
        if (text.isEmpty()) {
            empty.setText("Escribe una palabra para buscar");
        } else {
            DBAdapter db = new DBAdapter(this);
            verses = db.searchVerses(text);
            db.close();
            // Set now but shown only if the search finds nothing.
            empty.setText("Ningún versículo contiene «" + text + "»");
        }
        // true is passed where the book screen passes false.
        list.setAdapter(new VerseAdapter(this, verses, true));
    }
}
