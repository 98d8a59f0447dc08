/*
 * Lists shop items from a list given at construction; each row shows the item's title, its price
 * text and an image loaded by Glide from the item's img address.
 */
package com.solmetro.english.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmetro.english.R;
import com.solmetro.english.bean.Shop;

import java.util.List;

/**
 * One item of the shop tab a row: its image, title and price.
 */
public class Adapter_shouye extends BaseQuickAdapter<Shop, BaseViewHolder> {

    public Adapter_shouye(List<Shop> data) {
        super(R.layout.item_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Shop item) {
        helper.setText(R.id.title, item.getTitle());
        // Shop keeps price as a String, so it is shown exactly as stored, with no number
        // formatting or currency added here.
        helper.setText(R.id.price, item.getPrice());
        ImageView image = helper.getView(R.id.image);
        Glide.with(image).load(item.getImg()).into(image);
    }
}
