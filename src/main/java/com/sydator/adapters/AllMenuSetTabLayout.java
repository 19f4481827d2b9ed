/*
 * Gives the pager one tab per menu category of the first Details entry, using the category name as
 * the tab title. Each page is a fragment built only from its position. Count and titles both read
 * element 0, so the list must hold at least one entry.
 */
package com.sydator.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydator.fragments.OneFragmentForMenu;
import com.sydator.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {

    ArrayList<Details> details;

    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> data) {
        super(fm);
        details = data;
    }


    @Override
    public Fragment getItem(int position) {
        return OneFragmentForMenu.newInstance(position);
    }

    @Override
    public int getCount() {
        return details.get(0).getMenu_category().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return details.get(0).getMenu_category()[position].getCategory_name();
    }
}
