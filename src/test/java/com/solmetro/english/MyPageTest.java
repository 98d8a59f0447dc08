/*
 * Drives the "my" tab (page 4 of the main activity), the login and registration screens and the
 * web page screen the way a user would, through the TestApp helpers that open screens, tap views
 * and read the started intent or the latest toast. Accounts live in PrefsUtil under keys built
 * from the phone number, such as "nickName_13800000001" and "password_13800000001", and the
 * "phone" key holds who is logged in. Each test starts from empty preferences, so any account it
 * needs is registered or written first. started takes intents one at a time in the order they were
 * started, so each tap is checked before the next one.
 */
package com.solmetro.english;

import static com.solmetro.english.TestApp.*;
import static com.solmetro.english.WordsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solmetro.english.ui.MainActivity;
import com.solmetro.english.ui.WebViewActivity;
import com.solmetro.english.ui.my.F_my;
import com.solmetro.english.ui.my.FavoritesActivity;
import com.solmetro.english.ui.my.LoginActivity;
import com.solmetro.english.ui.my.RegisterActivity;
import com.solmetro.english.util.PrefsUtil;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    @Test
    public void myPageLoggedOut() {
        // passConsent returns a second MainActivity, built after the consent dialog was confirmed,
        // so the tabs are reachable.
        MainActivity main = passConsent();
        View my = page(main, 4).getView();
        assertEquals("登录/注册", text(my, R.id.id_name));
        assertEquals(View.GONE, my.findViewById(R.id.bottomUserInfo).getVisibility());
        assertEquals("当前版本v1.0.0", text(my, R.id.version));
        // While no phone is stored, both the avatar and favorites lead to the login screen.
        tap(my.findViewById(R.id.user_icon));
        started(main, LoginActivity.class);
        tap(my.findViewById(R.id.favorites));
        started(main, LoginActivity.class);
        tap(my.findViewById(R.id.yinsi));
        assertEquals("隐私政策", started(main, WebViewActivity.class).getStringExtra("title"));
        tap(my.findViewById(R.id.WebViewTest));
        assertEquals("file:///android_asset/yonghuxieyi.html", started(main, WebViewActivity.class).getStringExtra("url"));

        // Checking for updates first shows a loading dialog; advancing the main looper by 1500 ms
        // runs the delayed work that dismisses it and shows the toast.
        tap(my.findViewById(R.id.checkUp));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(loading.isShowing());
        assertEquals("已是最新版本", toast());
    }

    @Test
    public void myPageLoggedInShowsTheUserAndLogsOut() {
        // register and login write the same preferences this MainActivity reads, so by the time it
        // starts the "phone" key holds 13800000001 and the page shows the nickname.
        register("小明", "13800000001", "secret1");
        login("13800000001", "secret1");
        MainActivity main = passConsent();
        F_my page = (F_my) page(main, 4);
        View my = page.getView();
        assertEquals("小明", text(my, R.id.id_name));
        tap(my.findViewById(R.id.bottomUserInfo));
        // The phone number shows twice because it is also the account name.
        assertEquals("账号：13800000001\n昵称：小明\n手机号：13800000001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(my.findViewById(R.id.favorites));
        started(main, FavoritesActivity.class);

        // Tapping the name while logged in asks to log out; confirming clears "phone", and the
        // same page view switches back to the logged-out state without being rebuilt.
        tap(my.findViewById(R.id.id_name));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", PrefsUtil.get(main, "phone", ""));
        assertEquals("登录/注册", text(my, R.id.id_name));
        assertEquals(View.GONE, my.findViewById(R.id.bottomUserInfo).getVisibility());
        tap(my.findViewById(R.id.id_name));
        started(main, LoginActivity.class);
    }

    @Test
    public void loginChecksEachEntryThenLogsIn() {
        // An account saved before passwords were hashed holds the password itself.
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "nickName_13800000001", "小明");
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "password_13800000001", "secret1");
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class).putExtra("from", "main"));
        View button = login.findViewById(R.id.id_name);
        // Each row is phone, password and the expected toast, in the order the screen checks them:
        // empty phone, empty password, phone format ("138" fails), then the unticked terms box, so
        // each row passes every check before its own.
        String[][] tries = {{"", "x", "请输入手机号码"}, {"138", "", "请输入密码"}, {"138", "secret1", "请输入正确手机号码"},
                {"13800000001", "secret1", "请阅读用户协议和隐私条款并勾选"}};
        for (String[] t : tries) {
            login.phone.setText(t[0]);
            login.password.setText(t[1]);
            tap(button);
            assertEquals(t[2], toast());
        }
        // Ticking the terms box swaps in the check drawable; from here only the credentials decide
        // the result.
        tap(login.llicon);
        assertEquals(R.mipmap.check, shadowOf(login.icon.getDrawable()).getCreatedFromResId());
        login.password.setText("wrong1");
        tap(button);
        assertEquals("手机号码或密码错误", toast());
        // A wrong password leaves "phone" empty, so nobody is logged in.
        assertEquals("", PrefsUtil.get(login, "phone", ""));

        // The links are checked before the register tap because started returns intents in the
        // order they were started.
        assertLinks(login, login.login_privacy);
        tap(login.findViewById(R.id.register));
        started(login, RegisterActivity.class);

        // The plain stored password is accepted: the phone is saved, MainActivity starts and the
        // login screen finishes.
        login.password.setText("secret1");
        tap(button);
        assertEquals("13800000001", PrefsUtil.get(login, "phone", ""));
        started(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // After a successful login the stored password no longer equals the plain text, yet
        // logging in again with "secret1" still works, so the rewritten value is matched against
        // the typed password.
        assertNotEquals("secret1", PrefsUtil.get(login, "password_13800000001", ""));
        PrefsUtil.put(login, "phone", "");
        login("13800000001", "secret1");
        assertEquals("13800000001", PrefsUtil.get(login, "phone", ""));
    }

    @Test
    public void registrationChecksEachEntryInOrderThenSaves() {
        RegisterActivity screen = open(RegisterActivity.class, intent(RegisterActivity.class));
        // Rows are nickname, phone, password, repeat and expected toast; the mismatch check comes
        // before the phone format check, and the six-character minimum is checked only once the
        // phone is valid, so "abc" first fails on length in the sixth row.
        String[][] tries = {{"", "", "", "", "请输入昵称"}, {"小明", "", "", "", "请输入手机号码"},
                {"小明", "138", "", "", "请输入密码"}, {"小明", "138", "abc", "abd", "密码不一致，请重新输入密码"},
                {"小明", "138", "abc", "abc", "请输入正确手机号码"}, {"小明", "13800000001", "abc", "abc", "密码最少要6位"},
                {"小明", "13800000001", "secret1", "secret1", "请阅读用户协议和隐私条款并勾选"}};
        for (String[] t : tries) {
            fill(screen, t);
            assertEquals(t[4], toast());
        }
        // Two taps tick and then untick the box, leaving no drawable; the third tap ticks it again
        // for the real registration.
        tap(screen.llicon);
        tap(screen.llicon);
        assertNull(screen.icon.getDrawable());
        tap(screen.llicon);
        fill(screen, tries[6]);
        assertEquals("注册成功", toast());
        // Success clears the phone field and stores the nickname and a password value that does
        // not contain the plain text.
        assertEquals("", screen.phone.getText().toString());
        assertEquals("小明", PrefsUtil.get(screen, "nickName_13800000001", ""));
        assertFalse(PrefsUtil.get(screen, "password_13800000001", "").toString().contains("secret1"));
        // A second registration with the same phone is refused, keeping the first account.
        fill(screen, new String[]{"小红", "13800000001", "secret2", "secret2"});
        assertEquals("该号码已注册", toast());
        assertLinks(screen, screen.login_privacy);
        // Logging in with the first password proves the stored value still matches it.
        login("13800000001", "secret1");
        assertEquals("13800000001", PrefsUtil.get(screen, "phone", ""));
    }

    @Test
    @Config(shadows = LoadedPage.class)
    public void webPageLoadsAndTakesThePageTitle() {
        String url = "file:///android_asset/yinsi.html";
        WebViewActivity web = open(WebViewActivity.class, intent(WebViewActivity.class).putExtra("url", url));
        // The loading dialog is already open once setup has run, and its only text is the loading
        // message.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        StringBuilder texts = new StringBuilder();
        AppStartTest.collectTexts(loading.getWindow().getDecorView(), texts);
        assertEquals("加载中...\n", texts.toString());
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Calling onPageFinished by hand ends the load; the client dismisses the dialog and copies
        // the page title into titleView.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertFalse(loading.isShowing());
        assertEquals("隐私政策", web.titleView.getText().toString());
    }

    /** The browser engine's part: the page has loaded whole, and its title is the one the page gives. */
    @Implements(WebView.class)
    public static class LoadedPage extends ShadowWebView {
        @Implementation
        protected int getProgress() {
            // Full progress, so any code that waits for a complete page goes ahead.
            return 100;
        }

        @Override
        @Implementation
        protected String getTitle() {
            String page = PrefsUtil.readAsset(RuntimeEnvironment.getApplication(), getLastLoadedUrl().replace("file:///android_asset/", ""));
            Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
            return title.find() ? title.group(1) : null;
        }
    }

    /**
     * Writes nickname, phone, password and repeat from t[0] to t[3] and taps register; a fifth
     * entry holding the expected toast is ignored here.
     */
    private static void fill(RegisterActivity screen, String[] t) {
        screen.name.setText(t[0]);
        screen.phone.setText(t[1]);
        screen.password.setText(t[2]);
        screen.passwordAgain.setText(t[3]);
        tap(screen.findViewById(R.id.register));
    }

    /**
     * Takes the clickable spans in the agreement text: the first must open the user agreement by
     * title and the second the privacy asset by url, so fewer than two spans fails the test.
     */
    private static void assertLinks(android.app.Activity screen, TextView links) {
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        spans[0].onClick(links);
        assertEquals("用户协议", started(screen, WebViewActivity.class).getStringExtra("title"));
        spans[1].onClick(links);
        Intent privacy = started(screen, WebViewActivity.class);
        assertEquals("file:///android_asset/yinsi.html", privacy.getStringExtra("url"));
    }
}
