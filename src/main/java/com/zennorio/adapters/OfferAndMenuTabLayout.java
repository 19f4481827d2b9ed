/*
 * Tab pager in which every page is a BoraBora fragment, built for its position from the stored
 * menu and offer lists and titled from a string array. addFragments must run before the pager asks
 * for pages, because getCount reads the title array it stores.
 */
package com.zennorio.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennorio.fragments.BoraBora;
import com.zennorio.pojo.RestaurantMenuList.Details;
import com.zennorio.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments = new ArrayList<>();
    String[] tabTitle;
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;

    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each call replaces the titles and both lists, so every page uses the values from the most
     * recent call.
     */
    public void addFragments(Fragment fragment,String[] tabTitle,ArrayList<Details> allMenuData,ArrayList<Special_Offer> special_offer) {
        this.fragments.add(fragment);
        this.tabTitle=tabTitle;
        this.allMenuData=allMenuData;
        this.special_offer=special_offer;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built for each position, all from the same shared lists, and the
        // position tells it which content to show.
        return BoraBora.newInstance(position, allMenuData,special_offer);
    }

    @Override
    public int getCount() {
        // The page count is the length of the title array.
        return tabTitle.length;
    }
    @Override
    public CharSequence getPageTitle(int position) {
       return tabTitle[position];
    }
}
