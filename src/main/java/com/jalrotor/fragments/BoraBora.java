/*
 * Shows one of two pages of a restaurant screen, picked by the page number given to newInstance: a
 * tabbed full menu, or a list of special offers that falls back to an image when no offer is
 * available. onViewCreated reads the page number, binds the views and calls setData, which toggles
 * three layouts and fills the chosen one from static data in Constants (normalMenu,
 * specialOfferMenu, allMenuOriginalData) as it stands when the view is created. On the offers
 * page, each plus or minus tap changes the count of an item in the first offer category, then
 * either deletes the item from the cart table or adds it through ConstantMethods, reloads the
 * table and redraws the list.
 */
package com.jalrotor.fragments;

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

import com.jalrotor.R;
import com.jalrotor.adapters.AllMenuSetTabLayout;
import com.jalrotor.adapters.BoraboraAdapter;
import com.jalrotor.pojo.RestaurantMenuList.Details;
import com.jalrotor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.jalrotor.pojo.SpecialOffer.Special_Offer;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.BoraBoraView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {

    TabLayout tabLayout_2;
    ViewPager viewPager_2;
    AllMenuSetTabLayout allMenuSetTabLayout;
    /**
     * Read once from the arguments; only 0 and 1 select a page, so any other value leaves the
     * three layouts as the layout file sets them and fills nothing.
     */
    int page_num;
    /**
     * Stays null unless the offers page is built, which onResume checks before refreshing.
     */
    BoraboraAdapter boraboraAdapter;
    ImageView imgNoOffer;
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    static TextView txtNoOffer, txtCountDown, txtTableNumber;
    LocationManager locationManager;
    LocationListener locationListener;
    int hrs, min, sec;
    long duration;

    RecyclerView recyclerViewBoraBora;
    PreferenceStorage preferenceStorage;
    ArrayList<Details> data, all_menu_items;
    Details details_;

    /**
     * Packs both lists and the page number into the arguments bundle under "all_menu",
     * "special_offer" and "page_num"; only "page_num" is read back in this class.
     * putParcelableArrayList requires Details and Special_Offer to be Parcelable, so the bundle
     * can be restored when the fragment is recreated.
     */
    public static BoraBora newInstance(int page_num, ArrayList<Details> allMenu_Offer, ArrayList<Special_Offer> special_offers) {
        ArrayList<Details> all_menu_data = allMenu_Offer;
        Bundle args = new Bundle();
        args.putParcelableArrayList("all_menu", all_menu_data);
        args.putParcelableArrayList("special_offer", special_offers);
        args.putInt("page_num", page_num);
        BoraBora fragment = new BoraBora();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on the fragment having been built through newInstance; otherwise getArguments()
        // returns null and this line throws.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());

        layoutNoOffers = view.findViewById(R.id.layoutNoOffers);
        layoutOffers = view.findViewById(R.id.layoutOffers);
        layoutMenu = view.findViewById(R.id.layoutMenu);

        tabLayout_2 = view.findViewById(R.id.tabLayout_2);
        viewPager_2 = view.findViewById(R.id.viewPager_2);
        imgNoOffer = view.findViewById(R.id.imgNoOffer);

        recyclerViewBoraBora = view.findViewById(R.id.recyclerViewBoraBora);
        // A fixed size lets RecyclerView skip relaying out itself when the adapter's contents
        // change.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Runs last so every view that setData touches is already bound.
        setData(page_num);
    }

    /**
     * Rebuilds the shared normalMenu and specialOfferMenu from the details in
     * Constants.allMenuOriginalData through the ConstantMethods merge helpers.
     */
    private void updateDtat() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(),
                Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(),
                Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    // page 1 shows the full menu, page 0 the special offers (or the "no offer" image)
    private void setData(int count) {

        Log.i("countcount", String.valueOf(count));

        if (count == 1) {
            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);

            SetMenuPage();
        } else if (count == 0) {

            // The static Constants.isSpecialMenuAvailable flag chooses between the offer list and
            // the image of the next offer.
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
     * Redraws the offer rows from the shared specialOfferMenu on every resume; the null check
     * skips the menu and no-offer pages, which never build the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }
    }

    private void SetNoOffersPage() {
        // Picasso's fit() waits until imgNoOffer is measured, then centerCrop fills its bounds
        // with the image.
        Picasso.with(getActivity()).load(Constants.allMenuOriginalData.getDetails()
                .getNext_offer_starting_image()).fit().centerCrop().into(imgNoOffer);

    }

    private void SetOffersPage() {
        // The adapter and the listener both read Constants.specialOfferMenu, and the listener uses
        // only its first category, so index points into the items array of get(0) and plusOrMinus
        // is added to that item's count.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu,
                new BoraboraAdapter.BoraboraAdapterListner() {
                    @Override
                    public void boraBoraAdapterListner(int index, int plusOrMinus) {

                        // Strips spaces, square brackets and double quotes from the tapped item's
                        // dish string, e.g. ["a b"] becomes ab.
                        String getDishIcon = Constants.specialOfferMenu.get(0).getItems()[index].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");

                        // When KEY_ORDER_NOW is false only a toast shows; no count, cart row or
                        // list changes.
                        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                                && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) {
                            ConstantMethods.ShowToastMsg(getActivity(), "Please try later");
                        } else {
                            // A minus tap at count 0 is skipped, so the count never drops below
                            // zero here. Example: count 1 and plusOrMinus -1 gives 0 and deletes
                            // the row; count 0 and -1 changes nothing, but the table reload and
                            // redraw below still run.
                            if (!(Constants.specialOfferMenu.get(0).getItems()[index].getCount() == 0
                                    && plusOrMinus == -1)) {

                                Constants.specialOfferMenu.get(0).getItems()[index]
                                        .setCount(Constants.specialOfferMenu.get(0).getItems()[index].getCount() + plusOrMinus);

                                if (Constants.specialOfferMenu.get(0).getItems()[index].getCount() == 0) {

                                    // The row is found in the "CART_ITEMS" table by item type,
                                    // category id, item id and item name.
                                    ConstantMethods.DeleteItem(getActivity(),
                                            Constants.itemTypeSpecial,
                                            Constants.specialOfferMenu.get(0).getCat_id(),
                                            Constants.specialOfferMenu.get(0).getItems()[index].getItem_id(),
                                            Constants.specialOfferMenu.get(0).getItems()[index].getItem_name(),
                                            "CART_ITEMS");
                                } else {
                                    // The item needs at least one price entry; the first entry's
                                    // discounted price is stored with the new count, e.g. count 2
                                    // and a +1 tap saves count 3 at that price.
                                    String getPrice = Constants.specialOfferMenu.get(0).getItems()[index].getPrices()[0].getPrice_discount();

                                    ConstantMethods.AddItemToTable(
                                            getActivity(),
                                            Constants.itemTypeSpecial,
                                            false,
                                            "",
                                            Constants.specialOfferMenu.get(0).getCat_id(),
                                            Constants.specialOfferMenu.get(0).getCategory_name(),
                                            Constants.specialOfferMenu.get(0).getItems()[index].getItem_id(),
                                            Constants.specialOfferMenu.get(0).getItems()[index].getItem_name(),
                                            Constants.specialOfferMenu.get(0).getItems()[index].getCount(),
                                            getPrice,
                                            Constants.specialOfferMenu.get(0).getItems()[index].getPrices()[0].getPrice_discount_pretty(),
                                            Constants.specialOfferMenu.get(0).getItems()[index].getPrices()[0].getPrice_discount(),
                                            Constants.specialOfferMenu.get(0).getItems()[index].getItem_description(),
                                            getDishIcon);

                                }
                            }
                            // Reloads the cart table after every allowed tap, whether or not a
                            // count changed, then redraws all rows so the shown counts match the
                            // shared data.
                            ConstantMethods.GetItemsFromTable(getActivity(), "");
                            boraboraAdapter.notifyDataSetChanged();
                        }
                    }
                });
        recyclerViewBoraBora.setAdapter(boraboraAdapter);
    }


    private void SetMenuPage() {

        // Uses the child fragment manager because the pager's pages live inside this fragment;
        // setupWithViewPager then builds one tab per adapter page, titled by the adapter.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        tabLayout_2.setupWithViewPager(viewPager_2);

    }

    /**
     * Both BoraBoraView callbacks are empty, so a presenter result delivered here changes nothing
     * on screen.
     */
    @Override
    public void fetchMenuSuccess(RestaurantMenuList body) {

    }

    @Override
    public void fetchMenuError() {

    }
}
