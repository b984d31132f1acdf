/*
 * Plays songs listed by PhoneMedia through MusicPlayerService and checks that the main tab's
 * player controls step through them. PhoneMedia is registered under the media authority and backed
 * by in-memory SQLite. song writes a real silent WAV file, inserts its row and registers its
 * length with ShadowMediaPlayer. The test binds the service to get its instance, and press hands
 * each start intent produced by a click to that instance. Playback is read from the service's
 * static mediaPlayer through its shadow.
 */
package com.android.newjetson.fragment;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.music.MusicPlayerService;
import com.android.newjetson.standin.VehicleStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tab's music player over the phone's audio, played by MusicPlayerService. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    /**
     * TemporaryFolder deletes the WAV files after each test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The phone's media store: its audio table and its albums, answering queries as the media provider does. */
    public static class PhoneMedia extends ContentProvider {
        /**
         * Created with a null path, so the database lives only in memory for this provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns use the media store's audio column names, so queries by those names
            // resolve.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, title_key TEXT, album TEXT,"
                    + " album_id INTEGER, artist TEXT, _data TEXT, duration INTEGER, _size INTEGER)");
            db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album_art TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Album URIs have the form external/audio/albums/id, which puts "albums" third among
            // the segments. Anything else is treated as an audio query.
            if (uri.getPathSegments().get(2).equals("albums")) {
                // insert writes only to audio, so album queries always come back empty.
                return db.query("albums", columns, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, order);
            }
            // Selection, arguments and order are passed through unchanged.
            return db.query("audio", columns, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert goes to audio, whatever the URI, and returns that URI with the new row
            // id appended.
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A song on the phone: a silent 16-bit stereo WAV file of that length, listed by the media store. */
    private String song(String title, int seconds) throws Exception {
        // 44100 samples a second at 4 bytes each (2 channels × 16 bits). For 5 seconds that is
        // 882000 bytes.
        int bytes = 44100 * 4 * seconds;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The standard 44-byte PCM header: RIFF size 36 plus data, a 16-byte fmt chunk with format
        // 1, 2 channels, rate, byte rate, block align 4 and 16 bits, then the data chunk length.
        header.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 2).putInt(44100).putInt(44100 * 4).putShort((short) 4).putShort((short) 16)
                .put("data".getBytes()).putInt(bytes);
        File file = storage.newFile(title + ".wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            // All zeros, which is silence in 16-bit PCM.
            out.write(new byte[bytes]);
        }
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("title_key", title.toLowerCase());
        row.put("album", "Rides");
        row.put("album_id", 1);
        row.put("artist", "Jetson");
        row.put("_data", file.getPath());
        // Stored in milliseconds.
        row.put("duration", seconds * 1000);
        // Header plus data: 1 second gives 176444 bytes and 5 seconds gives 882044, which puts the
        // two songs on either side of 800 KB (819200).
        row.put("_size", file.length());
        // The authority of this URI is media, so the row reaches the PhoneMedia registered in the
        // test.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        // ShadowMediaPlayer needs info registered for each data source, or it cannot prepare that
        // path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return file.getPath();
    }

    /** Taps the control, and the system hands what it started to the music service. */
    private static void press(MainActivity main, MusicPlayerService music, int id) {
        // Clicked directly, so start intents pile up until the loop below reads them.
        main.findViewById(id).performClick();
        Intent started;
        // Drains every started service. Only "player" intents go to the bound instance, each with
        // start id 1.
        while ((started = shadowOf(main.getApplication()).getNextStartedService()) != null) {
            if ("player".equals(started.getAction())) music.onStartCommand(started, 0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean playing(String path) {
        // Both conditions must hold: it is playing, and the source is this song's file.
        return MusicPlayerService.mediaPlayer.isPlaying()
                && shadowOf(MusicPlayerService.mediaPlayer).getDataSource().equals(DataSource.toDataSource(path));
    }

    @Test
    public void musicPlayerPlaysPausesResumesAndStepsThroughThePhonesAudio() throws Exception {
        // Registered before any song is added, because song inserts through the resolver.
        Robolectric.buildContentProvider(PhoneMedia.class).create("media");
        // Bravo is inserted before Alpha, yet the first play starts Alpha and right then moves to
        // Bravo, so playback does not follow insertion order.
        String bravo = song("Bravo", 6);
        String alpha = song("Alpha", 5);
        song("Chime", 1); // under 800 KB: not listed
        VehicleStandIn board = VehicleStandIn.install("00:11:22:33:46:02", "Jetson V6", "123456", "HX2121");
        MainActivity main = Host.pair(board);
        final MusicPlayerService[] music = new MusicPlayerService[1];
        // The "player" action resolves to the service, and BIND_AUTO_CREATE creates it, so its
        // instance can be taken from the binder.
        main.bindService(new Intent("player").setPackage(main.getPackageName()), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                music[0] = ((MusicPlayerService.musicBinder) service).getPlayInfo();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // onServiceConnected runs on this idle, and music[0] is null before it.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // This button reveals the player controls.
            Host.click(main, R.id.music_rotate_1);
            assertTrue(main.findViewById(R.id.main_music).isShown());
            // The first press starts playback, the second pauses and the third resumes the same
            // song.
            press(main, music[0], R.id.main_music_pause);
            assertTrue(playing(alpha));
            press(main, music[0], R.id.main_music_pause);
            assertFalse(MusicPlayerService.mediaPlayer.isPlaying());
            press(main, music[0], R.id.main_music_pause);
            assertTrue(playing(alpha));
            press(main, music[0], R.id.main_music_right);
            assertTrue(playing(bravo));
            // On the last song, right shows a toast and keeps the current song playing.
            press(main, music[0], R.id.main_music_right);
            assertEquals(main.getString(R.string.music_num_toast_finally), ShadowToast.getTextOfLatestToast());
            assertTrue(playing(bravo));
            press(main, music[0], R.id.main_music_left);
            assertTrue(playing(alpha));
            // On the first song, left shows the matching toast.
            press(main, music[0], R.id.main_music_left);
            assertEquals(main.getString(R.string.music_num_toast_first), ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs whether or not the assertions pass, so the service is torn down either way.
            music[0].onDestroy();
        }
    }
}
