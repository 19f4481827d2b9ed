/*
 * A fragment that shows one of two pages, chosen by the page_num argument. Page 1 hosts a nested
 * tab pager over the regular menu. Page 0 lists the special offers, or shows an image of the next
 * offer when none are available. Menu data is read from static fields in Constants rather than
 * from the lists newInstance packs into the bundle, so those fields must be filled before the view
 * is created. Tapping plus or minus on an offer changes that item's count, then adds, updates or
 * deletes its cart entry through ConstantMethods and redraws the list.
 */
package com.zalratra.fragments;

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

import com.zalratra.R;
import com.zalratra.adapters.AllMenuSetTabLayout;
import com.zalratra.adapters.BoraboraAdapter;
import com.zalratra.pojo.RestaurantMenuList.Details;
import com.zalratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zalratra.pojo.SpecialOffer.Special_Offer;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {
    TabLayout tabLayout_2;
    static TextView txtTableNumber;
    static TextView txtCountDown;
    static TextView txtNoOffer;
    LocationManager locationManager;
    LocationListener locationListener;
    ViewPager viewPager_2;
    int page_num;
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    PreferenceStorage preferenceStorage;
    ImageView imgNoOffer;
    RecyclerView recyclerViewBoraBora;
    AllMenuSetTabLayout allMenuSetTabLayout;
    ArrayList<Details> data;
    ArrayList<Details> all_menu_items;
    Details details_;
    BoraboraAdapter boraboraAdapter;
    int hrs, min, sec;
    long duration;

    /**
     * Stores the page index and both lists in the fragment arguments, which are kept when the
     * fragment is recreated. Only page_num is read back, in onViewCreated.
     */
    public static BoraBora newInstance(int page_num, ArrayList<Details> allMenuData_,
                                       ArrayList<Special_Offer> special_offers) {
        ArrayList<Details> allMenuData = allMenuData_;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("all_menu", allMenuData);
        bundle.putParcelableArrayList("special_offer", special_offers);
        bundle.putInt("page_num", page_num);
        BoraBora pageFragment = new BoraBora();
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on the fragment having been built with newInstance; without arguments,
        // getArguments() is null and this throws.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());

        layoutNoOffers = (LinearLayout) view.findViewById(R.id.layoutNoOffers);
        layoutOffers = (LinearLayout) view.findViewById(R.id.layoutOffers);
        layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);

        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);

        imgNoOffer = (ImageView) view.findViewById(R.id.imgNoOffer);

        recyclerViewBoraBora = (RecyclerView) view.findViewById(R.id.recyclerViewBoraBora);
        // Tells RecyclerView that changes to the adapter's content do not change the list's own
        // size, so it can skip a full relayout on updates.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Runs last, because setData needs every view above to be bound before it toggles the
        // layouts and fills the pager or list.
        setData(page_num);
    }

    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(),
                Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    // Page 1 shows the full menu, page 0 the special offers (or a placeholder when there are none)
    private void setData(int page_num) {
        Log.i("countcount", String.valueOf(page_num));

        if (page_num == 1) {
            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);
            SetMenuPage();

        } else if (page_num == 0) {
            // Constants.isSpecialMenuAvailable chooses between the offer list and the placeholder.
            // A page number other than 0 or 1 leaves all three layouts as they were inflated.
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
        // boraboraAdapter exists only when page 0 had offers, hence the null check. On resume, the
        // list is redrawn from the shared Constants data.
        if (boraboraAdapter != null)
            boraboraAdapter.notifyDataSetChanged();
    }

    @Override
    public void fetchMenuSuccess(RestaurantMenuList restaurantMenuList) {

    }

    @Override
    public void fetchMenuError() {

    }

    private void SetNoOffersPage() {
        // Loads the next-offer image from the shared menu data, scaled with fit and centerCrop to
        // fill imgNoOffer.
        Picasso.with(getActivity())
                .load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).fit().centerCrop().into(imgNoOffer);

    }

    private void SetOffersPage() {
        // Wraps Constants.specialOfferMenu directly, so count changes made in the listener appear
        // once the adapter is notified.
        boraboraAdapter = new BoraboraAdapter(getActivity(),
                Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {

            @Override
            public void boraBoraAdapterListner(int position, int plusOrMinus) {
                // The dish icon is taken from the tapped item of the first category, with spaces,
                // brackets and quotes removed.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[position].getDish().replace(" ",
                        "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");

                // Changes are only allowed while KEY_ORDER_NOW is set in preferences; otherwise a
                // toast asks the user to try later.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) )
                {
                    // Only the first category of specialOfferMenu is used, and position indexes
                    // its items array. With steps of +1 and -1, a count at 0 with minus is left
                    // alone, so it never goes below 0. For example, count 1 with -1 becomes 0 and
                    // the item is deleted, while count 1 with +1 becomes 2 and is written again.
                    if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() != 0 || plusOrMinus != -1) {
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(
                                Constants.specialOfferMenu.get(0).getItems()[position].getCount() + plusOrMinus);
                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                            // A count that reaches 0 removes the item from the CART_ITEMS table by
                            // category id, item id and item name.
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial,
                                    Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), "CART_ITEMS");

                        } else {
                            // Uses the discounted price of the item's first price entry.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();
                            // Passes the item's new total count, not the +1 or -1 step, along with
                            // the category, item and price details and the cleaned dish icon.
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "",
                                    Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getCategory_name(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), Constants.specialOfferMenu.get(0).getItems()[position].getCount(),
                                    getPrice, Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_description(), getDishIcon);
                        }
                    }
                    // Runs after every permitted tap, even when the count was left at 0, and is
                    // followed by a redraw of the offer list.
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                    boraboraAdapter.notifyDataSetChanged();
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(),"Please try later");
                }
            }
        });
        recyclerViewBoraBora.setAdapter(boraboraAdapter);
    }

    private void SetMenuPage() {
        // Uses the child fragment manager because the tab pages are nested inside this fragment.
        // setupWithViewPager then builds one tab per pager page.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        tabLayout_2.setupWithViewPager(viewPager_2);
    }
}
