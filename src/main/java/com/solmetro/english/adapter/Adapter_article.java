/*
 * Binds each NewArticle to one item_java_article row: five text fields are copied straight from
 * the bean, and the avatar is fetched by Glide from the article's img value. The adapter starts
 * with no rows until a list is given to it.
 */
package com.solmetro.english.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmetro.english.R;
import com.solmetro.english.bean.NewArticle;

/**
 * One article a row, as the home page's article cards show it.
 */
public class Adapter_article extends BaseQuickAdapter<NewArticle, BaseViewHolder> {

    public Adapter_article() {
        super(R.layout.item_java_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewArticle item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.date, item.getDate());
        helper.setText(R.id.tag, item.getTag());
        helper.setText(R.id.desc, item.getDesc());
        ImageView avatar = helper.getView(R.id.avatar);
        // Glide.with(view) ties the request to the screen that holds the view, and into() replaces
        // any earlier request on a recycled row.
        Glide.with(avatar).load(item.getImg()).into(avatar);
    }
}
