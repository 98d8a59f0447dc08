/*
 * Connects a MediaPlayer's error callback to the Service that owns it, so the service stops when
 * playback fails.
 */
package com.solmetro.english.listener;

import android.app.Service;
import android.media.MediaPlayer;

/**
 * The pronunciation could not be played: the service stops itself.
 */
public class AudioErrorListener implements MediaPlayer.OnErrorListener {
    public Service service;

    public AudioErrorListener(Service service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        service.stopSelf();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
