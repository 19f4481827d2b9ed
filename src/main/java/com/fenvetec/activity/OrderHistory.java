/*
 * Lists the signed-in client's orders for the selected merchant and opens a dialog with one
 * order's full details. A fetch starts on creation and again on each pull-to-refresh. It turns the
 * spinner on and hands the stored client token and merchant ID to a new presenter, which reports
 * back through onSuccessFetchHistory. That callback stops the spinner and, on code "1", fills the
 * list. A tapped row's position is passed to showFullInfo together with the same response, so the
 * dialog reads from the response the list was built from.
 */
package com.fenvetec.activity;

import android.app.Dialog;
import android.content.Context;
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

import com.fenvetec.R;
import com.fenvetec.adapters.OrderHistoryFullInfoAdapter;
import com.fenvetec.adapters.ShowOrderHistoryAdapter;
import com.fenvetec.model.OrderHistoryPresenterImpl;
import com.fenvetec.presenter.OrderHistoryPresenter;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {
    /**
     * Both lists are looked up when needed: the order list when a successful response arrives, and
     * the detail list each time a dialog is built, so each field points at the view found most
     * recently.
     */
    RecyclerView recyclerViewOrderHistory, recyclerViewHistoryFullInfo;
    SwipeRefreshLayout refreshLayoutOrderHistory;
    PreferenceStorage preferenceStorage;

    private ImageView imgBackBtn, imgLoginOrLogout, imgGiftIcon;
    private TextView txtToolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // The toolbar views come from the layout rather than the action bar, and setCustomToolBar
        // wires them up.
        this.getSupportActionBar().hide();

        // Read on every fetch for the client token and the selected merchant ID.
        preferenceStorage = new PreferenceStorage(OrderHistory.this);

        refreshLayoutOrderHistory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOrderHistory);
        // Each swipe repeats the whole fetch, including a new presenter, and the spinner stays on
        // until onSuccessFetchHistory turns it off.
        refreshLayoutOrderHistory.setOnRefreshListener
                (new SwipeRefreshLayout.OnRefreshListener() {
                     @Override
                     public void onRefresh() {
                         fetchOrderHistory();
                     }
                 }
                );

        setCustomToolBar();
        // The first load runs after the refresh layout is found, because fetchOrderHistory uses
        // that layout before anything else.
        fetchOrderHistory();

    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Order History");
        // The back arrow goes through onBackPressed, so it takes the same path as the system back
        // key.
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
     * Starts one load. A new presenter is created per call with this activity as its view, so the
     * result arrives in onSuccessFetchHistory.
     */
    private void fetchOrderHistory() {
        refreshLayoutOrderHistory.setRefreshing(true);
        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
    }

    @Override
    public void onSuccessFetchHistory(final Response<com.fenvetec.pojo.OrderHistory.OrderHistory> response) {
        // The spinner is stopped first so that it clears on every outcome, including the null
        // case.
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }

        // Code "1" means orders came back. Code "2" shows the server message and closes the
        // screen. Any other code shows the message and keeps the screen open so a swipe can retry.
        if (response.body().getCode().equals("1")) {
            recyclerViewOrderHistory = (RecyclerView) findViewById(R.id.recyclerViewOrderHistory);

            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this));

            // Tells RecyclerView that item changes do not alter the list's own size, so it can
            // skip a full relayout.
            recyclerViewOrderHistory.setHasFixedSize(true);

            // The listener captures the final response, so tapping row p opens details[p] of the
            // response that built this adapter. A later refresh builds a new adapter and listener.
            final ShowOrderHistoryAdapter showOrderHistoryAdapter =
                    new ShowOrderHistoryAdapter(this,
                            response.body().getDetails(),
                            new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                                @Override
                                public void sendData(int position) {

                                    showFullInfo(position, response);

                                }
                            });

            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);

            Log.i("getOrder_id", response.body().getDetails()[0].getOrder_id());
        } else if (response.body().getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(this, response.body().getMsg());
            finish();
        } else {
            ConstantMethods.ShowToastMsg(this, response.body().getMsg());
        }

    }

    //method for showing full info
    private void showFullInfo(int position, Response<com.fenvetec.pojo.OrderHistory.OrderHistory> response) {
        // A fresh dialog is built on every tap; nothing carries over between dialogs except the
        // recyclerViewHistoryFullInfo field.
        Dialog dialogOrderInfo = new Dialog(this);
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);

        // The window attributes are copied, then set to full screen width with a height that
        // follows the content, centered. The decor background is replaced with a ColorDrawable of
        // 0, which is fully transparent, so only the layout's own drawing shows.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));

        dialogOrderInfo.setCancelable(true);

        // These views are looked up on the dialog, not the activity, because they live in the
        // content view set on the dialog above.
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


        // The chosen order's item list feeds the inner list; position indexes the same details
        // array that the outer adapter was given.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter =
                new OrderHistoryFullInfoAdapter(this,
                        response.body().getDetails()[position].
                                getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

//                        Set data to text Views of fullInfo
        txtOrderId.setText(": " + response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": " + response.body().getDetails()[position].
                getOrder_detail().getTransaction_date());


        txtOrderNAme.setText(": " + response.body().getDetails()[position].
                getOrder_detail().getClient_info().getFull_name());

        txtOrderMobile.setText(": " + response.body().getDetails()[position].
                getOrder_detail().getClient_info().getContact_phone());

        txtOrderType.setText(": " + response.body().getDetails()[position].
                getTrans_type());

        txtOrderTransType.setText(": " + response.body().getDetails()[position].
                getPayment_type());

        txtOrderTransStatus.setText(": " + response.body().getDetails()[position].
                getStatus());

        // The address is made visible and filled only when trans_type equals "delivery" exactly.
        // For any other type, the view keeps the visibility its layout gives it.
        if (response.body().getDetails()[position].
                getTrans_type().equals("delivery")) {
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  " + response.body().getDetails()[position].
                    getOrder_detail().getClient_info().getAddress());
        }

        // Each amount is shown as Constants.rupeeSymbol followed by the server's value joined as a
        // string, with no number formatting here.
        txtSubTotal.setText(Constants.rupeeSymbol +
                response.body().getDetails()[position].
                        getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol +
                response.body().getDetails()[position].
                        getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol +
                response.body().getDetails()[position].
                        getOrder_detail().getTotal().getTotal());
        dialogOrderInfo.show();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font handling applies to views inflated later
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
