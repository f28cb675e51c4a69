/*
 * Checks the drawer entries that lead to their own screens: night mode, prayer, verse of the day,
 * reflections and stories, prayer requests, the dictionary, wallpapers and the news blog. open
 * chooses a drawer entry and returns the activity started next, and content reads the root view of
 * screens that build their layout in code. closeActivities closes the activities opened through
 * Launch after each test.
 */
package com.EldaZo.MujerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.EldaZo.MujerApp.actividades.ActivityWallpaper;
import com.EldaZo.MujerApp.actividades.DictionaryActivity;
import com.EldaZo.MujerApp.actividades.HistoriasCristianas;
import com.EldaZo.MujerApp.actividades.MainActivity;
import com.EldaZo.MujerApp.actividades.Orar;
import com.EldaZo.MujerApp.actividades.PedirOracion;
import com.EldaZo.MujerApp.actividades.ReflexionesCristianas;
import com.EldaZo.MujerApp.actividades.SplashActivity;
import com.EldaZo.MujerApp.actividades.VersiculoDelDia;
import com.EldaZo.MujerApp.dataset.DBAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @After
    public void closeActivities() {
        Launch.closeAll();
    }

    private <T extends Activity> T open(int item, Class<T> type) throws Exception {
        MainActivity main = Launch.main();
        Launch.drawer(main, item);
        return Launch.next(main, type);
    }

    /** The view that an activity built in code set as its content. */
    private View content(Activity activity) {
        // A view set with setContentView becomes the first child of android.R.id.content.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theNightChoiceSurvivesTheRestart() throws Exception {
        MainActivity main = Launch.main();
        Launch.drawer(main, R.id.nav_day);
        // The negative button of the day/night dialog must switch to night and restart: the main
        // activity finishes, and the splash screen starts a new one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.idle();
        assertTrue(main.isFinishing());
        MainActivity restarted = Launch.next(Launch.next(main, SplashActivity.class), MainActivity.class);
        // The default night mode is static, so the configuration of the restarted activity is
        // checked too, and its UI mode bits must say night.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                restarted.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void prayerAndVerseOfTheDay() throws Exception {
        Orar orar = open(R.id.nav_orar, Orar.class);
        assertEquals(orar.getString(R.string.orar_texto), text(orar, R.id.text));
        VersiculoDelDia verse = open(R.id.nav_versiculos_del_dia, VersiculoDelDia.class);
        // (?s) lets the dots span lines: the verse between guillemets, a blank line, then a
        // reference shaped like Génesis 1:1.
        assertTrue(text(verse, R.id.text).matches("(?s)«.+»\n\n.+ \\d+:\\d+"));

        DBAdapter db = new DBAdapter(verse);
        // Day 0 maps to the first verse, neighbouring days differ, and day 236 repeats day 200, so
        // the choice cycles.
        assertEquals("Génesis 1:1", db.getVerseOfDay(0).getReference());
        assertNotEquals(db.getVerseOfDay(200).getReference(), db.getVerseOfDay(201).getReference());
        assertEquals(db.getVerseOfDay(200).getReference(), db.getVerseOfDay(200 + 36).getReference());
        db.close();
    }

    @Test
    public void reflectionsAndStoriesShowTheTappedEntry() throws Exception {
        ReflexionesCristianas reflections = open(R.id.nav_reflexiones, ReflexionesCristianas.class);
        ListView titles = (ListView) content(reflections);
        assertEquals(3, titles.getCount());
        // Tapping title 1 shows entry 1 of the texts array as the dialog message.
        titles.performItemClick(null, 1, 1);
        androidx.appcompat.app.AlertDialog shown = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(reflections.getResources().getStringArray(R.array.reflexiones_textos)[1],
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Rut y Noemí", ((ListView) content(open(R.id.nav_historias, HistoriasCristianas.class))).getItemAtPosition(0));
    }

    @Test
    public void aPrayerRequestGoesByMailAndAnEmptyOneIsRefused() throws Exception {
        PedirOracion form = open(R.id.nav_pedir_oracion, PedirOracion.class);
        // An empty request shows a toast and starts no activity.
        form.findViewById(R.id.send).performClick();
        assertEquals("Escribe tu petición antes de enviarla", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.name)).setText("Ana");
        ((EditText) form.findViewById(R.id.request)).setText("Por la salud de mi madre");
        form.findViewById(R.id.send).performClick();
        // A filled form starts a mailto ACTION_SENDTO intent with the request as its body text.
        Intent mail = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:oracion@app.example", mail.getDataString());
        assertEquals("Por la salud de mi madre", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theDictionaryFiltersAsTheUserTypes() throws Exception {
        DictionaryActivity dictionary = open(R.id.nav_dictionary, DictionaryActivity.class);
        ListView words = dictionary.findViewById(R.id.list);
        assertEquals(7, words.getCount());
        ((EditText) dictionary.findViewById(R.id.query)).setText("gra");
        // The list filters as the text changes, and the lowercase query matches "Gracia", so case
        // is ignored.
        assertEquals(1, words.getCount());
        assertTrue(words.getItemAtPosition(0).toString().startsWith("Gracia: "));
        ((EditText) dictionary.findViewById(R.id.query)).setText("zz");
        assertEquals(0, words.getCount());
        // With no match, the empty view names the query.
        assertEquals("Ninguna palabra contiene «zz»", text(dictionary, R.id.empty));
    }

    @Test
    public void anImageBecomesTheWallpaper() throws Exception {
        ActivityWallpaper wallpapers = open(R.id.nav_images, ActivityWallpaper.class);
        GridView grid = (GridView) content(wallpapers);
        assertEquals(25, grid.getCount());
        // Tapping image 4 sets it as the system wallpaper, which the shadow WallpaperManager
        // records.
        grid.performItemClick(null, 4, 4);
        assertEquals("Fondo de pantalla cambiado", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(wallpapers)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void newsLoadTheBlogInPlaceOfTheHomeScreen() throws Exception {
        MainActivity main = Launch.main();
        Launch.drawer(main, R.id.nav_noticias);
        // The news entry finishes the main activity and starts the blog's activity, whose content
        // is a WebView.
        assertTrue(main.isFinishing());
        Activity news = Launch.next(main, com.blogcristianomujer.blognativo.activities.MainActivity.class);
        WebView page = (WebView) content(news);
        assertEquals("https://blog.example/", shadowOf(page).getLastLoadedUrl());
        news.onBackPressed();
        assertTrue(news.isFinishing());
    }
}
