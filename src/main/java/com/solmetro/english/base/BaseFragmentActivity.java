/*
 * Base for fragment-hosting activities: onCreate always loads activity_main, keeps itself in
 * activity and calls init, and onDestroy releases the screen bar helper and leaves the event bus
 * if registered.
 */
package com.solmetro.english.base;

import app.ui.bar.ScreenBar;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solmetro.english.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragmentActivity extends FragmentActivity {
    public Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses cannot choose the layout, so any view they look up in init must exist in
        // activity_main.
        setContentView(R.layout.activity_main);
        activity = this;
        init();
    }

    public abstract void init();

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScreenBar.with(this).release();
        // Unregisters only when registered, so subclasses need not use the event bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
