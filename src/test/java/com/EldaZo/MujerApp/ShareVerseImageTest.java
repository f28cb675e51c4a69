/*
 * Tests the screen that turns chosen verses into a picture to share. Verses are toggled in a list,
 * the preview texts follow them, a background button redraws the picture, and the floating button
 * shares it as a JPEG. Native graphics mode gives real bitmaps, so pixels and JPEG bytes can be
 * checked. share opens the screen from the reader with Santiago 1:2 already chosen.
 */
package com.EldaZo.MujerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EldaZo.MujerApp.actividades.ActivityShareVerseImage;
import com.EldaZo.MujerApp.actividades.BookActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareVerseImageTest {

    @After
    public void closeActivities() {
        Launch.closeAll();
    }

    /** Santiago 1, with verse 2 tapped in the reader and "Compartir imagen" chosen. */
    private ActivityShareVerseImage share() throws Exception {
        BookActivity book = Launch.openBook(Launch.main(), "Santiago");
        ListView verses = book.findViewById(R.id.list);
        verses.performItemClick(null, 1, 1);
        // Option 0 of the verse dialog opens the share screen.
        Launch.pick(0);
        return Launch.next(book, ActivityShareVerseImage.class);
    }

    /** Taps the row of verse n (1-based) in the share list, behind its header row. */
    private void tapVerse(ActivityShareVerseImage share, int n) {
        ListView list = share.findViewById(R.id.scroll);
        // Row 0 is a header, so verse n sits at position n, and the click goes to a new row view
        // built by the adapter.
        list.getAdapter().getView(n, null, list).performClick();
    }

    private String preview(ActivityShareVerseImage share, String field) throws Exception {
        // The preview views are read from the activity's fields by name.
        return ((TextView) Launch.field(share, field)).getText().toString();
    }

    @Test
    public void previewShowsTheChosenVersesOnTheChosenBackground() throws Exception {
        ActivityShareVerseImage share = share();
        // The flag at index 1 is set for verse 2, the verse tapped in the reader.
        assertTrue(share.getBooleans()[1]);
        assertEquals("\"Hermanos míos, tened por sumo gozo cuando cayereis en diversas tentaciones;\"", preview(share, "textViewVerses"));
        assertEquals("Santiago 1:2", preview(share, "textViewVerseNumber"));

        // Adding verse 3 joins both texts in one quoted string and lists the verse numbers after
        // the chapter, as 1:2,3.
        tapVerse(share, 3);
        assertEquals("\"Hermanos míos, tened por sumo gozo cuando cayereis en diversas tentaciones; "
                + "Sabiendo que la prueba de vuestra fe obra paciencia.\"", preview(share, "textViewVerses"));
        assertEquals("Santiago 1:2,3", preview(share, "textViewVerseNumber"));

        share.findViewById(R.id.share7).performClick();
        Bitmap image = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.imageHeader)).getDrawable()).getBitmap();
        Bitmap background = BitmapFactory.decodeResource(share.getResources(), R.drawable.compartir_7);
        // The composed picture is 960 pixels wide, and its pixel at (8, 8) must come from the
        // chosen background's top-left pixel.
        assertEquals(960, image.getWidth());
        assertEquals(background.getPixel(0, 0), image.getPixel(8, 8));
    }

    @Test
    public void fabSharesAJpegThroughTheProviderAndHidesWithNothingChosen() throws Exception {
        ActivityShareVerseImage share = share();
        share.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared as a content URI under the app's provider authority rather than as
        // a file path.
        assertEquals("content://com.EldaZo.MujerApp.provider/images/share_image.jpg", image.toString());
        try (InputStream in = new FileInputStream(new File(share.getFilesDir(), "images/share_image.jpg"))) {
            // 0xFF 0xD8 is the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        // Tapping verse 2 again clears the only choice, so the preview shows the empty message and
        // the share button hides.
        tapVerse(share, 2);
        assertEquals(share.getString(R.string.ShareEmpty), preview(share, "textViewVerses"));
        assertEquals(View.GONE, share.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void landscapeDimsTheToolbarOverThePreview() throws Exception {
        // The qualifier is set before the screen starts so that it lays out in landscape, and the
        // toolbar background alpha must then be 216 out of 255.
        RuntimeEnvironment.setQualifiers("+land");
        FrameLayout toolbar = share().findViewById(R.id.toolbarContainer);
        assertEquals(216, toolbar.getBackground().getAlpha());
    }
}
