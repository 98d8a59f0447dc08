package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner library (version 1.4 is not served): shows one image at a time through
 * its ImageLoader with the shown image's title, and turns to the next every delay while auto-play
 * is on. Style 3 puts the position before the title.
 */
public class Banner extends FrameLayout {
    public static final int NUM_INDICATOR_TITLE = 3;
    private final ImageView imageView;
    private final TextView titleView;
    private int bannerStyle;
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int count;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int current;

    /**
     * Only a timer turns the image; this stub offers no swiping, and a touch does not pause
     * auto-play as it does in the library.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % count);
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x88000000);
        titleView.setPadding(16, 8, 16, 8);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        this.count = images.size();
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner start() {
        removeCallbacks(turn);
        if (count == 0) return this;
        show(0);
        if (autoPlay && count > 1) postDelayed(turn, delayTime);
        return this;
    }

    private void show(int position) {
        current = position;
        imageLoader.displayImage(getContext(), images.get(position), imageView);
        String title = position < titles.size() ? titles.get(position) : "";
        // Styles other than 3 show the bare title here, while the library shows titles only in its
        // title styles.
        titleView.setText(bannerStyle == NUM_INDICATOR_TITLE ? (position + 1) + "/" + count + "  " + title : title);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
