/*
 * Supplies the pages and tab titles for the offer/menu tab pager. The tab count and titles come
 * from the last title array passed to `addFragments`, which must be called before the pager asks
 * for a count, since `tabTitle` starts as null. Each page is a new `BoraBora` built from its
 * position and the stored menu and offer lists.
 */
package com.qualafen.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualafen.fragments.BoraBora;
import com.qualafen.pojo.RestaurantMenuList.Details;
import com.qualafen.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {


    ArrayList<Fragment> fragments = new ArrayList<>();
    String tabTitle[];
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;

    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each call appends the fragment but overwrites the titles and both lists, so the last call
     * decides what every page shows.
     */
    public void addFragments(Fragment fragment, String[] tabTitle, ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer) {
        this.fragments.add(fragment);
        this.tabTitle = tabTitle;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
    }


    @Override
    public Fragment getItem(int position) {
        // `FragmentPagerAdapter` calls this only for a position whose fragment isn't already held
        // by the `FragmentManager`.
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
