package app.ui.bar;

import android.app.Activity;

import java.util.WeakHashMap;

/**
 * Stand-in for a status-bar helper library that no registry serves: with(activity) gives that
 * activity's bar, release() lets it go. It draws nothing.
 */
public class ScreenBar {
    private static final WeakHashMap<Activity, ScreenBar> BARS = new WeakHashMap<>();
    private final Activity activity;

    private ScreenBar(Activity activity) {
        this.activity = activity;
    }

    public static synchronized ScreenBar with(Activity activity) {
        ScreenBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ScreenBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public void release() {
        synchronized (ScreenBar.class) {
            BARS.remove(activity);
        }
    }
}
