/*
 * Feeds a tabbed pager with one page per menu category of the first Details entry in the list. Tab
 * titles are the category names, and each page is a menu fragment built from its tab index alone.
 */
package com.qualafen.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualafen.fragments.OneFragmentForMenu;
import com.qualafen.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {

    ArrayList<Details> details;

    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> mefildList) {
        super(fm);
        this.details = mefildList;
    }

    @Override
    public Fragment getItem(int position) {
        return OneFragmentForMenu.newInstance(position);
    }

    @Override
    public int getCount() {
        // Only the first list element is read, so the list must hold at least one entry.
        return details.get(0).getMenu_category().length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return details.get(0).getMenu_category()[position].getCategory_name();
    }
}
