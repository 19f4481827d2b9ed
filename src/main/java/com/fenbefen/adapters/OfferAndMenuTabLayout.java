/*
 * Supplies menu tabs to a ViewPager. The tab count and titles come from the title array, and each
 * page is a new BoraBora built from its position and the shared menu and offer lists. addFragments
 * must run before the pager asks for a count, because getCount reads tabTitle, which starts as
 * null.
 */
package com.fenbefen.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenbefen.fragments.BoraBora;
import com.fenbefen.pojo.RestaurantMenuList.Details;
import com.fenbefen.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {

    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;
    ArrayList<Fragment> fragments = new ArrayList<>();
    String[] tabTitle;


    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);
    }


    /**
     * Each call replaces the titles and both lists. Only the fragments list grows, and getItem
     * never reads it.
     */
    public void addFragments(Fragment fragment, String[] menuTab, ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer){
        fragments.add(fragment);
        this.tabTitle = menuTab;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
    }



    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only for positions it has no fragment for yet, so later
        // list changes do not reach pages already created.
        return  BoraBora.newInstance(position,allMenuData,special_offer);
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
