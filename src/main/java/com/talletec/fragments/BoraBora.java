/*
 * Fragment showing one page of a restaurant's menu screen, chosen by the page number in its
 * arguments. Page 1 shows the normal menu as tabs. Page 0 shows the special offers list, or a
 * next-offer image when Constants.isSpecialMenuAvailable is false. Data comes from static fields
 * in Constants, not from the lists packed into the arguments, so those fields must be filled
 * before the view is created. Tapping on an offer row changes that item's count in
 * Constants.specialOfferMenu, then writes or deletes the matching cart row through ConstantMethods
 * and refreshes the list.
 */
package com.talletec.fragments;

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

import com.talletec.R;
import com.talletec.adapters.AllMenuSetTabLayout;
import com.talletec.adapters.BoraboraAdapter;
import com.talletec.pojo.RestaurantMenuList.Details;
import com.talletec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.talletec.pojo.SpecialOffer.Special_Offer;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * {@link BoraBora} use to display Bora Bora Details.
 */
public class BoraBora extends Fragment implements BoraBoraView {
    /**
     * {@link RecyclerView} use to display bora bora special offers.
     */
    RecyclerView recyclerViewBoraBora;
    /**
     * {@link TabLayout} display information about restaurant menu.
     */
    TabLayout tabLayout_2;
    /**
     * {@link ViewPager} to display normal menu.
     */
    ViewPager viewPager_2;
    /**
     * {@link LinearLayout} layout for restuants offers.
     */
    LinearLayout layoutOffers;
    /**
     * {@link LinearLayout} layout for restuants menu.
     */
    LinearLayout layoutMenu;
    /**
     * {@link LinearLayout} layout when restuantas dont ave any offers.
     */
    LinearLayout layoutNoOffers;
    /**
     * {@link ImageView} use to display the image of restaurant if dont have any offers.
     */
    ImageView imgNoOffer;
    /**
     * {@link TextView} display no offer message.
     */
    static TextView txtNoOffer;
    /**
     * {@link BoraboraAdapter} use to display items in recyclerview.
     */
    BoraboraAdapter boraboraAdapter;
    /**
     * {@link AllMenuSetTabLayout} use to set data on swiping tablayout.
     */
    AllMenuSetTabLayout allMenuSetTabLayout;
    static TextView txtTableNumber;
    /**
     * {@link ArrayList<Details>} display the details items of restaurant.
     */
    ArrayList<Details> all_menu_items;
    ArrayList<Details> data;
    Details details_;
    int page_num;
    long duration;
    int hrs, min, sec;
    static TextView txtCountDown;
    PreferenceStorage preferenceStorage;
    LocationManager locationManager;
    LocationListener locationListener;

    /**
     * Packs the page number and both lists into the argument bundle, which survives fragment
     * re-creation; onViewCreated reads back only page_num.
     */
    public static BoraBora newInstance(int pos, ArrayList<Details> all_menu_data, ArrayList<Special_Offer> special_offer_data) {

        ArrayList<Details> myData = all_menu_data;


        BoraBora myFragment = new BoraBora();
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", myData);
        args.putParcelableArrayList("special_offer", special_offer_data);
        args.putInt("page_num", pos);
        myFragment.setArguments(args);
        return myFragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);

