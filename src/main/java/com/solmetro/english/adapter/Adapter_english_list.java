/*
 * Shows a word list handed in at construction, one ClassIfy.Info a row: English in tv_1, Chinese
 * in tv_2 and the play count in tv_3.
 */
package com.solmetro.english.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmetro.english.R;
import com.solmetro.english.bean.ClassIfy;

import java.util.List;

/**
 * One word a row: the English, the Chinese and how often it was played.
 */
public class Adapter_english_list extends BaseQuickAdapter<ClassIfy.Info, BaseViewHolder> {

    public Adapter_english_list(List<ClassIfy.Info> data) {
        super(R.layout.item_english, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassIfy.Info item) {
        helper.setText(R.id.tv_1, item.getEn());
        helper.setText(R.id.tv_2, item.getZh());
        // %d formats only integral values; a count of 5 reads 共5次播放.
        helper.setText(R.id.tv_3, String.format("共%d次播放", item.getLearn()));
    }
}
