/*
 * FragmentPagerAdapter for a tabbed pager in which the tab count and titles come from the last
 * title array given to addFragments. Every page is a new BoraBora built from its position and the
 * last menu and offer lists passed in. addFragments must run before the pager asks for a count,
 * since getCount reads tabTitle's length.
 */
package com.galdero.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galdero.fragments.BoraBora;
import com.galdero.pojo.RestaurantMenuList.Details;
import com.galdero.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {
    ArrayList<Fragment>
            fragments = new ArrayList<>();


    String tabTitle[];
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;

    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each call adds to the fragments list but overwrites the titles, menu data and offers, so
     * only the latest call's values reach getItem and getCount.
     */
    public void addFragments(Fragment fragment, String title[], ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer) {
        fragments.add(fragment);
        this.tabTitle = title;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
    }


    @Override
    public Fragment getItem(int position) {


        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for that
        // position yet.
        return BoraBora.newInstance(position, allMenuData, special_offer);
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

}
