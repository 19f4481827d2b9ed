/*
 * Shows the client's past orders for the selected merchant and opens one order's details in a
 * dialog. onCreate wires the swipe-to-refresh gesture and the toolbar, then calls
 * fetchOrderHistory. That method hands the stored client token and merchant id to a new presenter,
 * which reports back through onSuccessFetchHistory, the only place the refresh spinner is turned
 * off. A code "1" reply fills the list. Tapping a row passes its position and that same response
 * to showFullInfo, so the dialog reads data already fetched instead of asking the server again.
 */
package com.ixvolin.activity;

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

import com.ixvolin.R;
import com.ixvolin.adapters.OrderHistoryFullInfoAdapter;
import com.ixvolin.adapters.ShowOrderHistoryAdapter;
import com.ixvolin.model.OrderHistoryPresenterImpl;
import com.ixvolin.presenter.OrderHistoryPresenter;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    PreferenceStorage preferenceStorage;
    RecyclerView recyclerViewOrderHistory;
    /**
     * Reassigned each time a detail dialog opens, so it always points at the list inside the most
     * recently built dialog.
     */
    RecyclerView recyclerViewHistoryFullInfo;
    SwipeRefreshLayout refreshLayoutOrderHistory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().hide();
        // Must be created before fetchOrderHistory runs below, because that call reads the token
        // and merchant id from it.
        preferenceStorage = new PreferenceStorage(OrderHistory.this);

        refreshLayoutOrderHistory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOrderHistory);
        // A swipe re-runs the same fetch; each successful reply sets a new adapter, so refreshing
        // replaces the rows rather than appending to them.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchOrderHistory();
            }
        });
        //Setting up the custom toolbar
        setCustomToolBar();
        // The first load runs right away, with the spinner shown, so the screen never waits for a
        // swipe.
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
        // The spinner stays visible until onSuccessFetchHistory runs, which clears it before any
        // other check, including the null case.
        refreshLayoutOrderHistory.setRefreshing(true);
        // A new presenter is built per fetch and given this activity as its view, so its result
        // comes back through onSuccessFetchHistory.
        OrderHistoryPresenter orderHistoryPresenter=new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
    }


    @Override
    public void onSuccessFetchHistory(final Response<com.ixvolin.pojo.OrderHistory.OrderHistory> response) {
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }
        // Code "1" fills the list, code "2" shows the message and closes the screen, and any other
        // code only shows the message, leaving whatever rows were shown before.
        if(response.body().getCode().equals("1")){
        // The layout manager and adapter are set again on every successful reply, so each refresh
        // starts from a fresh adapter over the new details array.
        recyclerViewOrderHistory = (RecyclerView) findViewById(R.id.recyclerViewOrderHistory);
        recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(OrderHistory.this));
        recyclerViewOrderHistory.setHasFixedSize(true);
        // The listener captures the final response, so a tap's position indexes the same details
        // array the adapter shows: tapping the third row sends 2 and the dialog reads
        // getDetails()[2].
        ShowOrderHistoryAdapter showOrderHistoryAdapter=new ShowOrderHistoryAdapter(OrderHistory.this, response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
            @Override
            public void sendData(int position) {
                showFullInfo(position,response);
            }
        });
        recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);
            // Logs only the first order's id as a quick check of the reply.
            Log.i("getOrder_id",response.body().getDetails()[0].getOrder_id());
    }else if(response.body().getCode().equals("2")){
        ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
        // After code "2" the message is shown and the history screen closes, returning to whatever
        // was underneath.
        finish();
    }else{
        ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
    }
}
    private void showFullInfo(int position,Response<com.ixvolin.pojo.OrderHistory.OrderHistory> response) {
        //getting placed order detail
        final Dialog dialogOrderInfo = new Dialog(OrderHistory.this);
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);
        // The current window attributes are copied first so only width, height and gravity change,
        // while every other attribute keeps the dialog's defaults.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        // Clearing the decor background removes the default dialog frame, so only the layout's own
        // background is drawn.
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

        // The item rows come from the selected order's order_detail, not from the summary shown in
        // the main list.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter = new OrderHistoryFullInfoAdapter(OrderHistory.this,
                response.body().getDetails()[position].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        // Each header value is prefixed with ": ", so an order id of 512 appears as ": 512".
        txtOrderId.setText(": "+response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": "+response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails()[position].getStatus());
        // Only an exact, case-sensitive "delivery" type makes the address visible and fills it;
        // other types leave the view as the layout defines it.
        if(response.body().getDetails()[position].getTrans_type().equals("delivery")){
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  "+response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }
        // Amounts are shown as the rupee symbol followed by the server's string unchanged, with no
        // number formatting or rounding.
        txtSubTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());
        dialogOrderInfo.show();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
