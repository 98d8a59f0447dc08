/*
 * Lists Video beans by title alone, one item_video row each; videoUrl is not bound to the row, and
 * the adapter has no rows until a list is set.
 */
package com.solmetro.english.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmetro.english.R;
import com.solmetro.english.bean.Video;

/**
 * One video a row: its title.
 */
public class Adapter_video_list extends BaseQuickAdapter<Video, BaseViewHolder> {

    public Adapter_video_list() {
        super(R.layout.item_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        helper.setText(R.id.title, item.getTitle());
    }
}
