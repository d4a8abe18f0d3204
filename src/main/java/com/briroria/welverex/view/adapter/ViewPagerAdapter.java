/*
 * A pager adapter backed by a public list of fragments: the page count is the list size, pages are
 * returned by index, and titles come from an optional parallel array.
 */
package com.briroria.welverex.view.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Callers fill this list, and notify the adapter if it changes after the pager is attached.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public String[] titles;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position beyond the end of titles returns null, so if there are fewer titles than
        // fragments the later pages have no title; titles itself must be set before any title is
        // requested.
        if (titles.length > position) {
            return titles[position];
        }
        return null;
    }
}
