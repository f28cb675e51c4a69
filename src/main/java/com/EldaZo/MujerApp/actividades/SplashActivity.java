package com.EldaZo.MujerApp.actividades;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/** The launcher's entry: applies the stored day (0) or night (1) theme, then opens MainActivity. */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so that the change does not recreate this activity.
        int theme = getSharedPreferences("app", MODE_PRIVATE).getInt("theme", 0);
        AppCompatDelegate.setDefaultNightMode(theme == 1
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
