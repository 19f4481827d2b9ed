/*
 * Backs a tabbed pager whose tab count and titles come from the tabTitle array, building each page
 * as a new BoraBora from its position and the menu and special-offer lists. addFragments must run
 * before the pager asks for its count, since getCount reads tabTitle; each call replaces the
 * titles and both lists, so pages built later use the last values passed.
 */
package com.garratra.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garratra.fragments.BoraBora;
import com.garratra.pojo.RestaurantMenuList.Details;
import com.garratra.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {

    ArrayList <Details> allMenuData;
    ArrayList <Special_Offer> special_offer;
    String []tabTitle;
    ArrayList<Fragment> fragments = new ArrayList<>();
    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);

    }

    public void addFragments(Fragment fragment, String []tabTitle,ArrayList <Details> allMenuData,ArrayList <Special_Offer> special_offer){
        fragments.add(fragment);
        this.tabTitle=tabTitle;
        this.allMenuData=allMenuData;
        this.special_offer=special_offer;

    }

    @Override
    public Fragment getItem(int position) {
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
