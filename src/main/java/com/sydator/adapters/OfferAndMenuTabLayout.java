/*
 * Pages a menu and offers screen. The tab count and titles come from the title array, and each
 * page is a BoraBora fragment built from its position plus the shared menu and special-offer
 * lists. addFragments must run before the pager asks for a count or a title, because both read
 * tabTitle.
 */
package com.sydator.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydator.fragments.BoraBora;
import com.sydator.pojo.RestaurantMenuList.Details;
import com.sydator.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments = new ArrayList<>();
    String[] tabTitle;
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;

    public OfferAndMenuTabLayout( FragmentManager fm) {
        super(fm);
    }

    /**
     * Each call adds the fragment to the list and replaces the titles and both data lists, so the
     * data from the last call feeds every page.
     */
    public void addFragments(Fragment fragment, String[] tabTitle,ArrayList<Details> allMenuData,
                             ArrayList<Special_Offer> special_offer){
        fragments.add(fragment);
        this.tabTitle = tabTitle;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
    }

    @Override
    public Fragment getItem(int position) {
       // Builds the page from the position and the stored lists, not from the fragments list.
       return BoraBora.newInstance(position,allMenuData,special_offer);
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }

    public CharSequence getPageTitle(int position){
        return tabTitle[position];
    }
}
