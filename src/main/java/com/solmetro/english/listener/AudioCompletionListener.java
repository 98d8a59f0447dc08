/*
 * Connects a MediaPlayer to the Service that owns it: when playback ends, the listener calls
 * stopSelf, so the service ends once the sound finishes.
 */
package com.solmetro.english.listener;

import android.app.Service;
import android.media.MediaPlayer;

/**
 * The pronunciation has been played: the service stops itself.
 */
public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public Service service;

    public AudioCompletionListener(Service service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        service.stopSelf();
    }
}
