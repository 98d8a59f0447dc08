/*
 * Follows articles through the app, using TestApp and WordsTest helpers to open screens, tap views
 * and read the intents they start. The community tab lists every article and passes a tapped
 * article's jsonName on; ArticleActivity shows a header row followed by one row per paragraph. The
 * heart either sends a logged-out user to login or toggles a favourite kept under the logged-in
 * phone number. Expected titles and names come from PrefsUtil.getArticles, so they follow the
 * bundled data rather than copied text.
 */
package com.solmetro.english;

import static com.solmetro.english.TestApp.*;
import static com.solmetro.english.WordsTest.row;
import static com.solmetro.english.WordsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.solmetro.english.bean.NewArticle;
import com.solmetro.english.ui.ArticleActivity;
import com.solmetro.english.ui.MainActivity;
import com.solmetro.english.ui.community.F_community;
import com.solmetro.english.ui.my.FavoritesActivity;
import com.solmetro.english.ui.my.LoginActivity;
import com.solmetro.english.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @Test
    public void communityTabListsEveryArticle() {
        MainActivity main = passConsent();
        // Page index 2 is the community tab, matching the tab order the main screen builds.
        F_community page = (F_community) page(main, 2);
        assertEquals("社区", text(page.rootView, R.id.title));
        assertEquals(View.GONE, page.rootView.findViewById(R.id.back).getVisibility());
        // Four rows, one for each article in the bundled file.
        assertEquals(4, page.recyclerView.getAdapter().getItemCount());
        View row = row(page.recyclerView, 2);
        NewArticle third = PrefsUtil.getArticles(main).get(2);
        assertEquals(third.getTitle(), text(row, R.id.title));
        assertEquals(third.getTag(), text(row, R.id.tag));
        tap(row);
        // Tapping the third row must start ArticleActivity with the third article's jsonName, so
        // row order matches the file's order.
        assertEquals(third.getJsonName(), started(main, ArticleActivity.class).getStringExtra("jsonName"));
    }

    @Test
    public void articleShowsItsTitleHeaderAndParagraphs() {
        ArticleActivity article = openArticle(1);
        NewArticle second = PrefsUtil.getArticles(article).get(1);
        assertEquals(second.getTitle(), article.titleView.getText().toString());
        // One header row plus three paragraphs for the second article, so paragraph rows start at
        // index 1.
        assertEquals(1 + 3, article.adapter.getItemCount());
        View header = row(article.recyclerView, 0);
        assertEquals(second.getTitle(), text(header, R.id.tv_title));
        assertEquals(second.getName(), text(header, R.id.tv_name));
        assertEquals(second.getDate(), text(header, R.id.tv_date));
        // Row 3 is the last paragraph; only its opening words are compared.
        assertTrue(text(row(article.recyclerView, 3), R.id.tv_content).startsWith("结账时说"));
    }

    @Test
    public void heartOpensLoginWhenLoggedOut() {
        ArticleActivity article = openArticle(0);
        assertEquals(View.VISIBLE, article.collectIcon.getVisibility());
        tap(article.collectIcon);
        started(article, LoginActivity.class);
        // Logged out, the tap only leads to login: the flag stays false, the icon keeps the empty
        // heart and nothing is saved under the empty phone's key.
        assertFalse(article.collected);
        assertEquals(R.mipmap.heart, heart(article.collectIcon));
        assertEquals(0, PrefsUtil.getCollectArray(article, "").length());
    }

    @Test
    public void heartKeepsFavouritesOfEachUserApart() {
        // Two accounts are registered before either logs in, so their favourites can be told apart
        // later.
        register("小明", "13800000001", "secret1");
        register("小红", "13800000002", "secret2");
        login("13800000001", "secret1");
        ArticleActivity article = openArticle(3);
        tap(article.collectIcon);
        assertEquals(R.mipmap.heart1, heart(article.collectIcon));
        // A second article's heart is tapped while the first screen stays open, so this user now
        // has two favourites.
        openArticle(0).collectIcon.performClick();

        FavoritesActivity favorites = open(FavoritesActivity.class, intent(FavoritesActivity.class));
        assertEquals(2, favorites.adapter.getItemCount());
        NewArticle fourth = PrefsUtil.getArticles(favorites).get(3);
        // Row 0 is the fourth article because it was saved first.
        assertEquals(fourth.getTitle(), text(row(favorites.recyclerView, 0), R.id.title));
        tap(row(favorites.recyclerView, 0));
        assertEquals(fourth.getJsonName(), started(favorites, ArticleActivity.class).getStringExtra("jsonName"));

        // Tapping the still-open screen's heart again removes that favourite: one title remains,
        // and the other article still shows as saved when reopened.
        tap(article.collectIcon);
        assertEquals(R.mipmap.heart, heart(article.collectIcon));
        assertEquals(1, PrefsUtil.getCollectArray(article, "13800000001").length());
        assertEquals(R.mipmap.heart1, heart(openArticle(0).collectIcon));

        // After logging in as the second user, none of the first user's favourites show, either on
        // the article or in the list.
        login("13800000002", "secret2");
        assertEquals(R.mipmap.heart, heart(openArticle(0).collectIcon));
        assertEquals(0, open(FavoritesActivity.class, intent(FavoritesActivity.class)).adapter.getItemCount());
    }

    private static ArticleActivity openArticle(int index) {
        NewArticle a = PrefsUtil.getArticles(RuntimeEnvironment.getApplication()).get(index);
        // Builds the name, img, date, jsonName and title extras for any article by index, so a
        // test can open an article without going through a list.
        Intent intent = intent(ArticleActivity.class).putExtra("name", a.getName()).putExtra("img", a.getImg())
                .putExtra("date", a.getDate()).putExtra("jsonName", a.getJsonName()).putExtra("title", a.getTitle());
        return open(ArticleActivity.class, intent);
    }

    private static int heart(ImageView icon) {
        // Compares icons by the resource id Robolectric recorded when the drawable was created,
        // because two drawables loaded from the same resource are not equal objects.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
