/*
 * Supplies the pages and tab titles for a tabbed pager. The tab count and the titles come from the
 * tabTitle array, and each page is built by BoraBora.newInstance from its position and the shared
 * menu and offer lists. addFragments has to be called before the pager asks for pages, because
 * getCount reads tabTitle's length.
 */
package com.fenvetec.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenvetec.fragments.BoraBora;
import com.fenvetec.pojo.RestaurantMenuList.Details;
import com.fenvetec.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    String[] tabTitle;

    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;

    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each call appends the fragment and replaces the titles and both lists, so the last call's
     * arguments apply to every page.
     */
    public void addFragments(Fragment fragment, String[] tabTitle, ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer) {
        fragments.add(fragment);

        this.tabTitle = tabTitle;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are built from the position and the stored lists, not taken from the fragments
        // list; FragmentPagerAdapter calls this only when it has no fragment for that position
        // yet.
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
