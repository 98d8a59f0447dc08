/*
 * Static helpers around one private SharedPreferences file: put and get store and read values
 * typed by their Java class, and the password, nickname and favourite helpers build per-user keys
 * by joining a prefix such as salt_, password_, nickName_ or shoucang_ with the phone number.
 * Bundled JSON is read from the assets as UTF-8 text, and Gson turns it into category and article
 * lists. Favourites are kept as JSON array text inside a preference. The dialog and dp helpers
 * only touch views, not stored data.
 */
package com.solmetro.english.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmetro.english.R;
import com.solmetro.english.bean.ClassIfy;
import com.solmetro.english.bean.NewArticle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.UUID;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's saved settings (one SharedPreferences file), its bundled data in the assets, and small
 * screen helpers.
 */
public class PrefsUtil {
    /**
     * Every saved value lives in this one file; renaming it would leave all earlier settings
     * unread.
     */
    public static final String FILE_NAME = "english";
    public static final String CLASSIFY_FILE = "classify.json";
    public static final String ARTICLES_FILE = "articles.json";

    /**
     * MODE_PRIVATE keeps the file to this app; each call asks the Context again, and the platform
     * returns its cached instance for the same name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves the value under the key, typed by the value's class; anything else is saved as its text.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Anything else becomes text, null included: String.valueOf(null) stores "null", and a
            // Double is stored as its text, not as a number.
            editor.putString(key, String.valueOf(value));
        }
        // apply commits to memory at once and writes the file in the background, so an immediate
        // get already sees the new value.
        editor.apply();
    }

    /**
     * Reads the value under the key as the default's class; the default when none is saved.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        // The default decides which typed getter runs, so it must match what put stored; reading
        // an int key with a String default throws ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other default is cast to String, so a default of another type such as Double fails
        // here; a null default returns null when the key is absent.
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * Saves an account's password as a new random salt and the password's hash with it.
     */
    public static void putPassword(Context context, String phone, String password) {
        // A fresh salt on every save gives a different stored hash for each account and each
        // change, even for equal passwords; checking a password needs salt_ read first and hashed
        // with.
        String salt = UUID.randomUUID().toString();
        put(context, "salt_" + phone, salt);
        put(context, "password_" + phone, hashPassword(password, salt));
    }

    /**
     * The PBKDF2 hash of the password with the salt, in Base64.
     */
    public static String hashPassword(String password, String salt) {
        try {
            // 10000 iterations and a 256-bit key: the 32-byte result becomes a 44-character Base64
            // string. The salt bytes are the UTF-8 bytes of the UUID's text.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256);
            // NO_WRAP leaves out line breaks, so the stored text equals a fresh hash of the same
            // password and salt character for character.
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // The algorithm is requested by a fixed name, so this only fails when the platform
            // lacks it; it becomes an unchecked exception rather than an empty hash.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text of an asset file, read as UTF-8; null when it can't be read.
     */
    public static String readAsset(Context context, String fileName) {
        // try-with-resources closes the asset stream on every path, including when reading throws.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until read returns -1; only the first n bytes of each
            // chunk are written, so a short last chunk adds no stale bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte UTF-8 character whole when it is split
            // across two chunks.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null on failure; Gson returns null for null input, so getClassifyList
            // and getArticles also give null then.
            return null;
        }
    }

    /**
     * The word categories, each with its words.
     */
    public static List<ClassIfy> getClassifyList(Context context) {
        // The TypeToken subclass keeps the generic List<ClassIfy> type at run time, so Gson builds
        // ClassIfy objects instead of maps; each call reads and parses the file again.
        return new Gson().fromJson(readAsset(context, CLASSIFY_FILE), new TypeToken<List<ClassIfy>>() {
        }.getType());
    }

    public static List<NewArticle> getArticles(Context context) {
        // Same pattern for the articles; the list keeps the file's order, which the tests rely on
        // when they read index 2 as the third card.
        return new Gson().fromJson(readAsset(context, ARTICLES_FILE), new TypeToken<List<NewArticle>>() {
        }.getType());
    }

    /**
     * The titles of the articles that the user with this phone number keeps as favourites; empty
     * when none are saved.
     */
    public static JSONArray getCollectArray(Context context, String phone) {
        // When logged out the phone is "", so the key is just shoucang_ and the list comes back
        // empty unless something was saved there.
        String saved = (String) get(context, "shoucang_" + phone, "");
        try {
            // Empty text means no favourites yet; unparseable text is logged and also read as an
            // empty array, so callers always get an array to work with.
            return saved.isEmpty() ? new JSONArray() : new JSONArray(saved);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * Shows a small dialog with a spinner and the message, if any, and returns it.
     */
    public static AlertDialog createLoadingDialog(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp is converted to pixels so the padding looks the same at every screen density; at
        // density 2.0 it is 32 px.
        int padding = dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        // A null message gives the spinner alone; an empty string still adds an empty TextView.
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
        }
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom).setView(layout).create();
        // The dialog is already showing when it is returned, and the caller keeps the reference to
        // dismiss it later.
        dialog.show();
        return dialog;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5, where truncating would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
