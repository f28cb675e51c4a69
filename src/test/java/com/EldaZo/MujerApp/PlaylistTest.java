/*
 * Tests the audio Bible players against a small HTTP server on the loopback address, so chapter
 * downloads go over a real socket without leaving the machine. Setup fills a 3000-byte payload,
 * points every audio path in the app database at the server, and gives every source a 60-second
 * duration for the shadow MediaPlayer. Tests open a player from the drawer and tap rows in its
 * RecyclerViews. They then wait in playing until the background download ends and the expected
 * file plays, and offline fakes a lost network to show that saved chapters replay without another
 * request.
 */
package com.EldaZo.MujerApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EldaZo.MujerApp.actividades.EscucharBiblia;
import com.EldaZo.MujerApp.actividades.MainActivity;
import com.EldaZo.MujerApp.actividades.PlaylistActivity;
import com.EldaZo.MujerApp.dataset.DBAdapter;
import com.EldaZo.MujerApp.utils.SongUtilities;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    /**
     * The array is static and is refilled in each setup with byte values that repeat every 256, so
     * a saved file can be compared byte for byte.
     */
    private static final byte[] MP3 = new byte[3000];
    /**
     * Counts every request the server gets, including ones that are cut short.
     */
    private final AtomicInteger downloads = new AtomicInteger();
    private HttpServer server;
    /**
     * Volatile because the server handler reads it on the server's own thread while a test sets
     * it.
     */
    private volatile boolean cut;

    @Before
    public void serveTheChaptersOnThisMachine() throws Exception {
        for (int i = 0; i < MP3.length; i++) MP3[i] = (byte) i;
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            downloads.incrementAndGet();
            // A length of 0 asks for a chunked body of any size, so a cut response can stop after
            // 1000 bytes and throw, which leaves the client with a truncated stream.
            exchange.sendResponseHeaders(200, cut ? 0 : MP3.length);
            if (cut) exchange.getResponseBody().write(MP3, 0, 1000);
            if (cut) throw new IOException("the network drops");
            exchange.getResponseBody().write(MP3);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // The adapter is opened and closed first so that its database is in place before
        // openDatabase reaches it by path; flag 0 opens it read-write.
        new DBAdapter(context).open().close();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("biblia.db").getPath(), null, 0)) {
            // Rewrites the host prefix of every audio path to this server's address and port.
            db.execSQL("UPDATE audio SET path = replace(path, 'https://audio.example', ?)",
                    new Object[]{"http://127.0.0.1:" + server.getAddress().getPort()});
        }
        // Every data source reports 60000 ms and no preparation delay, so a 50% seek lands at
        // 30000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void stopServer() {
        Launch.closeAll();
        server.stop(0);
    }

    private PlaylistActivity open(int drawerItem, Class<? extends PlaylistActivity> type) throws Exception {
        MainActivity main = Launch.main();
        Launch.drawer(main, drawerItem);
        return Launch.next(main, type);
    }

    private void tap(PlaylistActivity player, int list, int row, int view) {
        RecyclerView rows = player.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // pass rows that are visible.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(view).performClick();
        Launch.idle();
    }

    private int button(PlaylistActivity player) {
        // The resource that the play/pause image was created from tells the play icon from the
        // pause icon.
        return shadowOf(((ImageView) player.findViewById(R.id.play_pause_song)).getDrawable()).getCreatedFromResId();
    }

    /** Waits for the download's background thread, then for the player to play the file. */
    private MediaPlayer playing(PlaylistActivity player, File file) throws Exception {
        MediaPlayer media = (MediaPlayer) Launch.field(player, "mediaPlayer");
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        // Polls up to 500 times with 10 ms sleeps, about five seconds, and idles the main looper
        // each time so callbacks posted by the download thread can run.
        for (int i = 0; i < 500 && !(media.isPlaying() && source.equals(shadowOf(media).getDataSource())); i++) {
            Thread.sleep(10);
            Launch.idle();
        }
        assertTrue(media.isPlaying());
        assertEquals(source, shadowOf(media).getDataSource());
        return media;
    }

    private void offline(PlaylistActivity player) {
        ConnectivityManager manager = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : manager.getAllNetworkInfo()) {
            // Each network type the manager reports is replaced with a disconnected entry, so any
            // connectivity check sees no network.
            shadowOf(manager).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    network.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    private String song(PlaylistActivity player) {
        return ((TextView) player.findViewById(R.id.song_name)).getText().toString();
    }

    @Test
    public void chaptersDownloadFromTheServerAndPlay() throws Exception {
        PlaylistActivity player = open(R.id.nav_playlist, PlaylistActivity.class);
        tap(player, R.id.playlistBooks, 3, android.R.id.text1);
        assertEquals("Juan", ((TextView) player.findViewById(R.id.name)).getText().toString());
        RecyclerView chapters = player.findViewById(R.id.playlistChapters);
        // Book row 3 is Juan, which has two chapters.
        assertEquals(2, chapters.getAdapter().getItemCount());
        // a list one row high, scrolled down: the buttons play rows that are not laid out
        chapters.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
        chapters.scrollToPosition(1);
        Launch.idle();

        // Play is pressed while row 0 has no view, and chapter 1 must still download and start.
        player.findViewById(R.id.play_pause_song).performClick();
        File book = new File(player.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Biblia para la Mujer/4");
        MediaPlayer media = playing(player, new File(book, "1.mp3"));
        // The saved file must hold every served byte, which shows the whole response reached the
        // disk.
        assertArrayEquals(MP3, Files.readAllBytes(new File(book, "1.mp3").toPath()));
        assertEquals("Juan - Capítulo 1", song(player));
        assertEquals(R.drawable.ic_pause, button(player));

        player.findViewById(R.id.play_pause_song).performClick();
        assertEquals(R.drawable.ic_play, button(player));
        player.findViewById(R.id.play_pause_song).performClick();
        assertEquals(R.drawable.ic_pause, button(player));
        SeekBar seekBar = player.findViewById(R.id.seekBarProgress);
        seekBar.setProgress(50);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand:
        // 50% of 60000 ms is 30000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        Launch.idle();
        assertEquals(30000, media.getCurrentPosition());

        player.findViewById(R.id.next_song).performClick();
        playing(player, new File(book, "2.mp3"));
        assertEquals("Juan - Capítulo 2", song(player));
        // Two requests so far, one for each chapter.
        assertEquals(2, downloads.get());

        offline(player);
        // With the network off, chapter 1 must replay from the file already saved.
        player.findViewById(R.id.prev_song).performClick();
        assertEquals("Juan - Capítulo 1", song(player));
        // When chapter 1 completes, playback moves on to chapter 2 from disk, so the request count
        // stays at 2.
        shadowOf(playing(player, new File(book, "1.mp3"))).invokeCompletionListener();
        playing(player, new File(book, "2.mp3"));
        assertEquals("Juan - Capítulo 2", song(player));
        assertEquals(2, downloads.get());
    }

    @Test
    public void offlineSaysSoAndBackClimbsFromVersesToBooks() throws Exception {
        PlaylistActivity player = open(R.id.nav_escuchar_biblia, EscucharBiblia.class);
        tap(player, R.id.playlistBooks, 0, android.R.id.text1);
        // From here on, the server sends 1000 bytes and then fails.
        cut = true;
        tap(player, R.id.playlistChapters, 0, R.id.content);
        // The download dialog closes when the failed transfer ends, and the loop waits for that
        // before the network is cut.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            Launch.idle();
        }
        offline(player);
        tap(player, R.id.playlistChapters, 0, R.id.content);
        // Offline, a chapter that never finished downloading is refused with a toast rather than
        // requested again, so only the cut request is counted.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Primero necesitamos descargar"));
        assertEquals(1, downloads.get());

        // The share button of chapter row 1 opens its verse list and hides the next-song button.
        tap(player, R.id.playlistChapters, 1, R.id.share);
        RecyclerView verses = player.findViewById(R.id.playlistVerses);
        assertEquals(View.VISIBLE, verses.getVisibility());
        assertEquals(3, verses.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.next_song).getVisibility());

        // Back climbs one level at a time: from verses to chapters, then to books with the player
        // bar hidden, and then the activity finishes.
        player.onBackPressed();
        assertEquals(View.VISIBLE, player.findViewById(R.id.playlistChapters).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.next_song).getVisibility());
        player.onBackPressed();
        assertEquals(View.VISIBLE, player.findViewById(R.id.playlistBooks).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.audioPlayer).getVisibility());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void songUtilitiesConvertAtTheirEdges() {
        SongUtilities utilities = new SongUtilities();
        // 999 ms truncates to 0 seconds, hours appear only from 3600000 ms, and 3725000 ms is 1 h
        // 2 min 5 s.
        assertEquals("0:00", utilities.milliSecondsToTimer(999));
        assertEquals("59:59", utilities.milliSecondsToTimer(3599999));
        assertEquals("1:00:00", utilities.milliSecondsToTimer(3600000));
        assertEquals("1:02:05", utilities.milliSecondsToTimer(3725000));
        assertEquals(25, utilities.getProgressPercentage(30000, 120000));
        // 30000 of 120000 ms gives 25%, and a total of 0 gives 0 rather than a division error.
        assertEquals(0, utilities.getProgressPercentage(500, 0));
        assertEquals(30000, utilities.progressToTimer(50, 60000));
        // 100% of Integer.MAX_VALUE must come back unchanged, so the conversion must not overflow
        // an int.
        assertEquals(Integer.MAX_VALUE, utilities.progressToTimer(100, Integer.MAX_VALUE));
    }
}
