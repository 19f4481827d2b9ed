/*
 * Builds one menu tab per category of the first Details entry. The page count and the titles both
 * read details_.get(0).getMenu_category(), so the list needs at least one entry. Each page is an
 * OneFragmentForMenu built from its position alone.
 */
package com.lantera.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lantera.fragments.OneFragmentForMenu;
import com.lantera.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {


    ArrayList<Details> details_;

    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> data) {
        super(fm);
        this.details_=data;
    }

    @Override
    public Fragment getItem(int pos)
    {
        // FragmentPagerAdapter calls this only when it has no fragment yet for pos; only the index
        // reaches the fragment.
        return OneFragmentForMenu.newInstance(pos);
    }

    @Override
    public int getCount()
    {
        return this.details_.get(0).getMenu_category().length;
    }

    @Override
    public CharSequence getPageTitle(int pos) {

        return this.details_.get(0).getMenu_category()[pos].getCategory_name();
    }
}
