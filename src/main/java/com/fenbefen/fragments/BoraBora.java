/*
 * Shows one page of a two-page restaurant screen: the tabbed full menu, the list of special
 * offers, or an image for the next offer when no specials are available. newInstance stores the
 * page number in the fragment arguments, and onViewCreated reads it, binds the views and calls
 * setData to pick the page. The menu data comes from static fields in Constants (normalMenu,
 * specialOfferMenu, allMenuOriginalData, isSpecialMenuAvailable), so they must be filled before
 * this view is created. On the offers page, each plus or minus tap changes an item's count in that
 * shared list, then adds, updates or deletes the cart row through ConstantMethods and reloads the
 * cart.
 */
package com.fenbefen.fragments;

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

import com.fenbefen.R;
import com.fenbefen.adapters.AllMenuSetTabLayout;
import com.fenbefen.adapters.BoraboraAdapter;
import com.fenbefen.pojo.RestaurantMenuList.Details;
import com.fenbefen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenbefen.pojo.SpecialOffer.Special_Offer;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {
    LinearLayout layoutNoOffers, layoutOffers;
    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    static TextView txtNoOffer, txtCountDown, txtTableNumber;
    ImageView imgNoOffer;
    AllMenuSetTabLayout allMenuSetTabLayout;
    PreferenceStorage preferenceStorage;

    RecyclerView recyclerViewBoraBora;
    BoraboraAdapter boraboraAdapter;
    int page_num;
    LocationManager locationManager;
    LocationListener locationListener;

    ArrayList<Details> all_menu_items;
    Details details_;
    ArrayList<Details> data;
    LinearLayout layoutMenu;
    int hrs, min, sec;
    long duration;

    /**
     * Puts the page number and both lists into a Bundle under the keys "page_num", "all_menu" and
     * "special_offer", and sets it as the fragment arguments so it can be read back through
     * getArguments.
     */
    public static BoraBora newInstance(int page_num, ArrayList<Details> all_menu_, ArrayList<Special_Offer> special_offer) {
        BoraBora fragmentFirst = new BoraBora();
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", all_menu_);
        args.putParcelableArrayList("special_offer", special_offer);
        args.putInt("page_num", page_num);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is null unless the fragment was built through newInstance, so creating it
        // any other way makes this line throw.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());
        layoutNoOffers = (LinearLayout) view.findViewById(R.id.layoutNoOffers);
        layoutOffers = (LinearLayout) view.findViewById(R.id.layoutOffers);
        layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);
        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);
        imgNoOffer = (ImageView) view.findViewById(R.id.imgNoOffer);
        recyclerViewBoraBora = (RecyclerView) view.findViewById(R.id.recyclerViewBoraBora);
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));

        setData(page_num);
    }

    /**
     * Rebuilds both static menus from Constants.allMenuOriginalData through the ConstantMethods
     * merge helpers. allMenuOriginalData and its details must be non-null first.
     */
    private void updateDtat() {
       Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
       Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(),Constants.allMenuOriginalData.getDetails().getSpecial_offer());

    }

    private void setData(int page_num) {

        Log.i("countcount", String.valueOf(page_num));

        // Each branch sets all three containers, so only one of them is visible. A page number
        // other than 0 or 1 changes nothing and leaves the layout as it was inflated.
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




    /**
     * The adapter reads its counts from the shared Constants.specialOfferMenu, so notifying on
     * resume redraws whatever counts that list holds now. The adapter is null until the offers
     * page has been built.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }
    }

    private void SetNoOffersPage() {
        // Loads the image at the next offer's start-image URL into imgNoOffer. fit() and
        // centerCrop() scale it to fill the view's measured size.
        Picasso.with(getActivity())
                .load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image())
                .fit()
                .centerCrop()
                .into(imgNoOffer);

    }

    /**
     * The adapter and its listener both work on Constants.specialOfferMenu, and the listener
     * always reads category 0. The tapped position is therefore an index into the items of the
     * first special category.
     */
    private void SetOffersPage() {
       boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int position, int plusOrMinus) {

                // The dish icon comes from the item at the tapped position. Spaces,
                // square brackets and double quotes are stripped from it.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[position].getDish().replace(" ", "").replace("[", "")
                        .replace("]", "").replace("\"", "").replace("", "");


                // Counts change only while the KEY_ORDER_NOW preference is true. Otherwise the
                // user gets a toast and neither the list nor the cart changes.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {

                    // a count of zero cannot be decreased further
                    if(Constants.specialOfferMenu.get(0).getItems()[position].getCount()==0 
                            && plusOrMinus==-1){

                    }else{
                        // Example: a count of 2 with plusOrMinus -1 becomes 1 and is written with
                        // AddItemToTable. A count of 1 with -1 becomes 0 and the row is removed
                        // with DeleteItem.
                        int mCount = Constants.specialOfferMenu.get(0).getItems()[position].getCount();
                        mCount = mCount + plusOrMinus;
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(mCount);

                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial,
                                    Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), "CART_ITEMS");


                        } else {

                            // The cart price is the discount price of the first entry in the
                            // item's prices array, so each item needs at least one price.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "",
                                    Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getCategory_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getCount(), getPrice,
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_description()
                                    , getDishIcon);

                        }
                    }

                    // Runs even when a minus tap at zero changed nothing, so the cart is reloaded
                    // and the list redrawn on every accepted tap.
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
        // this one, and setupWithViewPager builds the tabs from that pager adapter.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        tabLayout_2.setupWithViewPager(viewPager_2);
    }


    /**
     * Both view callbacks are empty; this fragment takes its data from Constants instead.
     */
    @Override
    public void fetchMenuSuccess(RestaurantMenuList rastaurantList) {
    }

    @Override
    public void fetchMenuError() {

    }


}
