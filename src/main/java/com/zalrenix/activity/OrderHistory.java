/*
 * Shows the past orders for the selected merchant in a swipe-to-refresh list and opens a detail
 * dialog for a tapped order. onCreate hooks the swipe gesture to fetchOrderHistory and then calls
 * it once for the first load. fetchOrderHistory turns the spinner on and hands the stored client
 * token and merchant ID to a new presenter. The result arrives in onSuccessFetchHistory, which
 * stops the spinner and, on code "1", builds the list. Each row tap passes its position and that
 * same response to showFullInfo, so a dialog reads from the fetch that built the list it was
 * opened from.
 */
package com.zalrenix.activity;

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

import com.zalrenix.R;
import com.zalrenix.adapters.OrderHistoryFullInfoAdapter;
import com.zalrenix.adapters.ShowOrderHistoryAdapter;
import com.zalrenix.model.OrderHistoryPresenterImpl;
import com.zalrenix.presenter.OrderHistoryPresenter;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the view side of the order-history presenter, so fetch results reach this screen only
 * through onSuccessFetchHistory.
 */
public class OrderHistory extends AppCompatActivity implements OrderHistoryView {
    PreferenceStorage preferenceStorage;
    /**
     * recyclerViewHistoryFullInfo is reassigned each time showFullInfo runs, so it holds the list
     * of the most recently opened dialog.
     */
    RecyclerView recyclerViewOrderHistory, recyclerViewHistoryFullInfo;
    SwipeRefreshLayout refreshLayoutOrderHistory;
    //--------Toolbar
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // The layout supplies its own toolbar, set up in setCustomToolBar, so the theme's action
        // bar is hidden.
        getSupportActionBar().hide();
        /********************INTIALIZATION*****************************************/
        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOrderHistory = findViewById(R.id.refreshLayoutOrderHistory);
        /***********************SET REFRESH LISTENER*********************************/
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each swipe repeats the whole fetch with a new presenter, and a successful answer
                // replaces the list's adapter.
                fetchOrderHistory();
            }
        });
        setCustomToolBar();
        // The first load is started in code, so fetchOrderHistory turns the spinner on itself
        // instead of relying on a swipe.
        fetchOrderHistory();
    }




    private void setCustomToolBar() {
        /****************************INTIALIZATION**********************************************/
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        /*****************************SET DATA ON WIDGETS********************************************/
        txtToolbarTitle.setText("Order History");
        /******************************BACK CLICK***************************************/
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
        // Both the toolbar back arrow and the system back key come through here, so both leave the
        // screen the same way.
        finish();
    }

    private void fetchOrderHistory() {
        // The spinner stays on until onSuccessFetchHistory turns it off; that callback does so in
        // every branch, including a null response.
        refreshLayoutOrderHistory.setRefreshing(true);
        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(OrderHistory.this);
        // The token and merchant ID are read from preferences on every fetch, so a merchant chosen
        // elsewhere between swipes is picked up by the next refresh.
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
    }

    @Override
    public void onSuccessFetchHistory(Response<com.zalrenix.pojo.OrderHistory.OrderHistory> response) {
        // The spinner is stopped before any branch, so the early return on a null response also
        // leaves it off.
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }
        // Code "1" fills the list, code "2" shows the server message and closes the screen, and
        // any other code shows the message and keeps the screen open.
        if (response.body().getCode().equals("1")) {
            // The list is looked up and configured again on every successful fetch, and setAdapter
            // then swaps in a new adapter built from the fresh details array.
            recyclerViewOrderHistory = (RecyclerView) findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this));
            // This tells RecyclerView that its own size does not depend on the adapter's contents,
            // so a change of data does not force a new layout pass of the parent.
            recyclerViewOrderHistory.setHasFixedSize(true);
            // The listener captures this response, and the position it receives indexes into
            // getDetails() of that same response. For example, a tap on the third row shows
            // details[2].
            ShowOrderHistoryAdapter showOrderHistoryAdapter = new ShowOrderHistoryAdapter(this, response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int position) {
                    showFullInfo(position, response);
                }
            });
            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);
            Log.i("getOrder_id",response.body().getDetails()[0].getOrder_id());
        } else if (response.body().getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(this, response.body().getMsg());
            // For code "2" the message is shown and the activity closes, which returns the user to
            // the previous screen.
            finish();
        } else
            ConstantMethods.ShowToastMsg(this, response.body().getMsg());
    }

    /**
     * Builds a new dialog for each tap and fills every field from details[position]. Because the
     * dialog is cancelable, back or a touch outside it dismisses it.
     */
    private void showFullInfo(int position, Response<com.zalrenix.pojo.OrderHistory.OrderHistory> response) {
        Dialog dialogOrderInfo = new Dialog(this);
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);
        //---------------SIZE---------------------------------
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);

        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); /* Transparent background corner*/

        dialogOrderInfo.setCancelable(true);
        // The inner list lives in the dialog's layout, so it is found through the dialog and not
        // through the activity.
        recyclerViewHistoryFullInfo = (RecyclerView) dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistoryFullInfo.setHasFixedSize(true);
        TextView txtOrderId = dialogOrderInfo.findViewById(R.id.txtOrderId);
        TextView txtOrderDate = dialogOrderInfo.findViewById(R.id.txtOrderDate);
        TextView txtOrderNAme = dialogOrderInfo.findViewById(R.id.txtOrderNAme);
        TextView txtOrderMobile = dialogOrderInfo.findViewById(R.id.txtOrderMobile);
        TextView txtOrderType = dialogOrderInfo.findViewById(R.id.txtOrderType);
        TextView txtOrderTransDate = dialogOrderInfo.findViewById(R.id.txtOrderTransDate);
        TextView txtOrderTransType = dialogOrderInfo.findViewById(R.id.txtOrderTransType);
        TextView txtOrderTransStatus = dialogOrderInfo.findViewById(R.id.txtOrderTransStatus);
        TextView txtOrderAddress = dialogOrderInfo.findViewById(R.id.txtOrderAddress);
        TextView txtSubTotal = dialogOrderInfo.findViewById(R.id.txtSubTotal);
        TextView txtTax = dialogOrderInfo.findViewById(R.id.txtTax);
        TextView txtTotal = dialogOrderInfo.findViewById(R.id.txtTotal);

        // The nested list shows the item lines of the tapped order.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter = new OrderHistoryFullInfoAdapter(this, response.body().getDetails()[position].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);
        /*****************************SET DETAILS********************************************/
        txtOrderId.setText(": " + response.body().getDetails()[position].getOrder_id());
        // The mapping is not one-to-one with the view names: txtOrderDate shows the transaction
        // date, txtOrderTransType the payment type and txtOrderTransStatus the order status.
        txtOrderDate.setText(": " + response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": " + response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": " + response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": " + response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": " + response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": " + response.body().getDetails()[position].getStatus());
        // The comparison is exact and case-sensitive. The address is shown only when trans_type is
        // "delivery"; for any other value the view keeps the visibility the layout gives it.
        if (response.body().getDetails()[position].getTrans_type().equals("delivery")) {
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  " + response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }
        // Amounts are shown as received, prefixed with Constants.rupeeSymbol. For example, a
        // subtotal of "250.00" appears as the symbol followed by 250.00.
        txtSubTotal.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());
        /****************************************SHOW DIALOG********************************************/
        dialogOrderInfo.show();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
