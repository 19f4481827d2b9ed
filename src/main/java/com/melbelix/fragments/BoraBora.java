/*
 * Shows one page of a menu pager. Page 1 shows the regular menu as nested tabs, and page 0 shows
 * special offers in a list, or an image when no special offer is available. newInstance packs the
 * page number and menu lists into arguments, but onViewCreated reads back only the page number;
 * the data shown comes from shared static fields in Constants. Tapping plus or minus on an offer
 * changes that item's count in Constants.specialOfferMenu, writes the change to the item table
 * through ConstantMethods, and then redraws the list.
 */
package com.melbelix.fragments;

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

import com.melbelix.R;
import com.melbelix.adapters.AllMenuSetTabLayout;
import com.melbelix.adapters.BoraboraAdapter;
import com.melbelix.pojo.RestaurantMenuList.Details;
import com.melbelix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.melbelix.pojo.SpecialOffer.Special_Offer;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Implements BoraBoraView, but both of its callbacks are empty, so a menu result delivered here
 * changes nothing on screen.
 */
public class BoraBora extends Fragment implements BoraBoraView {
    int page_num;
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    ArrayList<Details> all_menu_items;
    ArrayList<Details> data;
    Details details_;
    static TextView txtTableNumber, txtNoOffer, txtCountDown;
    AllMenuSetTabLayout allMenuSetTabLayout;
    BoraboraAdapter boraboraAdapter;
    RecyclerView recyclerViewBoraBora;
    long duration;
    int hrs, min, sec;
    LocationManager locationManager;
    LocationListener locationListener;

    ImageView imgNoOffer;
    PreferenceStorage preferenceStorage;

    /**
     * Stores the page number under page_num and the two lists under all_menu and special_offer.
     */
    public static BoraBora newInstance(int pageNumber, ArrayList<Details> allMenuData_, ArrayList<Special_Offer> special_offer) {
        ArrayList<Details> allMenuData = allMenuData_;
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", allMenuData);
        args.putParcelableArrayList("special_offer", special_offer);
        args.putInt("page_num", pageNumber);
        BoraBora fragment = new BoraBora();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the arguments set by newInstance; without them getArguments() returns null and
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
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must run after all the view lookups above, because each branch of setData changes their
        // visibility.
        setData(page_num);

    }


    /**
     * Rebuilds both shared menu lists from Constants.allMenuOriginalData: the regular menu from
     * its details, and the offer menu from their special_offer part.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    /**
     * Makes one of the three layouts visible. For page 0 the choice follows
     * Constants.isSpecialMenuAvailable; any page other than 0 or 1 keeps the inflated visibilities
     * and sets up nothing.
     */
    private void setData(final int page_num) {
        Log.i("countcount", String.valueOf(page_num));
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
        // The adapter exists only after SetOffersPage has run, so the menu and no-offer pages skip
        // this refresh.
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }
    }

    private void SetNoOffersPage() {
        // fit() waits until imgNoOffer is measured and resizes the image to it; centerCrop fills
        // the view and crops what overflows.
        Picasso.with(getActivity())
                .load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image())
                .fit().centerCrop()
                .into(imgNoOffer);
    }

    private void SetOffersPage() {
        // Every row position refers to an item in the first category of
        // Constants.specialOfferMenu, so the offer list shows that one category.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int position, int plusOrminus) {
                // Strips spaces, square brackets and double quotes from the dish text; the result
                // is stored as the item's icon value.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // Changes are accepted only while the stored order-now flag is true; otherwise a
                // toast is shown and the count stays as it was.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {
                    // Blocks only a minus on a count already at zero. Example: count 0 with -1 is
                    // skipped, and count 1 with -1 becomes 0.
                    if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() != 0 || plusOrminus != -1) {
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(Constants.specialOfferMenu.get(0).getItems()[position].getCount() + plusOrminus);
                        // A count of zero removes the item from the table. Any other count is
                        // written again with the new quantity.
                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), "CART_ITEMS");
                        } else {
                            // The first price entry's discounted price is passed as the unit
                            // price, and again in a later argument.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "", Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getCategory_name(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), Constants.specialOfferMenu.get(0).getItems()[position].getCount(),
                                    getPrice, Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_description(),
                                    getDishIcon);
                        }
                    }

                    // Reloads the table items and redraws the list after every tap while ordering
                    // is allowed, even after a blocked minus.
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                    boraboraAdapter.notifyDataSetChanged();

                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Please try later");
                }
            }
        });
        recyclerViewBoraBora.setAdapter(boraboraAdapter);
    }

    @Override
    public void fetchMenuSuccess(RestaurantMenuList body) {

    }

    @Override
    public void fetchMenuError() {

    }

    private void SetMenuPage() {
        // Uses getChildFragmentManager because the tab pages are fragments nested inside this
        // fragment.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        // Creates the tabs from the adapter's page titles, so it has to run after the adapter is
        // set on the pager.
        tabLayout_2.setupWithViewPager(viewPager_2);
    }

}
