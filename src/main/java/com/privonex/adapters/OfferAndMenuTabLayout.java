/*
 * Supplies the pages of a tabbed pager. The page count and titles come from the title array. Each
 * page is a BoraBora instance built from its position and the shared menu and special-offer lists.
 * addFragments must run before the pager asks for a count, because tabTitle starts as null.
 */
package com.privonex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privonex.fragments.BoraBora;
import com.privonex.pojo.RestaurantMenuList.Details;
import com.privonex.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments = new ArrayList<>();
    String[] tabTitle;
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;

    public OfferAndMenuTabLayout(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    /**
     * Each call appends the fragment but replaces the titles and both lists, so the pages use the
     * data from the last call.
     */
    public void addFragments(Fragment fragment, String[] title, ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer) {
        this.fragments.add(fragment);
        this.tabTitle = title;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new page for the requested position. FragmentPagerAdapter calls this only when
        // no fragment exists yet for that position.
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
