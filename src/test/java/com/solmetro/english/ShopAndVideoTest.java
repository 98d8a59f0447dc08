/*
 * Checks the shop tab (page 1) and the video list. The shop test taps the same item twice: first
 * with no shopping app installed, expecting only a toast, then after installing a package under
 * the shopping app's name through the shadow package manager, expecting a direct intent to its
 * detail screen. The two halves depend on that order. The video test follows a tapped row to
 * VideoActivity and opens it with the intent it received.
 */
package com.solmetro.english;

import static com.solmetro.english.TestApp.*;
import static com.solmetro.english.WordsTest.row;
import static com.solmetro.english.WordsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.solmetro.english.ui.MainActivity;
import com.solmetro.english.ui.home.VideoActivity;
import com.solmetro.english.ui.home.VideoListActivity;
import com.solmetro.english.ui.shop.F_shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopAndVideoTest {

    @Test
    public void shopTabListsItemsAndOpensThemInTheShoppingApp() {
        MainActivity main = passConsent();
        F_shop shop = (F_shop) page(main, 1);
        assertEquals("商城", text(shop.rootView, R.id.app_bar_title));
        assertEquals(View.GONE, shop.rootView.findViewById(R.id.rc_shop_to_search).getVisibility());
        assertEquals(3, shop.adapter.getItemCount());
        View item = row(shop.recyclerView, 1);
        assertEquals("旅行英语随身书", text(item, R.id.title));
        tap(item);
        assertEquals("请安装淘宝app！", toast());
        // A null next intent shows that the tap only showed the toast and started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        PackageInfo shoppingApp = new PackageInfo();
        shoppingApp.packageName = "com.taobao.taobao";
        shoppingApp.applicationInfo = new ApplicationInfo();
        shoppingApp.applicationInfo.packageName = shoppingApp.packageName;
        // A PackageInfo with the package name set on both it and its ApplicationInfo is enough for
        // the package manager to report the app as installed.
        shadowOf(main.getPackageManager()).installPackage(shoppingApp);
        tap(item);
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The intent names the app's detail activity directly and carries the item's id as the
        // "id" query parameter of its data.
        assertEquals("com.taobao.tao.detail.activity.DetailActivity", detail.getComponent().getClassName());
        assertEquals("600000000002", detail.getData().getQueryParameter("id"));
    }

    @Test
    public void videoListOpensTheTappedVideo() {
        VideoListActivity list = open(VideoListActivity.class, intent(VideoListActivity.class));
        assertEquals("入门视频", list.titleView.getText().toString());
        assertEquals(3, list.videoAdapter.getItemCount());
        View second = row(list.recyclerView, 1);
        assertEquals("第二课：问路", text(second, R.id.title));
        tap(second);
        Intent video = started(list, VideoActivity.class);
        assertEquals("第二课：问路", video.getStringExtra("title"));
        assertEquals("file:///android_asset/video/lesson2.mp4", video.getStringExtra("url"));
        // The video screen stays open when given the title and asset url that the list sent.
        assertFalse(open(VideoActivity.class, video).isFinishing());
    }
}
