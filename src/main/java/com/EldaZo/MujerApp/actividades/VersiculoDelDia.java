/*
 * Shows one verse chosen by the day of the year and closes the database before showing it.
 * getVerseOfDay gets 1 to 366 from the calendar in local time. The verse therefore changes at
 * local midnight, and the same day number in a later year gives the same verse.
 */
package com.EldaZo.MujerApp.actividades;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.EldaZo.MujerApp.R;
import com.EldaZo.MujerApp.dataset.DBAdapter;
import com.EldaZo.MujerApp.models.Verse;

import java.util.Calendar;

/** The verse of the day: the same all day, the next one the day after. */
public class VersiculoDelDia extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        DBAdapter db = new DBAdapter(this);
        Verse verse = db.getVerseOfDay(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        db.close();
        ((TextView) findViewById(R.id.text)).setText("«" + verse.getText() + "»\n\n" + verse.getReference());
    }
}
