/*
 * Records consent by saving tiyan and relaunching the same activity class.
 */
package com.solmetro.english.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solmetro.english.util.PrefsUtil;

/**
 * Consent given: saves it and starts the main screen anew, which then builds the tabs; the dialog
 * goes with the old screen.
 */
public class ConfirmClickListener implements View.OnClickListener {
    public Activity activity;

    public ConfirmClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored as the text "false", not a Boolean, because readers call get with a String
        // default such as "true".
        PrefsUtil.put(activity, "tiyan", "false");
        // The new instance is started before finish(), so the screen is rebuilt from scratch with
        // the saved flag; getClass() relaunches whichever activity holds the listener.
        activity.startActivity(new Intent(activity, activity.getClass()));
        activity.finish();
    }
}
