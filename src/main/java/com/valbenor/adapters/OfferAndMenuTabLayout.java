/*
 * Pager adapter that takes its tab count and titles from the tabTitle array and builds every page
 * as a BoraBora fragment from its position plus the shared menu and offer lists. addFragments must
 * run before the pager asks for the count, because tabTitle is set only there. Each call to it
 * replaces the titles and both lists with the latest arguments.
 */
package com.valbenor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valbenor.fragments.BoraBora;
import com.valbenor.pojo.RestaurantMenuList.Details;
import com.valbenor.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {

    String[]                     tabTitle;
    ArrayList<Details>           allMenuData;
    ArrayList<Special_Offer>     special_offer;
    ArrayList<Fragment> fragments = new ArrayList<>();

    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);
    }

    public void addFragments(Fragment addFragment, String[] tabTitle, ArrayList<Details> data,ArrayList<Special_Offer> special_offer) {
        fragments.add(addFragment);
        this.tabTitle = tabTitle;
        this.allMenuData = data;
        this.special_offer = special_offer;

    }

    @Override
    public Fragment getItem(int position) {
        // Every page receives the same two lists, so the position is the only thing that tells the
        // pages apart.
        return BoraBora.newInstance(position,allMenuData,special_offer);
    }

    @Override
    public int getCount() {
        // The page count follows the title array, so there is one page for each title.
        return tabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

}
