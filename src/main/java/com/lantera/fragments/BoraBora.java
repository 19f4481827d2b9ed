/*
 * Shows one page of a two-page view, chosen by the page number in the fragment arguments. Page 1
 * hosts a nested tab pager over Constants.normalMenu. Page 0 shows either a list of
 * Constants.specialOfferMenu items or, when Constants.isSpecialMenuAvailable is false, an image
 * for the next offer. Menu data is read from shared static fields in Constants; only page_num is
 * read back from the arguments. On the offers page each plus or minus tap changes an item's count
 * in the shared menu, writes or deletes the matching cart row through ConstantMethods, reloads the
 * cart and redraws the list.
 */
package com.lantera.fragments;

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

import com.lantera.R;
import com.lantera.adapters.AllMenuSetTabLayout;
import com.lantera.adapters.BoraboraAdapter;
import com.lantera.pojo.RestaurantMenuList.Details;
import com.lantera.pojo.RestaurantMenuList.RestaurantMenuList;
import com.lantera.pojo.SpecialOffer.Special_Offer;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {

    ArrayList<Details> data;
    int page_num;
    static TextView txtTableNumber, txtCountDown;
    static TextView txtNoOffer;

    LinearLayout layoutOffers, layoutNoOffers;
    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    AllMenuSetTabLayout allMenuSetTabLayout;
    ImageView imgNoOffer;
    long duration;
    ArrayList<Details> all_menu_items;
    /**
     * Set only by SetOffersPage, so it stays null on the menu and no-offers pages; onResume checks
     * for that.
     */
    BoraboraAdapter boraboraAdapter;
    RecyclerView recyclerViewBoraBora;

    PreferenceStorage preferenceStorage;
    LocationManager locationManager;
    LocationListener locationListener;
    Details details_;
    int sec, min, hrs;

    // Creates the fragment for the given page, passing the menu data as arguments.
    public static BoraBora newInstance(int page,
                                       ArrayList<Details> all_menu, ArrayList<Special_Offer> special_offer) {
        ArrayList<Details> data = all_menu;
        Bundle args = new Bundle();

        // Both lists travel as parcelables, so Details and Special_Offer must implement
        // Parcelable.
        args.putParcelableArrayList("all_menu", all_menu);
        args.putParcelableArrayList("special_offer", special_offer);
        // Read back in onViewCreated to choose which layout is shown, so the fragment must be
        // built through this factory.
        args.putInt("page_num", page);
        BoraBora fragment = new BoraBora();
        fragment.setArguments(args);


        return fragment;
    }

    LinearLayout layoutMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_and_allmenu,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is null for a fragment not built by newInstance, so this line would then
        // throw.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());
        layoutNoOffers = (LinearLayout) view.findViewById(R.id.layoutNoOffers);
        layoutOffers = (LinearLayout) view.findViewById(R.id.layoutOffers);
        layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);
        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);
        imgNoOffer = (ImageView) view.findViewById(R.id.imgNoOffer);
        recyclerViewBoraBora = (RecyclerView) view.findViewById(R.id.recyclerViewBoraBora);

        // The item count does not change the RecyclerView's size, which lets it skip a layout pass
        // when the adapter is notified.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Runs after the views are bound, because setData toggles their visibility and attaches
        // adapters to them.
        setData(page_num);
    }


    /**
     * Rebuilds both shared menus from Constants.allMenuOriginalData: the normal menu from its
     * details and the special menu from its special offers.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    private void setData(int page_num) {
        Log.i("countcount", String.valueOf(page_num));
        // Exactly one of the three layouts is made visible. A page number other than 0 or 1 leaves
        // every layout's visibility as the XML sets it.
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
        // Redraws the offer counts on return, since they live in the shared
        // Constants.specialOfferMenu rather than in this fragment.
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }
    }

    private void SetNoOffersPage() {
        // The image fills the ImageView and is cropped about its center; it is the only content on
        // this page.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).fit().centerCrop().into(imgNoOffer);
    }

    private void SetOffersPage() {
        // The listener gets the tapped row index and a delta of +1 or -1. It always acts on the
        // first category of Constants.specialOfferMenu, so the list's rows must match that
        // category's items.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int position, int plusOrMinus) {
                // The dish value is reduced to bare text by stripping spaces, square brackets and
                // double quotes, e.g. ["veg"] becomes veg; it is stored with the cart row.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");

                // Counts change only while the stored KEY_ORDER_NOW flag is true; otherwise the
                // user gets a toast and nothing is saved.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {

                    // A minus tap on a zero count is ignored, so counts never go negative. The
                    // cart is still reloaded and the list redrawn below.
                    if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0 && plusOrMinus == -1) {
                        // count cannot go below zero
                    } else {
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(Constants.specialOfferMenu.get(0).getItems()[position].getCount() + (plusOrMinus));

                        // A count that has just fallen to zero removes the item's row from the
                        // CART_ITEMS table. For example, a count of 1 with a minus tap becomes 0
                        // and is deleted.
                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {

                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), "CART_ITEMS");
                        } else {
                            String getPrice;

                            // The cart row is priced from the first price entry's discounted
                            // price, so each offer item needs at least one price.
                            getPrice = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();

                            // Called for each nonzero count, whether the item is new or already in
                            // the cart; it passes the new total count, not the delta.
                            ConstantMethods.AddItemToTable(getActivity(),
                                    Constants.itemTypeSpecial,
                                    false, "",
                                    Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getCategory_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getCount(),
                                    getPrice,
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_description(),
                                    getDishIcon);

                        }
                    }

                    // Reloads the cart from the table after the write, then redraws so the list
                    // shows the updated counts.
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
        // The nested pager uses the child fragment manager, so its tab pages belong to this
        // fragment rather than to the activity.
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
