/*
 * Runs the app under Robolectric from its launcher activity and checks the ads, the store, the
 * consent dialog and the drawer's links. Each test drives the screens through the Launch helper,
 * which records the activities it starts so that the @After method can destroy them before the
 * next test. Private fields such as the banner views are read by reflection, and a null one stands
 * for a banner that was never created.
 */
package com.EldaZo.MujerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.EldaZo.MujerApp.actividades.ActivityShareVerseImage;
import com.EldaZo.MujerApp.actividades.BookActivity;
import com.EldaZo.MujerApp.actividades.MainActivity;
import com.EldaZo.MujerApp.actividades.MyApplication;
import com.EldaZo.MujerApp.actividades.PlaylistActivity;
import com.EldaZo.MujerApp.actividades.RemoveAdActivity;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsAndLinksTest {

    @After
    public void closeActivities() {
        Launch.closeAll();
    }

    @Test
    public void theStoreIsUnavailableSoNothingIsBoughtAndTheBannerLoads() throws Exception {
        // The test expects the store to be unavailable here, so the purchase screen must report it
        // and keep the buy button off.
        MainActivity main = Launch.main();
        assertNotNull(Launch.field(main, "adView"));
        Launch.drawer(main, R.id.nav_remove_ads);
        RemoveAdActivity store = Launch.next(main, RemoveAdActivity.class);
        assertTrue(((TextView) store.findViewById(R.id.status)).getText().toString().startsWith("La tienda no está disponible"));
        assertFalse(store.findViewById(R.id.buy).isEnabled());
        assertFalse(RemoveAdActivity.getIsPurchased(store));
    }

    @Test
    public void aRecordedPurchaseKeepsEveryBannerOff() throws Exception {
        // commit writes synchronously, so the recorded purchase is in place before the first
        // activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("biblabillingpref", Context.MODE_PRIVATE)
                .edit().putBoolean("isPurchased", true).commit();
        MainActivity main = Launch.main();
        assertNull(Launch.field(main, "adView"));
        BookActivity book = Launch.openBook(main, "Juan");
        ((ListView) book.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // The tap on the first verse opens a dialog, and its first item is expected to start the
        // share screen.
        Launch.pick(0);
        assertNull(Launch.field(Launch.next(book, ActivityShareVerseImage.class), "AdsCompartir"));
        // The playlist screen is checked as well, so all three banner holders must stay null.
        Launch.drawer(main, R.id.nav_playlist);
        assertNull(Launch.field(Launch.next(main, PlaylistActivity.class), "adView"));
    }

    @Test
    public void consentIsAskedOnceAndTellsThePrivacyPolicy() throws Exception {
        Launch.main();
        // The consent dialog is expected at the first launch without any action.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_eu_consent_more).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Walks the privacy dialog's custom view: the first child of its first child holds the
        // link rows, and the first of these names the app.
        ViewGroup links = (ViewGroup) ((ViewGroup) privacy.<ViewGroup>findViewById(androidx.appcompat.R.id.custom).getChildAt(0)).getChildAt(0);
        Spanned app = (Spanned) ((TextView) links.getChildAt(0)).getText();
        assertEquals("https://app.example/privacidad", app.getSpans(0, app.length(), URLSpan.class)[0].getURL());
        assertEquals("Biblia para la Mujer", app.toString());
        consent.findViewById(R.id.btn_eu_consent_no).performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(consent.getContext()).getConsentStatus());
        // Counting the shown dialogs before and after a second launch proves that the stored
        // choice keeps the dialog from returning.
        int shown = ShadowDialog.getShownDialogs().size();
        Launch.main();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theDrawerRatesSharesLinksAndTellsAbout() throws Exception {
        MainActivity main = Launch.main();
        Launch.drawer(main, R.id.nav_rate);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Launch.drawer(main, R.id.nav_about);
        assertEquals("Biblia para la Mujer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        Launch.drawer(main, R.id.nav_share);
        // The share entry starts a chooser, so the sent intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.EldaZo.MujerApp", send.getStringExtra(Intent.EXTRA_TEXT));
        Launch.drawer(main, R.id.nav_mas);
        // Each link opens an intent whose data is the address, read from the next activity
        // started.
        assertEquals("https://app.example/mas-aplicaciones", shadowOf(main).getNextStartedActivity().getDataString());
        Launch.drawer(main, R.id.nav_politicas);
        assertEquals("https://app.example/privacidad", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void analyticsStartsWithTheApplication() {
        // No activity is started: the application object alone must set up the instance and the
        // analytics.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertNotNull(MyApplication.getFirebaseAnalytics());
    }
}
