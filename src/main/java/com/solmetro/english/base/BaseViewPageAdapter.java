/*
 * Pager adapter base whose protected constructor is meant for subclasses; as written it reports
 * zero pages through getCount.
 */
package com.solmetro.english.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class BaseViewPageAdapter extends FragmentPagerAdapter {

    @NonNull
    @Override
    public Fragment getItem(int position) {
        throw null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    protected BaseViewPageAdapter() {
        super(null);
    }
}
