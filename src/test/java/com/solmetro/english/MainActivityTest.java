/*
 * Covers the main screen from first start to everyday use. Without consent saved, a dialog
 * appears: its two links open the agreement and privacy pages, cancel keeps the blocking panel,
 * and exit closes the screen. Confirming saves the choice and relaunches into five tabs, and later
 * starts go straight to them. With consent passed, the tests check that tabs and EventMsg code 0
 * switch pages, and that the home page's banner rotates, its cards and article rows open the right
 * screens and its shortcuts move to the right tabs. Each test starts with empty preferences under
 * Robolectric.
 */
package com.solmetro.english;

import static com.solmetro.english.TestApp.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetro.english.bean.ClassIfy;
import com.solmetro.english.bean.EventMsg;
import com.solmetro.english.ui.ArticleActivity;
import com.solmetro.english.ui.EnglishListActivity;
import com.solmetro.english.ui.MainActivity;
import com.solmetro.english.ui.SearchActivity;
import com.solmetro.english.ui.WebViewActivity;
import com.solmetro.english.ui.home.F_home;
import com.solmetro.english.util.PrefsUtil;
import com.google.gson.Gson;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void consentLinksOpenTheAgreementAndThePrivacyPolicy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The consent text is in the dialog's own window, so it is found through the dialog rather
        // than the activity.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.textView);
        Spanned spanned = (Spanned) text.getText();
        String[][] links = {{"用户协议", "用户协议", "file:///android_asset/yonghuxieyi.html"},
                {"隐私条款", "隐私政策", "file:///android_asset/yinsi.html"}};
        for (String[] link : links) {
            // lastIndexOf checks the span on the final occurrence of the link words, even if the
            // same words appear earlier in the text.
            int at = spanned.toString().lastIndexOf(link[0]);
            // at + 4 covers the four Chinese characters of each link word, and exactly one span
            // must cover that range.
            ClickableSpan[] spans = spanned.getSpans(at, at + 4, ClickableSpan.class);
            assertEquals(1, spans.length);
            // Calling onClick on the span directly runs the link without layout or a touch event.
            spans[0].onClick(text);
            Intent intent = started(main, WebViewActivity.class);
            // The page title can differ from the link word: 隐私条款 in the text opens the page titled
            // 隐私政策.
            assertEquals(link[1], intent.getStringExtra("title"));
            assertEquals(link[2], intent.getStringExtra("url"));
        }
        // The first start saves this nickname for a fixed number even before consent is given.
        assertEquals("英语口语学习", PrefsUtil.get(main, "nickName_13000000000", ""));
        // No tabs are built until consent is given.
        assertEquals(0, main.tabLayout.getTabCount());
    }

    @Test
    public void cancelLeavesThePanelAndExitCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());
        assertTrue(main.findViewById(R.id.tiyan).isShown());
        // Reading with the default "true" still gives "true", so cancel recorded no consent.
        assertEquals("true", PrefsUtil.get(main, "tiyan", "true"));
        tap(main.findViewById(R.id.exit));
        // Exit finishes the activity, which Robolectric reports through isFinishing.
        assertTrue(main.isFinishing());
    }

    @Test
    public void confirmBringsTheTabsAndLaterStartsGoStraightToThem() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // Confirm finishes this instance; the relaunch is the intent it started, which the next
        // line opens as a new activity.
        assertTrue(first.isFinishing());
        assertEquals("false", PrefsUtil.get(first, "tiyan", "true"));
        MainActivity main = open(MainActivity.class, started(first, MainActivity.class));
        assertEquals(5, main.tabLayout.getTabCount());
        // Tab order sets the page indexes used elsewhere: 2 is 社区 and 3 is 词库.
        assertEquals("首页 好书 社区 词库 我的", titles(main));
        assertEquals(View.GONE, main.findViewById(R.id.tiyan).getVisibility());

        // A later start with the saved "false" builds all five pages straight away.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(5, later.viewPager.getAdapter().getCount());
    }

    @Test
    public void tabsAndEventsSwitchPages() {
        MainActivity main = passConsent();
        // The tab layout's first child is taken as the row of tab views, so child 4 is the last
        // tab.
        ViewGroup tabs = (ViewGroup) main.tabLayout.getChildAt(0);
        tap(tabs.getChildAt(4));
        assertEquals(4, main.viewPager.getCurrentItem());

        EventBus.getDefault().post(new EventMsg(0, 2));
        // The event's effect may be posted to the main thread, so the looper is run before
        // checking.
        ShadowLooper.idleMainLooper();
        assertEquals(2, main.viewPager.getCurrentItem());
        // Code 0 moves both the pager and the tab bar to the page given as value.
        assertEquals(2, main.tabLayout.getCurrentTab());

        // A code other than 0 is ignored: page 3 is not shown and the current page stays 2.
        EventBus.getDefault().post(new EventMsg(1, 3));
        ShadowLooper.idleMainLooper();
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    @Test
    public void homePageShowsBannerCategoriesAndArticles() {
        MainActivity main = passConsent();
        View home = ((F_home) page(main, 0)).rootView;

        // Child 1 of the banner is taken as its title view, which shows position/count, two
        // spaces, then the slide's title.
        TextView bannerTitle = (TextView) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(1);
        assertEquals("1/2  每天十分钟，开口说英语", bannerTitle.getText().toString());
        // Advancing the main looper's clock by three seconds moves the banner to its second slide.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("2/2  旅行英语，一学就会", bannerTitle.getText().toString());

        LinearLayout classify = home.findViewById(R.id.classifyContainer);
        // Categories are laid out three to a row: two rows of three cells each.
        assertEquals(2, classify.getChildCount());
        ViewGroup firstRow = (ViewGroup) classify.getChildAt(0);
        assertEquals(3, firstRow.getChildCount());
        assertEquals(3, ((ViewGroup) classify.getChildAt(1)).getChildCount());
        ClassIfy first = PrefsUtil.getClassifyList(main).get(0);
        View card = firstRow.getChildAt(0);
        assertEquals(first.getClassifyName(), ((TextView) card.findViewById(R.id.name)).getText().toString());
        // The home card counts entries as 共4篇, so the first category has four words.
        assertEquals("共4篇", ((TextView) card.findViewById(R.id.count)).getText().toString());
        tap(card);
        Intent list = started(main, EnglishListActivity.class);
        assertEquals(first.getClassifyName(), list.getStringExtra("title"));
        // The whole word list travels as JSON text in the jsonText extra, so it is decoded here
        // before comparing words.
        ClassIfy.Info[] words = new Gson().fromJson(list.getStringExtra("jsonText"), ClassIfy.Info[].class);
        // Index 3 is the last of the four words, which checks that the list arrives whole and in
        // order.
        assertEquals(first.getClassifyList().get(3).getEn(), words[3].getEn());

        LinearLayout articles = home.findViewById(R.id.article);
        // Article rows are direct children of a LinearLayout, four in all, one for each article.
        assertEquals(4, articles.getChildCount());
        tap(articles.getChildAt(1));
        Intent article = started(main, ArticleActivity.class);
        assertEquals(PrefsUtil.getArticles(main).get(1).getJsonName(), article.getStringExtra("jsonName"));

        tap(home.findViewById(R.id.search));
        started(main, SearchActivity.class);
        tap(home.findViewById(R.id.video));
        // The video shortcut switches the pager to page 3 instead of starting a screen.
        assertEquals(3, main.viewPager.getCurrentItem());
        tap(home.findViewById(R.id.news));
        // The news shortcut moves the tab bar to the community tab, index 2.
        assertEquals(2, main.tabLayout.getCurrentTab());
    }

    private static String titles(MainActivity main) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            // Joins the titles with single spaces and none before the first, so they can be
            // compared with one string.
            titles.append(i == 0 ? "" : " ").append(main.tabLayout.getTitleView(i).getText());
        }
        return titles.toString();
    }
}
