/*
 * Pager adapter that creates one menu fragment per category of the first Details entry and titles
 * each tab with that category's name. Both the count and the titles read details.get(0), so the
 * list needs at least one entry.
 */
package com.jalrotor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrotor.fragments.OneFragmentForMenu;
import com.jalrotor.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {

    ArrayList<Details> details;


    public AllMenuSetTabLayout(FragmentManager fragmentManager,ArrayList<Details> details) {
        super(fragmentManager);
        this.details=details;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives only its tab index.
        Fragment fragment = OneFragmentForMenu.newInstance(position);
        return fragment;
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
