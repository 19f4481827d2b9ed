/*
 * Supplies one menu tab page for each category of the first element in details, titled with that
 * category's name. getCount and getPageTitle read only details.get(0), so the list must hold at
 * least one element with a non-null category array. Pages receive only their position, so each
 * fragment finds its category by that index.
 */
package com.galralor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galralor.fragments.OneFragmentForMenu;
import com.galralor.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {

    ArrayList<Details> details;

    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> data) {
        super(fm);
        this.details = data;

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
