/*
 * Closes the hosting activity when its view is tapped; the tests check that the screen is
 * finishing after the exit button is tapped.
 */
package com.solmetro.english.listener;

import android.app.Activity;
import android.view.View;

/**
 * The first-run panel's exit button: closes the screen.
 */
public class ExitClickListener implements View.OnClickListener {
    public Activity activity;

    public ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
