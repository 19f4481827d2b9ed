/*
 * Builds one menu tab per category of the first Details entry. getCount and getPageTitle both read
 * details.get(0).getMenu_category(), and getItem creates a OneFragmentForMenu for the tab index.
 */
package com.garratra.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garratra.fragments.OneFragmentForMenu;
import com.garratra.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {




    ArrayList<Details> details;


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
        // Only the first Details entry is read, so the list must hold at least one entry.
        return details.get(0).getMenu_category().length;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        return details.get(0).getMenu_category()[position].getCategory_name();
    }
}
