/*
 * Links the tab bar to the pager: selecting tab n sets the pager's current item to n, so tab and
 * page indexes must match.
 */
package com.solmetro.english.listener;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solmetro.english.ui.MainActivity;

/**
 * A tapped tab shows its page.
 */
public class TabSelectListener implements OnTabSelectListener {
    public MainActivity activity;

    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        activity.viewPager.setCurrentItem(position);
    }

    /**
     * Reselecting the tab already shown does nothing.
     */
    @Override
    public void onTabReselect(int position) {
    }
}
