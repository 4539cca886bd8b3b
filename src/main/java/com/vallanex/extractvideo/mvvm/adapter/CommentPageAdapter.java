package com.vallanex.extractvideo.mvvm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the given fragments, in list order. setUserVisibleHint is still delivered, because
 * the video page pauses its player through it.
 */
public class CommentPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public CommentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
