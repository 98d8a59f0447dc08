/*
 * Runs a first launch under Robolectric with native graphics: it builds MainActivity from the
 * package's launch intent, lets queued main-thread work run, then gathers every visible text from
 * the screen and from any showing dialog. The same views are drawn into one bitmap and saved as a
 * PNG, with the dialog over a darkened screen, before the asserts check that the consent dialog
 * and the tiyan panel both show.
 */
package com.solmetro.english;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solmetro.english.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: a fresh install opened from the launcher. Prints the texts that show, the open
 * dialog's included, and writes what shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void freshInstallShowsTheConsent() throws Exception {
        // Uses the package's launch intent, so the activity starts with the same action and
        // category as it would from the home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solmetro.english");
        // setup() runs create, start and resume and makes the window visible, so the views have
        // sizes to draw with.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs anything posted to the main looper, such as a dialog shown after layout, before the
        // screen is read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        View screen = activity.getWindow().getDecorView();
        collectTexts(screen, texts);
        // The dialog has its own window, outside the activity's decor view, so its texts are
        // collected separately.
        if (dialog != null && dialog.isShowing()) collectTexts(dialog.getWindow().getDecorView(), texts);
        System.out.println("Texts that show:\n" + texts);
        writePng(screen, dialog, new File("target/start.png"));

        assertTrue(dialog.isShowing());
        assertTrue(texts.toString().contains("请阅读用户协议和隐私条款"));
        assertTrue(activity.findViewById(R.id.tiyan).isShown());
    }

    static void collectTexts(View view, StringBuilder out) {
        // isShown checks the view and all its ancestors, so a hidden view skips its whole subtree.
        if (!view.isShown()) return;
        // Empty texts are skipped so that blank TextViews add no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void writePng(View screen, Dialog dialog, File file) throws Exception {
        // The bitmap is sized to the activity's decor view; the dialog is drawn into this same
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // A black fill at alpha 0x80, about half of 0xFF, darkens the screen the way a
            // dialog's dim does.
            canvas.drawARGB(0x80, 0, 0, 0);
            // Centres the dialog window: on a 480 by 800 screen with a 400 by 300 dialog the
            // offset is (40, 250).
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Creates target/ when it is missing, so the stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
