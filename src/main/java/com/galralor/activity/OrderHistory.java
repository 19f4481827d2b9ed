/*
 * Shows the client's orders for the selected merchant and opens a detail dialog for one order.
 * onCreate sets up a swipe-to-refresh that calls fetchOrderHistory, and also calls it once for the
 * first load. fetchOrderHistory turns the spinner on and asks a new presenter for the list,
 * passing the stored client token and merchant id. The presenter answers through
 * onSuccessFetchHistory, which stops the spinner and acts on the response code. A tapped row
 * passes its position to showFullInfo, which reads that entry from the same response the row
 * callback holds.
 */
package com.galralor.activity;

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

import com.galralor.R;
import com.galralor.adapters.OrderHistoryFullInfoAdapter;
import com.galralor.adapters.ShowOrderHistoryAdapter;
import com.galralor.model.OrderHistoryPresenterImpl;
import com.galralor.presenter.OrderHistoryPresenter;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {

    //Toolbar
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    /**
     * The order list is set up again on each successful fetch. The detail list is set up each time
     * a dialog opens, so this field holds the list of the latest dialog.
     */
    RecyclerView recyclerViewHistoryFullInfo, recyclerViewOrderHistory;

    /**
     * Each fetch turns its spinner on, and every callback turns it off before doing anything else,
     * including when the response is null.
     */
    SwipeRefreshLayout refreshLayoutOrderHistory;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        //hide action bar
        getSupportActionBar().hide();

        // This is created before the refresh listener and the first fetch because
        // fetchOrderHistory reads the token and merchant id from it.
        preferenceStorage = new PreferenceStorage(this);

        // This must be found before fetchOrderHistory runs, because the fetch calls setRefreshing
        // on it straight away.
        refreshLayoutOrderHistory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOrderHistory);
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchOrderHistory();
            }
        });


        //set custom toolbar
        setCustomToolBar();

        //fetch the order list
        fetchOrderHistory();
    }

    //Method for set the custom toolbar
    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);

        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Order History");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //set custom back button
    @Override
    public void onBackPressed() {
        // The toolbar back arrow also comes here, so both the arrow and the system back key close
        // the activity.
        super.onBackPressed();
        finish();
    }


    /**
     * Each call, whether from onCreate or from a swipe, builds a new presenter bound to this view.
     */
    private void fetchOrderHistory() {

        refreshLayoutOrderHistory.setRefreshing(true);

        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
    }

    /**
     * On code "1" the list is bound. On code "2" the server message is shown and the screen
     * closes. On any other code the message is shown and the screen stays open, so a swipe can
     * retry.
     */
    @Override
    public void onSuccessFetchHistory(final Response<com.galralor.pojo.OrderHistory.OrderHistory> response) {

        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }

        if (response.body().getCode().equals("1")) {

            // The list is set up and given a new adapter on every successful fetch, so a refresh
            // replaces the rows rather than adding to them.
            recyclerViewOrderHistory = (RecyclerView) findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(OrderHistory.this));
            recyclerViewOrderHistory.setHasFixedSize(true);

            // The row callback keeps this response. A tap at position 3 opens the details of
            // getDetails()[3] from the fetch that built this adapter.
            ShowOrderHistoryAdapter showOrderHistoryAdapter = new ShowOrderHistoryAdapter(this, response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int position) {
                    showFullInfo(position, response);
                }
            });
            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);
            // The guard stops an empty details array from being read at index 0.
            if (response.body().getDetails().length > 0) {
                Log.i("getOrder_id", response.body().getDetails()[0].getOrder_id());
            }
        } else if (response.body().getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, response.body().getMsg());
            finish();
        } else {
            ConstantMethods.ShowToastMsg(OrderHistory.this, response.body().getMsg());
        }
    }

    //method for show order full info
    private void showFullInfo(int position, Response<com.galralor.pojo.OrderHistory.OrderHistory> response) {

        Dialog dialogOrderInfo = new Dialog(OrderHistory.this);
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);

        // The window's current attributes are copied first, so its other settings stay. Only the
        // width is stretched to the screen and the height fitted to the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        // A transparent decor background replaces the dialog's default window background, so only
        // the layout's own drawing shows.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogOrderInfo.setCancelable(true);

        // These views are looked up on the dialog, not the activity, because they belong to the
        // dialog's layout.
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

        // The inner list shows the items of the chosen order, taken from its order_detail.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter = new OrderHistoryFullInfoAdapter(OrderHistory.this, response.body().getDetails()[position].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        txtOrderId.setText(": " + response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": " + response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": " + response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": " + response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": " + response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": " + response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": " + response.body().getDetails()[position].getStatus());

        // The address line is made visible and filled only when trans_type is exactly "delivery".
        // For any other type its visibility stays as the layout sets it.
        if (response.body().getDetails()[position].getTrans_type().equals("delivery")) {
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  " + response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }
        // The three amounts are shown exactly as received, after Constants.rupeeSymbol, with no
        // formatting or rounding here.
        txtSubTotal.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());

        dialogOrderInfo.show();
    }

    /**
     * Wraps the base context with Calligraphy so that its font handling applies to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
