/*
 * Fragment for one restaurant page, either the menu tabs or the special-offer list, chosen by the
 * page number put into its arguments by newInstance. onViewCreated binds the views and calls
 * setData, which shows one of three layouts and fills it from static Constants data:
 * Constants.normalMenu for the tabs, Constants.specialOfferMenu for the offer list, and
 * Constants.allMenuOriginalData for the no-offer image. On the offer list, plus and minus taps
 * change item counts inside Constants.specialOfferMenu and mirror the change into the cart table
 * through ConstantMethods, so every screen reading those shared objects sees the same counts.
 */
package com.fenvetec.fragments;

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
import com.fenvetec.R;
import com.fenvetec.adapters.AllMenuSetTabLayout;
import com.fenvetec.adapters.BoraboraAdapter;
import com.fenvetec.pojo.RestaurantMenuList.Details;
import com.fenvetec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenvetec.pojo.SpecialOffer.Special_Offer;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.BoraBoraView;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {

    /**
     * Created only by SetOffersPage, so it stays null on the menu and no-offer pages; onResume
     * checks for that.
     */
    BoraboraAdapter boraboraAdapter;
    TabLayout tabLayout_2;
    long duration;
    static TextView txtCountDown, txtNoOffer, txtTableNumber;
    int hrs, min, sec;
    ViewPager viewPager_2;
    AllMenuSetTabLayout allMenuSetTabLayout;
    int page_num;
    ArrayList<Details> data;
    ArrayList<Details> all_menu_items;

    Details details_;
    ImageView imgNoOffer;
    RecyclerView recyclerViewBoraBora;
    PreferenceStorage preferenceStorage;
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;

    LocationManager locationManager;
    LocationListener locationListener;


    /**
     * Packs the page number and both lists into the fragment's argument Bundle; onViewCreated
     * reads back only "page_num" (1 for the menu tabs, 0 for offers).
     */
    public static BoraBora newInstance(int page, ArrayList<Details> allMenuData_, ArrayList<Special_Offer> special_offer) {
        ArrayList<Details> allMenuData = allMenuData_;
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
        return inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on the arguments set in newInstance; a BoraBora built some other way has no
        // Bundle to read here.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());

        layoutNoOffers = (LinearLayout) view.findViewById(R.id.layoutNoOffers);
        layoutOffers = (LinearLayout) view.findViewById(R.id.layoutOffers);
        layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);
        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);
        imgNoOffer = (ImageView) view.findViewById(R.id.imgNoOffer);
        recyclerViewBoraBora = (RecyclerView) view.findViewById(R.id.recyclerViewBoraBora);
        // All three RecyclerView settings must be in place before SetOffersPage attaches its
        // adapter.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs last because setData changes the visibility of the layouts found just above and
        // fills them.
        setData(page_num);
    }

    /**
     * Rebuilds both shared menus from the full server menu kept in Constants.allMenuOriginalData:
     * the merged normal menu, and the special menu built from its special_offer part.
     */
    private void updateDtat() {

        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    private void setData(int page_num) {
        Log.i("countcount", String.valueOf(page_num));
        // Only 1 and 0 are handled; any other page number leaves the layouts as inflated and fills
        // nothing.
        if (page_num == 1) {
            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);

            SetMenuPage();
        } else if (page_num == 0) {
            // With offers, the list page is shown; without them, a "next offer" image is shown
            // instead.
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
        // Redraws the offer list from the shared counts in Constants.specialOfferMenu each time
        // the fragment resumes; on pages without the list the adapter is null and nothing happens.
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }


    }

    // Set No offers Page
    private void SetNoOffersPage() {

        // Picasso fetches the next-offer image URL; fit() with centerCrop() scales it to fill
        // imgNoOffer, cropping the overflow.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).fit().centerCrop().into(imgNoOffer);
    }


    // Set specialoffers page
    private void SetOffersPage() {

        // The listener receives the tapped row's index and +1 or -1. The index is always read
        // against the items of category 0 in Constants.specialOfferMenu, so the list holds that
        // one category.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int position, int plusOrMinus) {

                // Strips spaces, brackets and quotes from the pressed item's dish text to get the
                // icon name, e.g. ["veg"] becomes veg.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[position].getDish().replace(" ", "").replace("[", "")
                        .replace("]", "").replace("\"", "").replace("", "");

                // Counts change only while the stored order-now flag is true; otherwise only the
                // toast below appears.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {
                    // Blocks a count below zero: at 0, a minus tap changes nothing, but the table
                    // read and redraw below still run.
                    if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0 && plusOrMinus == -1) {

                    } else {
                        // New count is old count plus the step, e.g. 2 with -1 gives 1, and 0 with
                        // +1 gives 1.
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(Constants.specialOfferMenu.get(0).getItems()[position].getCount() + plusOrMinus);

                        // Reaching 0 removes the item's row from the cart table, keyed by special
                        // item type, category id, item id and name.
                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), "CART_ITEMS");
                        } else {
                            // Any count above 0 writes the row with the new count and the first
                            // price entry's discount price, its pretty form and the dish icon
                            // name.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "",
                                    Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getCategory_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getCount(), getPrice, Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_description(), getDishIcon);

                        }

                    }

                    // Runs after every accepted tap so the shown counts match the shared data.
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                    boraboraAdapter.notifyDataSetChanged();
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Please try later");
                }

            }
        });
        recyclerViewBoraBora.setAdapter(boraboraAdapter);


    }


    // Set menu page
    private void SetMenuPage() {
        // Uses the child fragment manager because the tab pages are fragments nested inside this
        // one; setupWithViewPager makes the tabs follow the pager's pages and titles.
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
