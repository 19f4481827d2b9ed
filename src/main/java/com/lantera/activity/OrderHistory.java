/*
 * Shows the signed-in client's order history for the selected merchant as a pull-to-refresh list,
 * and opens a dialog with one order's full details when a row is tapped. onCreate wires the
 * refresh gesture and the toolbar, then fetches at once. Each fetch turns the spinner on and asks
 * a new OrderHistoryPresenterImpl for the orders, using the stored client token and merchant id.
 * The presenter answers through onSuccessFetchHistory, which stops the spinner and acts on the
 * response code. A row tap hands its position back, and showFullInfo reads that entry of the same
 * response to fill the dialog.
 */
package com.lantera.activity;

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

import com.lantera.R;
import com.lantera.adapters.OrderHistoryFullInfoAdapter;
import com.lantera.adapters.ShowOrderHistoryAdapter;
import com.lantera.model.OrderHistoryPresenterImpl;
import com.lantera.presenter.OrderHistoryPresenter;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    /**
     * Built in onCreate before the first fetch. fetchOrderHistory reads the client token and the
     * selected merchant id from it on every call, including swipe refreshes.
     */
    PreferenceStorage preferenceStorage;
    /**
     * The order list is looked up only after a code "1" response. The details list is looked up
     * again inside each dialog that showFullInfo builds.
     */
    RecyclerView recyclerViewOrderHistory, recyclerViewHistoryFullInfo;

    SwipeRefreshLayout refreshLayoutOrderHistory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(OrderHistory.this);

        refreshLayoutOrderHistory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOrderHistory);
        // A swipe runs the same fetch as the first load, so each refresh rebuilds the list from
        // new data.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchOrderHistory();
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
     * The spinner is switched on here and switched off only in onSuccessFetchHistory, so it stops
     * only when the presenter calls back. Each call makes a fresh presenter with this activity as
     * its view.
     */
    private void fetchOrderHistory() {

        refreshLayoutOrderHistory.setRefreshing(true);

        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(this);

        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));

    }


    /**
     * The response is final so the row listener below can keep it. Each tap therefore reads
     * details from the response that built the list now on screen.
     */
    @Override
    public void onSuccessFetchHistory(final Response<com.lantera.pojo.OrderHistory.OrderHistory> response) {

        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }

        // Code "1" means orders came back. Code "2" shows the server message and closes the
        // screen. Any other code shows the message and leaves the screen, and any earlier list, in
        // place.
        if (response.body().getCode().equals("1"))
        {
            // A new layout manager and adapter are set on every successful fetch, replacing any
            // list an earlier fetch built.
            recyclerViewOrderHistory = (RecyclerView) findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewOrderHistory.setHasFixedSize(true);

            ShowOrderHistoryAdapter showOrderHistoryAdapter =
                    new ShowOrderHistoryAdapter(this,
                            response.body().getDetails(),
                            new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                                @Override
                                public void sendData(int position) {

                                    // The adapter reports the tapped row's position, and
                                    // showFullInfo uses it directly as an index into getDetails(),
                                    // so the rows and the details array share one order.
                                    showFullInfo(position,response);


                                }
                            });

            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);


            Log.i("getOrder_id",response.body().getDetails()[0].getOrder_id());

        }
        else if(response.body().getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
            finish();
        }
        else
        {
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
        }
    }



    /**
     * Builds a new dialog on each tap, so no field from a previously shown order carries over. The
     * position must index response.body().getDetails(): tapping the third row passes 2, and every
     * value below comes from getDetails()[2].
     */
    private void showFullInfo(int position,Response<com.lantera.pojo.OrderHistory.OrderHistory> response)
    {
        final Dialog dialogOrderInfo = new Dialog(this);
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);

        // Copies the window's current attributes, then sets full screen width, a height that fits
        // the content and centre placement. The transparent decor background replaces the default
        // dialog frame.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogOrderInfo.setCancelable(true);


        recyclerViewHistoryFullInfo = (RecyclerView) dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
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
        TextView txtTotal = (TextView) dialogOrderInfo.findViewById(R.id.txtTotal);



        // The item list from the order's detail feeds the dialog's own list. The text fields below
        // come from the same details entry.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter =
                new OrderHistoryFullInfoAdapter(
                        OrderHistory.this,
                        response.body().getDetails()[position].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        // Each header value is shown after a ": " prefix. For example, an order id of 1042 reads
        // ": 1042".
        txtOrderId.setText(": "+response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": "+response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails()[position].getStatus());
        // The address row is made visible only for the "delivery" transaction type. For any other
        // type it keeps the visibility the layout gives it.
        if (response.body().getDetails()[position].getTrans_type().equals("delivery"))
        {
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  "+response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }
        // Amounts are shown as the server returns them, prefixed with Constants.rupeeSymbol, with
        // no formatting or rounding here.
        txtSubTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());

        dialogOrderInfo.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
