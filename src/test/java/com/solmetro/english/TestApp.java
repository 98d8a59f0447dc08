/*
 * Shared steps that the other tests pull in by static import: building activities, switching tabs,
 * reading the last started activity, filling and submitting the register and login screens,
 * reading toasts and tapping. Every tap idles the main looper, so work the click posts, such as
 * toasts, dialogs or refreshes, has run before the next check. started consumes queued intents one
 * at a time, so callers check them in the order they were started.
 */
package com.solmetro.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solmetro.english.base.BaseFragmentVPAdapter;
import com.solmetro.english.ui.MainActivity;
import com.solmetro.english.ui.my.LoginActivity;
import com.solmetro.english.ui.my.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Steps that several tests take the way a user does. */
final class TestApp {
    private TestApp() {
    }

    /** A fresh install started from the launcher, with the consent given by tapping confirm. */
    static MainActivity passConsent() {
        // On the first launch the consent dialog is showing; confirming it starts a new
        // MainActivity, which is built from that intent so the returned activity is past consent.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        return Robolectric.buildActivity(MainActivity.class, started(first, MainActivity.class)).setup().get();
    }

    /** Shows the page at this index and returns its fragment. */
    static Fragment page(MainActivity main, int index) {
        // Both the tab strip and the pager are moved, then the looper is idled so the fragment's
        // view exists before callers read getView.
        main.tabLayout.setCurrentTab(index);
        main.viewPager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        // The fragment is taken from the adapter's list, which assumes the pager's adapter is a
        // BaseFragmentVPAdapter.
        return ((BaseFragmentVPAdapter) main.viewPager.getAdapter()).fragments.get(index);
    }

    /** The activity that this one started last, checked to be of the given class. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // Takes and removes the next queued started intent; if none is queued it is null and the
        // next line throws, failing the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Registers through the registration screen, terms ticked. */
    static void register(String nickName, String phone, String password) {
        RegisterActivity screen = open(RegisterActivity.class, intent(RegisterActivity.class));
        screen.name.setText(nickName);
        screen.phone.setText(phone);
        screen.password.setText(password);
        screen.passwordAgain.setText(password);
        // The terms box is ticked before register is tapped, so only the entered values decide the
        // result.
        tap(screen.llicon);
        tap(screen.findViewById(R.id.register));
    }

    /** Logs in through the login screen, terms ticked; returns the screen. */
    static LoginActivity login(String phone, String password) {
        LoginActivity screen = open(LoginActivity.class, intent(LoginActivity.class));
        screen.phone.setText(phone);
        screen.password.setText(password);
        // As in register, the terms box is ticked first; id_name is the login button on this
        // screen.
        tap(screen.llicon);
        tap(screen.findViewById(R.id.id_name));
        return screen;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void tap(View view) {
        // performClick runs the click listeners; idling the looper then runs whatever they posted.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
