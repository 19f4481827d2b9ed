/*
 * Shows the signed-in client's past orders for the selected merchant as a swipe-to-refresh list,
 * and opens a dialog with one order's full details when a row is tapped. onCreate and each swipe
 * call fetchOrderHistory, which turns the spinner on and asks a fresh presenter for the history
 * using the stored client token and merchant id. The presenter answers through
 * onSuccessFetchHistory, which stops the spinner and, on code "1", binds the orders to the list.
 * The row listener keeps that same response, so showFullInfo reads the tapped order from the data
 * that is currently bound.
 */
package com.galdero.activity;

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

import com.galdero.R;
import com.galdero.adapters.OrderHistoryFullInfoAdapter;
import com.galdero.adapters.ShowOrderHistoryAdapter;
import com.galdero.model.OrderHistoryPresenterImpl;
import com.galdero.presenter.OrderHistoryPresenter;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity  implements OrderHistoryView{

    /**
     * Holds the client token and selected merchant id that every fetch sends; it is created in
     * onCreate before the first fetch reads it.
     */
    PreferenceStorage preferenceStorage;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    RecyclerView recyclerViewOrderHistory;
    RecyclerView recyclerViewHistoryFullInfo;
    /**
     * Each fetch turns its spinner on, and the response callback turns it off whatever the result.
     */
    SwipeRefreshLayout refreshLayoutOrderHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        refreshLayoutOrderHistory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOrderHistory);
        // A swipe runs the same fetch as the first load, so a failed or stale load can be retried
        // by pulling the list down.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                fetchOrderHistory();
            }
        });

        setCustomToolBar();
        fetchOrderHistory();
    }

    //Configuring custom Toolbar
    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Order History");
        //set listner for back button
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the toolbar arrow through the same path as the system back key.
                onBackPressed();
            }
        });
    }

    //back button working

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    private void fetchOrderHistory(){

        // Shows the spinner at once; it stays on until onSuccessFetchHistory runs, including when
        // that call gets null for a failed request.
        refreshLayoutOrderHistory.setRefreshing(true);
        // A new presenter is made on each call and bound to this activity as its view, so the
        // result comes back through onSuccessFetchHistory.
        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));

    }

    @Override
    public void onSuccessFetchHistory(final Response<com.galdero.pojo.OrderHistory.OrderHistory> response) {

        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }

        // Code "1" carries the order list; code "2" shows the server message and closes the
        // screen; any other code shows the message and keeps the screen open.
        if(response.body().getCode().equals("1")){

            // The list gets a fresh layout manager and adapter on every successful response, so a
            // refresh replaces the rows rather than adding to them.
            recyclerViewOrderHistory = (RecyclerView)findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewOrderHistory.setHasFixedSize( true );

            // The listener hands back only the tapped position; showFullInfo uses it as an index
            // into the details array of this same response.
            ShowOrderHistoryAdapter orderHistoryAdapter = new ShowOrderHistoryAdapter(this, response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int position) {
                    showFullInfo(position, response);

                }
            });

            recyclerViewOrderHistory.setAdapter(orderHistoryAdapter);

            // Logs the first order id only when the list is non-empty, since details[0] would not
            // exist for an empty history.
            if (response.body().getDetails().length > 0) Log.i("getOrder_id", response.body().getDetails()[0].getOrder_id());
        }

        else if(response.body().getCode().equals("2")){
            ConstantMethods.ShowToastMsg(this, response.body().getMsg());
            finish();
        }
        else {
            ConstantMethods.ShowToastMsg(this, response.body().getMsg());
        }



    }

    /**
     * Builds a fresh dialog on each tap; position indexes response.body().getDetails(), and every
     * field below reads from that one order.
     */
    private void showFullInfo(final int position, Response<com.galdero.pojo.OrderHistory.OrderHistory> response) {
        final Dialog dialogOrderInfo = new Dialog(this);
        // No title bar, so the custom layout fills the dialog; the window feature must be
        // requested before setContentView.
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);

        // Copies the window's current attributes, then overrides size and placement: full screen
        // width, height fitted to content, centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        dialogOrderInfo.getWindow().setAttributes(lp);
        // A transparent window background lets only the layout's own background show, not the
        // default dialog frame.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogOrderInfo.setCancelable(true);


        recyclerViewHistoryFullInfo = (RecyclerView)(dialogOrderInfo).findViewById(R.id.recyclerViewHistoryFullInfo);
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistoryFullInfo.setHasFixedSize( true );


        TextView txtOrderId = (TextView) (dialogOrderInfo).findViewById(R.id.txtOrderId);
        TextView txtOrderDate = (TextView) (dialogOrderInfo).findViewById(R.id.txtOrderDate);
        TextView txtOrderNAme = (TextView) (dialogOrderInfo).findViewById(R.id.txtOrderNAme);
        TextView txtOrderMobile = (TextView) (dialogOrderInfo).findViewById(R.id.txtOrderMobile);
        TextView txtOrderType = (TextView) (dialogOrderInfo).findViewById(R.id.txtOrderType);
        TextView txtOrderTransDate = (TextView) (dialogOrderInfo).findViewById(R.id.txtOrderTransDate);
        TextView txtOrderTransType = (TextView) (dialogOrderInfo).findViewById(R.id.txtOrderTransType);
        TextView txtOrderTransStatus = (TextView) (dialogOrderInfo).findViewById(R.id.txtOrderTransStatus);
        TextView txtOrderAddress = (TextView) (dialogOrderInfo).findViewById(R.id.txtOrderAddress);
        TextView txtSubTotal = (TextView) (dialogOrderInfo).findViewById(R.id.txtSubTotal);
        TextView txtTax = (TextView) (dialogOrderInfo).findViewById(R.id.txtTax);
        TextView txtTotal = (TextView) (dialogOrderInfo).findViewById(R.id.txtTotal);


        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter = new OrderHistoryFullInfoAdapter(this, response.body().getDetails()[position].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);



        txtOrderId.setText(": "+response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": "+ response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails()[position].getStatus());

        // The address line is made visible and filled only for "delivery" orders; for any other
        // type its visibility stays as the layout sets it.
        if(response.body().getDetails()[position].getTrans_type().equals("delivery")){
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  "+response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }

        // Each amount is shown as the currency symbol from Constants followed by the server's
        // value as given, with no formatting here.
        txtSubTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());

        // Shown only after all views are filled; setCancelable(true) lets the back key dismiss it.
        dialogOrderInfo.show();

    }






    /**
     * Wraps the base context with Calligraphy so this activity's views use the library's
     * configured fonts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
