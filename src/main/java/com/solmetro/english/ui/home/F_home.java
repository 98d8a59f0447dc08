/*
 * Builds the home screen by hand in one pass of initView. It adds a search entry, two shortcut
 * buttons that post EventBus messages, an auto-playing banner fed from a bundled JSON asset, two
 * rows of three category tiles and four article cards. Category and article data come from
 * PrefsUtil. addClassifyItem and addArticleItem inflate and fill each tile and card directly, with
 * no adapter. Tiles open EnglishListActivity with the category's items as JSON, and cards open
 * ArticleActivity.
 */
package com.solmetro.english.ui.home;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetro.english.R;
import com.solmetro.english.base.BaseFragment;
import com.solmetro.english.bean.BannerData;
import com.solmetro.english.bean.ClassIfy;
import com.solmetro.english.bean.EventMsg;
import com.solmetro.english.bean.NewArticle;
import com.solmetro.english.tools.GlideImageLoader;
import com.solmetro.english.ui.ArticleActivity;
import com.solmetro.english.ui.EnglishListActivity;
import com.solmetro.english.ui.SearchActivity;
import com.solmetro.english.util.PrefsUtil;
import com.solmetro.english.view.RadiusImageView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class F_home extends BaseFragment {

    /**
     * Parent of the two horizontal tile rows created in initView.
     */
    public LinearLayout classifyContainer;
    /**
     * Receives the four article cards in list order.
     */
    public LinearLayout articleContainer;

    @Override
    public int getLayoutId() {
        return R.layout.f_home;
    }

    @Override
    public void initView() {
        classifyContainer = findViewInRoot(R.id.classifyContainer);
        articleContainer = findViewInRoot(R.id.article);

        findViewInRoot(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });

        findViewInRoot(R.id.video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instead of starting an activity, this posts EventMsg(0, 3) on the default
                // EventBus so a subscriber can react. The news button below posts (0, 2).
                EventBus.getDefault().post(new EventMsg(0, 3));
            }
        });

        findViewInRoot(R.id.news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMsg(0, 2));
            }
        });

        String json = PrefsUtil.readAsset(activity, "news_banner.json");
        // Gson returns null for null or empty text, so the fallback below lets the loop and the
        // banner run with zero items.
        List<BannerData> bannerDataList = new Gson().fromJson(json, new TypeToken<List<BannerData>>(){}.getType());
        if (bannerDataList == null) {
            bannerDataList = new ArrayList<>();
        }
        // images and titles are filled in step, so index i in each list belongs to the same
        // BannerData.
        ArrayList<String> images = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < bannerDataList.size(); i++) {
            BannerData bannerData = bannerDataList.get(i);
            images.add(bannerData.getImg());
            titles.add(bannerData.getTitle());
        }
        Banner banner = findViewInRoot(R.id.banner);
        // The style is set to 4 here and 3 further down; when start() runs, the style is 3.
        banner.setBannerStyle(4);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.isAutoPlay(true);
        // A new slide every 3000 ms, that is, every three seconds.
        banner.setDelayTime(3000);
        banner.setBannerStyle(3);
        // Called after every setting above.
        banner.start();

        // A LinearLayout is horizontal by default, so this full-width row lays its tiles side by
        // side, and their weights share the width.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        classifyContainer.addView(linearLayout);
        // Indexes 0 through 5 are read below, so the list must hold at least six categories.
        final List<ClassIfy> classIfyList = PrefsUtil.getClassifyList(activity);
        // Inflating with a null parent drops the item layout's own root layout params, and
        // addClassifyItem then sets new ones.
        addClassifyItem(LayoutInflater.from(activity).inflate(R.layout.item_home_classify, null), classIfyList.get(0), 0, linearLayout);
        addClassifyItem(LayoutInflater.from(activity).inflate(R.layout.item_home_classify, null), classIfyList.get(1), 1, linearLayout);
        addClassifyItem(LayoutInflater.from(activity).inflate(R.layout.item_home_classify, null), classIfyList.get(2), 2, linearLayout);

        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        classifyContainer.addView(linearLayout2);
        // The second row holds categories 3 to 5.
        addClassifyItem(LayoutInflater.from(activity).inflate(R.layout.item_home_classify, null), classIfyList.get(3), 3, linearLayout2);
        addClassifyItem(LayoutInflater.from(activity).inflate(R.layout.item_home_classify, null), classIfyList.get(4), 3, linearLayout2);
        addClassifyItem(LayoutInflater.from(activity).inflate(R.layout.item_home_classify, null), classIfyList.get(5), 3, linearLayout2);


        // Indexes 0 through 3 are read below, so at least four articles are needed.
        List<NewArticle> newArticleList = PrefsUtil.getArticles(getContext());
        final View view1 = LayoutInflater.from(activity).inflate(R.layout.item_java_article, null);
        addArticleItem(view1, newArticleList.get(0));
        articleContainer.addView(view1);

        final View view2 = LayoutInflater.from(activity).inflate(R.layout.item_java_article, null);
        addArticleItem(view2, newArticleList.get(1));
        articleContainer.addView(view2);

        final View view3 = LayoutInflater.from(activity).inflate(R.layout.item_java_article, null);
        addArticleItem(view3, newArticleList.get(2));
        articleContainer.addView(view3);

        final View view4 = LayoutInflater.from(activity).inflate(R.layout.item_java_article, null);
        addArticleItem(view4, newArticleList.get(3));
        articleContainer.addView(view4);
    }

    /**
     * Sizes one category tile, fills it from the category, wires its tap and appends it to
     * viewGroup. Width is WRAP_CONTENT with weight 1, so three tiles in a row split the spare
     * width evenly. Height is dp2px of 120 dp, from 75 * 1.6.
     */
    public final void addClassifyItem(View view, final ClassIfy classIfy, int position, ViewGroup viewGroup) {
        // All three branches build the same params, so the position does not change the result.
        int type = position % 3;
        if (type == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PrefsUtil.dp2px(activity, 75 * 1.6f));
            layoutParams.weight = 1f;
            view.setLayoutParams(layoutParams);
        } else if (type == 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PrefsUtil.dp2px(activity, 75 * 1.6f));
            layoutParams.weight = 1f;
            view.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PrefsUtil.dp2px(activity, 75 * 1.6f));
            layoutParams.weight = 1f;
            view.setLayoutParams(layoutParams);
        }
        RadiusImageView image = view.findViewById(R.id.image);
        TextView title = view.findViewById(R.id.name);
        TextView count = view.findViewById(R.id.count);
        TextView learn = view.findViewById(R.id.learn);
        // TextUtils.isEmpty is true for both null and "". Either case shows the launcher icon
        // without calling Glide.
        if (TextUtils.isEmpty(classIfy.getImg())) {
            image.setImageResource(R.mipmap.ic_launcher);
        } else {
            // Loads the category image into the view
            Glide.with(activity).load(classIfy.getImg()).into(image);
        }
        title.setText(classIfy.getClassifyName());
        // A null item list counts as zero; a list of 12 items shows as 共12篇.
        count.setText(String.format("共%d篇", classIfy.getClassifyList() == null ? 0 : classIfy.getClassifyList().size()));
        learn.setText(String.format("有%d人学习", classIfy.getLearn()));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same extras as the grid click in F_classify, so both entry points
                // open the list the same way.
                Intent intent = new Intent(activity, EnglishListActivity.class);
                intent.putExtra("title", classIfy.getClassifyName());
                intent.putExtra("jsonText", new Gson().toJson(classIfy.getClassifyList()));
                startActivity(intent);
            }
        });

        // The tile is added only after its params are set, so the row lays it out with weight 1.
        viewGroup.addView(view);
    }


    /**
     * Fills an inflated article card from one NewArticle and wires its tap to ArticleActivity.
     * Unlike addClassifyItem, this leaves adding the view to its parent to the caller.
     */
    public final void addArticleItem(View view, final NewArticle article) {
        TextView title = view.findViewById(R.id.title);
        TextView name = view.findViewById(R.id.name);
        TextView date = view.findViewById(R.id.date);
        TextView tag = view.findViewById(R.id.tag);
        TextView desc = view.findViewById(R.id.desc);

        title.setText(article.getTitle());
        name.setText(article.getName());
        date.setText(article.getDate());
        tag.setText(article.getTag());
        desc.setText(article.getDesc());

        //头像
        CircleImageView imageView = view.findViewById(R.id.avatar);
        // Glide loads the URL asynchronously, and the request follows the hosting activity's
        // lifecycle.
        Glide.with(activity).load(article.getImg()).into(imageView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument order matches the community list's click handler.
                ArticleActivity.startArticle(activity, article.getName(), article.getDate(), article.getImg(), article.getJsonName(),
                        article.getTitle());
            }
        });

    }
}
