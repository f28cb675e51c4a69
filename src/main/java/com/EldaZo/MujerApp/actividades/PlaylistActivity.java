/*
 * Plays chapter audio for books read from the local database, downloading each chapter's MP3 into
 * app-specific storage the first time it is chosen. A tap on a book builds the chapter list. A tap
 * on a chapter stores its index in CURRENT_POSITION and calls prepareForDownload, which plays the
 * cached file, starts DownloadFileAsync, or shows a toast when offline. The first play, previous,
 * next and track completion all go through the chapter adapter's clickItem, so chapter changes
 * follow that one path. The static download ids and positions pass state between these steps, and
 * mUpdateTimeTask refreshes the timers and seek bar every 100 ms while it is posted.
 */
package com.EldaZo.MujerApp.actividades;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EldaZo.MujerApp.R;
import com.EldaZo.MujerApp.adapters.PlaylistChaptersRecyclerViewAdapter;
import com.EldaZo.MujerApp.adapters.PlaylistRecyclerViewAdapter;
import com.EldaZo.MujerApp.adapters.PlaylistVersesRecyclerViewAdapter;
import com.EldaZo.MujerApp.billing.Constants;
import com.EldaZo.MujerApp.dataset.DBAdapter;
import com.EldaZo.MujerApp.models.Audio;
import com.EldaZo.MujerApp.models.Book;
import com.EldaZo.MujerApp.models.Verse;
import com.EldaZo.MujerApp.utils.SongUtilities;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class PlaylistActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    /**
     * Chapter number last passed to prepareForDownload. playSong builds the file name from it, so
     * chapter 5 gives "5.mp3". Being static, it outlives this activity instance.
     */
    private static int downloadChapterId;
    /**
     * Book id set when a book row is tapped. It names the folder that playSong and
     * DownloadFileAsync read and write, so it must match the idBook given to
     * setRecyclerViewChapters.
     */
    private static int downloadBookId;
    private RecyclerView recyclerViewBooks, recyclerViewChapters, recyclerViewVerses;
    /**
     * CURRENT_POSITION is the zero-based adapter index of the playing chapter (chapter - 1).
     * LAST_POSITION is the last valid chapter index (size - 1), not a count. A book with 5 chapters
     * gives 4.
     */
    private static int CURRENT_POSITION, LAST_POSITION;

    TextView title, textView, dictionaryText;
    SharedPreferences.Editor editor;
    private AdView adView;

    LinearLayout audioPlayer;
    TextView song_name, time_elasped, time_total, msg;
    ImageView play_pause_song, prev_song, next_song;
    SeekBar seekBarProgress;
    private MediaPlayer mediaPlayer;
    /**
     * Created on the thread that builds the activity, so the update task runs on the main thread
     * alongside the views it changes.
     */
    private Handler mHandler = new Handler();
    private SongUtilities songUtilities;
    /**
     * Set by playSong once a file has been loaded. Until then the play button starts chapter 0
     * instead of resuming.
     */
    private boolean isPlayed = false;

    private PlaylistChaptersRecyclerViewAdapter playlistChaptersRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        // Keeps the display awake while this screen is shown, including during long chapters.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title.setText("Biblia en Audio");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        audioPlayer = findViewById(R.id.audioPlayer);
        song_name = findViewById(R.id.song_name);
        time_elasped = findViewById(R.id.time_elasped);
        time_total = findViewById(R.id.time_total);
        play_pause_song = findViewById(R.id.play_pause_song);
        prev_song = findViewById(R.id.prev_song);
        next_song = findViewById(R.id.next_song);
        seekBarProgress = findViewById(R.id.seekBarProgress);

        // Ads load only when no purchase is recorded, and the listener makes the view visible only
        // once an ad has loaded.
        if(!RemoveAdActivity.getIsPurchased(this)){
            adView =  findViewById(R.id.adViewPlaylist);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }

        // One MediaPlayer serves every chapter. playSong resets and reloads it rather than
        // creating a new one, and this activity's onCompletion drives auto-advance.
        mediaPlayer = new MediaPlayer();
        songUtilities = new SongUtilities();
        mediaPlayer.setOnCompletionListener(this);

        recyclerViewBooks = findViewById(R.id.playlistBooks);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewBooks.setLayoutManager(layoutManager);

        recyclerViewChapters = findViewById(R.id.playlistChapters);
        recyclerViewVerses = findViewById(R.id.playlistVerses);
        LinearLayoutManager chLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager vLayoutManager = new LinearLayoutManager(this);
        recyclerViewChapters.setLayoutManager(chLayoutManager);
        recyclerViewVerses.setLayoutManager(vLayoutManager);

        DBAdapter db = new DBAdapter(this);
        // Books are read once at startup and the database is closed straight away; the adapter
        // keeps the list.
        final ArrayList<Book> books = db.getAllBooks();
        db.close();
        recyclerViewBooks.setAdapter(new PlaylistRecyclerViewAdapter(this, books, new PlaylistRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Book book) {
                // Opening a book switches from the book list to its chapters and shows the player
                // bar. Nothing plays until a chapter is tapped or play is pressed.
                downloadBookId = book.getIdBook();
                title.setText(book.getNameBook());
                setRecyclerViewChapters(book.getIdBook(), book.getNameBook());
                recyclerViewBooks.setVisibility(View.GONE);
                recyclerViewChapters.setVisibility(View.VISIBLE);
                audioPlayer.setVisibility(View.VISIBLE);
            }
        }));

        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the timer updates while dragging, so the task does not move the thumb back
                // under the user's finger.
                mHandler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mUpdateTimeTask);
                // The seek bar runs on a 0 to 100 scale (set in playSong), so its progress is
                // turned back into milliseconds using the total duration before seeking.
                int totalDuration = mediaPlayer.getDuration();
                int currentPosition = songUtilities.progressToTimer(seekBar.getProgress(), totalDuration);

                mediaPlayer.seekTo(currentPosition);

                // Restarts the updates that were removed above.
                updateProgressBar();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        /**
         * Play button click event
         * plays a song and changes button to pause image
         * pauses a song and changes button to play image
         * */
        play_pause_song.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // nothing played yet: start with the first chapter
                if(!isPlayed) {
                    // Playing the first time taps chapter 0 through the adapter, so it takes the
                    // same download-or-play path as a manual tap, whether or not its row is laid out.
                    playlistChaptersRecyclerViewAdapter.clickItem(0);
                } else if (mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        // Changing button image to play button
                        play_pause_song.setImageResource(R.drawable.ic_play);
                    }
                } else {
                    // Resume song
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        // Changing button image to pause button
                        play_pause_song.setImageResource(R.drawable.ic_pause);
                    }
                }

            }
        });

        prev_song.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens on the first chapter, index 0.
                if(CURRENT_POSITION>0){
                    // Scrolls one row past the target so the target row shows, and taps the target
                    // through the adapter, since its row may not be laid out yet.
                    recyclerViewChapters.scrollToPosition(CURRENT_POSITION-2);
                    playlistChaptersRecyclerViewAdapter.clickItem(CURRENT_POSITION - 1);
                }
            }
        });

        next_song.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // LAST_POSITION is the last index, so this allows moving up to and including the
                // final chapter.
                if(CURRENT_POSITION < LAST_POSITION){
                    recyclerViewChapters.scrollToPosition(CURRENT_POSITION+2);
                    playlistChaptersRecyclerViewAdapter.clickItem(CURRENT_POSITION + 1);
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow steps back one level, as onBackPressed does: verses to chapters, then
        // chapters to books. It finishes the activity only from the book list and only for the
        // home item. Every other case falls through to the superclass.
        if(recyclerViewVerses.getVisibility() == View.VISIBLE){
            recyclerViewChapters.setVisibility(View.VISIBLE);
            recyclerViewVerses.setVisibility(View.GONE);
            next_song.setVisibility(View.VISIBLE);
            prev_song.setVisibility(View.VISIBLE);
        } else if (recyclerViewChapters.getVisibility() == View.VISIBLE){
            recyclerViewBooks.setVisibility(View.VISIBLE);
            recyclerViewChapters.setVisibility(View.GONE);
            audioPlayer.setVisibility(View.GONE);
            title.setText("Biblia en Audio");
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back walks the same three levels as the up arrow and finishes only from the book list.
        if(recyclerViewVerses.getVisibility() == View.VISIBLE){
            recyclerViewChapters.setVisibility(View.VISIBLE);
            recyclerViewVerses.setVisibility(View.GONE);
            next_song.setVisibility(View.VISIBLE);
            prev_song.setVisibility(View.VISIBLE);
        } else if (recyclerViewChapters.getVisibility() == View.VISIBLE){
            recyclerViewBooks.setVisibility(View.VISIBLE);
            recyclerViewChapters.setVisibility(View.GONE);
            // Hiding the player bar only changes views. The MediaPlayer is not paused, so audio
            // keeps playing on the book list.
            audioPlayer.setVisibility(View.GONE);
            title.setText("Biblia en Audio");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and the update task removed before the field is nulled, so the
        // task cannot run again against a released or null player.
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mHandler.removeCallbacks(mUpdateTimeTask);
            mediaPlayer = null;
        }

    }

    public void setRecyclerViewChapters(final int idBook, final String bookName){

        // The book name is also written to the static Constants.BOOK_NAME.
        Constants.BOOK_NAME = bookName;
        // The label starts at chapter 1 because the play button begins with index 0.
        song_name.setText(bookName + " - Capitulo 1");
        DBAdapter db = new DBAdapter(this);
        ArrayList<Audio> audios = db.getAudioByBook(idBook);
        db.close();
        // An empty chapter list gives -1, so next and auto-advance never move.
        LAST_POSITION = audios.size()-1;
        // A new adapter replaces the previous book's, and the listeners below are attached to it
        // each time a book is opened.
        playlistChaptersRecyclerViewAdapter = new PlaylistChaptersRecyclerViewAdapter(this, audios);
        recyclerViewChapters.setAdapter(playlistChaptersRecyclerViewAdapter);

        playlistChaptersRecyclerViewAdapter.setOnItemClickListener(new PlaylistChaptersRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Audio audio) {
                // Assumes chapters are listed in order from 1, so chapter 7 maps to index 6. Prev,
                // next and onCompletion count from this index.
                CURRENT_POSITION = audio.getChapter()-1;
                prepareForDownload(audio, bookName, idBook);
            }
        });

        playlistChaptersRecyclerViewAdapter.setOnShareClickListener(new PlaylistChaptersRecyclerViewAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(Audio audio) {
                // Opening a chapter's verses shows its text without starting playback. Prev and
                // next become INVISIBLE rather than GONE, so they keep their space in the bar.
                song_name.setText(bookName + " - Capitulo " + audio.getChapter());
                DBAdapter db = new DBAdapter(PlaylistActivity.this);
                ArrayList<Verse> verses = db.getAllVerses(audio.getIdBook(), audio.getChapter());
                db.close();
                recyclerViewChapters.setVisibility(View.GONE);
                recyclerViewVerses.setVisibility(View.VISIBLE);
                next_song.setVisibility(View.INVISIBLE);
                prev_song.setVisibility(View.INVISIBLE);
                recyclerViewVerses.setAdapter(new PlaylistVersesRecyclerViewAdapter(PlaylistActivity.this, verses));
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Auto-advances to the next chapter by tapping it, using the same scroll-ahead rule as the
        // next button.
        if(CURRENT_POSITION < LAST_POSITION) {
            recyclerViewChapters.scrollToPosition(CURRENT_POSITION+2);
            playlistChaptersRecyclerViewAdapter.clickItem(CURRENT_POSITION + 1);
        }
    }

    /**
     * Function to play a song
     */
    public void playSong(){
        isPlayed = true;
        // The path is rebuilt from the static ids as music dir / app name / book id / chapter.mp3,
        // the same layout that prepareForDownload and the download use.
        String fileName = downloadChapterId + ".mp3";

        File path =  getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        path = new File(path.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + downloadBookId);

        if (!path.exists()) {
            path.mkdirs();
        }
        final File file = new File(path, fileName);

        // If the file is missing, for example after a failed download, the method returns without
        // touching the player.
        if (file.exists()) {
            audioPlayer.setVisibility(View.VISIBLE);
            try {
                // reset returns the player to its idle state, which setDataSource requires when a
                // chapter is already loaded or playing.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(file.getAbsolutePath());
                // Prepare mediaplayer by buffering
                mediaPlayer.prepare();
                // Starting mediaplayer
                mediaPlayer.start();

                // Changing Button Image to pause image
                play_pause_song.setImageResource(R.drawable.ic_pause);

                // set Progress bar values
                seekBarProgress.setProgress(0);
                // A max of 100 makes progress a percentage; onStopTrackingTouch relies on this
                // scale when seeking.
                seekBarProgress.setMax(100);

                updateProgressBar();

            } catch (IllegalArgumentException e) {
                // Errors are only logged, and the button image and progress stay as they were.
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // Each call posts one run after 100 ms, and the task then keeps reposting itself until it
        // is removed.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Runnable that refreshes the timers and the seekbar
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // Reads the player on every run, so the task must be removed before the player is
            // released.
            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();

            // Displaying Total Duration time
            time_total.setText(songUtilities.milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            time_elasped.setText(songUtilities.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            int progress = songUtilities.getProgressPercentage(currentDuration, totalDuration);
            seekBarProgress.setProgress(progress);

            // Running this again after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Returns true only when all three permissions are granted. prepareForDownload uses it below
     * API 26 only.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if ((result == PackageManager.PERMISSION_GRANTED) && (result1 == PackageManager.PERMISSION_GRANTED) && (result2 == PackageManager.PERMISSION_GRANTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void requestForSpecificPermission() {
        // Asks for all three at once with request code 101. prepareForDownload returns without
        // playing after asking, so the chapter has to be tapped again.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
    }

    public boolean isNetworkAvailable(final Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true as soon as any reported network is CONNECTED. A missing service or list
        // gives false.
        if (connectivityManager != null) {
            NetworkInfo[] netInfoArray = connectivityManager
                    .getAllNetworkInfo();
            if (netInfoArray != null) {
                for (NetworkInfo netInfo : netInfoArray) {
                    if (netInfo.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }

    public void prepareForDownload(final Audio audio, final String bookName, final int idBook){
        downloadChapterId = audio.getChapter();
        song_name.setText(bookName + " - Capítulo " + audio.getChapter());
        // Below API 26 the runtime permissions are checked first. From API 26 on, the same file
        // lookup runs without that check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (!checkIfAlreadyhavePermission()) {
                requestForSpecificPermission();
            } else {

                File path =  getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                // Example: book 3, chapter 5 resolves to music dir / app name / 3 / 5.mp3. The
                // folder is created if needed so the download can write there.
                path = new File(path.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + idBook);

                if (!path.exists()) {
                    path.mkdirs();
                }

                File file = new File(path, audio.getChapter() + ".mp3");

                // A cached file plays straight away, with or without a network. Otherwise the
                // chapter downloads only when a network is reported connected.
                if (file.exists()) {
                    playSong();
                } else if(isNetworkAvailable(this)){
                    // Passes the remote path and the target file name. The folder comes from
                    // downloadBookId, which equals idBook here because both come from the tapped
                    // book.
                    new PlaylistActivity.DownloadFileAsync().execute(audio.getPath(), audio.getChapter() + ".mp3");
                } else {
                    Toast.makeText(PlaylistActivity.this, "Primero necesitamos descargar 📥 el audio 🔊, para escuchar luego sin internet.",Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            File path =  getExternalFilesDir(Environment.DIRECTORY_MUSIC);
            path = new File(path.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + idBook);

            if (!path.exists()) {
                path.mkdirs();
            }

            File file = new File(path, audio.getChapter() + ".mp3");

            if (file.exists()) {
                playSong();
            } else if(isNetworkAvailable(this)){
                new PlaylistActivity.DownloadFileAsync().execute(audio.getPath(), audio.getChapter() + ".mp3");
            } else {
                Toast.makeText(PlaylistActivity.this, "Primero necesitamos descargar 📥 el audio 🔊, para escuchar luego sin internet.",Toast.LENGTH_SHORT).show();
            }
        }
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Built with the activity as its context. It cannot be cancelled, so the user waits until
         * onPostExecute dismisses it.
         */
        ProgressDialog progressDialog;

        public DownloadFileAsync() {
            progressDialog = new ProgressDialog(PlaylistActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("🔊 Preparando Audio para volver a escuchar sin internet...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String doInBackground(String... path) {
            File file = null;

            try {

                // The folder is resolved when the task runs, from the static downloadBookId.
                File fileDir =  getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                fileDir = new File(fileDir.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + downloadBookId);

                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                file = new File(fileDir, path[1]);
                URL url = new URL(path[0]);
                Log.e("encode url", path[0]);
                Log.e("encode path", path[1]);
                InputStream inputStream = new BufferedInputStream(url.openStream());
                OutputStream outputStream = new FileOutputStream(file);

                // Copies the stream in 1024-byte chunks until read returns -1; count only numbers
                // the chunks in the log.
                byte[] data = new byte[1024];
                long count = 0;
                int total = 0;

                while ((total = inputStream.read(data)) != -1) {
                    ++count;
                    Log.e("while", "A" + count);
                    outputStream.write(data, 0, total);

                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A copy cut short is removed, so the next tap downloads the chapter again.
                file.delete();
            }
            // Returns null even when the download fails. onPostExecute still calls playSong(),
            // which does nothing if no file was written.
            return null;
        }


        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Expects progress[0] to be an integer percentage string.
            progressDialog.setMessage("Audio listo " + Integer.parseInt(progress[0]) + "%");
        }

        @Override
        protected void onPostExecute(String unused) {
            // Runs on the main thread after the copy, whether or not it succeeded. playSong then
            // plays downloadChapterId, which matches the file just fetched.
            progressDialog.dismiss();
            playSong();
        }

    }

}
