/*
 * A fragment that shows one page of a two-page restaurant screen, chosen by the page_num argument.
 * Page 1 shows the normal menu as nested tabs. Page 0 shows the special offers list, or an image
 * of the next offer when Constants.isSpecialMenuAvailable is false. The views read menu data from
 * static fields in Constants. Tapping plus or minus on an offer changes the item's count in
 * Constants.specialOfferMenu, passes the item to ConstantMethods.AddItemToTable (or DeleteItem
 * when the count reaches zero), then reloads and redraws.
 */
package com.zennorio.fragments;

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

import com.zennorio.R;
import com.zennorio.adapters.AllMenuSetTabLayout;
import com.zennorio.adapters.BoraboraAdapter;
import com.zennorio.pojo.RestaurantMenuList.Details;
import com.zennorio.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zennorio.pojo.SpecialOffer.Special_Offer;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {

    LinearLayout layoutNoOffers;
    LinearLayout layoutOffers;
    LinearLayout layoutMenu;
    ImageView imgNoOffer;
    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    /**
     * Static, so these views are shared by every BoraBora instance.
     */
    static TextView txtNoOffer;
    static TextView txtCountDown;
    static TextView txtTableNumber;
    RecyclerView recyclerViewBoraBora;
    LocationManager locationManager;
    LocationListener locationListener;
    AllMenuSetTabLayout allMenuSetTabLayout;
    BoraboraAdapter boraboraAdapter;
    long duration;

    ArrayList<Details> data;

    int page_num;

    ArrayList<Details> all_menu_items;

    int hrs, min, sec;
    PreferenceStorage preferenceStorage;

    /**
     * Packs the page number and both lists into the argument Bundle so they survive fragment
     * re-creation; onViewCreated reads back only page_num.
     */
    public static BoraBora newInstance(int page, ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer) {
        ArrayList<Details> allMenuData_ = allMenuData;
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", allMenuData_);
        args.putParcelableArrayList("special_offer", special_offer);
        args.putInt("page_num", page);
        BoraBora fragment = new BoraBora();
        fragment.setArguments(args);
        return fragment;
    }

    Details details_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null, as it is when newInstance sets them; getInt returns 0 if
        // the key is missing, which selects the offers page.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());
        layoutNoOffers = (LinearLayout) view.findViewById(R.id.layoutNoOffers);
        layoutOffers = (LinearLayout) view.findViewById(R.id.layoutOffers);
        layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);

        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);

        imgNoOffer = (ImageView) view.findViewById(R.id.imgNoOffer);

        recyclerViewBoraBora = (RecyclerView) view.findViewById(R.id.recyclerViewBoraBora);
        // setData comes last because it uses every view looked up above.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));
        setData(page_num);
    }


    /**
     * Rebuilds Constants.normalMenu and Constants.specialOfferMenu from
     * Constants.allMenuOriginalData through ConstantMethods.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData
                .getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails()
                .getSpecial_offer());
    }

    /**
     * Only counts 0 and 1 are handled, and each makes exactly one of the three layouts visible;
     * any other value leaves the layouts as inflated.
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


    /**
     * The adapter exists only on the offers page when offers are available, and redrawing here
     * picks up counts held in the shared static Constants.specialOfferMenu.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }
    }

    private void SetNoOffersPage() {
        // Loads the next-offer image URL from the original menu data; Picasso's fit waits for
        // imgNoOffer to be measured, and centerCrop fills it.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).
                fit().centerCrop().into(imgNoOffer);
    }

    private void SetOffersPage() {
        // Edits always target Constants.specialOfferMenu.get(0); positions is the index into that
        // category's items array.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int positions, int quantityPlusOrMinus) {
                // Strips spaces, square brackets and double quotes from the dish string, so
                // ["veg"] becomes veg.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[positions].getDish().replace(" ", "").
                        replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // A change is allowed only when the KEY_ORDER_NOW preference is true; otherwise
                // the count is left alone and a toast is shown.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {
                    // a decrement is ignored when the item count is already zero
                    if (Constants.specialOfferMenu.get(0).getItems()[positions].getCount() != 0 || quantityPlusOrMinus != -1) {
                        // Applies the step: count 2 with -1 gives 1 and updates the row; count 1
                        // with -1 gives 0 and deletes it; count 0 with +1 gives 1 and adds it.
                        Constants.specialOfferMenu.get(0).getItems()[positions].setCount(Constants.specialOfferMenu.get(0).getItems()[positions].getCount() + quantityPlusOrMinus);
                        if (Constants.specialOfferMenu.get(0).getItems()[positions].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial, Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getItems()[positions].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[positions].getItem_name(), "CART_ITEMS");
                        } else {
                            // Uses the discounted price of the first price entry, so getPrices
                            // must be non-empty.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[positions].getPrices()[0].getPrice_discount();
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "",
                                    Constants.specialOfferMenu.get(0).getCat_id(), Constants.specialOfferMenu.get(0).getCategory_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[positions].getItem_id(), Constants.specialOfferMenu.get(0).getItems()[positions].getItem_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[positions].getCount(), getPrice, Constants.specialOfferMenu.get(0).getItems()[positions].getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[positions].getPrices()[0].getPrice_discount(),
                                    Constants.specialOfferMenu.get(0).getItems()[positions].getItem_description(), getDishIcon);
                        }
                    }
                    // Runs after every permitted tap, including a refused decrement at zero, then
                    // redraws the list.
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
        // The child fragment manager is used because these tab pages are nested inside this
        // fragment.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        tabLayout_2.setupWithViewPager(viewPager_2);
    }

    /**
     * Both BoraBoraView callbacks do nothing here.
     */
    @Override
    public void fetchMenuSuccess(RestaurantMenuList details) {

    }

    @Override
    public void fetchMenuError() {

    }
}
