/*
 * Turns the menu categories of the first Details entry into pager tabs, one OneFragmentForMenu per
 * category. The page count and titles both come from details.get(0).getMenu_category(), so the
 * list needs at least one entry.
 */
package com.galdero.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galdero.fragments.OneFragmentForMenu;
import com.galdero.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {
    ArrayList<Details> details ;
    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> data) {
        super(fm);
        details= data ;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives only the index, which lines up with the category order used for
        // the titles.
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
