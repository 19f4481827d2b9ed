/*
 * Pager adapter that makes one tab per menu category of the first Details entry. Tab titles are
 * the category names, and each page is an OneFragmentForMenu built from its tab index.
 */
package com.jalrenia.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrenia.fragments.OneFragmentForMenu;
import com.jalrenia.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {
    ArrayList<Details> details;

    public AllMenuSetTabLayout(FragmentManager fm,ArrayList<Details> data) {
        super(fm);
        this.details=data;
    }

    @Override
    public Fragment getItem(int position) {
        return OneFragmentForMenu.newInstance(position);
    }

    @Override
    public int getCount() {


        // Requires a non-empty list. Four categories in details.get(0) give four tabs, and the
        // titles below index the same array.
        return details.get(0).getMenu_category().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return details.get(0).getMenu_category()[position].getCategory_name();
    }

}
