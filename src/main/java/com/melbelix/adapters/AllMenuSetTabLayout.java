/*
 * Builds one menu tab per category of the first element in the details list. The tab title is that
 * category's name, and the page is a OneFragmentForMenu made from the tab index alone. An empty
 * list makes getCount and getPageTitle throw.
 */
package com.melbelix.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melbelix.fragments.OneFragmentForMenu;
import com.melbelix.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {
    ArrayList<Details> details;
    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> details) {
        super(fm);
        this.details=details;
    }

    @Override
    public Fragment getItem(int position) {


        // Only the index is passed to the fragment; no category object is handed to it here.
        return  OneFragmentForMenu.newInstance(position);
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
