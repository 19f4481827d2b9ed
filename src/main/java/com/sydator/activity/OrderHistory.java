/*
 * Lists the signed-in client's past orders for the selected merchant and opens a dialog with one
 * order's full details. onCreate sets up swipe-to-refresh and the toolbar, then calls
 * fetchOrderHistory. That method turns the spinner on and passes the stored client token and
 * merchant id to a new presenter. The result comes back through onSuccessFetchHistory, the
 * OrderHistoryView callback, which stops the spinner and on code "1" binds the details array to
 * the list. Tapping a row passes its position and the same response to showFullInfo, and a swipe
 * repeats the whole fetch.
 */
package com.sydator.activity;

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

import com.sydator.R;
import com.sydator.adapters.OrderHistoryFullInfoAdapter;
import com.sydator.adapters.ShowOrderHistoryAdapter;
import com.sydator.model.OrderHistoryPresenterImpl;
import com.sydator.presenter.OrderHistoryPresenter;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    /**
     * Both lists are looked up only when a response or a dialog is bound, so they stay null until
     * then.
     */
    RecyclerView recyclerViewOrderHistory, recyclerViewHistoryFullInfo;
    /**
     * Created in onCreate before the first fetch, because fetchOrderHistory reads the token and
     * the merchant id from it.
     */
    PreferenceStorage preferenceStorage;
    SwipeRefreshLayout refreshLayoutOrderHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_history);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(OrderHistory.this);

        refreshLayoutOrderHistory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOrderHistory);
        // A pull-down reruns the full fetch, and onSuccessFetchHistory clears the spinner again.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchOrderHistory();
            }
        });

        setCustomToolBar();
        // The refresh layout must already be found here, because fetchOrderHistory turns its
        // spinner on straight away.
        fetchOrderHistory();
    }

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
        finish();
    }

    private void fetchOrderHistory() {
        // The spinner stays on until onSuccessFetchHistory runs, on the null path as well as for a
        // body.
        refreshLayoutOrderHistory.setRefreshing(true);
        // A new presenter, with this activity as its view, is made on each fetch, so no request
        // state carries over between swipes.
        OrderHistoryPresenter orderHistoryPresenter =
                new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID)
        );
    }

    @Override
    public void onSuccessFetchHistory(final Response<com.sydator.pojo.OrderHistory.OrderHistory> response) {
        // Cleared before any check, so every outcome, including a null response, stops the
        // spinner.
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }

        // Code "1" builds the list. Code "2" shows the server message and closes the screen. Any
        // other code shows the message and leaves the current list as it is.
        if (response.body().getCode().equals("1")) {
            recyclerViewOrderHistory = (RecyclerView) findViewById(R.id.recyclerViewOrderHistory);
            // A new layout manager and adapter are set on every code "1" reply, so a refresh
            // rebuilds the list from the newest response.
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(OrderHistory.this));
            recyclerViewOrderHistory.setHasFixedSize(true);

            ShowOrderHistoryAdapter showOrderHistoryAdapter =
                    new ShowOrderHistoryAdapter(
                            OrderHistory.this, response.body().getDetails(),
                            new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                                @Override
                                public void sendData(int position) {
                                    showFullInfo(position, response);
                                }
                            });

            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);

            Log.i("getOrder_id", response.body().getDetails()[0].getOrder_id());
        } else if (response.body().getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, response.body().getMsg());
            finish();
        } else {
            ConstantMethods.ShowToastMsg(OrderHistory.this, response.body().getMsg());
        }
    }

    /**
     * Builds and shows a new dialog on each tap. position indexes the response's details array,
     * matching the row the adapter reported.
     */
    private void showFullInfo(int position, Response<com.sydator.pojo.OrderHistory.OrderHistory> response) {
        final Dialog dialogOrderInfo = new Dialog(OrderHistory.this);
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);

        // The window's current attributes are copied and only width, height and gravity are
        // overridden, so the dialog spans the screen width, wraps its content and sits centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        // The transparent decor background lets the layout's own background show in place of the
        // default dialog frame.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOrderInfo.setCancelable(true);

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

        // The inner list shows the item list from the chosen order's order_detail.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter =
                new OrderHistoryFullInfoAdapter(
                        OrderHistory.this,
                        response.body().getDetails()[position].getOrder_detail().getItem()
                );

        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        // Each header value gets a ": " prefix so it reads after a label in the layout; for order
        // id 512 the text becomes ": 512".
        txtOrderId.setText(": " + response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": " + response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": " + response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": " + response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": " + response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": " + response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": " + response.body().getDetails()[position].getStatus());

        // The address row is made visible and filled only when trans_type is "delivery". Other
        // types leave it at the layout's visibility with no address text.
        if (response.body().getDetails()[position].getTrans_type().equals("delivery")) {
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText(
                    "Address :  " +
                            response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress()
            );
        }

        // Each of the three amounts is the rupee-symbol constant followed by the server string
        // unchanged. For example, a subtotal of "250.00" shows as the symbol then "250.00";
        // nothing is formatted or summed here.
        txtSubTotal.setText(
                Constants.rupeeSymbol +
                        response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal()
        );
        txtTax.setText(
                Constants.rupeeSymbol +
                        response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total()
        );
        txtTotal.setText(
                Constants.rupeeSymbol +
                        response.body().getDetails()[position].getOrder_detail().getTotal().getTotal()
        );
        dialogOrderInfo.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its font settings to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
