/*
 * A page fragment that shows one of three layouts according to the page number in its arguments.
 * Page 1 shows the full menu in tabs, page 0 shows the special offers list when specials are
 * available, and otherwise page 0 shows an image of the next offer. Menu data is read from shared
 * static fields in Constants, not from the arguments. When an offer's count changes in the list,
 * the count in Constants.specialOfferMenu is updated, the cart row is written or deleted through
 * ConstantMethods, and the list is redrawn. The two BoraBoraView callbacks are left empty.
 */
package com.garratra.fragments;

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

import com.garratra.R;
import com.garratra.adapters.AllMenuSetTabLayout;
import com.garratra.adapters.BoraboraAdapter;
import com.garratra.pojo.RestaurantMenuList.Details;
import com.garratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.garratra.pojo.SpecialOffer.Special_Offer;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {

    /**
     * Three sibling containers: each branch of setData makes exactly one of them visible. A page
     * number other than 0 or 1 leaves them as the layout file sets them.
     */
    LinearLayout layoutMenu, layoutNoOffers, layoutOffers;

    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    ImageView imgNoOffer;
    AllMenuSetTabLayout allMenuSetTabLayout;
    int hrs, min, sec;
    long duration;
    static TextView txtCountDown, txtTableNumber, txtNoOffer;
    ArrayList<Details> all_menu_items;
    Details details_;
    LocationManager locationManager;
    LocationListener locationListener;
    PreferenceStorage preferenceStorage;
    /**
     * Read from the arguments in onViewCreated: 1 selects the menu page and 0 selects the offers
     * page.
     */
    int page_num;
    RecyclerView recyclerViewBoraBora;
    BoraboraAdapter boraboraAdapter;
    ArrayList<Details> data;


    /**
     * Packs both lists and the page number into the arguments bundle, which survives fragment
     * re-creation. Only page_num is read back in this class. Both lists must hold Parcelable
     * elements for putParcelableArrayList.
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
        // getArguments() is null unless the fragment was built through newInstance (or given
        // arguments some other way), and that would throw here.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());
        layoutNoOffers = view.findViewById(R.id.layoutNoOffers);
        layoutOffers = view.findViewById(R.id.layoutOffers);
        layoutMenu = view.findViewById(R.id.layoutMenu);

        tabLayout_2 = view.findViewById(R.id.tabLayout_2);
        viewPager_2 = view.findViewById(R.id.viewPager_2);
        imgNoOffer = view.findViewById(R.id.imgNoOffer);

        recyclerViewBoraBora = view.findViewById(R.id.recyclerViewBoraBora);
        // Tells the RecyclerView that adapter changes never alter its own size, so item updates
        // skip a full relayout.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Called only after every findViewById above, because each branch of setData touches these
        // views.
        setData(page_num);

    }

    /**
     * Rebuilds both shared menu lists, the normal menu and the first special category list, from
     * the raw menu response kept in Constants.allMenuOriginalData.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());


    }

    /**
     * Example: page_num 0 with Constants.isSpecialMenuAvailable false shows only layoutNoOffers
     * and loads the next-offer image; with the flag true it builds the offers list instead.
     */
    private void setData(int page_num) {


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
        // The adapter exists only on the offers page. Counts live in the shared specialOfferMenu,
        // so the list is redrawn on return in case they changed while this page was away.
        if (boraboraAdapter != null)
            boraboraAdapter.notifyDataSetChanged();
    }

    private void SetNoOffersPage() {

        // fit() waits until imgNoOffer is measured and scales the image to its size, and
        // centerCrop fills the view and trims the overflow.
        Picasso.with(getActivity())
                .load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image())
                .fit()
                .centerCrop()
                .into(imgNoOffer);

    }

    private void SetOffersPage() {
        // In the callback, pos_item indexes the items of the first special category, and
        // plusOrMinus is the count change.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int pos_item, int plusOrMinus) {
                // The icon is taken from the tapped item. Spaces, brackets and quotes are
                // stripped, so ["x"] becomes x.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[pos_item].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {
                    // plusOrMinus is the count change (+1 / -1); the count never goes below zero
                    if (!(Constants.specialOfferMenu.get(0).getItems()[pos_item].getCount() == 0 && plusOrMinus == -1)) {
                        Constants.specialOfferMenu.get(0).getItems()[pos_item].setCount(Constants.specialOfferMenu.get(0).getItems()[pos_item].getCount() + plusOrMinus);

                        // Trace: a count of 2 with +1 becomes 3 and the row is written with
                        // quantity 3. A count of 1 with -1 becomes 0 and the row is deleted. A
                        // count of 0 with -1 is skipped entirely.
                        if (Constants.specialOfferMenu.get(0).getItems()[pos_item].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial,
                                    Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[pos_item].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[pos_item].getItem_name(), "CART_ITEMS");
                        } else {

                            // Uses the first price entry's discounted price.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[pos_item].getPrices()[0].getPrice_discount();
                            // Writes the item under the special item type with its new total
                            // count, not with the change.
                            ConstantMethods.AddItemToTable(getActivity(),
                                    Constants.itemTypeSpecial, false, "",
                                    Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getCategory_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[pos_item].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[pos_item].getItem_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[pos_item]
                                            .getCount(),
                                    getPrice,
                                    Constants.specialOfferMenu.get(0).getItems()[pos_item]
                                            .getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[pos_item]
                                            .getPrices()[0].getPrice_discount(),
                                    Constants.specialOfferMenu.get(0).getItems()[pos_item]
                                            .getItem_description(),
                                    getDishIcon);
                        }
                    }
                    // Runs after every tap, including a skipped decrement, so the cart reload and
                    // the redraw always follow the callback.
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                    boraboraAdapter.notifyDataSetChanged();
                } else {
                    // When the order flag is off, counts and the cart stay unchanged and only a
                    // toast is shown.
                    ConstantMethods.ShowToastMsg(getActivity(), "Please try later");
                }
            }

        });
        recyclerViewBoraBora.setAdapter(boraboraAdapter);
    }

    private void SetMenuPage() {
        // Uses the child fragment manager because the tab pages are nested inside this fragment.
        // setupWithViewPager then builds one tab for each adapter page, using the page titles.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        tabLayout_2.setupWithViewPager(viewPager_2);
    }


    @Override
    public void fetchMenuSuccess(RestaurantMenuList restaurantMenuList) {

    }

    @Override
    public void fetchMenuError() {

    }
}
