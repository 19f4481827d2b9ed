/*
 * A fragment that shows one of two pages, chosen by the page_num argument. Page 1 shows a tabbed
 * menu built from Constants.normalMenu. Page 0 shows special offers in a list when
 * Constants.isSpecialMenuAvailable is set, and otherwise an image announcing the next offer. The
 * pages draw their data from static fields in Constants, and only page_num is read back from the
 * arguments. Tapping plus or minus on an offer changes that item's count in the shared
 * Constants.specialOfferMenu, adds or removes its cart row through ConstantMethods, reloads the
 * cart and redraws the list.
 */
package com.zalrenix.fragments;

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

import com.zalrenix.R;
import com.zalrenix.adapters.AllMenuSetTabLayout;
import com.zalrenix.adapters.BoraboraAdapter;
import com.zalrenix.pojo.RestaurantMenuList.Details;
import com.zalrenix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zalrenix.pojo.SpecialOffer.Special_Offer;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView{
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    int page_num;
    PreferenceStorage preferenceStorage;
    LocationManager locationManager;
    long duration;
    int hrs, min, sec;
    LocationListener locationListener;
    RecyclerView recyclerViewBoraBora;
    BoraboraAdapter boraboraAdapter;
    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    AllMenuSetTabLayout allMenuSetTabLayout;
    ArrayList<Details> data, all_menu_items;
    ImageView imgNoOffer;
    static TextView txtCountDown, txtTableNumber, txtNoOffer;
    Details details_;

    /**
     * Packs the lists and the page number into the argument Bundle, so a fragment rebuilt by the
     * framework gets the same arguments back.
     */
    public static BoraBora newInstance(int page_num, ArrayList<Details> all_menu, ArrayList<Special_Offer> special_offer_menu) {
        ArrayList<Details> allMenuData_ = all_menu;
        ArrayList<Special_Offer> specialOffer_Data_ = special_offer_menu;
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", allMenuData_);
        args.putParcelableArrayList("special_offer", specialOffer_Data_);
        args.putInt("page_num", page_num);
        BoraBora fragment = new BoraBora();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the fragment manager; attaching here as well
        // would add it to the container twice.
        View root = inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument falls back to 0, which selects the offers page.
        page_num = getArguments().getInt("page_num", 0);
        preferenceStorage = new PreferenceStorage(getActivity());

        layoutNoOffers = view.findViewById(R.id.layoutNoOffers);
        layoutOffers = view.findViewById(R.id.layoutOffers);
        layoutMenu = view.findViewById(R.id.layoutMenu);
        tabLayout_2 = view.findViewById(R.id.tabLayout_2);
        viewPager_2 = view.findViewById(R.id.viewPager_2);
        imgNoOffer = view.findViewById(R.id.imgNoOffer);
        recyclerViewBoraBora = view.findViewById(R.id.recyclerViewBoraBora);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not force a new layout pass of the whole view.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(
                new LinearLayoutManager(getActivity()));
        // Must run after every findViewById above, because setData changes the visibility of those
        // views and binds data to them.
        setData(page_num);
    }

    /**
     * Rebuilds both static menus from Constants.allMenuOriginalData: the merged normal menu and
     * the merged special-offer menu.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    /**
     * For page 0 or 1, exactly one of the three layouts ends up visible. Any other page_num leaves
     * the layouts as inflated and binds no data.
     */
    private void setData(int page_num) {
        Log.i("countcount", String.valueOf(page_num));
        if (page_num == 1) {
            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);
            // set Data
            SetMenuPage();
        } else if (page_num == 0) {
            if (Constants.isSpecialMenuAvailable) {
                layoutOffers.setVisibility(View.VISIBLE);
                layoutMenu.setVisibility(View.GONE);
                layoutNoOffers.setVisibility(View.GONE);
                // set Data
                SetOffersPage();
            } else {
                layoutNoOffers.setVisibility(View.VISIBLE);
                layoutOffers.setVisibility(View.GONE);
                layoutMenu.setVisibility(View.GONE);
                // set Data
                SetNoOffersPage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // boraboraAdapter is null until the offers page has been set up. The adapter reads counts
        // from the shared Constants.specialOfferMenu, so this redraw shows any count changes made
        // while the fragment was paused.
        if (boraboraAdapter != null)
            boraboraAdapter.notifyDataSetChanged();
    }

    private void SetNoOffersPage() {
        // fit() waits until imgNoOffer has been measured and scales the image to its size.
        // centerCrop() then fills the view and trims the overflow.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).fit()
                .centerCrop().into(imgNoOffer);
    }

    private void SetOffersPage() {
        // The listener gets the row position and the step plusOrMinus. Every lookup indexes the
        // items of the first category only, Constants.specialOfferMenu.get(0), so positions must
        // map onto that one item array.
        boraboraAdapter = new BoraboraAdapter(getActivity(),
                Constants.specialOfferMenu,
                new BoraboraAdapter.BoraboraAdapterListner() {
                    @Override
                    public void boraBoraAdapterListner(int position, int plusOrMinus) {
                        // The dish icon comes from the item at the tapped position.
                        // Spaces, brackets and quotes are stripped, so ["a b"] becomes ab.
                        String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[position].getDish().replace(" ", "")
                                .replace("[", "")
                                .replace("]", "")
                                .replace("\"", "")
                                .replace("", "");
                        // Counts change only when the KEY_ORDER_NOW flag is stored as true.
                        // Otherwise the user gets a toast and nothing changes.
                        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) ||
                                preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {
                            // Blocks a minus tap when the count is already 0, so counts never go
                            // negative. For example, count 0 with -1 is skipped, while count 1
                            // with -1 becomes 0 and the item is deleted.
                            if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() != 0 || plusOrMinus != -1) {
                                Constants.specialOfferMenu.get(0).getItems()[position].setCount(
                                        Constants.specialOfferMenu.get(0).getItems()[position].getCount() + plusOrMinus
                                );
                                // Reaching zero removes the item's cart row, and any other count
                                // writes the row again with the new count.
                                if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                                    ConstantMethods.DeleteItem(
                                            getActivity(), Constants.itemTypeSpecial,
                                            Constants.specialOfferMenu.get(0).getCat_id(),
                                            Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(),
                                            "CART_ITEMS");
                                } else {
                                    // The discounted price of the first price entry is used as the
                                    // item price.
                                    String getPrice = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();

                                    ConstantMethods.AddItemToTable(getActivity(),
                                            Constants.itemTypeSpecial, false, "",
                                            Constants.specialOfferMenu.get(0).getCat_id(),
                                            Constants.specialOfferMenu.get(0).getCategory_name(),
                                            Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                            Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(),
                                            Constants.specialOfferMenu.get(0).getItems()[position].getCount(),
                                            getPrice,
                                            Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty(),
                                            Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount(),
                                            Constants.specialOfferMenu.get(0).getItems()[position].getItem_description(),
                                            getDishIcon
                                    );
                                }
                            }
                            // Runs even when the guard above skipped the update. The cart is
                            // reloaded from the table and the list is redrawn.
                            ConstantMethods.GetItemsFromTable(getActivity(),"");
                            boraboraAdapter.notifyDataSetChanged();
                        } else {
                            ConstantMethods.ShowToastMsg(getActivity(), "Please try later");
                        }
                    }
                });
        recyclerViewBoraBora.setAdapter(boraboraAdapter);
    }

    /**
     * Presenter callbacks are received here but do nothing; the pages render only from Constants.
     */
    @Override
    public void fetchMenuSuccess(RestaurantMenuList body) {


    }

    @Override
    public void fetchMenuError() {

    }

    private void SetMenuPage() {

        // Uses the child fragment manager because the tab pages are fragments nested inside this
        // one.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        // Must follow setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // pages.
        tabLayout_2.setupWithViewPager(viewPager_2);

    }
}
