/*
 * Shows the signed-in user's past orders for the selected merchant, with a detail dialog for each
 * one. On create, and on every swipe-to-refresh, it builds a presenter with this activity as its
 * view. It asks the presenter for the history using the stored client token and merchant id, and
 * the result comes back through onSuccessFetchHistory. That callback stops the spinner and, on
 * code "1", fills the list. Tapping a row passes its position to showFullInfo, which reads the
 * same response object the list was built from.
 */
package com.jalrotor.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.adapters.OrderHistoryFullInfoAdapter;
import com.jalrotor.adapters.ShowOrderHistoryAdapter;
import com.jalrotor.model.OrderHistoryPresenterImpl;
import com.jalrotor.presenter.OrderHistoryPresenter;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    /**
     * Assigned only when a fetch returns code "1", so it stays null until the first successful
     * load.
     */
    RecyclerView recyclerViewOrderHistory;
    /**
     * Reassigned to the new dialog's list each time a detail dialog opens.
     */
    RecyclerView recyclerViewHistoryFullInfo;
    PreferenceStorage preferenceStorage;
    SwipeRefreshLayout refreshLayoutOrderHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().hide();
        // Must exist before fetchOrderHistory runs, because that method reads the token and
        // merchant id from it.
        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOrderHistory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOrderHistory);
        // Each swipe reruns the whole fetch; the spinner is turned off in onSuccessFetchHistory,
        // whatever the result.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                fetchOrderHistory();
            }
        });

        // The toolbar is bound before the first fetch, so the title and back arrow are ready while
        // the request runs.
        setCustomToolBar();
        fetchOrderHistory();
    }

    /**
     * Of the toolbar views, only the back arrow gets a behaviour here; the gift and login icons
     * are looked up but left as the layout defines them.
     */
    private void setCustomToolBar() {

        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Order History");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes this screen; the toolbar back arrow reaches here through onBackPressed as well.
        finish();
    }

    private void fetchOrderHistory() {
        // The spinner is switched on before the request so a first load and a swipe refresh look
        // the same.
        refreshLayoutOrderHistory.setRefreshing(true);
        // A fresh presenter is made for every fetch, so no request state carries over between
        // calls.
        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
    }

    @Override
    public void onSuccessFetchHistory(final Response<com.jalrotor.pojo.OrderHistory.OrderHistory> response) {

        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }

        // The server's code string picks the branch: "1" shows the list, "2" shows the message and
        // closes the screen, and any other code shows the message but keeps the screen so a swipe
        // can retry.
        if (response.body().getCode().equals("1")) {


            // The list is looked up and given a new adapter on every successful fetch, so a
            // refresh rebuilds all rows instead of updating them.
            recyclerViewOrderHistory = (RecyclerView) findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(OrderHistory.this));
            recyclerViewOrderHistory.setHasFixedSize(true);

            // The row listener captures this response, so a tap opens details from the data set
            // that built the list.
            ShowOrderHistoryAdapter showOrderHistoryAdapter = new ShowOrderHistoryAdapter(OrderHistory.this, response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int position) {
                    showFullInfo(position, response);
                }
            });
            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);
            Log.i("getOrder_id", response.body().getDetails()[0].getOrder_id());

        } else if (response.body().getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
            finish();
        }

        else {
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
        }

    }

    /**
     * Builds a new dialog on each tap, using position as an index into the same details array the
     * list adapter was given.
     */
    private void showFullInfo(int position, Response<com.jalrotor.pojo.OrderHistory.OrderHistory> response) {

        Dialog dialogOrderInfo = new Dialog(OrderHistory.this);
        // Window features must be requested before setContentView, so the title bar is removed
        // first.
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);
        // The dialog's current window attributes are copied, and then only the size and gravity
        // are overridden. This gives a full-width, content-height dialog centred on screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOrderInfo.setCancelable(true);

        // These views live in the dialog's layout, so they are found through the dialog and not
        // through the activity.
        recyclerViewHistoryFullInfo = (RecyclerView) dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(OrderHistory.this));
        recyclerViewHistoryFullInfo.setHasFixedSize(true);

        TextView txtOrderId = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderId);
        TextView txtOrderDate = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderDate);
        TextView txtOrderNAme = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderNAme);
        TextView txtOrderMobile = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderMobile);
        TextView txtOrderType = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderType);
        TextView txtOrderTransDate = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransDate);
        TextView txtOrderTransType = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransType);
        TextView txtOrderTransStatus = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransStatus);
        TextView txtOrderAddress = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderAddress);

        TextView txtSubTotal = (TextView) dialogOrderInfo.findViewById(R.id.txtSubTotal);
        TextView txtTax = (TextView) dialogOrderInfo.findViewById(R.id.txtTax);
        TextView txtTotal = (TextView) dialogOrderInfo.findViewById(R.id.txtTotal);




        // The inner list shows the item entries of the tapped order's order_detail.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter = new OrderHistoryFullInfoAdapter(OrderHistory.this, response.body().getDetails()[position].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        txtOrderId.setText(": "+response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": "+response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails()[position].getStatus());

        // The comparison is exact and case-sensitive, so only trans_type "delivery" reveals and
        // fills the address. Any other type leaves the field with the visibility the layout gives
        // it.
        if (response.body().getDetails()[position].getTrans_type().equals("delivery")){
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  "+response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }


        // Putting the empty string right after the symbol makes each line a string join whatever
        // the field types are, so a total of 250 shows as the symbol followed by "250".
        txtSubTotal.setText(Constants.rupeeSymbol+""+response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol+""+response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol+""+response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());


        // The dialog is shown only after every field and the item list are filled.
        dialogOrderInfo.show();
        
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its custom-font handling to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
