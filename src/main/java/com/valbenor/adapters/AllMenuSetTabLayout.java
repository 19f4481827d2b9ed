/*
 * Pager adapter that makes one tab for each menu category of the first Details entry and uses the
 * category name as the tab title. Each page is created from its position alone, so the fragment
 * receives only its index.
 */
package com.valbenor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valbenor.fragments.OneFragmentForMenu;
import com.valbenor.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {


    ArrayList<Details>           details;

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
        // Only element 0 is read, so the list must hold at least one entry with a category array;
        // an empty list throws here.
        return(details.get(0).getMenu_category().length);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (details.get(0).getMenu_category()[position].getCategory_name());
    }

}
