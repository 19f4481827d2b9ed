/*
 * Feeds a tabbed pager with one menu page per category of the first menu in the given list, and
 * titles each tab with that category's name. Page contents come from OneFragmentForMenu, which
 * receives only the tab index.
 */
package com.ixvolin.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvolin.fragments.OneFragmentForMenu;
import com.ixvolin.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {
    ArrayList<Details>  details;
    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> details) {
        super(fm);
        this.details = details;
    }

    @Override
    public Fragment getItem(int position) {
        return OneFragmentForMenu.newInstance(position);
    }


    @Override
    public int getCount() {
       // Only element 0 is read, so an empty list throws here.
       return this.details.get(0).getMenu_category().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.details.get(0).getMenu_category()[position].getCategory_name();
    }
}
