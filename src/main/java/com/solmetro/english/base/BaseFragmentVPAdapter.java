/*
 * Pager adapter that serves its pages straight from a list of fragments given at construction.
 */
package com.solmetro.english.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class BaseFragmentVPAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments;
    public BaseFragmentVPAdapter(@NonNull FragmentManager fm,ArrayList<Fragment> fragments) {
        // With this behaviour only the page on screen is resumed; the other pages go no further
        // than started.
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        // A null list gives zero pages; the list is held, not copied, so outside changes show
        // through.
        return fragments==null?0:fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
