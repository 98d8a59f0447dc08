/*
 * Base for fragments: onCreateView inflates the layout a subclass names, keeps it in rootView and
 * then calls initView, while onDestroy leaves the event bus if the fragment registered.
 */
package com.solmetro.english.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    public View rootView;
    public Activity activity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // A layout id of 0 means no view at all: initView is skipped and rootView stays null.
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView();
            return rootView;
        }
        return null;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public <T extends View> T findViewInRoot(int id) {
        // Returns null before the view exists or when the layout id is 0; the result type is taken
        // from the caller unchecked.
        if (rootView == null) return null;
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
