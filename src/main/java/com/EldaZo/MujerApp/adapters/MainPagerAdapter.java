/*
 * Supplies the home pager's two pages, each a BookFragment built for its position, with titles
 * from TITLES. getCount follows the array's length, so pages and titles stay matched.
 */
package com.EldaZo.MujerApp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.EldaZo.MujerApp.fragments.BookFragment;

/** The home screen's two tabs: the books of each testament; the page index is the divider. */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Antiguo Testamento", "Nuevo Testamento"};

    public MainPagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the visible page is resumed; the other stays started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return BookFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
