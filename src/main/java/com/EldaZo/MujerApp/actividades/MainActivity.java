/*
 * Runs the home screen: a navigation drawer, a tabbed ViewPager of book lists, and a container,
 * content2, into which the note, favourites and colors fragments are swapped. onCreate wires the
 * toolbar, drawer and pager, starts an ad-consent check, loads a banner ad unless RemoveAdActivity
 * reports a purchase, and reopens the last-read book when the "lastread" preferences hold one.
 * onNavigationItemSelected either swaps a fragment and toggles view visibility, or opens another
 * activity, dialog or link, and then closes the drawer. The adView field is shared by setup,
 * navigation and lifecycle methods and stays null when ads are removed, so each use checks it
 * first.
 */
package com.EldaZo.MujerApp.actividades;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.EldaZo.MujerApp.R;
import com.EldaZo.MujerApp.adapters.MainPagerAdapter;
import com.EldaZo.MujerApp.fragments.BookFragment;
import com.EldaZo.MujerApp.fragments.ColorsFragment;
import com.EldaZo.MujerApp.fragments.FavFragment;
import com.EldaZo.MujerApp.fragments.NoteFragment;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "MainActivity";
    /**
     * Extra keys for the BookActivity intent; onCreate also uses ID_BOOK, NUM_CAPS, NAME_BOOK and
     * ID_DIVIDER as keys when reading the "lastread" preferences.
     */
    public static final String ID_BOOK = "idBook";
    public static final String NUM_CAPS = "numCaps";
    public static final String NAME_BOOK = "nameBook";
    public static final String ID_DIVIDER = "idDivider";
    public static final String CHAPTER_BOOK = "chapterBook";
    public static final String VERSE_BOOK = "verseBook";
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * App bar elevation in pixels for the note, favourites and colors screens, set once in
     * onCreate from the screen density.
     */
    private float elevation;
    private String packageName;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Written only by the consent callbacks: true after a PERSONALIZED status, false after
     * NON_PERSONALIZED, and false by default, so it stays false outside the EEA.
     */
    public boolean mShowPersonalizedAdRequests=false;
    /**
     * Kept as a field so the Yes and No button listeners, created after the dialog, can cancel it.
     */
    private AlertDialog mEuDialog;
    /**
     * Assigned only when ads are not purchased, so it stays null otherwise and every later use
     * checks for null.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editor and the reader both point at the same private "biblabillingpref" file.
        editor = getSharedPreferences("biblabillingpref", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("biblabillingpref", Context.MODE_PRIVATE);
        // The consent result arrives later through a listener, so the consent dialog may appear
        // after the layout below is already shown.
        checkConsentStatus();
        setContentView(R.layout.activity_drawer);
        MobileAds.initialize(this, getString(R.string.admob_id_aplicacion));

        Toolbar toolbar = findViewById(R.id.toolbar_appbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.sliding_tabs);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // densityDpi / 160 gives pixels per dp, and times 4 gives 4dp in pixels; for example, 480
        // dpi gives 3 × 4 = 12 px.
        elevation = (metrics.densityDpi / 160f) * 4;

        packageName = this.getPackageName();

        // The ad view is made visible only in onAdLoaded, so a failed load leaves it in its layout
        // state.
        if (!RemoveAdActivity.getIsPurchased(MainActivity.this)) {
            adView = findViewById(R.id.adViewMain);
            AdRequest ar = new AdRequest.Builder().build();
            adView.loadAd(ar);
            adView.setAdListener(new AdListener() {
                @Override

                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
        // A "num" of -1 is the default when the key is absent, meaning nothing was saved.
        // Otherwise BookActivity opens on top of this screen with the saved values, and any
        // missing key falls back to 0 or "".
        if(getSharedPreferences("lastread", MODE_PRIVATE).getInt("num",-1)!=-1){
            Intent intent = new Intent(this, BookActivity.class);
            intent.putExtra(ID_BOOK,getSharedPreferences("lastread", MODE_PRIVATE).getInt(ID_BOOK, 0));
            intent.putExtra(NUM_CAPS,getSharedPreferences("lastread", MODE_PRIVATE).getInt(NUM_CAPS, 0));
            intent.putExtra(NAME_BOOK,getSharedPreferences("lastread", MODE_PRIVATE).getString(NAME_BOOK, ""));
            intent.putExtra(ID_DIVIDER,getSharedPreferences("lastread", MODE_PRIVATE).getInt(ID_DIVIDER, 0));
            intent.putExtra("num",getSharedPreferences("lastread", MODE_PRIVATE).getInt("num", 0));
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_search) {
            startActivity(new Intent(MainActivity.this, SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        final AppBarLayout appBar = findViewById(R.id.appbar);
        boolean isbook = false;
        Class fragmentClass = null;
        // Icon color filters are cleared on every selection before the chosen screen is set up.
        clearColorFilter();
        switch (item.getItemId()) {
            // The book screen sets isbook so the fragment swap below is skipped; it shows the
            // pager and tabs, and zero elevation lets the app bar sit flush with the tab strip.
            case R.id.nav_book:
                isbook = true;
                fragmentClass = BookFragment.class;
                getSupportActionBar().setTitle(R.string.app_name);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    appBar.setElevation(0);
                }
                findViewById(R.id.content).setVisibility(View.GONE);
                findViewById(R.id.nuevotestamento).setVisibility(View.GONE);
                findViewById(R.id.content2).setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.nav_day:
                // Each button stores theme 0 (day) or 1 (night) under "app", then finishes and
                // restarts through SplashActivity so the new theme is applied on launch; finish
                // closes the dialog along with the activity.
                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                        .setTitle(R.string.modo_lectura)
                        .setPositiveButton(R.string.leer_dia, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getSharedPreferences("app", MODE_PRIVATE).edit().putInt("theme", 0).apply();
                                finish();
                                startActivity(new Intent(MainActivity.this, SplashActivity.class));
                            }
                        })
                        .setNegativeButton(R.string.leer_noche, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getSharedPreferences("app", MODE_PRIVATE).edit().putInt("theme", 1).apply();
                                finish();
                                startActivity(new Intent(MainActivity.this, SplashActivity.class));
                            }
                        })
                        .show();
                // Buttons are recolored only after show(), because getButton returns the buttons
                // only once the dialog has been created.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.degradado2));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.degradado2));
                break;
            case R.id.nav_orar:
                startActivity(new Intent(MainActivity.this, Orar.class));
                break;
            case R.id.nav_versiculos_del_dia:
                startActivity(new Intent(MainActivity.this, VersiculoDelDia.class));
                break;
            case R.id.nav_reflexiones:
                startActivity(new Intent(MainActivity.this, ReflexionesCristianas.class));
                break;
            case R.id.nav_historias:
                startActivity(new Intent(MainActivity.this, HistoriasCristianas.class));
                break;
            case R.id.nav_mas:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps))));
                break;
            case R.id.nav_politicas:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
                break;
            case R.id.nav_rate:
                showRating();
                break;
            case R.id.nav_about:
                dialogAbout();
                break;
            case R.id.nav_escuchar_biblia:
                startActivity(new Intent(this, EscucharBiblia.class));
                break;
            case R.id.nav_playlist:
                startActivity(new Intent(this, PlaylistActivity.class));
                break;
            case R.id.nav_remove_ads:
                startActivity(new Intent(this, RemoveAdActivity.class));
                break;
            case R.id.nav_dictionary:
                startActivity(new Intent(this, DictionaryActivity.class));
                break;
            case R.id.nav_images:
                startActivity(new Intent(MainActivity.this, ActivityWallpaper.class));
                break;
            case R.id.nav_note:
                // The note, favourites and colors cases all follow the same pattern: show
                // content2, hide the pager, tabs and ad, and raise the app bar to the computed
                // elevation.
                fragmentClass = NoteFragment.class;
                getSupportActionBar().setTitle(R.string.title_fragment_note);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    appBar.setElevation(elevation);
                }
                findViewById(R.id.content2).setVisibility(View.VISIBLE);
                findViewById(R.id.nuevotestamento).setVisibility(View.GONE);
                findViewById(R.id.content).setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                break;
            case R.id.nav_fav:
                fragmentClass = FavFragment.class;
                getSupportActionBar().setTitle(R.string.title_fragment_fav);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    appBar.setElevation(elevation);
                }
                findViewById(R.id.content2).setVisibility(View.VISIBLE);
                findViewById(R.id.nuevotestamento).setVisibility(View.GONE);
                findViewById(R.id.content).setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                break;
            case R.id.nav_pedir_oracion:
                startActivity(new Intent(this, PedirOracion.class));
                break;
            case R.id.nav_color:
                fragmentClass = ColorsFragment.class;
                getSupportActionBar().setTitle(R.string.title_fragment_color);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    appBar.setElevation(elevation);
                }
                findViewById(R.id.content2).setVisibility(View.VISIBLE);
                findViewById(R.id.nuevotestamento).setVisibility(View.GONE);
                findViewById(R.id.content).setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                break;
            case R.id.nav_share:
                // Shares a plain-text Play Store link built from this app's package name through a
                // chooser.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
                startActivity(Intent.createChooser(sendIntent, "COMPARTIR POR..."));
                break;
            case R.id.nav_noticias:
                // Hands over to the blog module's own MainActivity and finishes this one, so going
                // back does not return here.
                startActivity(new Intent(this, com.blogcristianomujer.blognativo.activities.MainActivity.class));
                finish();
                break;
        }
        // Items that only open an activity, dialog or link leave fragmentClass null. newInstance
        // then throws NullPointerException, which the empty catch absorbs, so the layout is left
        // as it was. A fragment class used here needs a public no-argument constructor.
        if (!isbook) {
            try {
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.content2, fragment).commit();
                findViewById(R.id.content2).setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
        // Every item, including those that start another activity, ends by closing the drawer and
        // reporting the selection as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds the rating dialog with Spanish labels and a Play Store URL made from the package
     * name; text sent through the feedback form is only written to the log under TAG.
     */
    private void showRating() {
        new RatingDialog.Builder(this).
                threshold(5)
                .title("¿Calificar Aplicación?")
                .titleTextColor(R.color.black)
                .positiveButtonText("Ahora no")
                .negativeButtonText("Cancelar")
                .positiveButtonTextColor(R.color.degradado2)
                .negativeButtonTextColor(R.color.degradado2)
                .formTitle("Opinar aplicación")
                .formHint("Escribir una opinión")
                .formSubmitText("Enviar")
                .formCancelText("Cancelar")
                .ratingBarColor(R.color.colorFavMark)
                .playstoreUrl("https://play.google.com/store/apps/details?id=" + packageName)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        Log.i(TAG, "Feedback:" + feedback);
                    }
                })
                .build().
                show();
    }

    /**
     * Shows the app name as the title with a message of blank lines and a single button that
     * dismisses the dialog.
     */
    private void dialogAbout() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(" \n\n\n\n\n")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Walks the drawer menu one level deep: for a group it clears the icon of each sub-item,
     * otherwise the item's own icon. It expects every item and sub-item to have an icon.
     */
    private void clearColorFilter() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            if (navigationView.getMenu().getItem(i).getSubMenu() != null) {
                MenuItem subMenuItem = navigationView.getMenu().getItem(i);
                for (int j = 0; j < subMenuItem.getSubMenu().size(); j++) {
                    subMenuItem.getSubMenu().getItem(j).getIcon().clearColorFilter();
                }
            } else {
                navigationView.getMenu().getItem(i).getIcon().clearColorFilter();
            }
        }
    }

    @Override
    public void onPause() {
        // Filters are cleared and the ad paused before super.onPause, and the ad resumes only
        // after super.onResume, keeping the ad's life inside the activity's resumed span.
        clearColorFilter();
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        clearColorFilter();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed before super.onDestroy; when ads were purchased there is nothing to
        // release.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Requests the consent status for the publisher id in R.string.id_desarrollador. Only when the
     * location is in the EEA or unknown does the result matter: UNKNOWN opens the consent dialog
     * without the Close button, and the other two statuses set mShowPersonalizedAdRequests. A
     * failed update is ignored, so the flag keeps its current value.
     */
    private void checkConsentStatus() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        String[] publisherIds = {getString(R.string.id_desarrollador)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    // Show EU consent dialog.
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        showMyConsentDialog(false);
                    } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        mShowPersonalizedAdRequests = false;
                    }
                    // A separate if rather than another else-if; the three statuses exclude each
                    // other, so at most one branch runs.
                    if (consentStatus == ConsentStatus.PERSONALIZED) {
                        mShowPersonalizedAdRequests = true;
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled, so only Yes, No, or the Close button (added when
     * showDetailNotice is true) closes it. Yes stores PERSONALIZED and No stores NON_PERSONALIZED
     * with ConsentInformation, and each also updates the in-memory flag. More info opens a second
     * dialog on top without closing this one.
     */
    @SuppressLint("InflateParams")
    public void showMyConsentDialog(boolean showDetailNotice) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle);
        LayoutInflater inflater = getLayoutInflater();

        // Inflated with a null parent because the dialog, not a view group, hosts the layout.
        @SuppressLint("InflateParams") View myEuView = inflater.inflate(R.layout.eu_consent, null);
        builder.setView(myEuView)
                .setCancelable(false);

        if (showDetailNotice) {
            builder.setPositiveButton(
                    R.string.dialog_close, null);
        }
        mEuDialog = builder.create();
        mEuDialog.show();

        // The buttons are looked up in the inflated view, which already holds them before show(),
        // so the order of show and lookup does not matter.
        Button myConsentBtnYes = myEuView.findViewById(R.id.btn_eu_consent_yes);
        Button myConsentBtnNo = myEuView.findViewById(R.id.btn_eu_consent_no);

        myConsentBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEuDialog.cancel();
                ConsentInformation.getInstance(MainActivity.this)
                        .setConsentStatus(ConsentStatus.PERSONALIZED);
                mShowPersonalizedAdRequests = true;
            }
        });

        myConsentBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEuDialog.cancel();
                ConsentInformation.getInstance(MainActivity.this)
                        .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                mShowPersonalizedAdRequests = false;
            }
        });

        // show a more detailed explanation about consent process
        Button btnCosentInfo = myEuView.findViewById(R.id.btn_eu_consent_more);
        btnCosentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                euMoreInfoDialog();
            }
        });
    }


    /**
     * Builds a scrollable column of links: the app's privacy policy, a heading for the ad
     * partners, then one link per provider from ConsentInformation.getAdProviders. Html.fromHtml
     * turns each anchor into a clickable span, and LinkMovementMethod makes it respond to taps.
     */
    private void euMoreInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle);

        ScrollView sv = new ScrollView(this);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ltvParams = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not dp, so the spacing looks different on each screen density.
        ltvParams.setMargins(40, 20, 40, 20);

        // The href value is not quoted, so a URL containing spaces or ">" would break the anchor.
        String privacyUrl = "<a href=" + getResources().getString(R.string.privacy_policy_url) + ">" +
                getResources().getString(R.string.app_name) + "</a>";

        TextView tvPrivacy = new TextView(this);
        tvPrivacy.setText(Html.fromHtml(privacyUrl));
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        ll.addView(tvPrivacy, ltvParams);

        // adMob partners
        TextView tvPartners = new TextView(this);
        tvPartners.setText(R.string.google_partners);
        tvPartners.setPadding(40, 40, 40, 20);
        tvPartners.setTextColor(Color.parseColor("#7c7c7c"));
        ll.addView(tvPartners);

        ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
        List<AdProvider> adProviders = consentInformation.getAdProviders();

        // An empty provider list leaves only the app link and the partners heading.
        for (AdProvider ap : adProviders) {
            String url = "<a href=" + ap.getPrivacyPolicyUrlString() + ">" + ap
                    .getName() + "</a>";

            TextView tvAP = new TextView(this);
            tvAP.setText(Html.fromHtml(url));
            tvAP.setMovementMethod(LinkMovementMethod.getInstance());

            ll.addView(tvAP, ltvParams);
        }

        sv.addView(ll);

        builder.setTitle(R.string.privacy_policy)
                .setView(sv)
                .setPositiveButton(R.string.dialog_close, null);

        AlertDialog ad = builder.create();
        ad.show();
    }
}
