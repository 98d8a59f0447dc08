/*
 * Lists the words passed in as a JSON array and plays each tapped word's recording from the app's
 * assets. initContent turns the jsonText extra into Info objects and binds them to the adapter,
 * then creates the asset manager and the one MediaPlayer that every tap reuses. onDestroy stops
 * and releases that player.
 */
package com.solmetro.english.ui;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmetro.english.R;
import com.solmetro.english.adapter.Adapter_english_list;
import com.solmetro.english.base.BaseTitleActivity;
import com.solmetro.english.bean.ClassIfy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

public class EnglishListActivity extends BaseTitleActivity {
    public RecyclerView recyclerView;
    public List<ClassIfy.Info> wordList;
    public AssetManager assetManager;
    public MediaPlayer mediaPlayer;
    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("title");
    }
    @Override
    public int getContentId() {
        return R.layout.activity_englishlist;
    }
    @Override
    public void initContent() {
        String jsonText = getIntent().getStringExtra("jsonText");
        Gson gson = new Gson();
        wordList = gson.fromJson(jsonText, new TypeToken<List<ClassIfy.Info>>() {
        }.getType());
        //配置RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final Adapter_english_list adapter = new Adapter_english_list(wordList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                TextView textView = view.findViewById(R.id.tv_3);
                ClassIfy.Info info = adapter.mData.get(position);
                // The play count is raised only on the in-memory Info and shown in the tapped
                // row's tv_3; nothing here saves it.
                info.setLearn(info.getLearn() + 1);
                textView.setText(String.format("共%d次播放", info.getLearn()));
                // Spaces become underscores to form the asset name, so "good morning" plays
                // english/good_morning.wav.
                playWord(EnglishListActivity.this, info.getEn().replaceAll(" ", "_"));
            }
        });
        assetManager = getAssets();
        mediaPlayer = new MediaPlayer();
    }
    public static void playWord(EnglishListActivity activity, String query) {
        try {
            AssetFileDescriptor fileDescriptor = activity.assetManager.openFd("english/" + query + ".wav");
            // reset returns the reused player to its idle state, which setDataSource needs once an
            // earlier word has been played.
            activity.mediaPlayer.reset();
            // Offset and length pick this file's bytes out of the packed asset data instead of
            // reading the whole descriptor.
            activity.mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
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
