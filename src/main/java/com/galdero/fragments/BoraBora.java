/*
 * A fragment that shows one page of a restaurant menu screen, chosen by its "page_num" argument.
 * Page 1 shows the normal menu as tabs in a nested ViewPager. Page 0 shows either a list of
 * special offers or a "no offers" image. The menu data comes from static fields on Constants, and
 * the only argument read back is the page number. Tapping plus or minus on an offer row changes
 * that item's count in Constants.specialOfferMenu in place, writes the change to the cart table
 * through ConstantMethods, and then reloads the table.
 */
package com.galdero.fragments;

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

import com.galdero.R;
import com.galdero.adapters.AllMenuSetTabLayout;
import com.galdero.adapters.BoraboraAdapter;
import com.galdero.pojo.RestaurantMenuList.Details;
import com.galdero.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galdero.pojo.SpecialOffer.Special_Offer;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {

    RecyclerView recyclerViewBoraBora;

    static TextView txtTableNumber, txtCountDown, txtNoOffer;
    ImageView imgNoOffer;

    TabLayout tabLayout_2;
    ViewPager viewPager_2;

    Details details_;
    ArrayList<Details> data, all_menu_items;
    AllMenuSetTabLayout allMenuSetTabLayout;

    long duration;
    int hrs, min, sec;
    LocationListener locationListener;
    LocationManager locationManager;


    /**
     * Packs the page number and both lists into the argument Bundle, which lets them survive
     * fragment re-creation. The element types must be Parcelable for putParcelableArrayList to
     * accept them.
     */
    public static BoraBora newInstance(int pageNum, ArrayList<Details> allMenuData_, ArrayList<Special_Offer> special_offer) {
        ArrayList<Details> allMenuData = allMenuData_;
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", allMenuData);
        args.putParcelableArrayList("special_offer", special_offer);
        args.putInt("page_num", pageNum);
        BoraBora fragment = new BoraBora();
        fragment.setArguments(args);
        return fragment;
    }

    int page_num;
    BoraboraAdapter boraboraAdapter;
    PreferenceStorage preferenceStorage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
    }

    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is non-null only when the fragment was built through newInstance, so the
        // plain constructor alone is not enough here.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());

        layoutNoOffers = (LinearLayout) view.findViewById(R.id.layoutNoOffers);
        layoutOffers = (LinearLayout) view.findViewById(R.id.layoutOffers);
        layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);

        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);


        imgNoOffer = (ImageView) view.findViewById(R.id.imgNoOffer);
        recyclerViewBoraBora = (RecyclerView) view.findViewById(R.id.recyclerViewBoraBora);
        // Tells the RecyclerView that adapter changes never change its own size, which lets it
        // skip a full re-layout on each notify.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Runs last because setData shows and hides the three layouts and fills the recycler and
        // pager bound just above.
        setData(page_num);

    }

    /**
     * Rebuilds the two static menus that SetMenuPage and SetOffersPage read from the details held
     * in Constants.allMenuOriginalData.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    /**
     * Leaves exactly one of the three layouts visible for page 0 or 1. For example, page 0 with
     * isSpecialMenuAvailable false shows only layoutNoOffers and loads its image. Any other page
     * number leaves the layouts as inflated and fills nothing.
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
        // The adapter reads the shared static offer list, and counts may have changed while the
        // fragment was paused. The adapter exists only after SetOffersPage, so it is null on the
        // menu page and the no-offers page.
        if (boraboraAdapter != null)
            boraboraAdapter.notifyDataSetChanged();
    }

    private void SetNoOffersPage() {

        // fit() waits until imgNoOffer has been measured, then centerCrop() scales the image to
        // fill those bounds.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).fit().centerCrop().into(imgNoOffer);
    }

    private void SetOffersPage() {
        // The listener receives a row position and a step. Only group 0 of specialOfferMenu is
        // used, and position indexes its items array.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int position, int plusOrMinus) {

                // Strips spaces, brackets and quotes from item 0's dish field, so a value like
                // ["veg"] becomes veg. This string is passed along for whichever row is changed.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[0].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").
                        replace("", "");
                // Cart edits happen only while the order-now preference is true; otherwise the
                // user sees a toast and nothing changes.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {
                    // Skips a minus step when the count is already 0, so counts never go negative
                    // on this path. A count of 1 with step -1 becomes 0 and is deleted. A count of
                    // 0 with step -1 does nothing.
                    if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() != 0  || plusOrMinus != -1) {
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(Constants.specialOfferMenu.get(0).getItems()[position].getCount() + plusOrMinus);
                        // A count of zero removes the row from "CART_ITEMS". Any other count is
                        // written with the new total.
                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), "CART_ITEMS");
                        } else {
                            // The price stored is the discounted price of the item's first price
                            // entry.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "", Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getCategory_name(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), Constants.specialOfferMenu.get(0).getItems()[position].getCount(), getPrice, Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty(), Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount(), Constants.specialOfferMenu.get(0).getItems()[position].getItem_description(), getDishIcon);
                        }
                    }
                    // Reloads the cart from the table after the write, then redraws the rows. This
                    // runs even when the step was skipped.
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                    boraboraAdapter.notifyDataSetChanged();


                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Please try later");
                }
            }
        });
        recyclerViewBoraBora.setAdapter(boraboraAdapter);
    }

    private void SetMenuPage(){
        // Uses the child fragment manager so the tab pages live inside this fragment.
        // setupWithViewPager then creates one tab per adapter page.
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
