/*
 * Supplies ViewPager pages, one per menu category of the first Details entry in the list. Each
 * page is an OneFragmentForMenu built from its index alone. Each tab title is that category's
 * name.
 */
package com.talletec.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talletec.fragments.OneFragmentForMenu;
import com.talletec.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {
    ArrayList<Details> details;
    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> data) {
        super(fm);
       details=data;
    }
    @Override
    public Fragment getItem(int position) {
        return OneFragmentForMenu.newInstance(position);
    }
    @Override
    public int getCount() {
        // Only element 0 of the list is read. Page count and titles therefore both come from the
        // first entry's category array, and they stay in step by index.
        return details.get(0).getMenu_category().length;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return details.get(0).getMenu_category()[position].getCategory_name();
    }
}
