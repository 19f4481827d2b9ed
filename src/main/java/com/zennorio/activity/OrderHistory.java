/*
 * Shows the signed-in client's past orders for the selected merchant, and a dialog with one
 * order's full details. The first load and every swipe-to-refresh both run fetchOrderHistory,
 * which starts the spinner and asks a new presenter for the orders. The presenter answers through
 * onSuccessFetchHistory, which stops the spinner and then fills the list, closes the screen or
 * shows the server message, depending on the response code. Tapping a row sends its position and
 * that same response to showFullInfo, so the dialog reads from the list that was last fetched.
 */
package com.zennorio.activity;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.adapters.OrderHistoryFullInfoAdapter;
import com.zennorio.adapters.ShowOrderHistoryAdapter;
import com.zennorio.model.OrderHistoryPresenterImpl;
import com.zennorio.presenter.OrderHistoryPresenter;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView{

    PreferenceStorage preferenceStorage;
    SwipeRefreshLayout refreshLayoutOrderHistory;

    /**
     * The list view is looked up only when a response has code "1". The dialog's item list is
     * looked up again each time a dialog opens.
     */
    RecyclerView recyclerViewOrderHistory,recyclerViewHistoryFullInfo;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().hide();
        // Must be set before fetchOrderHistory runs, because that method reads the token and
        // merchant id from it.
        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOrderHistory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOrderHistory);
        // A swipe sends a whole new request, the same as the first load. The spinner it starts is
        // turned off only in onSuccessFetchHistory.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                fetchOrderHistory();
            }
        });

        setCustomToolBar();
        fetchOrderHistory() ;
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        // The gift and login icons are looked up but get no behaviour on this screen. Only the
        // back icon gets a listener.
        txtToolbarTitle.setText("Order History");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back icon goes through the same path as the hardware back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Makes a new presenter on each call, with this activity as the view that gets the result. The
     * spinner stays on until onSuccessFetchHistory runs.
     */
    private void fetchOrderHistory() {
        refreshLayoutOrderHistory.setRefreshing(true);
        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(OrderHistory.this);
        String client_token = preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN);
        String merchant_id = preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID);
        orderHistoryPresenter.getAllOrderHistory(client_token,merchant_id);
    }

    @Override
    public void onSuccessFetchHistory(final Response<com.zennorio.pojo.OrderHistory.OrderHistory> response){
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }
        // Code "1" shows the orders. Code "2" shows the message and closes the screen. Any other
        // code shows the message and leaves the current list as it is.
        if (response.body().getCode().equals("1")){
            // The view lookup, layout manager and adapter are all set again on each successful
            // fetch. A refresh therefore replaces the old adapter with one built from the new
            // details array.
            recyclerViewOrderHistory = (RecyclerView) findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewOrderHistory.setHasFixedSize(true);
            ShowOrderHistoryAdapter showOrderHistoryAdapter =
                    new ShowOrderHistoryAdapter(this,response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                        @Override
                        public void sendData(int position) {
                            // The listener keeps the response this adapter was built from, so
                            // position indexes the same details array the tapped row came from.
                            showFullInfo(position, response);
                        }
                    });
            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);
            // Logs the id of the first order in the list.
            Log.i("getOrder_id", response.body().getDetails()[0].getOrder_id());
        }else if (response.body().getCode().equals("2")){
            ConstantMethods.ShowToastMsg(this,response.body().getMsg());
            finish();
        } else {
            ConstantMethods.ShowToastMsg(this,response.body().getMsg());
        }
    }

    /**
     * Builds a new dialog on every tap. position must be a valid index into the response's details
     * array.
     */
    private void showFullInfo(int position, Response<com.zennorio.pojo.OrderHistory.OrderHistory> response) {

        Dialog dialogOrderInfo = new Dialog(this);
        dialogOrderInfo.requestWindowFeature(1);
        dialogOrderInfo.setCancelable(true);

        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);

        // The dialog window's current attributes are copied first so its other settings are kept.
        // Then the dialog is set to full width, to its content's height and to the centre.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        // Makes the window background transparent, so only the layout's own drawing is visible.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogOrderInfo.setCancelable(true);

        recyclerViewHistoryFullInfo = (RecyclerView) dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistoryFullInfo.setHasFixedSize(true);

        TextView txtOrderId, txtOrderDate, txtOrderNAme, txtOrderMobile, txtOrderType, txtOrderTransDate, txtOrderTransType,
        txtOrderTransStatus, txtOrderAddress, txtSubTotal, txtTax, txtTotal;
        txtOrderId = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderId);
        txtOrderDate = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderDate);
        txtOrderNAme = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderNAme);
        txtOrderMobile = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderMobile);
        txtOrderType = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderType);
        txtOrderTransDate = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransDate);
        txtOrderTransType = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransType);
        txtOrderTransStatus = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransStatus);
        txtOrderAddress = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderAddress);
        txtSubTotal = (TextView) dialogOrderInfo.findViewById(R.id.txtSubTotal);
        txtTax = (TextView) dialogOrderInfo.findViewById(R.id.txtTax);
        txtTotal = (TextView) dialogOrderInfo.findViewById(R.id.txtTotal);

        // The inner list shows the item rows of the chosen order.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter =
                new OrderHistoryFullInfoAdapter(this,response.body().getDetails()[position].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        // Each header value is shown after a ": " prefix. For example, an order id of 42 is shown
        // as ": 42".
        txtOrderId.setText(": "+response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": "+response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails()[position].getStatus());
        // The address is shown only when the transaction type is exactly "delivery". For any other
        // type, such as "pickup", the address view keeps the visibility the layout gives it.
        if (response.body().getDetails()[position].getTrans_type().equals("delivery")){
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  "+response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }
        // Each amount is shown as received, after the rupee symbol constant.
        txtSubTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());

        dialogOrderInfo.show();

    }

    /**
     * Wraps the base context with Calligraphy so its custom fonts are applied to this screen's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
