/*
 * Uses the activity_text layout, which VersiculoDelDia also uses, and fills its text view with the
 * prayer string resource.
 */
package com.EldaZo.MujerApp.actividades;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.EldaZo.MujerApp.R;

/** A prayer to read. */
public class Orar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.text)).setText(R.string.orar_texto);
    }
}
