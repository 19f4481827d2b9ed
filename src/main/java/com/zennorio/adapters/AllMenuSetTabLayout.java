/*
 * Pages through menu categories, one fragment per category, with tab titles taken from the
 * category names. Only the first Details entry is read, so the list must hold at least one entry
 * with a category array.
 */
package com.zennorio.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennorio.fragments.OneFragmentForMenu;
import com.zennorio.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter  {
    ArrayList<Details> details;

    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> details) {
        super(fm);
        this.details=details;
    }

    @Override
    public Fragment getItem(int position) {
        return OneFragmentForMenu.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count equals that first entry's category count; getItem passes only the index,
        // so each fragment must find its category by position.
        return details.get(0).getMenu_category().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return details.get(0).getMenu_category()[position].getCategory_name();
    }
}
