/*
 * Shows one of two tabs of a restaurant menu screen, chosen by the page number given to
 * newInstance. Page 1 shows the full menu as nested tabs. Page 0 shows the special-offer list, or
 * a placeholder image when no offer is available. The data comes from shared static fields in
 * Constants (normalMenu, specialOfferMenu, allMenuOriginalData, isSpecialMenuAvailable), which
 * must be filled before the view is created. Taps on an offer item change its count in that shared
 * list, add or delete the matching cart row through ConstantMethods, and then reload the cart.
 */
package com.sydator.fragments;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.adapters.AllMenuSetTabLayout;
import com.sydator.adapters.BoraboraAdapter;
import com.sydator.pojo.RestaurantMenuList.Details;
import com.sydator.pojo.RestaurantMenuList.RestaurantMenuList;
import com.sydator.pojo.SpecialOffer.Special_Offer;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Keeps three layouts (menu, offers, no offers) in one inflated view and toggles their visibility
 * so that each page shows one of them.
 */
public class BoraBora extends Fragment implements BoraBoraView {
    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    int page_num;
    RecyclerView recyclerViewBoraBora;
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    static TextView txtTableNumber, txtCountDown, txtNoOffer;
    Details details_;
    ArrayList<Details> data;
    ArrayList<Details> all_menu_items;
    ImageView imgNoOffer;
    BoraboraAdapter boraboraAdapter;
    AllMenuSetTabLayout allMenuSetTabLayout;
    LocationManager locationManager;
    LocationListener locationListener;
    long duration;
    int sec;
    int min;
    int hrs;
    PreferenceStorage preferenceStorage;

    /**
     * Packs the page number and both lists into the arguments bundle under fixed keys.
     * onViewCreated reads its arguments, so the fragment must be built through this factory.
     */
    public static BoraBora newInstance(int page, ArrayList<com.sydator.pojo.RestaurantMenuList.Details> all_menu_items_, ArrayList<Special_Offer> special_offer) {
        ArrayList<com.sydator.pojo.RestaurantMenuList.Details> allMenuData = all_menu_items_;
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", allMenuData);
        args.putParcelableArrayList("special_offer", special_offer);
        args.putInt("page_num", page);
        BoraBora fragment = new BoraBora();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With false, the fragment manager attaches the view to the container later, so inflate
        // does not attach it here.
        return inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());

        layoutNoOffers = view.findViewById(R.id.layoutNoOffers);
        layoutOffers = view.findViewById(R.id.layoutOffers);
        layoutMenu = view.findViewById(R.id.layoutMenu);

        //AllMenu View types
        tabLayout_2 = view.findViewById(R.id.tabLayout_2);
        viewPager_2 = view.findViewById(R.id.viewPager_2);

        //no offer view
        imgNoOffer = view.findViewById(R.id.imgNoOffer);

        //offer view
        recyclerViewBoraBora = view.findViewById(R.id.recyclerViewBoraBora);
        // Tells the RecyclerView that its own size does not depend on adapter content, so item
        // changes do not force a re-layout of the parent.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Runs last because setData and the page builders use every view field assigned above.
        setData(page_num);
    }

    /**
     * Rebuilds both shared menu lists from the raw menu in Constants.allMenuOriginalData. Normal
     * items go through MergerDataTogetherly and special offers through MergeSpecialMenu.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    /**
     * Makes exactly one of the three layouts visible. Page 1 gives the menu. Page 0 gives offers
     * or the no-offer view, depending on Constants.isSpecialMenuAvailable. Any other page number
     * changes nothing, so the layouts stay as inflated.
     */
    private void setData(int page_num) {
        Log.i("countcount", String.valueOf(page_num));

        if (page_num == 1) {
            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);
            //if page num = 1, all menu
            SetMenuPage();
        } else if (page_num == 0) {
            //if page num = 0, special offer
            if (Constants.isSpecialMenuAvailable) {
                layoutOffers.setVisibility(View.VISIBLE);
                layoutMenu.setVisibility(View.GONE);
                layoutNoOffers.setVisibility(View.GONE);
                SetOffersPage();
            } else {
                layoutNoOffers.setVisibility(View.VISIBLE);
                layoutOffers.setVisibility(View.GONE);
                layoutMenu.setVisibility(View.GONE);
                SetNoOffersPage();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after SetOffersPage has run, so it stays null on the menu and
        // no-offer pages. Refreshing it on resume shows counts that changed in the shared list
        // while the fragment was paused.
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }
    }

    private void SetNoOffersPage() {
        // Loads the next offer's image URL from the menu data. fit and centerCrop scale the image
        // to fill the ImageView and crop any overflow.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).fit().centerCrop().into(imgNoOffer);
    }

    private void SetOffersPage() {
        // The adapter and this callback read the same Constants.specialOfferMenu list. Only its
        // first category is used, and postition indexes that category's items array.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int postition, int plusOrMinus) {
                // The dish icon comes from the tapped item of the category, with spaces, brackets
                // and quotes stripped.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[postition].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // Counts and cart rows change only while the stored order-now flag is true.
                // Otherwise the item is left as it is and a toast is shown.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW))) {
                    // nothing to remove when the count is already zero
                    if ((Constants.specialOfferMenu.get(0).getItems()[postition].getCount() != 0) || (plusOrMinus != -1)) {
                        // plusOrMinus is added as given. For example, a count of 2 with +1 becomes
                        // 3, and a count of 1 with -1 becomes 0.
                        Constants.specialOfferMenu.get(0).getItems()[postition].setCount(Constants.specialOfferMenu.get(0).getItems()[postition].getCount() + plusOrMinus);
                        // Reaching zero deletes the cart row, found by category and item id. Any
                        // other count sends the whole item again with its new count.
                        if ((Constants.specialOfferMenu.get(0).getItems()[postition].getCount()) == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getItems()[postition].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[postition].getItem_name(), "CART_ITEMS");
                        } else {
                            // The price comes from the item's first price entry, its discounted
                            // value. The same value is passed again after the pretty string.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[postition].getPrices()[0].getPrice_discount();
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "", Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getCategory_name(), Constants.specialOfferMenu.get(0).getItems()[postition].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[postition].getItem_name(), Constants.specialOfferMenu.get(0).getItems()[postition].getCount(), getPrice, Constants.specialOfferMenu.get(0).getItems()[postition].getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[postition].getPrices()[0].getPrice_discount(), Constants.specialOfferMenu.get(0).getItems()[postition].getItem_description(), getDishIcon);
                        }
                    }
                    // Runs after every tap that passes the flag check, even when the count did not
                    // change. The list is then redrawn so the new count shows.
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                    boraboraAdapter.notifyDataSetChanged();
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Please try later");
                }
            }
        });
        recyclerViewBoraBora.setAdapter(boraboraAdapter);
    }

    private void SetMenuPage() {
        // Uses the child fragment manager because the pager's pages are fragments nested inside
        // this one.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        // Builds the tabs from the pager adapter's pages and keeps tab selection and swiping in
        // step.
        tabLayout_2.setupWithViewPager(viewPager_2);
    }

    @Override
    public void fetchMenuSuccess(RestaurantMenuList body) {

    }

    @Override
    public void fetchMenuError() {

    }

}