        return view;
    }


    /**
     * view define for get frangments resource
     *
     * @param view
     * @param savedInstanceState
     */

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // getArguments is non-null only when the fragment was built through newInstance or given
        // arguments some other way.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());
        layoutNoOffers = (LinearLayout) view.findViewById(R.id.layoutNoOffers);
        layoutOffers = (LinearLayout) view.findViewById(R.id.layoutOffers);
        layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);
        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);
        imgNoOffer = (ImageView) view.findViewById(R.id.imgNoOffer);

        recyclerViewBoraBora = (RecyclerView) view.findViewById(R.id.recyclerViewBoraBora);
        // A fixed size lets the RecyclerView skip measuring itself again when the adapter's
        // contents change.
        recyclerViewBoraBora.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewBoraBora.setLayoutManager(layoutManager);


        // Runs after every view field above is bound, since each page setup writes into those
        // views.
        setData(page_num);
    }

    /**
     * Replaces both shared menus with lists merged from Constants.allMenuOriginalData. The offer
     * click handler reads Constants.specialOfferMenu afresh on each tap, so it would see the
     * replacement.
     */
    private void updateDtat() {
        //here merger all menu data
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }


    /**
     * Only 0 and 1 are handled, and each case makes exactly one of the three layouts visible. Any
     * other page number leaves the layouts as inflated and sets nothing up.
     */
    private void setData(int page_number) {
        Log.i("countcount", String.valueOf(page_number));
        if (page_number == 1) {
            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);
            SetMenuPage();
        } else if (page_number == 0) {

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
     * Redraws the offer rows from the shared counts. On the menu or no-offer page boraboraAdapter
     * stays null, so nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }
    }

    private void SetNoOffersPage() {
        // fit() sizes the download to imgNoOffer's measured bounds, and centerCrop fills those
        // bounds, trimming what overflows.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).fit().centerCrop().into(imgNoOffer);
    }

    private void SetOffersPage() {

        // pos indexes the items of the first special-offer category only, and plusOrMinus is added
        // to that item's count.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int pos, int plusOrMinus) {
                // The dish icon comes from the tapped item with spaces, brackets and double quotes
                // stripped, e.g. ["a b"] becomes ab.
                String dishIcon = Constants.specialOfferMenu.get(0).getItems()[pos].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");

                // Counts change only while the stored order-now flag is true; otherwise the tap
                // just shows a toast.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {


                    // Skips a -1 on a count already at 0, so this handler never takes a zero count
                    // below zero. A count of 0 with -1 is ignored, and a count of 0 with +1
                    // becomes 1.
                    if (Constants.specialOfferMenu.get(0).getItems()[pos].getCount() != 0 || plusOrMinus != -1) {
                        Constants.specialOfferMenu.get(0).getItems()[pos].setCount(Constants.specialOfferMenu.get(0).getItems()[pos].getCount() + plusOrMinus);
                        // Reaching 0, e.g. count 1 with -1, deletes the item's cart row instead of
                        // writing a zero quantity.
                        if (Constants.specialOfferMenu.get(0).getItems()[pos].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getItems()[pos].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[pos].getItem_name(), "CART_ITEMS");
                        } else {
                            // Otherwise the row is written with the new count and the discounted
                            // price of the item's first price entry.
                            String price = Constants.specialOfferMenu.get(0).getItems()[pos].getPrices()[0].getPrice_discount();
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "",
                                    Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getCategory_name(), Constants.specialOfferMenu.get(0).getItems()[pos].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[pos].getItem_name(), Constants.specialOfferMenu.get(0).getItems()[pos].getCount(), price, Constants.specialOfferMenu.get(0).getItems()[pos].getPrices()[0].getPrice_discount_pretty(), Constants.specialOfferMenu.get(0).getItems()[pos].getPrices()[0].getPrice_discount(), Constants.specialOfferMenu.get(0).getItems()[pos].getItem_description(), dishIcon);

                        }
                    }
                    // Reloads the cart from the table and redraws the rows, even when the count
                    // was left unchanged.
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                    boraboraAdapter.notifyDataSetChanged();
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Please try later");
                }
            }
        });

        recyclerViewBoraBora.setAdapter(boraboraAdapter);
    }

    /**
     * Uses the child fragment manager because the tab pages live inside this fragment, which ties
     * their lifecycle to it.
     */
    private void SetMenuPage() {

        // Creating AllMenuSetTabLayout
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        tabLayout_2.setupWithViewPager(viewPager_2);
    }

    @Override
    public void fetchMenuSuccess(RestaurantMenuList body) {

    }

    @Override
    public void fetchMenuError() {

    }
}
