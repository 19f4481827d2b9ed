/*
 * Feeds a tabbed pager from the first Details entry's menu categories: one page per category,
 * titled with the category name, each page a fragment built from its index alone. The list has to
 * hold at least one entry, since every method reads element 0.
 */
package com.fenvetec.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenvetec.fragments.OneFragmentForMenu;
import com.fenvetec.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter{

    ArrayList<Details> details;

    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> data) {
        super(fm);
        this.details=data;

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
