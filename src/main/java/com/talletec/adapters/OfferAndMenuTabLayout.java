/*
 * Supplies ViewPager pages, one BoraBora fragment per tab title. addFragments must run before the
 * pager asks for the page count, because getCount reads tabTitle. Each call stores its fragment in
 * the list but overwrites the titles and data. getItem builds a fresh BoraBora from the position
 * and the most recently supplied menu and offer lists, rather than returning a stored fragment.
 */
package com.talletec.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talletec.fragments.BoraBora;
import com.talletec.pojo.RestaurantMenuList.Details;
import com.talletec.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments=new ArrayList<>();
    String[] tabTitle;
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;
    public OfferAndMenuTabLayout(FragmentManager fm) {
        super(fm);
    }
    public void addFragments( Fragment fragment,String[] tabTitle,ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer)
    {
        fragments.add(fragment);
        this.tabTitle=tabTitle;
        this.allMenuData=allMenuData;
        this.special_offer=special_offer;
    }
    @Override
    public Fragment getItem(int position) {
        // Each page gets the same menu and offer lists; only the position differs.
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
