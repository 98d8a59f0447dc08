/*
 * Shows one article read from an asset JSON file and lets a logged-in user mark it as collected.
 * startArticle packs the author name, date, avatar URL, asset name and title into the intent, and
 * initContent reads them back. It then checks the user's stored collection for the title to set
 * the heart icon, parses the asset, and fills a list whose header row carries the avatar, name,
 * date and article title. The collected flag is shared between that first check and the click
 * listener, which flips it and writes the updated array back to preferences.
 */
package com.solmetro.english.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solmetro.english.R;
import com.solmetro.english.adapter.Adapter_wenzhang;
import com.solmetro.english.base.BaseTitleActivity;
import com.solmetro.english.ui.my.LoginActivity;
import com.solmetro.english.util.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleActivity extends BaseTitleActivity {
    public RecyclerView recyclerView;
    public ImageView collectIcon;
    public Adapter_wenzhang adapter;
    /**
     * Values taken from the launching intent; title is also the key that marks this article in the
     * collection array.
     */
    public String imageUrl, name, date, title;
    public boolean collected;      //判断文章是否已经收藏
    /**
     * The jsonName argument is stored under "jsonName" and is the name of an asset file under
     * new_article/, not the JSON content itself.
     */
    public static void startArticle(Context context, String name, String date, String img, String jsonName, String title){
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("img", img);
        intent.putExtra("date", date);
        intent.putExtra("jsonName", jsonName);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_article;
    }

    @Override
    public void initContent() {
        recyclerView = findViewById(R.id.recyclerView);
        collectIcon = findViewById(R.id.iv_right);
        date = getIntent().getStringExtra("date");
        imageUrl = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("name");
        title = getIntent().getStringExtra("title");
        //查询文章是否已经收藏
        String phone = (String) PrefsUtil.get(context, "phone", "");
        JSONArray collectArray = PrefsUtil.getCollectArray(context, phone);
        collected = false;
        // Linear scan for an exact, case-sensitive title match; collected stays false on an empty
        // array, and an unreadable entry is logged and skipped.
        for (int i = 0; i < collectArray.length(); i++) {
            try {
                if (title.equals(collectArray.getString(i))) {
                    collected = true;
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (collected) {
            collectIcon.setImageResource(R.mipmap.heart1);        //加心
        } else {
            collectIcon.setImageResource(R.mipmap.heart);        //去心
        }
        //设置收藏图标、点击事件
        collectIcon.setVisibility(View.VISIBLE);
        collectIcon.setOnClickListener(new View.OnClickListener() {
            // JSONArray.remove, used when un-collecting, needs API 19, hence the KITKAT
            // requirement.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // The phone is read again at each tap, so a login done after the screen opened is
                // picked up; an empty value sends the user to LoginActivity and leaves the
                // collected flag unchanged.
                String phone = (String) PrefsUtil.get(context, "phone", "");
                if (phone.isEmpty()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    collected = !collected;                            //收藏取消收藏
                    if (collected) {
                        //添加收藏
                        JSONArray collectArray = PrefsUtil.getCollectArray(context, phone);
                        collectArray.put(title);
                        PrefsUtil.put(context, "shoucang_" + phone, collectArray.toString());
                        collectIcon.setImageResource(R.mipmap.heart1);        //加心
                    } else {
                        //取消收藏
                        JSONArray collectArray = PrefsUtil.getCollectArray(context, phone);
                        // Only the first matching title is removed; the loop breaks right after
                        // remove(i), so the shifted indices are never walked.
                        for (int i = 0; i < collectArray.length(); i++) {
                            try {
                                if (title.equals(collectArray.getString(i))) {
                                    collectArray.remove(i);
                                    break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        PrefsUtil.put(context, "shoucang_" + phone, collectArray.toString());
                        collectIcon.setImageResource(R.mipmap.heart);        //去心
                    }
                }
            }
        });
        //配置RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Unlike EnglishListActivity, the intent carries only a file name; the JSON itself is read
        // from assets under new_article/.
        String jsonName = getIntent().getStringExtra("jsonName");
        String jsonText = PrefsUtil.readAsset(context, "new_article/" + jsonName);
        Log.d("ArticleActivity", jsonText);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonText);
            // This local title shadows the field, so the collection key stays the intent's title
            // while the title bar shows the one from the JSON.
            String title = jsonObject.getString("title");
            titleView.setText(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new Adapter_wenzhang();
        recyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView with attachToRoot false, so the header gets the list's
        // layout params but is attached only by addHeaderView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recycler_header_wenzhang, recyclerView, false);
        CircleImageView civ = view.findViewById(R.id.iv_head);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_date = view.findViewById(R.id.tv_date);
        try {
            tv_title.setText(jsonObject.getString("title"));                   //文章标题
            Gson gson = new Gson();
            // Gson turns the list array into plain strings and each string becomes one row below
            // the header; for example "list": ["a", "b"] gives two rows.
            List<String> list = gson.fromJson(jsonObject.getJSONArray("list").toString(), new TypeToken<List<String>>() {
            }.getType());
            Log.d("ArticleActivity", "list.size():" + list.size());
            adapter.setNewData(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tv_date.setText(date);
        tv_name.setText(name);
        Glide.with(context).load(imageUrl).into(civ);
        //添加头布局
        adapter.addHeaderView(view);
    }
}
