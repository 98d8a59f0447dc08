/*
 * Shows the logged-in user's favorite articles: on every resume it loads all articles and the
 * user's saved favorite titles from PrefsUtil, keeps the articles whose title matches, and
 * replaces the adapter's data. Tapping a row opens ArticleActivity with that article's fields.
 */
package com.solmetro.english.ui.my;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmetro.english.R;
import com.solmetro.english.adapter.Adapter_article;
import com.solmetro.english.base.BaseTitleActivity;
import com.solmetro.english.bean.NewArticle;
import com.solmetro.english.ui.ArticleActivity;
import com.solmetro.english.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FavoritesActivity extends BaseTitleActivity {

    public RecyclerView recyclerView;

    public Adapter_article adapter;

    @Override
    public int getContentId() {
        return R.layout.activity_favorites;
    }

    @Override
    public String getTitleText() {
        return "收藏";
    }

    @Override
    public void initContent() {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new Adapter_article();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which onResume set to the filtered
                // favorites list.
                NewArticle article = FavoritesActivity.this.adapter.mData.get(position);
                ArticleActivity.startArticle(FavoritesActivity.this.context, article.getName(), article.getDate(), article.getImg(), article.getJsonName(), article.getTitle());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        List<NewArticle> arts = PrefsUtil.getArticles(context);

        String userID = (String) PrefsUtil.get(context, "phone", "");
        // The stored "phone" value is the user key for the favorites array, whose entries are
        // article titles.
        JSONArray favoritesArticles = PrefsUtil.getCollectArray(context, userID);

        List<NewArticle> favorites = new ArrayList<>();
        // Results follow the order of the favorites array; each title adds every article with an
        // equal title, so two articles sharing a title both appear, and a title with no match adds
        // nothing.
        for (int i = 0; i < favoritesArticles.length(); i++) {
            try {
                String title = favoritesArticles.getString(i);

                for (int j = 0; j < arts.size(); j++) {
                    NewArticle art = arts.get(j);

                    if (title.equals(art.getTitle())) {
                        favorites.add(art);
                    }
                }
            } catch (JSONException e) {
                // An element that cannot be read as a string is skipped and the loop goes on.
                e.printStackTrace();
            }
        }
        adapter.setNewData(favorites);
    }
}
