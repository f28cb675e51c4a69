/*
 * Lets the user pick verses from one chapter and one of 25 background pictures, draws them into a
 * 960 by 720 pixel image, and shares that image as a JPEG. onCreate reads the book, chapter and
 * verse from the intent, wires the style buttons, loads the chapter's verses and adds a header
 * naming the book and chapter. The boolean array booleans, one flag per verse, is the shared
 * selection state; buildVerseText turns it into the verse text and reference, and public
 * getBooleans and refreshShareImage expose it for reading and redrawing. renderShareImage builds
 * an off-screen view tree, fits the text and paints it into the header preview. The floating
 * button draws that same tree into a bitmap and passes it to a share method chosen by API level.
 */
package com.EldaZo.MujerApp.actividades;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.EldaZo.MujerApp.R;
import com.EldaZo.MujerApp.adapters.ShareVerseImageAdapter;
import com.EldaZo.MujerApp.dataset.DBAdapter;
import com.EldaZo.MujerApp.models.Book;
import com.EldaZo.MujerApp.models.Verse;
import com.EldaZo.MujerApp.utils.SharedPreference;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnykov.fab.FloatingActionButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The screen keeps all its state in fields, because the click listener, the fab handler and the
 * render step all read and write the same values.
 */
public class ActivityShareVerseImage extends AppCompatActivity {
    private FloatingActionButton fab;
    private int idBook, idChapter, idVerse;
    private int shareIndex;
    private TextView textViewVerseNumber;
    /**
     * One listener instance serves all 25 style buttons and tells them apart by view id.
     */
    private View.OnClickListener onClickShareImage = new onClickShareImage();
    /**
     * Style number from 1 to 25, or -1 after a click from an unknown view; saved and restored
     * across recreation.
     */
    private int selected;
    /**
     * Index i holds the flag for verse i + 1, so the array length equals the chapter's verse count
     * when it is freshly allocated.
     */
    private boolean[] booleans;
    private ListView scroll;
    private Window window;
    private Toolbar toolbar;
    private ImageView imageHeader;
    private FrameLayout toolbarContainer;
    /**
     * The most recently rendered off-screen tree; the fab handler draws this same instance into
     * the shared bitmap, so what is shared matches the preview.
     */
    private FrameLayout frameLayoutFinal;
    private TextView textViewVerses;
    private ShareVerseImageAdapter shareVerseImageAdapter;
    private ArrayList<Verse> verseArrayList;
    /**
     * Space-joined text of the selected verses; an empty string means nothing is selected, and
     * renderShareImage switches to the empty message in that case.
     */
    private String finalString = "";
    /**
     * Reference such as "Name 3:1,2,5"; when the selection becomes empty it keeps its last value,
     * but the reference view is hidden then.
     */
    private String verseNumberText = "";
    /**
     * Drawable id of the current background, which defaults to the first style so the first render
     * has a picture.
     */
    private int selectedImage = R.drawable.compartir_1;
    private AdView AdsCompartir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_verse_image);
        // Ads load only when no purchase is recorded, so AdsCompartir stays null for buyers.
        if (!RemoveAdActivity.getIsPurchased(this)) {
            AdsCompartir = findViewById(R.id.adscompartir);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdsCompartir.loadAd(adRequest);
        }
        // toolbarContainer is looked up only on landscape layouts, and renderShareImage touches it
        // only under the same flag, so it is never read while null.
        if (getResources().getBoolean(R.bool.isLand)) {
            toolbarContainer = findViewById(R.id.toolbarContainer);
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Colours the status bar on Lollipop and above, where setStatusBarColor exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        scroll = findViewById(R.id.scroll);
        imageHeader = findViewById(R.id.imageHeader);
        fab = findViewById(R.id.fab);
        // The ids must be read first, because getDataFromDB and addBookNameInList both query the
        // database with them.
        getIntentData();
        initOnclicks(savedInstanceState);
        getDataFromDB();
        addBookNameInList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys are read back in initOnclicks on recreation.
        outState.putInt("selected", selected);
        outState.putInt("selectedImage", selectedImage);
        outState.putBooleanArray("currentVerses", booleans);
    }


    /**
     * Writes the image into app-private storage and shares it through a content URI. Each share
     * overwrites the same share_image.jpg, so only the latest image is kept.
     */
    private void shareImageHigherVersion(Bitmap bitmap) {
        File filesDir = new File(getFilesDir(), "images");
        File file = new File(filesDir, "share_image.jpg");
        // The folder must exist before the stream opens, or FileOutputStream throws
        // FileNotFoundException.
        if (!filesDir.exists()) filesDir.mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // JPEG at quality 100; JPEG keeps no alpha, so translucent areas come out flattened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            // getUriForFile needs a provider declared with the authority packageName + ".provider"
            // whose paths cover the images folder, otherwise it throws.
            Uri u1 = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            grantUriPermission(getPackageName(), u1, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            // Adds a caption with the app name and a link next to the image; receivers that ignore
            // EXTRA_TEXT show only the picture.
            share.putExtra(Intent.EXTRA_TEXT, "Biblia para la Mujer: " + "https://app.example/entrar");
            share.putExtra(Intent.EXTRA_STREAM, u1);
            // The grant flags on the intent let whichever app the user picks open the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            share.setType("image/*");
            startActivity(Intent.createChooser(share, getString(R.string.Action_Share)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.ShareError, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.ShareError, Toast.LENGTH_SHORT).show();
        }
    }

    private void initOnclicks(Bundle savedInstanceState) {
        // All 25 buttons share one listener; the id-to-style mapping lives in
        // onClickShareImage.onClick.
        findViewById(R.id.share1).setOnClickListener(onClickShareImage);
        findViewById(R.id.share2).setOnClickListener(onClickShareImage);
        findViewById(R.id.share3).setOnClickListener(onClickShareImage);
        findViewById(R.id.share4).setOnClickListener(onClickShareImage);
        findViewById(R.id.share5).setOnClickListener(onClickShareImage);
        findViewById(R.id.share6).setOnClickListener(onClickShareImage);
        findViewById(R.id.share7).setOnClickListener(onClickShareImage);
        findViewById(R.id.share8).setOnClickListener(onClickShareImage);
        findViewById(R.id.share9).setOnClickListener(onClickShareImage);
        findViewById(R.id.share10).setOnClickListener(onClickShareImage);
        findViewById(R.id.share11).setOnClickListener(onClickShareImage);
        findViewById(R.id.share12).setOnClickListener(onClickShareImage);
        findViewById(R.id.share13).setOnClickListener(onClickShareImage);
        findViewById(R.id.share14).setOnClickListener(onClickShareImage);
        findViewById(R.id.share15).setOnClickListener(onClickShareImage);
        findViewById(R.id.share16).setOnClickListener(onClickShareImage);
        findViewById(R.id.share17).setOnClickListener(onClickShareImage);
        findViewById(R.id.share18).setOnClickListener(onClickShareImage);
        findViewById(R.id.share19).setOnClickListener(onClickShareImage);
        findViewById(R.id.share20).setOnClickListener(onClickShareImage);
        findViewById(R.id.share21).setOnClickListener(onClickShareImage);
        findViewById(R.id.share22).setOnClickListener(onClickShareImage);
        findViewById(R.id.share23).setOnClickListener(onClickShareImage);
        findViewById(R.id.share24).setOnClickListener(onClickShareImage);
        findViewById(R.id.share25).setOnClickListener(onClickShareImage);

        // Restores the style, its background and the selection flags before getDataFromDB runs.
        // That order lets the saved flags win over a fresh array and the preselected verse.
        if (savedInstanceState != null) {
            selected = savedInstanceState.getInt("selected");
            selectedImage = savedInstanceState.getInt("selectedImage", selectedImage);
            booleans = savedInstanceState.getBooleanArray("currentVerses");
            idVerse = 0;
        }
        // 0 means no style has been chosen yet, so the first style is the default.
        if (selected == 0) selected = 1;


    }

    /**
     * Maps each style button to its style number and background drawable, then redraws the
     * preview.
     */
    class onClickShareImage implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Button shareN maps to style N and drawable compartir_N; for example, share7 gives
            // selected 7 and compartir_7.
            if (view.getId() == R.id.share1) {
                selected = 1;
                selectedImage = R.drawable.compartir_1;

            } else if (view.getId() == R.id.share2) {
                selected = 2;
                selectedImage = R.drawable.compartir_2;
            } else if (view.getId() == R.id.share3) {
                selected = 3;
                selectedImage = R.drawable.compartir_3;
            } else if (view.getId() == R.id.share4) {
                selected = 4;
                selectedImage = R.drawable.compartir_4;
            } else if (view.getId() == R.id.share5) {
                selected = 5;
                selectedImage = R.drawable.compartir_5;
            } else if (view.getId() == R.id.share6) {
                selected = 6;
                selectedImage = R.drawable.compartir_6;
            } else if (view.getId() == R.id.share7) {
                selected = 7;
                selectedImage = R.drawable.compartir_7;
            } else if (view.getId() == R.id.share8) {
                selected = 8;
                selectedImage = R.drawable.compartir_8;
            } else if (view.getId() == R.id.share9) {
                selected = 9;
                selectedImage = R.drawable.compartir_9;
            } else if (view.getId() == R.id.share10) {
                selected = 10;
                selectedImage = R.drawable.compartir_10;
            } else if (view.getId() == R.id.share11) {
                selected = 11;
                selectedImage = R.drawable.compartir_11;
            } else if (view.getId() == R.id.share12) {
                selected = 12;
                selectedImage = R.drawable.compartir_12;
            } else if (view.getId() == R.id.share13) {
                selected = 13;
                selectedImage = R.drawable.compartir_13;
            } else if (view.getId() == R.id.share14) {
                selected = 14;
                selectedImage = R.drawable.compartir_14;
            } else if (view.getId() == R.id.share15) {
                selected = 15;
                selectedImage = R.drawable.compartir_15;
            } else if (view.getId() == R.id.share16) {
                selected = 16;
                selectedImage = R.drawable.compartir_16;
            } else if (view.getId() == R.id.share17) {
                selected = 17;
                selectedImage = R.drawable.compartir_17;
            } else if (view.getId() == R.id.share18) {
                selected = 18;
                selectedImage = R.drawable.compartir_18;
            } else if (view.getId() == R.id.share19) {
                selected = 19;
                selectedImage = R.drawable.compartir_19;
            } else if (view.getId() == R.id.share20) {
                selected = 20;
                selectedImage = R.drawable.compartir_20;
            } else if (view.getId() == R.id.share21) {
                selected = 21;
                selectedImage = R.drawable.compartir_21;
            } else if (view.getId() == R.id.share22) {
                selected = 22;
                selectedImage = R.drawable.compartir_22;
            } else if (view.getId() == R.id.share23) {
                selected = 23;
                selectedImage = R.drawable.compartir_23;
            } else if (view.getId() == R.id.share24) {
                selected = 24;
                selectedImage = R.drawable.compartir_24;
            } else if (view.getId() == R.id.share25) {
                selected = 25;
                selectedImage = R.drawable.compartir_25;
            } else {
                // An unknown view sets -1 but leaves selectedImage alone, so the preview keeps the
                // previous background.
                selected = -1;
            }
            // Re-renders first so the preview shows the new background, then asks the list to
            // redraw its rows. This needs shareVerseImageAdapter, which exists only when the
            // chapter has verses.
            renderShareImage(selectedImage);
            shareVerseImageAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Changes visibility only when it differs from the current state. The fab is hidden whenever
     * nothing is selected, so a share cannot start with an empty image.
     */
    private void setFabVisible(boolean visible) {
        if (visible) {
            if (fab.getVisibility() == View.GONE) {
                fab.setVisibility(View.VISIBLE);
            } else {
                return;
            }
        } else {
            if (fab.getVisibility() == View.VISIBLE) {
                fab.setVisibility(View.GONE);
            } else {
                return;
            }
        }
    }

    private void shareImageLowerVersion(final Bitmap bitmap, String name) {
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        String appName = getString(R.string.app_name);
        File file = new File(root + "/" + appName);
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = new File(file, name);
        try (FileOutputStream stream = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            Uri u1 = Uri.fromFile(imageFile);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.putExtra(Intent.EXTRA_TEXT, "");
            share.putExtra(Intent.EXTRA_STREAM, u1);
            startActivity(Intent.createChooser(share, getString(R.string.Action_Share)));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.ShareError, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the whole off-screen image from the current selection and preferences, then paints
     * it into imageHeader.
     */
    private void renderShareImage(int shareImage) {
        // Runs first so finalString and verseNumberText reflect the current flags before they are
        // placed in the views.
        buildVerseText();
        // A new tree is built on every call, and frameLayoutFinal is replaced, so the fab always
        // captures the latest render.
        frameLayoutFinal = new FrameLayout(this);
        ImageView imageViewBackground = new ImageView(this);
        LinearLayout linearLayoutVerses = new LinearLayout(this);
        LinearLayout linearLayoutButtons = new LinearLayout(this);
        textViewVerses = new TextView(this);
        textViewVerseNumber = new TextView(this);
        final TextView textViewPrueba = new TextView(this);
        // All three layers (background, verse block and label row) share these fixed 960 by 720
        // pixel params and stack in the frame in that order.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(960, 720);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Typeface tfv = ResourcesCompat.getFont(ActivityShareVerseImage.this, R.font.roboto_regular);
        textViewVerseNumber.setTypeface(tfv);
        textViewPrueba.setTypeface(tfv);
        // Label size is in raw pixels, so the exported image looks the same on every screen
        // density.
        textViewPrueba.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
        textViewPrueba.setText(R.string.Widget_Display);
        textViewPrueba.setTextColor(getResources().getColor(R.color.white));
        textViewPrueba.setPadding(4, 4, 4, 4);
        // Pins the label to the bottom edge of the image.
        linearLayoutButtons.setGravity(Gravity.BOTTOM);
        linearLayoutButtons.addView(textViewPrueba);

        frameLayoutFinal.setLayoutParams(frameParams);
        frameLayoutFinal.addView(imageViewBackground, frameParams);
        frameLayoutFinal.addView(linearLayoutVerses, frameParams);
        frameLayoutFinal.addView(linearLayoutButtons, frameParams);

        linearLayoutVerses.setOrientation(LinearLayout.VERTICAL);
        linearLayoutVerses.addView(textViewVerses, linearParams);
        linearLayoutVerses.addView(textViewVerseNumber, linearParams);
        linearLayoutVerses.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding of 48 on each side keeps the verse block off the left and right edges
        // of the image.
        linearLayoutVerses.setPadding(48, 0, 48, 0);
        textViewVerseNumber.setPadding(24, 0, 24, 24);
        textViewVerses.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewVerseNumber.setGravity(Gravity.END);
        textViewVerses.setTextColor(getResources().getColor(R.color.white));
        textViewVerseNumber.setTextColor(getResources().getColor(R.color.white));
        textViewVerses.setBackgroundColor(getResources().getColor(R.color.black));
        textViewVerseNumber.setBackgroundColor(getResources().getColor(R.color.black));
        if (getResources().getBoolean(R.bool.isLand)) {
            // Alpha 216 of 255 makes the landscape toolbar background mostly opaque.
            toolbarContainer.getBackground().setAlpha(216);
        }
        // Alpha 150 of 255, about 59 percent, turns the black text backgrounds into a translucent
        // band over the picture.
        textViewVerseNumber.getBackground().setAlpha(150);
        textViewVerses.getBackground().setAlpha(150);
        textViewVerseNumber.setText(verseNumberText);

        // The small label row is shown or hidden according to a stored preference.
        if (SharedPreference.displayBible(this)) {
            textViewPrueba.setVisibility(View.VISIBLE);
        } else {
            textViewPrueba.setVisibility(View.GONE);
        }

        // With no verse selected, the image shows the ShareEmpty message at a larger starting size
        // of 48 and hides both the reference and the fab.
        if (finalString.length() == 0) {
            textViewVerses.setText(R.string.ShareEmpty);
            textViewVerses.setVisibility(View.VISIBLE);
            textViewVerseNumber.setVisibility(View.GONE);
            textViewVerses.setPadding(24, 24, 24, 32);
            setFabVisible(false);
            fitVerseTextSize(48);
        } else {
            // Quotes around the text and the reference line are separate preferences. With the
            // reference shown, the verse text drops its bottom padding so the reference sits
            // directly under it.
            if (SharedPreference.displayQuotes(this)) {
                textViewVerses.setText("\"" + finalString + "\"");
            } else {
                textViewVerses.setText(finalString);
            }
            textViewVerses.setVisibility(View.VISIBLE);
            if (SharedPreference.displayReference(this)) {
                textViewVerseNumber.setVisibility(View.VISIBLE);
                textViewVerses.setPadding(24, 24, 24, 0);
            } else {
                textViewVerses.setPadding(24, 24, 24, 24);
                textViewVerseNumber.setVisibility(View.GONE);
            }
            setFabVisible(true);
            SharedPreference.m4436j(this);
            // Selected verses start fitting at 40 px, which is below the 48 used for the empty
            // message.
            fitVerseTextSize(40);
        }


        // The background is set just before capture, because createBitmap draws whatever the tree
        // holds at that moment.
        imageViewBackground.setImageDrawable(getResources().getDrawable(shareImage));
        imageHeader.setImageBitmap(createBitmap(frameLayoutFinal));
    }

    // Shrinks the text one pixel at a time until the verse block fits the image height.
    private void fitVerseTextSize(int size) {
        // The reference is sized at 85 percent of the verse text, so a 40 px verse gives a 34 px
        // reference.
        textViewVerses.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textViewVerseNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (size * 0.85));
        // Measures the verse text at most 888 px wide with unbounded height. Only the verse view's
        // height is tested against the 432 px limit. For example, if the text is 460 px tall at
        // 40, the method tries 39, then 38, and so on.
        textViewVerses.measure(View.MeasureSpec.makeMeasureSpec(888, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (textViewVerses.getMeasuredHeight() > 432) {
            fitVerseTextSize(size - 1);
        }

    }

    /**
     * Adds a list header reading the book name followed by the chapter number, using the book row
     * for idBook.
     */
    private void addBookNameInList() {
        DBAdapter db = new DBAdapter(this);
        db.open();
        Book book = db.getBook(idBook);
        db.close();
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_share, scroll, false);
        TextView bookNameTextView = headerView.findViewById(R.id.tv_title);
        bookNameTextView.setText(book.getNameBook() + " " + idChapter);
        scroll.addHeaderView(headerView);
    }

    private boolean checkVersion() {
        // True on API 23 (Marshmallow) and above, where the FileProvider share path is used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Assumes the launching intent carries extras; a missing key reads as 0, and an idVerse of 0
     * means no verse is preselected.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        idBook = bundle.getInt("verseBook");
        idChapter = bundle.getInt("verseChapter");
        idVerse = bundle.getInt("verseNumber");
    }

    private void getDataFromDB() {
        DBAdapter db = new DBAdapter(this);
        db.open();
        // Loads every verse of the chapter; the adapter and buildVerseText both index this list in
        // step with booleans.
        verseArrayList = db.getAllVerses(idBook, idChapter);
        db.close();
        // Only allocated when there was no saved state, so a rotation keeps the user's selection.
        // idVerse is then 0, so the preselected verse is not set again.
        if (booleans == null) {
            booleans = new boolean[verseArrayList.size()];
        }

        // idVerse is 1-based, so idVerse 5 sets booleans[4]. A value past the verse count matches
        // no index and selects nothing.
        if (idVerse != 0) {
            for (int i = 0; i < booleans.length; i++) {
                if (idVerse == i + 1) {
                    booleans[i] = true;
                }
            }
        }
        // With an empty chapter, no adapter, preview or fab handler is created.
        if (verseArrayList.size() > 0) {
            shareVerseImageAdapter = new ShareVerseImageAdapter(this, verseArrayList);
            scroll.setAdapter(shareVerseImageAdapter);
            // Each selected verse overrides the previous setSelection call, so the list ends up
            // scrolled to the last selected verse.
            for (int i = 0; i < booleans.length; i++) {
                if (booleans[i]) {
                    scroll.setSelection(i);
                }
            }


            renderShareImage(selectedImage);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Below API 26, sharing first needs INTERNET, WRITE and READ storage all
                    // granted. If any is missing, this tap only asks for them with request code
                    // 101 and does not share, so the user must tap again.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (!checkIfAlreadyhavePermission()) {
                            requestForSpecificPermission();
                        } else {
                            // API 23 and above use the FileProvider path. Below that, the tap
                            // shares only if write permission is granted; otherwise it asks with
                            // request code 1.
                            if (checkVersion()) {
                                shareImageHigherVersion(createBitmap(frameLayoutFinal));
                            } else {
                                if (ContextCompat.checkSelfPermission(ActivityShareVerseImage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    shareImageLowerVersion(createBitmap(frameLayoutFinal), "share_image.jpg");
                                } else {
                                    ActivityCompat.requestPermissions(ActivityShareVerseImage.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                }
                            }
                        }
                    } else {
                        // From API 26 on, the three-permission check is skipped, and the same
                        // version and write-permission choice follows.
                        if (checkVersion()) {
                            shareImageHigherVersion(createBitmap(frameLayoutFinal));
                        } else {
                            if (ContextCompat.checkSelfPermission(ActivityShareVerseImage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                shareImageLowerVersion(createBitmap(frameLayoutFinal), "share_image.jpg");
                            } else {
                                ActivityCompat.requestPermissions(ActivityShareVerseImage.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }
                    }


                }
            });
        }

    }


    /**
     * Renders any view off-screen. Passing the raw UNSPECIFIED constant as both measure specs lets
     * the view choose its own size; for frameLayoutFinal, its children's fixed params give 960 by
     * 720. At 4 bytes per ARGB_8888 pixel that is 2,764,800 bytes per bitmap, and one is made for
     * each preview and each share.
     */
    public Bitmap createBitmap(View v) {
        Bitmap bitmap;

        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        bitmap = Bitmap.createBitmap(
                v.getMeasuredWidth(),
                v.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(bitmap);
        // layout must follow measure before draw, since a detached view has no position or size
        // until this call.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.draw(c);

        return bitmap;
    }


    /**
     * Returns the live array rather than a copy, so a caller that flips an entry changes the
     * selection directly; refreshShareImage then redraws it.
     */
    public boolean[] getBooleans() {
        return booleans;
    }


    /**
     * Redraws with the current background, which lets other code refresh the image after changing
     * the flags.
     */
    public void refreshShareImage() {
        renderShareImage(selectedImage);
    }

    /**
     * Joins the selected verses, in verse order, with single spaces into finalString, and builds
     * the reference into verseNumberText. It assumes the adapter's verse list is aligned with
     * booleans index by index.
     */
    public void buildVerseText() {
        ArrayList<Integer> arrayListSelectedVerses = new ArrayList<>();
        finalString = "";
        int selectedCount = 0;
        // Counts the selected verses first, because the branches below test whether two or more
        // are selected.
        for (boolean boo : booleans) {
            if (boo) {
                selectedCount++;
            }
        }
        for (int i = 0; i < booleans.length; i++) {
            Verse v = shareVerseImageAdapter.getVerses().get(i);
            if (booleans[i]) {
                if (finalString.length() == 0) {
                    if (SharedPreference.displayNumbers(this) && selectedCount >= 2) {
                        finalString = v.getText();

                    } else {
                        finalString = v.getText();
                        arrayListSelectedVerses.add(i + 1);
                    }
                } else {
                    if (SharedPreference.displayNumbers(this) && selectedCount >= 2) {
                        finalString = finalString + " " + v.getText();
                    } else {
                        finalString = finalString + " " + v.getText();
                        arrayListSelectedVerses.add(i + 1);
                    }
                }
                arrayListSelectedVerses.add(i + 1);
            }
        }
        // The list's size is only used to tell whether any verse was selected.
        if (arrayListSelectedVerses.size() != 0) {
            DBAdapter db = new DBAdapter(this);
            db.open();
            Book book = db.getBook(idBook);
            db.close();
            // The reference lists each selected number followed by a comma, and the trailing comma
            // is cut off. For example, chapter 3 with verses 1, 2 and 5 selected gives "Name
            // 3:1,2,5"; numbers are listed one by one, not as ranges.
            verseNumberText = book.getNameBook() + " " + idChapter + ":";
            for (int i = 0; i < booleans.length; i++) {
                if (booleans[i]) {
                    verseNumberText = verseNumberText + (i + 1) + ",";
                }
            }
            verseNumberText = verseNumberText.substring(0, verseNumberText.length() - 1);
        } else {
            // With nothing selected, verseNumberText is left unchanged; the caller hides it
            // because finalString is empty.
            return;
        }
    }


    /**
     * True only when INTERNET, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are all granted;
     * one missing permission makes it false.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED) {

            return true;
        } else {
            return false;
        }
    }

    private void requestForSpecificPermission() {
        // Asks for all three permissions at once under request code 101, the same set checked
        // above.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
    }

}
