package com.solmetro.english.ui;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.solmetro.english.listener.AudioCompletionListener;
import com.solmetro.english.listener.AudioErrorListener;

/**
 * Plays a word's pronunciation, streamed from the dictionary voice URL built from the "query"
 * extra.
 */
public class AudioService extends Service {
    public MediaPlayer mediaPlayer;
    @Override
    public void onDestroy() {
        //释放资源
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String query = intent.getStringExtra("query");
        // Each start command releases the player of the one before and creates a new player;
        // onDestroy stops and releases the latest one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, Uri.parse("http://dict.youdao.com/dictvoice?audio=" + query));
        // The recording could not be fetched or prepared: nothing plays.
        if (mediaPlayer == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
        mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
        // Not restarted after the system kills it, as a restart would bring no word to play.
        return START_NOT_STICKY;
    }

}
