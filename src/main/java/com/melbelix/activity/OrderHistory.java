/*
 * Shows the signed-in user's past orders for the selected merchant as a list, and opens a dialog
 * with one order's full details when a row is tapped. onCreate sets up the swipe-to-refresh
 * gesture and the toolbar, then starts a fetch. fetchOrderHistory turns the refresh spinner on and
 * asks a new presenter for the history, using the stored client token and merchant id. The
 * presenter answers through onSuccessFetchHistory, which stops the spinner. On code "1" it builds
 * the list adapter with a callback that hands the tapped position and the same response to
 * showFullInfo. Fonts come from the Calligraphy wrapper applied in attachBaseContext.
 */
package com.melbelix.activity;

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

import com.melbelix.R;
import com.melbelix.adapters.OrderHistoryFullInfoAdapter;
import com.melbelix.adapters.ShowOrderHistoryAdapter;
import com.melbelix.model.OrderHistoryPresenterImpl;
import com.melbelix.presenter.OrderHistoryPresenter;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/*
    Order History Class
    This class is used to show the order history of user
 */

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {


    /**
     * The order list is looked up only once a successful response arrives. The detail list is
     * looked up again in each new dialog, so the field points at the most recently opened one.
     */
    RecyclerView recyclerViewOrderHistory, recyclerViewHistoryFullInfo;
    /**
     * Each fetch turns the spinner on and the response callback turns it off. A swipe starts
     * another fetch.
     */
    SwipeRefreshLayout refreshLayoutOrderHistory;
    /**
     * Supplies the client token and selected merchant id sent with every fetch.
     */
    PreferenceStorage preferenceStorage;

    //Attributes of custom toolbar
    private TextView txtToolbarTitle;
    /**
     * The gift and login icons are looked up but given no behaviour here.
     */
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    //end

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // The layout's own toolbar takes the place of the hidden action bar.
        getSupportActionBar().hide();

        // Storage must exist before fetchOrderHistory runs, because the fetch reads the token and
        // merchant id from it.
        preferenceStorage = new PreferenceStorage(OrderHistory.this);
        refreshLayoutOrderHistory = findViewById(R.id.refreshLayoutOrderHistory);
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchOrderHistory();
            }
        });

        // The toolbar and refresh layout are ready before the first fetch, so the spinner can show
        // at once.
        setCustomToolBar();
        fetchOrderHistory();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Order History");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing through onBackPressed makes the back arrow and the system back key close
                // the screen the same way.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finish closes this activity.
        finish();
    }

    private void fetchOrderHistory() {
        // The spinner stays on until onSuccessFetchHistory turns it off, and that also happens for
        // a null response.
        refreshLayoutOrderHistory.setRefreshing(true);
        // A new presenter is created for every fetch, with this activity as the view it reports
        // back to.
        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
    }

    /*
        Show the response on overridden method's
        parameter
    */
    @Override
    public void onSuccessFetchHistory(final Response<com.melbelix.pojo.OrderHistory.OrderHistory> response) {
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }
        // Code "1" means orders were returned. Code "2" shows the server message and closes the
        // screen. Any other code only shows the message and leaves the current list as it is.
        if (response.body().getCode().equals("1")) {
            // The list is set up again on each successful response, so a refresh replaces the
            // adapter with one built from the new data.
            recyclerViewOrderHistory = findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(OrderHistory.this));
            // Declares that item changes don't resize the RecyclerView itself, which lets it skip
            // relayout.
            recyclerViewOrderHistory.setHasFixedSize(true);

            /*
                Send Data to adapter class
                for setting
             */
            ShowOrderHistoryAdapter showOrderHistoryAdapter = new ShowOrderHistoryAdapter(OrderHistory.this, response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int position) {
                    // The whole response is captured, so the dialog reads the tapped order from
                    // the same data the list was built from.
                    showFullInfo(position, response);
                }
            });
            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);
            Log.i("getOrder_id", response.body().getDetails()[0].getOrder_id());

            /*
                MSG (Use to show message of success or failure)
             */
        } else if (response.body().getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, response.body().getMsg());
            // The message is queued before finish closes the history screen.
            finish();
        } else {
            ConstantMethods.ShowToastMsg(OrderHistory.this, response.body().getMsg());
        }
    }

    /*
    This method use to show full order info
    details
    response
  */
    private void showFullInfo(final int position, Response<com.melbelix.pojo.OrderHistory.OrderHistory> response) {

        // A fresh dialog is built on every tap, and none is kept between taps.
        final Dialog dialogOrderInfo = new Dialog(OrderHistory.this);
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first, so only width, height and gravity
        // change and every other setting is kept.
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        // The dialog spans the full screen width, with its height fitted to the content, and is
        // centred.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        // A transparent decor background lets the layout's own background show in place of the
        // default dialog frame.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOrderInfo.setCancelable(true);

        /*
        RecyclerView
         */
        recyclerViewHistoryFullInfo = dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        // These views are looked up in the dialog, not the activity, because they belong to the
        // dialog's layout.
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(OrderHistory.this));
        recyclerViewHistoryFullInfo.setHasFixedSize(true);

        /*
            TextView Intialization
            and set data to them
         */
        TextView txtOrderId = dialogOrderInfo.findViewById(R.id.txtOrderId);
        TextView txtOrderDate = dialogOrderInfo.findViewById(R.id.txtOrderDate);
        TextView txtOrderNAme = dialogOrderInfo.findViewById(R.id.txtOrderNAme);
        TextView txtOrderMobile = dialogOrderInfo.findViewById(R.id.txtOrderMobile);
        TextView txtOrderType = dialogOrderInfo.findViewById(R.id.txtOrderType);
        TextView txtOrderTransDate = dialogOrderInfo.findViewById(R.id.txtOrderTransDate);
        TextView txtOrderTransType = dialogOrderInfo.findViewById(R.id.txtOrderTransType);
        TextView txtOrderTransStatus = dialogOrderInfo.findViewById(R.id.txtOrderTransStatus);
        TextView txtOrderAddress = dialogOrderInfo.findViewById(R.id.txtOrderAddress);
        TextView txtSubTotal = dialogOrderInfo.findViewById(R.id.txtSubTotal);
        TextView txtTax = dialogOrderInfo.findViewById(R.id.txtTax);
        TextView txtTotal = dialogOrderInfo.findViewById(R.id.txtTotal);

        /*
            Set Adapter To recyclerView
         */
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter = new OrderHistoryFullInfoAdapter(OrderHistory.this, response.body().getDetails()[position].getOrder_detail().getItem());
        // The item rows come from the tapped order's order_detail item list.
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        /*
            TextView
         */
        txtOrderId.setText(": " + response.body().getDetails()[position].getOrder_id());
        // Each value gets a ": " prefix. For example, the date field shows ": " followed by the
        // transaction date.
        txtOrderDate.setText(": " + response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": " + response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": " + response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        // The transaction type fills the order-type field, and the payment type fills the
        // transaction-type field.
        txtOrderType.setText(": " + response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": " + response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": " + response.body().getDetails()[position].getStatus());


        /*
            Check is "delivery" order type then
            address shown into the address field
            text view
         */
        if (response.body().getDetails()[position].getTrans_type().equals("delivery")) {
            // The address is made visible only for delivery orders. For other types no reset is
            // needed, because the dialog is new each time and keeps the layout's own visibility.
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  " + response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }

        /*
            Show operationsn
            on total sub total and taxt field
         */
        txtSubTotal.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        // The taxable total is what fills the tax field.
        txtTax.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        // Amounts are shown as the currency symbol constant followed by the server's value as
        // given, with no formatting here.
        txtTotal.setText(Constants.rupeeSymbol + response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());

        // The dialog is shown only after every view has been filled.
        dialogOrderInfo.show();

    }

    /*
        Set Font
    */

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
