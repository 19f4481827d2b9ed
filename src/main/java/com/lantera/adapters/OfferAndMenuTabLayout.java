/*
 * Pager adapter for the offer and menu tabs. Page count and titles come from the title array
 * passed to addFragments, and each page is built by BoraBora.newInstance from its position plus
 * the menu and special-offer lists. addFragments must run before the pager asks for the count, or
 * tabTitle is still null.
 */
package com.lantera.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lantera.fragments.BoraBora;
import com.lantera.pojo.RestaurantMenuList.Details;
import com.lantera.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {

    String[] tabTitle;
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;
    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);

    }

    /**
     * Each call replaces the titles and both data lists, so only the last call's values reach the
     * pages.
     */
    public void addFragments(Fragment fragment, String[] title, ArrayList<Details> menu, ArrayList<Special_Offer> specialOffer) {
        fragments.add(fragment);
        tabTitle = title;
        allMenuData = menu;
        special_offer = specialOffer;
    }
    @Override
    public Fragment getItem(int position) {
        // A new page is created from position and the stored lists each time the pager requests
        // one.
        return BoraBora.newInstance(position,allMenuData, special_offer);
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
