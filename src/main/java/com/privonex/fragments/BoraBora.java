/*
 * Shows one of two pages of a restaurant menu, chosen by the "page_num" argument that newInstance
 * stores. onViewCreated binds the views and calls setData. Page 1 fills a tabbed ViewPager from
 * Constants.normalMenu. Page 0 shows the special-offer list from Constants.specialOfferMenu, or an
 * image for the next offer when Constants.isSpecialMenuAvailable is false. Tapping plus or minus
 * on an offer changes that item's count in the shared Constants list, adds or deletes its cart row
 * through ConstantMethods, then reloads the cart and redraws the list. The menu data must already
 * be in Constants when the view is created, because nothing in this class fetches it.
 */
package com.privonex.fragments;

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

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.adapters.AllMenuSetTabLayout;
import com.privonex.adapters.BoraboraAdapter;
import com.privonex.pojo.RestaurantMenuList.Details;
import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.pojo.SpecialOffer.Special_Offer;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.BoraBoraView;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {

    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    BoraboraAdapter boraboraAdapter;
    ImageView imgNoOffer;
    RecyclerView recyclerViewBoraBora;
    ArrayList<Details> data;
    Details details_;
    ArrayList<Details> all_menu_items;
    int page_num;
    AllMenuSetTabLayout allMenuSetTabLayout;
    /**
     * Static, so every instance of this fragment shares these three references.
     */
    static TextView txtCountDown, txtNoOffer, txtTableNumber;
    int hrs, min, sec;
    long duration;
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    PreferenceStorage preferenceStorage;

    LocationManager locationManager;
    LocationListener locationListener;


    /**
     * Puts the page number and both lists into the argument bundle, which the fragment manager
     * keeps when it re-creates the fragment. Only "page_num" is read back in onViewCreated; the
     * page content itself comes from Constants.
     */
    public static BoraBora newInstance(int page_num, ArrayList<Details> allMenuData_, ArrayList<Special_Offer> special_offer) {
        ArrayList<Details> allMenuData = allMenuData_;
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", allMenuData);
        args.putParcelableArrayList("special_offer", special_offer);
        args.putInt("page_num", page_num);
        BoraBora fragment = new BoraBora();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must not be null here, so the fragment has to be created through
        // newInstance.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());
        layoutNoOffers = (LinearLayout) view.findViewById(R.id.layoutNoOffers);
        layoutOffers = (LinearLayout) view.findViewById(R.id.layoutOffers);
        layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);
        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);
        imgNoOffer = (ImageView) view.findViewById(R.id.imgNoOffer);
        recyclerViewBoraBora = (RecyclerView) view.findViewById(R.id.recyclerViewBoraBora);
        // The list is vertical and its size does not depend on its contents.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));
        setData(page_num);

    }

    /**
     * Rebuilds both static menu lists in Constants from the details held in
     * Constants.allMenuOriginalData, through ConstantMethods.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    /**
     * Page 1 shows the menu tabs. Page 0 shows the offers list or the no-offer image. Any other
     * value leaves all three layouts as inflated. For example, newInstance(1, ...) hides the offer
     * layouts and calls SetMenuPage.
     */
    private void setData(int countcount) {
        Log.i("countcount", String.valueOf(countcount));
        if (countcount == 1) {
            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);
            SetMenuPage();
        } else if (countcount == 0) {
            // The flag is read once, when the view is created, so a later change does not switch
            // this page between the list and the image.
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
        // The adapter is only created on the offers page, so it is null on the other pages. It
        // reads counts from the shared Constants.specialOfferMenu, so redrawing on resume shows
        // any counts changed while the fragment was paused.
        if (boraboraAdapter != null)
            boraboraAdapter.notifyDataSetChanged();
    }

    private void SetNoOffersPage() {

        // fit() and centerCrop() scale the image to the ImageView's bounds and crop whatever
        // overflows.
        Picasso.with(getActivity()).
                load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).
                fit().
                centerCrop().
                into(imgNoOffer);
    }

    private void SetOffersPage() {
        // The listener gets the tapped row position and +1 or -1. Every read goes through
        // specialOfferMenu.get(0), so the rows are items of the first offer category only.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int position, int plusOrMinus) {
                // The icon comes from the item at the tapped position. Spaces, brackets and
                // quotes are stripped from it.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // Counts change only while the KEY_ORDER_NOW preference is true; otherwise the
                // toast at the end is shown and nothing changes.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {
                    // A count that is already zero is not decreased further
                    if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0 && plusOrMinus == -1) {


                    } else {
                        // The step is added to the stored count. For example, a count of 2 with -1
                        // becomes 1, and 1 is then passed on to the cart.
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(Constants.specialOfferMenu.get(0).getItems()[position].getCount() + plusOrMinus);
                        // When the count reaches zero, the cart row for this category and item is
                        // deleted from "CART_ITEMS" instead of being updated.
                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), "CART_ITEMS");
                        } else {
                            // The price is the discounted price of the item's first price entry.
                            // The same value is passed again two arguments later.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();
                            // Passes the new total count, not the step, so the cart row carries
                            // the current quantity after each tap.
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial,
                                    false, "",
                                    Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getCategory_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getCount(),
                                    getPrice, Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_description(), getDishIcon);
                        }
                    }
                    // The cart is reloaded and the list redrawn even when a minus at zero was
                    // ignored.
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
        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        // Builds the tabs from the pager adapter's pages and keeps the selected tab and the
        // visible page in step.
        tabLayout_2.setupWithViewPager(viewPager_2);
    }

    /**
     * Both callbacks are empty; nothing in this class starts a menu fetch.
     */
    @Override
    public void fetchMenuSuccess(RestaurantMenuList body) {

    }

    @Override
    public void fetchMenuError() {

    }
}
