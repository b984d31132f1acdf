/*
 * Plays a list of audio files in the background. onStartCommand reads a command from each start
 * intent, and binding returns the service itself through musicBinder so callers can read the
 * player and the position. The single MediaPlayer lives in a static field, is made on the first
 * play and reused after reset, and onCompletion moves through the stored list. onDestroy releases
 * it and sets the field back to null.
 */
package com.android.newjetson.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

/**
 * MainFragment's music player, started and bound with the action "player". Its intent carries
 * "MSG": "0" plays "url" (track "curposition" of the "musicUrl" list), "1" pauses, "2" resumes.
 * When a track ends the next one of the list plays, up to the last.
 */
public class MusicPlayerService extends Service implements MediaPlayer.OnCompletionListener {
    private static final String TAG = "MusicPlayerService";

    /** The one player; MainFragment reads it to learn whether the service already plays. */
    public static MediaPlayer mediaPlayer;
    /**
     * Index into musicUrl of the track playing; set from the intent and advanced by onCompletion.
     */
    private int curposition;
    private ArrayList<String> musicUrl;
    private final IBinder binder = new musicBinder();

    /** What binding hands out: the service itself. */
    public class musicBinder extends Binder {
        public MusicPlayerService getPlayInfo() {
            return MusicPlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart can bring a null intent, which is ignored.
        if (intent != null) {
            String msg = intent.getStringExtra("MSG");
            // Only "0" replaces the list and position; "1" and "2" act on the current player and
            // do nothing when none exists yet.
            if ("0".equals(msg)) {
                curposition = intent.getIntExtra("curposition", 0);
                musicUrl = intent.getStringArrayListExtra("musicUrl");
                play(intent.getStringExtra("url"));
            } else if ("1".equals(msg)) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
            } else if ("2".equals(msg)) {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) mediaPlayer.start();
            }
        }
        // After being killed, the service is not recreated just to run again.
        return START_NOT_STICKY;
    }

    /** Plays the file at the path (or URL) from its start. */
    private void play(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        } else {
            // reset puts the reused player back to its idle state, which setDataSource requires.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(url);
            // prepare blocks until the file is ready. If it throws, start is never called, no
            // completion follows, and the list does not move on by itself.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | IllegalArgumentException e) {
            // A file that can't be read or played is skipped, and the player waits for the next press.
            Log.e(TAG, "cannot play " + url, e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With three tracks the positions are 0 to 2; after track 2 ends nothing further plays.
        if (musicUrl != null && curposition < musicUrl.size() - 1) {
            curposition++;
            play(musicUrl.get(curposition));
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getCurposition() {
        return curposition;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Set to null so the next play builds a new player and any reader of the static field
            // sees none.
            mediaPlayer = null;
        }
    }
}
