/*
 * Supplies the pages of a tabbed pager: each tab is a BoraBora fragment built from its tab index
 * and the shared menu and special-offer lists. Each addFragments call replaces the titles and both
 * lists, so every page gets the values from the last call.
 */
package com.melbelix.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melbelix.fragments.BoraBora;
import com.melbelix.pojo.RestaurantMenuList.Details;
import com.melbelix.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments = new ArrayList<>();
    String[] tabTitle;
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;

    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);
    }

    public void addFragments(Fragment fragment, String[] tabTitle, ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer) {
        fragments.add(fragment);
        this.tabTitle = tabTitle;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
    }

    @Override
    public Fragment getItem(int position) {
        return BoraBora.newInstance(position, allMenuData, special_offer);
    }

    @Override
    public int getCount() {
        // tabTitle is null until addFragments runs, so it has to be called before the pager asks
        // for the count.
        return tabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

}
