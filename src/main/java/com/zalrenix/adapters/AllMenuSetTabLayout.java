/*
 * Gives a view pager one menu page per category of the first restaurant-menu entry, titled with
 * that category's name. getItem builds each page from its index alone, while the count and the
 * titles read details.get(0).
 */
package com.zalrenix.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalrenix.fragments.OneFragmentForMenu;
import com.zalrenix.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {


    ArrayList<Details> details;

    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> details) {
        super(fm);

        this.details = details;

    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.

        return OneFragmentForMenu.newInstance(position);

    }


    @Override
    public int getCount() {

        // Only the first element of details is used, so an empty list makes this throw
        // IndexOutOfBoundsException.
        return details.get(0).getMenu_category().length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position

        return details.get(0).getMenu_category()[position].getCategory_name();
    }
}
