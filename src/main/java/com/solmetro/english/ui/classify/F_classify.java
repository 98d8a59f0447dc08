/*
 * Shows the stored categories in a three-column grid. Tapping a category opens EnglishListActivity
 * with the category's name and its items serialized to JSON. PrefsUtil supplies the list once, in
 * initView. The click handler looks the category up in the adapter's data by position, so what is
 * launched matches what the grid shows.
 */
package com.solmetro.english.ui.classify;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmetro.english.R;
import com.solmetro.english.adapter.Adapter_classify;
import com.solmetro.english.base.BaseFragment;
import com.solmetro.english.bean.ClassIfy;
import com.solmetro.english.ui.EnglishListActivity;
import com.solmetro.english.util.PrefsUtil;
import com.google.gson.Gson;

import java.util.List;

public class F_classify extends BaseFragment {
    public RecyclerView recyclerView;
    public Adapter_classify classifyAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.f_classify;
    }

    @Override
    public void initView() {
        recyclerView = findViewInRoot(R.id.recyclerView);

        // Three cells per row, and each ClassIfy fills one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        classifyAdapter = new Adapter_classify();
        recyclerView.setAdapter(classifyAdapter);

        List<ClassIfy> classIfyList = PrefsUtil.getClassifyList(activity);

        classifyAdapter.setNewData(classIfyList);
        // Opens the list of the tapped category, passing its items as JSON
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The lookup indexes the adapter's own data list, the one passed to setNewData, so
                // the position maps to the tapped cell.
                ClassIfy classIfy = classifyAdapter.mData.get(position);
                Intent intent = new Intent(activity, EnglishListActivity.class);
                intent.putExtra("title", classIfy.getClassifyName());
                // Gson turns the item list into text for the extra, and a null list becomes the
                // JSON text null.
                intent.putExtra("jsonText", new Gson().toJson(classIfy.getClassifyList()));
                startActivity(intent);
            }
        });
    }
}
