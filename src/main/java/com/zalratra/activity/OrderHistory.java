/*
 * Shows the signed-in client's orders for the selected merchant and opens a details dialog when an
 * order is tapped. onCreate wires the swipe-to-refresh gesture and makes the first fetch. Each
 * fetch goes through a new presenter, which reports back through onSuccessFetchHistory. That
 * callback turns the refresh spinner off and builds the list from the response's details array. It
 * hands each row tap to showFullInfo with the same response, so the dialog reads the same data the
 * list was drawn from. The client token and merchant id are read from PreferenceStorage on every
 * fetch, so values saved there later are picked up by the next swipe.
 */
package com.zalratra.activity;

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

import com.zalratra.R;
import com.zalratra.adapters.OrderHistoryFullInfoAdapter;
import com.zalratra.adapters.ShowOrderHistoryAdapter;
import com.zalratra.model.OrderHistoryPresenterImpl;
import com.zalratra.presenter.OrderHistoryPresenter;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static com.zalratra.utils.PreferenceStorage.KEY_CLIENT_TOKEN;
import static com.zalratra.utils.PreferenceStorage.KEY_SELECTED_MERCHANTID;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {

    RecyclerView recyclerViewOrderHistory;
    /**
     * Looked up inside each details dialog, so it points at the list of whichever dialog was
     * opened last.
     */
    RecyclerView recyclerViewHistoryFullInfo;
    PreferenceStorage preferenceStorage;
    SwipeRefreshLayout refreshLayoutOrderHistory;

    /**
     * imgGiftIcon and imgLoginOrLogout are only looked up in setCustomToolBar; nothing in this
     * class changes them afterwards.
     */
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        // The layout carries its own toolbar views, set up by setCustomToolBar, so the framework
        // action bar is hidden.
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOrderHistory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOrderHistory);
        // A pull-down repeats the whole fetch, and the spinner stays on until the callback clears
        // it.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchOrderHistory();
            }
        });
        setCustomToolBar();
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
        // Both the toolbar back arrow and the system back key end here, and both close the screen.
        super.onBackPressed();
        finish();
    }

    private void fetchOrderHistory() {
        // The spinner is switched on by hand so that the first load, which no swipe started, also
        // shows progress.
        refreshLayoutOrderHistory.setRefreshing(true);
        // A new presenter is made for every fetch, and none is kept between calls.
        OrderHistoryPresenter presenter = new OrderHistoryPresenterImpl(this);
        presenter.getAllOrderHistory(preferenceStorage.getStringData(KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(KEY_SELECTED_MERCHANTID));
    }

    @Override
    public void onSuccessFetchHistory(final Response<com.zalratra.pojo.OrderHistory.OrderHistory> response) {
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }
        // Code "1" means there is a list to show. Code "2" shows the server message and closes the
        // screen. Any other code only shows the message and leaves the current list as it is.
        if (response.body().getCode().equals("1")) {

            // This runs on every successful fetch, so a refresh replaces the layout manager and
            // adapter instead of updating the old ones.
            recyclerViewOrderHistory = (RecyclerView) findViewById(R.id.recyclerViewOrderHistory);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerViewOrderHistory.setLayoutManager(layoutManager);
            recyclerViewOrderHistory.setHasFixedSize(true);

            // The listener keeps a reference to this response. A tap on row pos opens the dialog
            // for details[pos], so tapping the third row passes pos 2.
            ShowOrderHistoryAdapter adapter = new ShowOrderHistoryAdapter(this, response.body().getDetails(),new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int pos) {
                    showFullInfo(pos,response);
                }
            });
            recyclerViewOrderHistory.setAdapter(adapter);
            // The length check means an empty list logs nothing instead of reading index 0.
            if (response.body().getDetails().length > 0) {
                Log.i("getOrder_id",response.body().getDetails()[0].getOrder_id());
            }
        } else if (response.body().getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(this, response.body().getMsg());
            finish();
        } else {
            ConstantMethods.ShowToastMsg(this, response.body().getMsg());
        }
    }

    private void showFullInfo(int position,Response<com.zalratra.pojo.OrderHistory.OrderHistory> response) {
        /*******************************Alert Dialog Boxes********************************/
        final Dialog dialogOrderInfo = new Dialog(this);
        // This must come before setContentView, because Android refuses to change window features
        // once the content has been set.
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);

        // The window's current attributes are copied first, then the dialog is widened to full
        // screen width, with its height following the content and the dialog centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        // The transparent decor background lets the layout's own background show instead of the
        // default dialog background.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogOrderInfo.setCancelable(true);

        // Every view is looked up on the dialog, not the activity, because these views live in the
        // dialog's own layout.
        recyclerViewHistoryFullInfo = (RecyclerView) dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewHistoryFullInfo.setLayoutManager(layoutManager);
        recyclerViewHistoryFullInfo.setHasFixedSize(true);

        TextView txtOrderId = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderId);
        TextView txtOrderDate =  (TextView)dialogOrderInfo.findViewById(R.id.txtOrderDate);
        TextView txtOrderNAme = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderNAme);
        TextView txtOrderMobile = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderMobile);
        TextView txtOrderType =(TextView) dialogOrderInfo.findViewById(R.id.txtOrderType);
        TextView txtOrderTransDate =(TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransDate);
        TextView txtOrderTransType = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransType);
        TextView txtOrderTransStatus = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderTransStatus);
        TextView txtOrderAddress = (TextView) dialogOrderInfo.findViewById(R.id.txtOrderAddress);
        TextView txtSubTotal = (TextView) dialogOrderInfo.findViewById(R.id.txtSubTotal);
        TextView txtTax = (TextView) dialogOrderInfo.findViewById(R.id.txtTax);
        TextView txtTotal = (TextView) dialogOrderInfo.findViewById(R.id.txtTotal);


        // The inner list shows only the items of the chosen order.
        OrderHistoryFullInfoAdapter adapter = new OrderHistoryFullInfoAdapter(this, response.body().getDetails()[position].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(adapter);

        // Each value is put after ": " and shown exactly as the response gives it, with no
        // formatting.
        txtOrderId.setText(": "+response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": "+response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails()[position].getStatus());

        // Only "delivery" orders make the address visible and fill it. For other types the field
        // keeps whatever visibility the layout gives it.
        if (response.body().getDetails()[position].getTrans_type().equals("delivery")){
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  "+response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }
        // The amounts are appended after the rupee symbol from Constants as the response gives
        // them, with no rounding here.
        txtSubTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());

        // The dialog was made cancelable, so the back key closes it.
        dialogOrderInfo.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to the views this
        // screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
