/*
 * Fills each grid cell from a ClassIfy: the launcher icon when the category has no image address,
 * otherwise a Glide load. It then shows the name and a count taken from the size of the category's
 * word list.
 */
package com.solmetro.english.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmetro.english.R;
import com.solmetro.english.bean.ClassIfy;

/**
 * One cell of the word category grid: the category's image, name and word count.
 */
public class Adapter_classify extends BaseQuickAdapter<ClassIfy, BaseViewHolder> {

    public Adapter_classify() {
        super(R.layout.item_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassIfy item) {
        ImageView image = helper.getView(R.id.image);
        // TextUtils.isEmpty is true for both null and "", so either case shows the app icon
        // instead of a blank cell.
        if (TextUtils.isEmpty(item.getImg())) {
            image.setImageResource(R.mipmap.ic_launcher);
        } else {
            Glide.with(image).load(item.getImg()).into(image);
        }
        helper.setText(R.id.name, item.getClassifyName());
        // A null list counts as zero, so a category without words shows 共0词 and does not fail;
        // with 12 words the cell reads 共12词.
        helper.setText(R.id.count, String.format("共%d词", item.getClassifyList() == null ? 0 : item.getClassifyList().size()));
    }
}
