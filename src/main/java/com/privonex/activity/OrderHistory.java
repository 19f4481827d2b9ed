/*
 * Shows the signed-in client's past orders for the selected merchant and opens a detail dialog for
 * any one of them. onCreate wires pull-to-refresh and the toolbar, then fetchOrderHistory asks a
 * new OrderHistoryPresenterImpl for the list with the stored client token and merchant id, passing
 * this activity as the view. The reply lands in onSuccessFetchHistory, which stops the spinner and
 * branches on the response code. Tapping a row calls showFullInfo with that row's position and the
 * same response, so the list and the dialog read the same details array.
 */
package com.privonex.activity;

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

import com.privonex.R;
import com.privonex.adapters.OrderHistoryFullInfoAdapter;
import com.privonex.adapters.ShowOrderHistoryAdapter;
import com.privonex.model.OrderHistoryPresenterImpl;
import com.privonex.presenter.OrderHistoryPresenter;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView{

    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;

    RecyclerView recyclerViewOrderHistory;
    RecyclerView recyclerViewHistoryFullInfo;
    SwipeRefreshLayout refreshLayoutOrderHistory;

    PreferenceStorage preferenceStorage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOrderHistory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOrderHistory);
        // A swipe repeats the startup fetch; fetchOrderHistory turns the spinner on itself, so
        // both paths behave the same.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchOrderHistory()
                ;
            }
        });
        setCustomToolBar();
        fetchOrderHistory();
    }


    private void setCustomToolBar()
    {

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
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();

    }

    private void fetchOrderHistory()
    {
        // The spinner is switched on here and switched off as the first step of
        // onSuccessFetchHistory, before any branch.
        refreshLayoutOrderHistory.setRefreshing(true);
        // A new presenter is built for each fetch with this activity as its view; none is kept
        // between refreshes.
        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(OrderHistory.this);
        // Both values come from PreferenceStorage: the client token that OtpVerification saves
        // after a successful code check, and the selected merchant id.
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_MERCHANTID));
    }

    @Override
    public void onSuccessFetchHistory(final Response<com.privonex.pojo.OrderHistory.OrderHistory> response) {
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }

        // Code "1" lists the orders, "2" shows the server message and closes the screen, and any
        // other code shows the message but leaves the screen open for another swipe.
        if(response.body().getCode().equals("1"))
        {
            // The list, its layout manager and a new adapter are set up on every successful fetch,
            // so a refresh swaps in an adapter built from the latest details array.
            recyclerViewOrderHistory = (RecyclerView)findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewOrderHistory.setHasFixedSize(true);
            // The listener hands back the tapped position, which indexes
            // response.body().getDetails(); the whole response is captured (hence final) so the
            // dialog reads the same array the adapter shows.
            ShowOrderHistoryAdapter showOrderHistoryAdapter = new ShowOrderHistoryAdapter(this,response.body().getDetails(),
                    new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int position) {
                    showFullInfo(position,response);
                }
            });
            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);
            Log.i("getOrder_id", response.body().getDetails()[0].getOrder_id());
        }
        else if(response.body().getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
            finish();
        }
        else {
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
        }

    }


    private void showFullInfo(int position,Response<com.privonex.pojo.OrderHistory.OrderHistory> response)
    {
        // A new dialog is built on each tap; nothing is cached, so it always reflects the response
        // passed in.
        final Dialog dialogOrderInfo = new Dialog(OrderHistory.this);
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's current attributes first means only width, height and gravity
        // change: full screen width, height fitted to the content, centred.
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        // A transparent decor background lets the layout's own background define the dialog's
        // visible shape instead of the default window frame.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOrderInfo.setCancelable(true);

        recyclerViewHistoryFullInfo = (RecyclerView)dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(this));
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
        TextView txtTotal= (TextView) dialogOrderInfo.findViewById(R.id.txtTotal);


        // Item rows come from details[position].order_detail.item; for example, tapping the third
        // row (position 2) lists the items of details[2], and every field below reads the same
        // entry.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter = new OrderHistoryFullInfoAdapter(OrderHistory.this,
                response.body()
                .getDetails()[position].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        txtOrderId.setText(": "+response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": "+response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails()[position].getStatus());

        // The address is filled in and made visible only when trans_type equals "delivery" exactly
        // (case-sensitive); for other types the view keeps the visibility the layout gives it.
        if(response.body().getDetails()[position].getTrans_type().equals("delivery"))
        {
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  "+response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }

        // Each total is shown after Constants.rupeeSymbol exactly as the server sent it, with no
        // formatting or rounding here.
        txtSubTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());

        dialogOrderInfo.show();

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the library apply its configured fonts
        // to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
