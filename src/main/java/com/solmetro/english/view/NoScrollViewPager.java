package com.solmetro.english.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public boolean canScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both touch hooks return false while canScroll is false, which is the default, so swiping
     * never changes pages. The short-circuit skips super.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canScroll && super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);

    }

    /**
     * 设置ViewPager是否可以滚动
     *
     * @param isCanScroll
     */
    public void setCanScroll(boolean isCanScroll) {
        this.canScroll = isCanScroll;
    }


}
