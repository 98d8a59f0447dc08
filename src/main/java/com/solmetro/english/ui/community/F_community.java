/*
 * Lists the stored articles in one vertical column under a fixed title, with the back control
 * hidden. Tapping an article opens ArticleActivity for it. PrefsUtil supplies the articles once,
 * in initView. The click handler finds the tapped article in the adapter's data by position and
 * passes its fields as separate arguments.
 */
package com.solmetro.english.ui.community;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmetro.english.R;
import com.solmetro.english.adapter.Adapter_article;
import com.solmetro.english.base.BaseFragment;
import com.solmetro.english.bean.NewArticle;
import com.solmetro.english.ui.ArticleActivity;
import com.solmetro.english.util.PrefsUtil;

import java.util.List;

public class F_community extends BaseFragment {

    public RecyclerView recyclerView;
    public Adapter_article articleAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.f_community;
    }

    @Override
    public void initView() {
        recyclerView=findViewInRoot(R.id.recyclerView);
        // Only the title text of the shared header is used here, and its back control is removed
        // from the layout.
        findViewInRoot(R.id.back).setVisibility(View.GONE);
        TextView title = findViewInRoot(R.id.title);
        title.setText("社区");

        articleAdapter=new Adapter_article();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(articleAdapter);

        List<NewArticle> newArticles = PrefsUtil.getArticles(getContext());
        articleAdapter.setNewData(newArticles);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexing the adapter's data keeps the position aligned with the row that was
                // drawn.
                NewArticle newArticle = articleAdapter.mData.get(position);
                // The arguments must stay in the order startArticle expects: name, date, image,
                // JSON name, then title.
                ArticleActivity.startArticle(activity, newArticle.getName(), newArticle.getDate(), newArticle.getImg(), newArticle.getJsonName(),
                        newArticle.getTitle());
            }
        });
    }
}
