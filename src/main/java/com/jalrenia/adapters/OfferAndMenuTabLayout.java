/*
 * Supplies the tab pages for a FragmentPagerAdapter. The tab count and titles come from the title
 * array passed to addFragments. Each page is a new BoraBora fragment built from its position plus
 * the shared menu details and special offers. addFragments must run before the pager asks for a
 * count, or getCount fails on a null array.
 */
package com.jalrenia.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrenia.fragments.BoraBora;
import com.jalrenia.pojo.RestaurantMenuList.Details;
import com.jalrenia.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments=new ArrayList<>();
    String[] tabTitle;
    ArrayList<Special_Offer> special_offer;
    ArrayList<Details> allMenuData;
    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);
    }

    /**
     * Every call replaces the titles, menu data and offers, so the last call decides what all the
     * pages show.
     */
    public void addFragments(Fragment fragments,String[] tabTitle,ArrayList<Details> allMenuData,ArrayList<Special_Offer> special_offers)
    {
        this.fragments.add(fragments);
        this.tabTitle=tabTitle;
        this.allMenuData=allMenuData;
        this.special_offer=special_offers;
    }

    @Override
    public Fragment getItem(int position) {
        return BoraBora.newInstance(position, allMenuData, special_offer);
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabTitle[position];
    }
}
