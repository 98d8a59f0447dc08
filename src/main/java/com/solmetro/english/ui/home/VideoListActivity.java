/*
 * Lists the videos parsed from the bundled video/video.json asset under a fixed title. Tapping a
 * video opens VideoActivity with that video's URL and title as extras. BaseTitleActivity supplies
 * the content layout and the title, and initContent builds the list. The same parsed list backs
 * both the adapter and the click handler.
 */
package com.solmetro.english.ui.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmetro.english.R;
import com.solmetro.english.adapter.Adapter_video_list;
import com.solmetro.english.base.BaseTitleActivity;
import com.solmetro.english.bean.Video;
import com.solmetro.english.util.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseTitleActivity {

    public RecyclerView recyclerView;
    public Adapter_video_list videoAdapter;

    @Override
    public int getContentId() {
        return R.layout.activity_video_list;
    }

    @Override
    public String getTitleText() {
        return "入门视频";
    }

    @Override
    public void initContent() {
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new Adapter_video_list();

        String json = PrefsUtil.readAsset(context, "video/video.json");
        List<Video> videoList = new Gson().fromJson(json, new TypeToken<List<Video>>(){}.getType());
        // Gson yields null for null or empty asset text, and the empty list keeps null away from
        // the adapter and the handler.
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        videoAdapter.setNewData(videoList);
        // videoList is reassigned above, so the anonymous listener cannot capture it, and this
        // final alias is captured instead.
        final List<Video> videos = videoList;
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, VideoActivity.class);
                // The captured list is the one passed to setNewData, so the position picks the
                // tapped video.
                intent.putExtra("url", videos.get(position).getVideoUrl());
                intent.putExtra("title", videos.get(position).getTitle());
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(videoAdapter);

    }
}
