/*
 * Supplies a tabbed pager whose tab count and titles come from the string array last passed to
 * addFragments. Its pages are BoraBora fragments built from the tab index plus the menu and
 * special-offer lists stored by that same call.
 */
package com.ixvolin.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvolin.fragments.BoraBora;
import com.ixvolin.pojo.RestaurantMenuList.Details;
import com.ixvolin.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {
    String [] tabTitle;
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;
    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);

    }

    /**
     * Each call appends to the fragment list but replaces the titles and both data lists. It must
     * run before the pager asks for a count, because tabTitle stays unset until then.
     */
    public void addFragments(Fragment fragments, String [] tabTitle, ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer) {
        this.fragments.add(fragments);
        this.tabTitle = tabTitle;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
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
