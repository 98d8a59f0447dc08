/*
 * Shows an article's text one String a row in tv_content, so each paragraph is its own list row;
 * the adapter starts empty.
 */
package com.solmetro.english.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmetro.english.R;

/**
 * One paragraph of an article a row.
 */
public class Adapter_wenzhang extends BaseQuickAdapter<String, BaseViewHolder> {

    public Adapter_wenzhang() {
        super(R.layout.item_wenzhang);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
