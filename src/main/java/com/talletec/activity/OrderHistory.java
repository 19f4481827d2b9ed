/*
 * Shows the signed-in client's past orders for the selected merchant in a pull-to-refresh list
 * and, when a row is tapped, a dialog with that order's full details. onCreate wires the refresh
 * gesture and the toolbar and then starts the first load. fetchOrderHistory turns the spinner on
 * and passes the stored client token and merchant id to a new presenter. The presenter reports
 * back through onSuccessFetchHistory, which builds the list on code "1". Each row's click listener
 * keeps the same Response object, so showFullInfo reads an order's details from it by position
 * rather than fetching again.
 */
package com.talletec.activity;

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

import com.talletec.R;
import com.talletec.adapters.OrderHistoryFullInfoAdapter;
import com.talletec.adapters.ShowOrderHistoryAdapter;
import com.talletec.model.OrderHistoryPresenterImpl;
import com.talletec.presenter.OrderHistoryPresenter;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {

    /**
     * The spinner is switched on by every fetch and off at the start of onSuccessFetchHistory,
     * whatever the outcome.
     */
    SwipeRefreshLayout refreshLayoutOrderHistory;


    //custom toolbar
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    /**
     * Supplies the client token and the selected merchant id sent with each fetch.
     */
    PreferenceStorage preferenceStorage;
    RecyclerView recyclerViewOrderHistory;
    /**
     * Reassigned to the list inside each newly built detail dialog, so it only refers to the most
     * recent dialog.
     */
    RecyclerView recyclerViewHistoryFullInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().hide();
        // Must exist before the first fetch below, since the fetch reads both keys from it.
        preferenceStorage = new PreferenceStorage(this);

        refreshLayoutOrderHistory=(SwipeRefreshLayout)findViewById(R.id.refreshLayoutOrderHistory);

        // A swipe repeats the same fetch: each call builds a fresh presenter, and a successful
        // reply replaces the list's adapter.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {

                fetchOrderHistory();
            }
        });
        setCustomToolBar();
        // Initial load; the spinner stays on until the presenter calls back.
        fetchOrderHistory();
    }
    private void setCustomToolBar()
    {
        txtToolbarTitle=(TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);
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
    /**
     * Turns the spinner on itself, so both the initial load and the swipe path show it. The token
     * and merchant id are read from preferences on every call, so a changed merchant selection is
     * picked up on the next refresh.
     */
    private void fetchOrderHistory() {
        refreshLayoutOrderHistory.setRefreshing(true);

        OrderHistoryPresenter orderHistoryPresenter=new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_TOKEN),preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_MERCHANTID));


    }

    @Override
    public void onSuccessFetchHistory(final Response<com.talletec.pojo.OrderHistory.OrderHistory> response) {
        // Stopped before any branch, so the spinner is turned off on the null, error and success
        // paths alike.
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }

        // Code "1" fills the list. Code "2" shows the server message and closes the screen. Any
        // other code only shows the message and stays.
        if(response.body().getCode().equals("1")) {
            // The view lookup and layout manager are redone on every successful reply, so a
            // refresh swaps in a new adapter rather than updating the old one.
            recyclerViewOrderHistory=(RecyclerView)findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewOrderHistory.setHasFixedSize(true);
            // The listener captures this response, so a tapped position indexes the same details
            // array the adapter was built from.
            ShowOrderHistoryAdapter showOrderHistoryAdapter =new ShowOrderHistoryAdapter(this, response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int position) {
                    showFullInfo(position,response);
                }
            });
            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);
            // The guard keeps the log from indexing an empty details array.
            if(response.body().getDetails().length > 0)
                Log.i("getOrder_id",response.body().getDetails()[0].getOrder_id());
        }else if(response.body().getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(this,response.body().getMsg());
            finish();
        }else
        {
            ConstantMethods.ShowToastMsg(this,response.body().getMsg());
        }
    }

    /**
     * Builds a new dialog on each call: full width, height wrapping its content, centred, with a
     * transparent window background. position must be a valid index into
     * response.body().getDetails(). That holds when it comes from the adapter built from that same
     * array.
     */
    private void showFullInfo(int position, Response<com.talletec.pojo.OrderHistory.OrderHistory> response) {
        final Dialog dialogOrderInfo = new Dialog(this);
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOrderInfo.setCancelable(true);

        // Looked up in the dialog rather than the activity, because these views belong to the
        // dialog's layout.
        recyclerViewHistoryFullInfo=(RecyclerView)dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistoryFullInfo.setHasFixedSize(true);
        TextView txtOrderId=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderId);
        TextView txtOrderDate=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderDate);
        TextView txtOrderNAme=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderNAme);
        TextView txtOrderMobile=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderMobile);
        TextView txtOrderType=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderType);
        TextView txtOrderTransDate=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransDate);
        TextView txtOrderTransType=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransType);
        TextView txtOrderTransStatus=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransStatus);
        TextView txtOrderAddress=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderAddress);
        TextView txtSubTotal=(TextView)dialogOrderInfo.findViewById(R.id.txtSubTotal);
        TextView txtTax=(TextView)dialogOrderInfo.findViewById(R.id.txtTax);
        TextView txtTotal=(TextView)dialogOrderInfo.findViewById(R.id.txtTotal);

        // The chosen order's items feed the inner list; the header fields below come from the same
        // details entry.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter =new OrderHistoryFullInfoAdapter(this, response.body().getDetails()[position].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);
        txtOrderId.setText(": "+response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": "+response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails()[position].getStatus());
        // The address row is made visible and filled only when the trans type is exactly
        // "delivery". Otherwise it keeps the visibility the layout gives it, since each dialog is
        // built fresh.
        if(response.body().getDetails()[position].getTrans_type().equals("delivery"))
        {
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  "+response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }

        // Each amount is the currency symbol followed by the server's value as it arrives, with no
        // number formatting applied.
        txtSubTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());
        dialogOrderInfo.show();
    }

    /**
     * Wraps the base context with Calligraphy so the library's font settings apply to this
     * screen's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
