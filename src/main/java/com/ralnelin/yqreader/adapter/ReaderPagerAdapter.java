/*
 * Supplies a fixed list of fragments to a ViewPager and resolves each tab title from a parallel
 * array of string resource ids. Titles are looked up through the context on every call, so they
 * follow the current resources.
 */
package com.ralnelin.yqreader.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的fragment适配器，titles为与fragments同序的标题字符串资源
 */
public class ReaderPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<Fragment> fragments;
    private final int[] titles;

    public ReaderPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments, int[] titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments; a shorter array throws
        // ArrayIndexOutOfBoundsException for the positions it lacks.
        return context.getString(titles[position]);
    }
}
