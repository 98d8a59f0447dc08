/*
 * Gives BaseActivity the activity_video layout and does no setup of its own in init.
 */
package com.solmetro.english.ui.home;

import com.solmetro.english.R;
import com.solmetro.english.base.BaseActivity;

public class VideoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void init() {
    }
}
