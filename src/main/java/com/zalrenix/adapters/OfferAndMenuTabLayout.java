/*
 * Supplies tabs for a ViewPager. addFragments stores the tab titles and the menu and offer data,
 * and getItem builds a BoraBora fragment for each position from that stored data. getCount and
 * getPageTitle read tabTitle, so addFragments has to be called before the pager asks for pages.
 */
package com.zalrenix.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalrenix.fragments.BoraBora;
import com.zalrenix.pojo.RestaurantMenuList.Details;
import com.zalrenix.pojo.SpecialOffer.Special_Offer;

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
     * Each call replaces the titles and both data lists, so the latest call's data is used for
     * every tab.
     */
    public void addFragments(Fragment fm, String[] tabTitle, ArrayList<Details> allMenuData,ArrayList<Special_Offer> special_offer) {
        this.fragments.add(fm);
        this.tabTitle = tabTitle;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
    }

    @Override
    public Fragment getItem(int position) {
        // A new instance is built from the position and the shared data; FragmentPagerAdapter asks
        // for it only when the FragmentManager does not already hold that page's fragment.
        return BoraBora.newInstance(position, allMenuData,special_offer);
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
