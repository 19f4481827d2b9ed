/*
 * A tab pager whose tab count and titles come from the title array last passed to addFragments.
 * Each page is created by BoraBora.newInstance from its position and the stored menu and offer
 * lists.
 */
package com.zalratra.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalratra.fragments.BoraBora;
import com.zalratra.pojo.RestaurantMenuList.Details;
import com.zalratra.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    String tabTitle[];
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;

    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
    }


    /**
     * Each call appends the fragment but replaces the titles and both data lists, so the last call
     * decides every tab.
     */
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
        // tabTitle stays null until addFragments has run, so the count must not be requested
        // before then.
        return tabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }
}
