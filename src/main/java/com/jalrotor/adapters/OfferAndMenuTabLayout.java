/*
 * Feeds a tabbed pager whose tab titles come from tabTitle; each page is a BoraBora fragment built
 * from its position and the menu and special-offer data. addFragments must run before the pager
 * asks for a count, since getCount reads tabTitle. Each call replaces the titles and data with its
 * arguments.
 */
package com.jalrotor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrotor.fragments.BoraBora;
import com.jalrotor.pojo.RestaurantMenuList.Details;
import com.jalrotor.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {

    String[] tabTitle;
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;
    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);
    }

    public void addFragments(Fragment fragment, String[] tabTitle, ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer){

        this.fragments.add(fragment);
        this.tabTitle = tabTitle;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built for each requested position, using the data from the latest
        // addFragments call.
        return BoraBora.newInstance(position,allMenuData,special_offer);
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
