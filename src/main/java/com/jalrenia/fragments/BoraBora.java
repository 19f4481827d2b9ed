/*
 * Shows one page of a two-page menu screen, picked by the page_num argument that newInstance
 * stores. Page 1 fills a nested tab pager from Constants.normalMenu. Page 0 lists
 * Constants.specialOfferMenu in a RecyclerView when Constants.isSpecialMenuAvailable is true, and
 * otherwise loads a next-offer image. A plus or minus tap on an offer row changes that item's
 * count in the shared static list, adds, updates or deletes the matching cart table row, and
 * reloads the cart. All menu data is read from Constants, so those fields must be filled before
 * the view is created.
 */
package com.jalrenia.fragments;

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

import com.jalrenia.R;
import com.jalrenia.adapters.AllMenuSetTabLayout;
import com.jalrenia.adapters.BoraboraAdapter;
import com.jalrenia.pojo.RestaurantMenuList.Details;
import com.jalrenia.pojo.RestaurantMenuList.RestaurantMenuList;
import com.jalrenia.pojo.SpecialOffer.Special_Offer;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    ImageView imgNoOffer;
    static TextView txtNoOffer, txtCountDown, txtTableNumber;
    AllMenuSetTabLayout allMenuSetTabLayout;
    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    BoraboraAdapter boraboraAdapter;
    RecyclerView recyclerViewBoraBora;
    ArrayList<Details> all_menu_items;
    ArrayList<Details> data;
    Details details_;
    long duration;
    int hrs, min, sec;
    LocationListener locationListener;
    LocationManager locationManager;
    /**
     * 0 selects the offers page and 1 the menu page; for any other value setData changes no
     * visibility.
     */
    int page_num;
    PreferenceStorage preferenceStorage;

    public BoraBora() {
        // Required empty public constructor
    }

    /**
     * onViewCreated reads page_num from this bundle, so the fragment should be built here rather
     * than through the empty constructor; putParcelableArrayList needs both element types to be
     * Parcelable.
     */
    public static BoraBora newInstance(int num, ArrayList<Details> allMenuData_, ArrayList<Special_Offer> special_offer) {
        BoraBora f = new BoraBora();
        Bundle b = new Bundle();
        b.putParcelableArrayList("all_menu", allMenuData_);
        b.putParcelableArrayList("special_offer", special_offer);
        b.putInt("page_num", num);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());
        layoutNoOffers = (LinearLayout) view.findViewById(R.id.layoutNoOffers);
        layoutOffers = (LinearLayout) view.findViewById(R.id.layoutOffers);
        layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);
        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);
        imgNoOffer = (ImageView) view.findViewById(R.id.imgNoOffer);
        recyclerViewBoraBora = (RecyclerView) view.findViewById(R.id.recyclerViewBoraBora);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // relayout of itself when items change.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs last because every page method writes to the views looked up above.
        setData(page_num);
    }

    /**
     * Rebuilds both static lists from Constants.allMenuOriginalData: the normal categories through
     * MergerDataTogetherly and the special offers through MergeSpecialMenu.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    /**
     * For count 1 only layoutMenu is shown. For count 0 either layoutOffers or layoutNoOffers is
     * shown, depending on Constants.isSpecialMenuAvailable, so exactly one of the three layouts is
     * visible.
     */
    private void setData(int count) {
        Log.i("countcount", String.valueOf(count));
        if (count == 1) {
            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);
            SetMenuPage();
        } else if (count == 0) {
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
        // The adapter exists only after SetOffersPage, so the menu and no-offer pages skip this.
        // On the offers page the rows are rebound to show the current counts in the shared list.
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }
    }

    private void SetNoOffersPage() {
        // fit() waits until imgNoOffer has been measured and scales the image to its size;
        // centerCrop fills the view and crops what overflows.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).fit().centerCrop().into(imgNoOffer);
    }

    private void SetOffersPage() {
        // The listener works on the items of Constants.specialOfferMenu.get(0) and addresses them
        // by the row position that the adapter reports.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int position, int plusOrMinus) {
                // The cart icon comes from the tapped item's dish string, with spaces,
                // brackets and double quotes removed; for example ["veg"] becomes veg.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[position].getDish().replace(" ", "").
                        replace("[", "").replace("]", "").replace("\"", "").replace("", "");

                // Counts change only while the stored KEY_ORDER_NOW flag is true; otherwise the
                // tap only shows a toast.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {
                    // A count of zero can't be decreased any further
                    if (!(Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0 && plusOrMinus == -1)) {
                        // Adds plusOrMinus to the count. For example, a count of 2 and a minus tap
                        // (-1) leaves 1, which updates the cart row. A count of 1 and a minus tap
                        // leaves 0, which deletes the row.
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(Constants.specialOfferMenu.get(0).getItems()[position].getCount() + plusOrMinus);
                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).
                                            getCat_id(), Constants.specialOfferMenu.get(0).
                                            getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(), "CART_ITEMS");
                        } else {
                            // The first price entry's discounted price is stored as the unit price
                            // of the cart row; its pretty form is passed as well.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();
                            // Receives the item's new total count, not the change, along with
                            // category, names, prices, description and the cleaned dish icon.
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "",
                                    Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getCategory_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(), Constants.specialOfferMenu.get(0).
                                            getItems()[position].getItem_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getCount(),
                                    getPrice, Constants.specialOfferMenu.get(0).
                                            getItems()[position].getPrices()[0].getPrice_discount_pretty(), Constants.specialOfferMenu.get(0).
                                            getItems()[position].getPrices()[0].getPrice_discount(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].
                                            getItem_description(), getDishIcon);
                        }
                    }
                    // Reloads the cart after every allowed tap, including a minus tap at zero that
                    // changed nothing, and then redraws the list.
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
        // Uses the child fragment manager because the tab pages are fragments nested inside this
        // one.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        // Must come after setAdapter, since the tabs are built from the pager adapter's pages.
        tabLayout_2.setupWithViewPager(viewPager_2);
    }


    /**
     * Both BoraBoraView callbacks are empty; this fragment takes its data from the static
     * Constants fields.
     */
    @Override
    public void fetchMenuSuccess(RestaurantMenuList restaurantMenuList) {

    }

    @Override
    public void fetchMenuError() {

    }
}
