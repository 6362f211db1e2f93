/*
 * Supplies one OrderFragment per tab to a ViewPager, with tab titles from the array given at
 * construction. Every fragment is created with its tab position and the shared HomeFragment. Each
 * created fragment is also collected into a list that other code can read.
 */
package com.quamenix.huaji.ctrl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quamenix.huaji.view.HomeFragment;
import com.quamenix.huaji.view.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed at construction from the title count, so changing the titles array later does not
     * change the number of pages.
     */
    int PAGE_COUNT = 0;
    private String tabTitles[];
    private List<Fragment> fragmentList;
    private HomeFragment homeFragment;

    public OrderListPagerAdapter(FragmentManager fm, String[] tabTitles, HomeFragment homeFragment) {
        super(fm);
        this.tabTitles = tabTitles;
        PAGE_COUNT = tabTitles.length;
        this.homeFragment = homeFragment;
        fragmentList = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment for that position already
        // exists in the manager. So this list grows in creation order, and its indices need not
        // equal tab positions.
        OrderFragment orderFragment = OrderFragment.getInstance(position, homeFragment);
        fragmentList.add(orderFragment);
        return orderFragment;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
