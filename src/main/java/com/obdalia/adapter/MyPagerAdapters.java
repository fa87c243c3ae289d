package com.obdalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.example.baseproject.adapter.MyFragmentPagerAdapter;

import java.util.List;

/**
 * Pager of fragments with a tab title each: the title at index i labels the fragment at index i.
 */
public class MyPagerAdapters extends MyFragmentPagerAdapter {
    private final List<String> titles;

    public MyPagerAdapters(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
