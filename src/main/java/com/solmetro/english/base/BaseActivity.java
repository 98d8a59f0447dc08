/*
 * Base for plain activities: onCreate sets the layout a subclass names, keeps itself in context
 * and then calls init, while onDestroy releases the screen bar helper bound to this activity.
 */
package com.solmetro.english.base;

import app.ui.bar.ScreenBar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends Activity {
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before init, so that init can already look up views in it.
        setContentView(getLayoutId());
        context = this;
        init();
    }

    public abstract void init();

    public abstract int getLayoutId();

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
