/*
 * Shows one of two pages of a restaurant menu screen, chosen by the page number given to
 * newInstance. Page 1 hosts a tabbed ViewPager over the shared Constants.normalMenu. Page 0 shows
 * either a list of special offers from Constants.specialOfferMenu or a "no offers" image,
 * depending on Constants.isSpecialMenuAvailable. onViewCreated reads the page number, finds the
 * views and then calls setData, which makes one of the three layouts visible and fills it. On the
 * offers page, plus and minus clicks from the adapter change item counts in the shared offer list,
 * copy them into the cart through ConstantMethods and redraw the list.
 */
package com.galralor.fragments;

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

import com.galralor.R;
import com.galralor.adapters.AllMenuSetTabLayout;
import com.galralor.adapters.BoraboraAdapter;
import com.galralor.pojo.RestaurantMenuList.Details;
import com.galralor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galralor.pojo.SpecialOffer.Special_Offer;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {

    RecyclerView recyclerViewBoraBora;
    BoraboraAdapter boraboraAdapter;
    int page_num;
    static TextView txtCountDown, txtNoOffer, txtTableNumber;
    ImageView imgNoOffer;

    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    AllMenuSetTabLayout allMenuSetTabLayout;

    PreferenceStorage preferenceStorage;
    long duration;
    int hrs, min, sec;
    ArrayList<Details> data, all_menu_items;
    Details details_;
    LocationManager locationManager;
    LocationListener locationListener;


    /**
     * Puts the arguments in a Bundle so the framework can rebuild the fragment with them. A page
     * number of 0 means the offers page and 1 means the menu page.
     */
    public static BoraBora newInstance(int page_number_user, ArrayList<Details> allMenuData_, ArrayList<Special_Offer> special_offer) {

        ArrayList<Details> allMenuData = allMenuData_;
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", allMenuData);
        args.putParcelableArrayList("special_offer", special_offer);
        args.putInt("page_num", page_number_user);
        BoraBora fragment = new BoraBora();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments set by newInstance. A fragment created without them gets null here
        // and throws.
        page_num = getArguments().getInt("page_num");

        preferenceStorage = new PreferenceStorage(getActivity());


        layoutNoOffers = view.findViewById(R.id.layoutNoOffers);
        layoutOffers = view.findViewById(R.id.layoutOffers);
        layoutMenu = view.findViewById(R.id.layoutMenu);

        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);

        imgNoOffer = view.findViewById(R.id.imgNoOffer);
        recyclerViewBoraBora = view.findViewById(R.id.recyclerViewBoraBora);

        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Must run after every findViewById above, because setData changes the visibility of these
        // views and fills them.
        setData(page_num);
    }

    private void updateDtat() {

        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());

        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());

    }

    /**
     * Page 1 gets the menu and page 0 gets offers or the no-offers image. Any other number leaves
     * the layouts as inflated and fills nothing.
     */
    private void setData(final int page_number_user) {

        Log.i("countcount", String.valueOf(page_number_user));

        if (page_number_user == 1) {

            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);
            SetMenuPage();
        } else if (page_number_user == 0) {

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

        // The adapter exists only once SetOffersPage has run, so on the menu and no-offers pages
        // this is skipped. Otherwise it redraws counts in the shared offer list that may have
        // changed while the fragment was paused.
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }

    }

    private void SetNoOffersPage() {
        // fit() waits for the ImageView to be laid out and then scales the image to its size.
        // centerCrop fills that size and cuts off any overflow.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image())
                .fit().centerCrop().into(imgNoOffer);
    }

    private void SetOffersPage() {
        // The adapter reports the tapped row and a change in count, mdatachanged, such as +1 or
        // -1. Only the first category, index 0, of the shared offer list is read or changed.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {

            @Override
            public void boraBoraAdapterListner(int mPosition, int mdatachanged) {

                // The icon comes from the first item of the category, whichever row was tapped.
                // Spaces, square brackets and double quotes are stripped, so ["a b"] becomes ab.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[0].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");

                // The cart changes only while the KEY_ORDER_NOW preference is true. Otherwise the
                // user sees a toast and nothing else happens.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {

                    // A minus click on an item with no count leaves the cart unchanged
                    if (Constants.specialOfferMenu.get(0).getItems()[mPosition].getCount() != 0 || mdatachanged != -1) {

                        // Adds the change to the count. For example, count 2 with -1 gives 1,
                        // which is then written to the cart with AddItemToTable. A result of 0
                        // deletes the item from the cart instead.
                        Constants.specialOfferMenu.get(0).getItems()[mPosition].
                                setCount(Constants.specialOfferMenu.get(0).getItems()[mPosition].getCount() + mdatachanged);

                        if (Constants.specialOfferMenu.get(0).getItems()[mPosition].getCount() == 0) {

                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).getCat_id(),

                                    Constants.specialOfferMenu.get(0).getItems()[mPosition].getItem_id(),

                                    Constants.specialOfferMenu.get(0).getItems()[mPosition].getItem_name(), "CART_ITEMS");

                        } else {
                            // The cart gets the discounted price of the item's first price entry.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[mPosition].getPrices()[0].getPrice_discount();

                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "", Constants.specialOfferMenu.get(0).getCat_id(),

                                    Constants.specialOfferMenu.get(0).getCategory_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[mPosition].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[mPosition].getItem_name()
                                    , Constants.specialOfferMenu.get(0).getItems()[mPosition].getCount(),

                                    getPrice,
                                    Constants.specialOfferMenu.get(0).getItems()[mPosition].getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[mPosition].getPrices()[0].getPrice_discount(),
                                    Constants.specialOfferMenu.get(0).getItems()[mPosition].getItem_description(),
                                    getDishIcon
                            );
                        }

                    }

                    // Runs after every click while ordering is on, including an ignored minus
                    // click on a zero count.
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
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(),Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        // Builds one tab for each adapter page and keeps tab selection and swiping in step.
        tabLayout_2.setupWithViewPager(viewPager_2);
    }


    @Override
    public void fetchMenuSuccess(RestaurantMenuList body) {

    }

    @Override
    public void fetchMenuError() {

    }
}
