/*
 * Fragment that shows one of three layouts for a menu screen, chosen by the page_num argument: a
 * list of special offers, a picture for when no offer runs, or a nested tabbed menu. Its data
 * comes from static fields in Constants (specialOfferMenu, normalMenu, allMenuOriginalData and
 * isSpecialMenuAvailable), not from the lists packed by newInstance, which puts them in the
 * arguments, but of those only page_num is read here. onViewCreated binds every view first and
 * then calls setData. On the offers page, the adapter's listener changes an item's count in the
 * shared offer list, writes the change to the cart table through ConstantMethods, reloads the cart
 * and redraws the list.
 */
package com.qualafen.fragments;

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

import com.qualafen.R;
import com.qualafen.adapters.AllMenuSetTabLayout;
import com.qualafen.adapters.BoraboraAdapter;
import com.qualafen.pojo.RestaurantMenuList.Details;
import com.qualafen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.qualafen.pojo.SpecialOffer.Special_Offer;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Both BoraBoraView callbacks below are empty, so a presenter reporting to this fragment causes no
 * change on screen.
 */
public class BoraBora extends Fragment implements BoraBoraView {

    RecyclerView recyclerViewBoraBora;
    static TextView txtTableNumber, txtCountDown, txtNoOffer;
    PreferenceStorage preferenceStorage;
    LocationManager locationManager;
    LocationListener locationListener;
    BoraboraAdapter boraboraAdapter;
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    int hrs, min, sec;
    int page_num;
    ViewPager viewPager_2;
    TabLayout tabLayout_2;
    AllMenuSetTabLayout allMenuSetTabLayout;
    ImageView imgNoOffer;
    long duration;
    ArrayList<Details> all_menu_items;
    ArrayList<Details> data;
    Details details_;

    /**
     * Position 0 selects the offers page and 1 the menu page. Any other value leaves all three
     * layouts at their layout-file visibility, because setData matches no branch.
     */
    public static BoraBora newInstance(int position, ArrayList<Details> allMenuData_, ArrayList<Special_Offer> special_offer) {
        ArrayList<Details> allMenuData = allMenuData_;
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", allMenuData);
        args.putParcelableArrayList("special_offer", special_offer);
        args.putInt("page_num", position);
        BoraBora fragmentFirst = new BoraBora();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the fragment was built by newInstance. Otherwise getArguments() returns null and
        // this line throws.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());
        layoutNoOffers = (LinearLayout) view.findViewById(R.id.layoutNoOffers);
        layoutOffers = (LinearLayout) view.findViewById(R.id.layoutOffers);
        layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);

        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);

        imgNoOffer = (ImageView) view.findViewById(R.id.imgNoOffer);
        recyclerViewBoraBora = (RecyclerView) view.findViewById(R.id.recyclerViewBoraBora);
        // Tells the RecyclerView that item changes don't alter its own size, so it can skip a
        // relayout on each notifyDataSetChanged.
        recyclerViewBoraBora.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewBoraBora.setLayoutManager(linearLayoutManager);

        // Must run after every view above is bound, because each branch of setData uses these
        // fields.
        setData(page_num);

    }

    /**
     * Rebuilds the shared normalMenu and specialOfferMenu from the details held in
     * Constants.allMenuOriginalData. Every other screen reading those fields sees the result.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    private void setData(int page_num) {
        Log.i("countcount", String.valueOf(page_num));
        // Each branch shows exactly one of the three layouts and hides the other two, then fills
        // the one shown.
        if (page_num == 1) {
            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);
            SetMenuPage();
        } else if (page_num == 0) {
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
        // The adapter exists only after SetOffersPage, so on the menu and no-offer pages this is
        // skipped. Redrawing on resume makes the rows re-read their counts from the shared offer
        // list.
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }
    }

    private void SetNoOffersPage() {
        // The image URL comes from the cached menu details. fit() sizes the image to the ImageView
        // and centerCrop() trims whatever overflows.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).fit().centerCrop().into(imgNoOffer);
    }

    private void SetOffersPage() {
        // The listener gets the row position and a step, +1 or -1. Every lookup uses
        // specialOfferMenu.get(0), so the offers page expects all offer items to sit in that first
        // category.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int position, int plusOrMinus) {
                // The icon string comes from the chosen item's dish field, with spaces, square
                // brackets and double quotes removed.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // Changes the cart only when the KEY_ORDER_NOW preference is true. Otherwise it
                // shows a toast and leaves counts alone.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {
                    /*Add to cart*/
                    if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() != 0 || plusOrMinus != -1) {
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(Constants.specialOfferMenu.get(0).getItems()[position].getCount() + plusOrMinus);
                        /*Delete Item at last*/
                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), "CART_ITEMS");
                        } else {
                            /*add item*/
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();
                            // The price, pretty price and discount arguments all come from the
                            // first entry in the item's prices array. The discount value is passed
                            // twice.
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "", Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getCategory_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), Constants.specialOfferMenu.get(0).getItems()[position].getCount(),
                                    getPrice, Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty(), Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_description(), getDishIcon);
                        }
                    }
                    // Runs even when the step was skipped above, so the cart is reloaded from the
                    // table after every tap.
                    ConstantMethods.GetItemsFromTable(getActivity(), "");

                    // Redraws the rows so each one shows its new count from the shared list.
                    boraboraAdapter.notifyDataSetChanged();
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Please try later");
                }

            }
        });
        recyclerViewBoraBora.setAdapter(boraboraAdapter);
    }

    private void SetMenuPage() {
        // The child fragment manager makes the nested menu pages belong to this fragment rather
        // than to its activity.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        // Called after the pager has its adapter, because the tabs are created from the adapter's
        // pages.
        tabLayout_2.setupWithViewPager(viewPager_2);
    }

    @Override
    public void fetchMenuSuccess(RestaurantMenuList AllMenuData) {

    }

    @Override
    public void fetchMenuError() {

    }
}
