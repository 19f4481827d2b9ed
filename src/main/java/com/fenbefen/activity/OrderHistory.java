/*
 * Shows the signed-in client's orders for the selected merchant, and a pop-up with one order's
 * full details. onCreate wires swipe-to-refresh and calls fetchOrderHistory. That method turns the
 * spinner on and asks a fresh presenter for the list, using the stored client token and merchant
 * id. The reply lands in onSuccessFetchHistory, which stops the spinner and either fills the list
 * or shows the server message. Tapping a row hands its position and the whole response to
 * showFullInfo, which reads everything from that response rather than fetching again.
 */
package com.fenbefen.activity;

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

import com.fenbefen.R;
import com.fenbefen.adapters.OrderHistoryFullInfoAdapter;
import com.fenbefen.adapters.ShowOrderHistoryAdapter;
import com.fenbefen.model.OrderHistoryPresenterImpl;
import com.fenbefen.presenter.OrderHistoryPresenter;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {

    SwipeRefreshLayout refreshLayoutOrderHistory;
    /**
     * The second list lives inside the detail dialog and is reassigned each time showFullInfo
     * builds a new dialog.
     */
    RecyclerView recyclerViewOrderHistory, recyclerViewHistoryFullInfo;
    PreferenceStorage preferenceStorage;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        // The built-in action bar is hidden; the title and back button come from layout views set
        // up in setCustomToolBar.
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        refreshLayoutOrderHistory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOrderHistory);

        // Each pull-down runs the same fetch as onCreate, and the spinner it shows stays on until
        // onSuccessFetchHistory turns it off.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchOrderHistory();
            }
        });

        // This must follow the lookups above: fetchOrderHistory uses refreshLayoutOrderHistory and
        // preferenceStorage, which would still be null otherwise.
        setCustomToolBar();
        fetchOrderHistory();
    }

    private void setCustomToolBar() {

        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        // Only the title and the back button get behaviour here; the gift and login icons are
        // looked up but left as the layout defines them.
        txtToolbarTitle.setText("Order History");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        refreshLayoutOrderHistory.setRefreshing(true);
        // A new presenter is built per fetch, with this activity as its view, so the result
        // arrives in onSuccessFetchHistory.
        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(OrderHistory.this);
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
    }

    @Override
    public void onSuccessFetchHistory(final Response<com.fenbefen.pojo.OrderHistory.OrderHistory> response) {

        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }

        // Code "1" means the orders are in getDetails(). The layout manager and adapter are
        // rebuilt on every such reply, so a refresh replaces the list rather than appending to it.
        if (response.body().getCode().equals("1")) {

            recyclerViewOrderHistory = (RecyclerView) findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewOrderHistory.setHasFixedSize(true);
            // The row listener closes over this response, so the detail dialog always shows data
            // from the fetch that built the current list.
            ShowOrderHistoryAdapter showOrderHistoryAdapter = new ShowOrderHistoryAdapter(OrderHistory.this, response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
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
     * Builds a new dialog on each tap and fills it from response.body().getDetails()[position], so
     * position must index that same array.
     */
    private void showFullInfo(int position, Response<com.fenbefen.pojo.OrderHistory.OrderHistory> response) {
        final Dialog dialogOrderInfo = new Dialog(OrderHistory.this);
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);
        // The current window attributes are copied and only width, height and gravity are
        // overridden. The dialog then spans the screen width, is as tall as its content, and sits
        // centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialogOrderInfo.getWindow().setAttributes(lp);
        // A transparent window background means only the layout's own views are drawn, without the
        // default dialog frame.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOrderInfo.setCancelable(true);

        recyclerViewHistoryFullInfo = (RecyclerView) dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(OrderHistory.this));
        recyclerViewHistoryFullInfo.setHasFixedSize(true);

        final TextView txtOrderId = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderId);
        final TextView txtOrderDate = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderDate);
        final TextView txtOrderNAme = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderNAme);
        final TextView txtOrderMobile = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderMobile);
        final TextView txtOrderType = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderType);
        final TextView txtOrderTransDate = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransDate);
        final TextView txtOrderTransType = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransType);
        final TextView txtOrderTransStatus = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransStatus);
        final TextView txtOrderAddress = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderAddress);
        final TextView txtSubTotal = (TextView) dialogOrderInfo.findViewById(R.id.txtSubTotal);
        TextView txtTax = (TextView) dialogOrderInfo.findViewById(R.id.txtTax);
        TextView txtTotal = (TextView) dialogOrderInfo.findViewById(R.id.txtTotal);

        // The inner list shows this order's item lines, taken from its order detail.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter = new OrderHistoryFullInfoAdapter(OrderHistory.this, response.body().getDetails()[position].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        // Each text value is prefixed with ": ", and each one comes from the same details entry at
        // position.
        txtOrderId.setText(": " + response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": " + response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": " + response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": " + response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": " + response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": " + response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": " + response.body().getDetails()[position].getStatus());

        // Only an exact, case-sensitive "delivery" reveals and fills the address. For other order
        // types the view keeps whatever visibility the layout gives it, and each tap builds a new
        // dialog, so nothing carries over between orders.
        if (response.body().getDetails()[position].getTrans_type().equals("delivery")) {
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  " + response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }

        // Amounts are shown as given with the rupee symbol in front; a subtotal of 250 displays as
        // the symbol followed by 250.
        txtSubTotal.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());


        dialogOrderInfo.show();
    }

    /**
     * The base context is wrapped with Calligraphy so the custom fonts it supplies apply to this
     * screen's views.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
