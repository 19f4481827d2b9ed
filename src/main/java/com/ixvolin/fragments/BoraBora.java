/*
 * A pager page that shows one of three layouts, chosen by the page number given to newInstance.
 * Page 1 shows a nested tab pager of the full menu, and page 0 shows the special offers list. If
 * no special menu is available, page 0 shows an image announcing the next offer instead. The menus
 * come from static Constants fields, not from the fragment arguments. Tapping plus or minus on an
 * offer changes that item's count when the order-now preference is set. The item is then written
 * to, or deleted from, the cart table through ConstantMethods.
 */
package com.ixvolin.fragments;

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

import com.ixvolin.R;
import com.ixvolin.adapters.AllMenuSetTabLayout;
import com.ixvolin.adapters.BoraboraAdapter;
import com.ixvolin.pojo.RestaurantMenuList.Details;
import com.ixvolin.pojo.RestaurantMenuList.RestaurantMenuList;
import com.ixvolin.pojo.SpecialOffer.Special_Offer;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment  implements BoraBoraView
{
    int page_num;
    AllMenuSetTabLayout allMenuSetTabLayout;
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    ArrayList<Details> data;
    ImageView imgNoOffer;
    int hrs;
    int min;
    int sec;
    RecyclerView recyclerViewBoraBora;
    static TextView txtNoOffer, txtCountDown, txtTableNumber;
    LocationManager locationManager;
    LocationListener locationListener;
    long duration;
    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    Details details_;
    ArrayList<Details> all_menu_items;
    PreferenceStorage preferenceStorage;
    BoraboraAdapter boraboraAdapter;

    /**
     * Both lists are bundled as parcelables together with the page number, but onViewCreated reads
     * back only page_num.
     */
    public static BoraBora newInstance(int page_num, ArrayList<Details> all_menu_items, ArrayList<Special_Offer> offer_items) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", all_menu_items);
        args.putParcelableArrayList("special_offer", offer_items);
        args.putInt("page_num", page_num);
        BoraBora fragment = new BoraBora();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());
        layoutNoOffers = view.findViewById(R.id.layoutNoOffers);
        layoutOffers = view.findViewById(R.id.layoutOffers);
        layoutMenu = view.findViewById(R.id.layoutMenu);
        tabLayout_2 = view.findViewById(R.id.tabLayout_2);
        viewPager_2 = view.findViewById(R.id.viewPager_2);
        imgNoOffer = view.findViewById(R.id.imgNoOffer);
        recyclerViewBoraBora = view.findViewById(R.id.recyclerViewBoraBora);
        // Tells the RecyclerView that adapter changes never change its own size, which lets it
        // skip relaying itself out on each update.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs last because setData needs every view looked up above.
        setData(page_num);
    }

    /**
     * Rebuilds both static menus from Constants.allMenuOriginalData: normalMenu from its details
     * and specialOfferMenu from the details' special_offer data.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(),
                Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(),
                Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    private void setData(int page_num) {
        Log.i("countcount", String.valueOf(page_num));
        // A page number other than 0 or 1 matches neither branch, so all three layouts keep their
        // XML visibility and nothing is set up.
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
        // boraboraAdapter exists only on an offers page that has been set up, so other pages skip
        // this; the refresh redraws rows from the current Constants.specialOfferMenu.
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }
    }

    private void SetNoOffersPage() {
        // fit needs the view's measured size, so Picasso waits for layout before loading the image
        // and center-cropping it into imgNoOffer.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image()).fit().centerCrop().into(imgNoOffer);
    }

    private void SetOffersPage() {
        // Rows come only from the first category of Constants.specialOfferMenu, and the listener's
        // position indexes that category's items array.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int position, int plusOrMinus) {
                // Strips spaces, brackets and quotes from the tapped item's dish value, so ["a",
                // "b"] becomes a,b.
                String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // Cart changes happen only when the order-now preference is true; otherwise the
                // tap just shows a toast.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {

                    // Ignores a minus tap on an item whose count is already 0, so the count never
                    // goes negative: 0 with -1 does nothing, and 1 with -1 becomes 0.
                    if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() != 0 || plusOrMinus != -1) {
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(Constants.specialOfferMenu.get(0).getItems()[position].getCount() + plusOrMinus);
                        // Reaching 0 removes the item's cart row, keyed by special type, category
                        // id, item id and name.
                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial,
                                    Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(),
                                    "CART_ITEMS");
                        } else {
                            // The first price entry's discounted price is the one stored with the
                            // item.
                            String getPrice = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();
                            // Receives the new total count, e.g. 2 after a second plus tap, rather
                            // than the +1 or -1 change.
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "",
                                    Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getCategory_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getCount(),
                                    getPrice,
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_description(), getDishIcon
                            );
                        }
                    }
                    // Called after every tap in order-now mode, including an ignored minus at 0,
                    // and before the list redraws with the new count.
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
        // Uses the child fragment manager because these tab pages live inside this fragment's own
        // view.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        // setupWithViewPager takes its tabs from the pager's adapter, so the adapter has to be set
        // on the pager first.
        tabLayout_2.setupWithViewPager(viewPager_2);
    }

    @Override
    public void fetchMenuSuccess(RestaurantMenuList menuList) {


    }

    @Override
    public void fetchMenuError() {
    }

}
