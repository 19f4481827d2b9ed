/*
 * Feeds a tabbed pager where the number of tabs and their titles come from the tabTitle array.
 * Every page is a BoraBora fragment built from its position together with the shared menu and
 * offer lists. addFragments must run before the pager asks for its count, because tabTitle stays
 * null until then.
 */
package com.galralor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galralor.fragments.BoraBora;
import com.galralor.pojo.RestaurantMenuList.Details;
import com.galralor.pojo.SpecialOffer.Special_Offer;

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
     * Each call appends the fragment but replaces the titles and both lists, so only the latest
     * values reach getPageTitle and getItem.
     */
    public void addFragments(Fragment fragment, String[] tabTitle, ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer) {
        this.fragments.add(fragment);
        this.tabTitle = tabTitle;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for that position.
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
