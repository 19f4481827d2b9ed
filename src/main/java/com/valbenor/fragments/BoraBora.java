/*
 * Shows one page of a restaurant menu pager. Page 1 shows the full menu as nested tabs, and page 0
 * shows a list of special offers or, when there are none, an image of the next offer. The page
 * number arrives through the arguments set by newInstance. onViewCreated binds the views and then
 * setData picks the layout. The menu data is read from static fields in Constants, which must
 * already be filled before the view is created; the lists put into the arguments are not read back
 * here. Tapping plus or minus on an offer changes its count in the shared data, adds or removes it
 * in cart storage through ConstantMethods, and redraws the list.
 */
package com.valbenor.fragments;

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

import com.valbenor.R;
import com.valbenor.adapters.AllMenuSetTabLayout;
import com.valbenor.adapters.BoraboraAdapter;
import com.valbenor.pojo.RestaurantMenuList.Details;
import com.valbenor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.valbenor.pojo.SpecialOffer.Special_Offer;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {
    /**
     * Expected to be 0 or 1. Any other value makes setData do nothing, so all three layouts keep
     * their inflated visibility.
     */
    int page_num;
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    RecyclerView recyclerViewBoraBora;
    AllMenuSetTabLayout allMenuSetTabLayout;
    ImageView imgNoOffer;
    BoraboraAdapter boraboraAdapter;
    static TextView txtCountDown, txtNoOffer, txtTableNumber;
    LocationManager locationManager;
    LocationListener locationListener;
    PreferenceStorage preferenceStorage;
    long duration;
    int hrs, min, sec;
    ArrayList<Details> all_menu_items;
    Details details_;
    ArrayList<Details> data;

    /**
     * The lists must hold Parcelable items to go into the Bundle. Only page_num is read back in
     * this class.
     */
    public static BoraBora newInstance(int pageNum, ArrayList<Details> allMenuData_, ArrayList<Special_Offer> special_offer) {
        int page = pageNum;
        ArrayList<Details> allMenuData = allMenuData_;
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", allMenuData);
        args.putParcelableArrayList("special_offer", special_offer);
        args.putInt("page_num", page);
        BoraBora fragment = new BoraBora();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Works only for instances made through newInstance, since getArguments() is dereferenced
        // directly.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());

        layoutNoOffers = view.findViewById(R.id.layoutNoOffers);
        layoutOffers = view.findViewById(R.id.layoutOffers);
        layoutMenu = view.findViewById(R.id.layoutMenu);
        tabLayout_2 = view.findViewById(R.id.tabLayout_2);
        viewPager_2 = view.findViewById(R.id.viewPager_2);
        imgNoOffer = view.findViewById(R.id.imgNoOffer);

        recyclerViewBoraBora = view.findViewById(R.id.recyclerViewBoraBora);
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Runs after every view lookup, because it toggles visibility and attaches adapters to
        // those views.
        setData(page_num);

    }

    /**
     * Rebuilds both derived menus in Constants from the original menu details held in
     * Constants.allMenuOriginalData.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    // Page 1 shows the full menu, page 0 shows the special offers (or the no-offer image)
    private void setData(int page_num) {
        Log.i("countcount", String.valueOf(page_num));
        if (page_num == 1) {
            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);
            SetMenuPage();
        } else if (page_num == 0) {
            // Chooses between the offers list and the no-offer image from the shared flag, not by
            // checking whether the offer list is empty.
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
        // The adapter exists only on page 0 when offers are available, hence the null check. On
        // resume it redraws from the shared offer data.
        if(boraboraAdapter!=null) {
            boraboraAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fetchMenuSuccess(RestaurantMenuList body) {

    }

    @Override
    public void fetchMenuError() {

    }

    private void SetNoOffersPage() {

        // Loads the next-offer image, scaled with fit and centerCrop to fill imgNoOffer.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).fit().centerCrop().into(imgNoOffer);
    }

    private void SetOffersPage() {
        // The list is backed by Constants.specialOfferMenu, and only its first category is used:
        // position indexes that category's items. The callback gets the tapped position and +1 or
        // -1.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {

            @Override
            public void boraBoraAdapterListner(int position, int plusOrMinus) {
                // Strips spaces, brackets and double quotes from the tapped item's dish text, e.g.
                // ["a b"] becomes ab.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[position].getDish().replace(" ", "")
                        .replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // Changes are blocked with a toast unless the KEY_ORDER_NOW preference is true.
                if (!preferenceStorage.getBooleanData(preferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(preferenceStorage.KEY_ORDER_NOW)) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Please try later");
                } else {
                    // A minus tap at count 0 is ignored, so the count never goes below zero. For
                    // example, count 1 with -1 becomes 0 and the item is deleted, while count 0
                    // with +1 becomes 1 and the item is added.
                    if (!(Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0 && plusOrMinus == -1)) {
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(Constants.specialOfferMenu.get(0).getItems()[position].getCount() + plusOrMinus);
                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                            // The cart row is removed by item type, category id, item id and name
                            // from "CART_ITEMS".
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_id()
                                    , Constants.specialOfferMenu.get(0).getItems()[position].getItem_name()
                                    , "CART_ITEMS");
                        } else {

                            // The cart price is the discounted price of the first price entry, so
                            // every offer item needs at least one price.
                            String getPrice=Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();
                            // Called after every non-zero change with the item's new total count
                            // and its pretty-printed discount price, description and dish text.
                            ConstantMethods.AddItemToTable(getActivity()
                                    , Constants.itemTypeSpecial
                                    , false,
                                    ""
                                    , Constants.specialOfferMenu.get(0).getCat_id()
                                    , Constants.specialOfferMenu.get(0).getCategory_name()
                                    , Constants.specialOfferMenu.get(0).getItems()[position].getItem_id()
                                    , Constants.specialOfferMenu.get(0).getItems()[position].getItem_name()
                                    , Constants.specialOfferMenu.get(0).getItems()[position].getCount()
                                    , getPrice
                                    , Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty()
                                    , Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount()
                                    , Constants.specialOfferMenu.get(0).getItems()[position].getItem_description()
                                    , getDishIcon);
                        }
                    }
                    // Runs after every accepted tap, including an ignored minus at zero. It
                    // reloads the cart items and then redraws the list so the counts show.
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                    boraboraAdapter.notifyDataSetChanged();

                }
            }
        });
        recyclerViewBoraBora.setAdapter(boraboraAdapter);
    }


    private void SetMenuPage() {
        // Uses the child fragment manager because the tab pages are nested inside this fragment.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        // Runs after the pager has its adapter, so the tabs are built from that adapter's pages.
        tabLayout_2.setupWithViewPager(viewPager_2);
    }

}
