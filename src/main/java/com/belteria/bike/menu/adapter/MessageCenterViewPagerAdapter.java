/*
 * Supplies the message center pager with a fragment list built by the caller and fixed tab titles
 * indexed by the same position.
 */
package com.belteria.bike.menu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 消息中心的两页：平台公告、系统消息
 */
public class MessageCenterViewPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"平台公告", "系统消息"};
    private List<Fragment> fragments;

    public MessageCenterViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
        // TITLES covers positions 0 and 1 only, so the list has to hold the announcement page
        // first and the system messages page second; a third fragment would throw here.
        return TITLES[position];
    }
}
