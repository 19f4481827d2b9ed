/*
 * Builds one pager tab per menu category of the first Details entry and titles each tab with that
 * category's name.
 */
package com.privonex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privonex.fragments.OneFragmentForMenu;
import com.privonex.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {
    ArrayList<Details> details;

    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> data) {
        super(fm);
        details = data;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives only its index, so the fragment finds its category data by that index
        // alone.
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
