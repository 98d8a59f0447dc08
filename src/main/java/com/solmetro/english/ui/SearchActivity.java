/*
 * Searches every word in all stored categories by English or Chinese substring and plays a tapped
 * result's recording from assets. The adapter starts empty and each search replaces its data with
 * the matches. The first search also creates the MediaPlayer that taps reuse until onDestroy
 * releases it.
 */
package com.solmetro.english.ui;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmetro.english.R;
import com.solmetro.english.adapter.Adapter_english_list;
import com.solmetro.english.base.BaseActivity;
import com.solmetro.english.bean.ClassIfy;
import com.solmetro.english.util.PrefsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    public EditText searchInput;
    public RecyclerView recyclerView;
    public Adapter_english_list adapter;
    public AssetManager assetManager;
    public MediaPlayer mediaPlayer;
    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
    @Override
    public void init() {
        searchInput = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));        //配置RecyclerView
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {         //返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null data leaves the list empty until the first search fills it.
        adapter = new Adapter_english_list(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextView textView = view.findViewById(R.id.tv_3);
                // The listener's adapter parameter shadows the field, so the field is reached
                // through SearchActivity.this; both refer to the same adapter.
                ClassIfy.Info info = SearchActivity.this.adapter.mData.get(position);
                // The play count changes only in memory and in the tapped row's text; nothing here
                // saves it.
                info.setLearn(info.getLearn() + 1);
                textView.setText(String.format("共%d次播放", info.getLearn()));
                playWord(SearchActivity.this, info.getEn().replaceAll(" ", "_"));
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {       //搜索按钮监听事件、回车键
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; other actions fall through to
                // return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {         //触发搜索事件
                    String keyword = searchInput.getText().toString();          //获取输入框内容
                    List<ClassIfy> classifyList = PrefsUtil.getClassifyList(context);
                    List<ClassIfy.Info> list_match = new ArrayList<>();
                    for (int i = 0; i < classifyList.size(); i++) {         //遍历大分类数量
                        ClassIfy classify = classifyList.get(i);
                        List<ClassIfy.Info> infoList = classify.getClassifyList();
                        for (int j = 0; j < infoList.size(); j++) {     //遍历单词
                            ClassIfy.Info info = infoList.get(j);
                            // String.contains is case-sensitive and an empty keyword matches every
                            // word; a word held in two categories is added twice.
                            if (info.getEn().contains(keyword) || info.getZh().contains(keyword)) {
                                list_match.add(info);
                            }
                        }
                    }
                    // setNewData replaces the previous results instead of appending to them.
                    adapter.setNewData(list_match);
                    // The asset manager and player are set up at the first search, so playWord relies
                    // on a search having run before any row can be tapped.
                    assetManager = getAssets();
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs.
                return false;
            }
        });
    }
    private static void playWord(SearchActivity activity, String query) {
        try {
            // The caller has swapped spaces for underscores, so "thank you" opens
            // english/thank_you.wav.
            AssetFileDescriptor fileDescriptor = activity.assetManager.openFd("english/" + query + ".wav");
            activity.mediaPlayer.reset();
            activity.mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.start();
        } catch (IOException e) {
            // Unlike EnglishListActivity, a missing recording is only logged and the user sees
            // nothing.
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
