/*
 * Shows the client's past orders for the selected merchant in a swipe-to-refresh list, and opens a
 * dialog with one order's full details when a row is tapped. onCreate wires the refresh gesture
 * and toolbar, then fetchOrderHistory asks the presenter for the orders using the stored token and
 * merchant id. The presenter reports back through onSuccessFetchHistory, which stops the spinner
 * and builds the list adapter from the response. The adapter's tap callback passes a row position
 * to showFullInfo, which reads that same captured response by index, so the dialog shows the data
 * the list was built from.
 */
package com.valbenor.activity;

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

import com.valbenor.R;
import com.valbenor.adapters.OrderHistoryFullInfoAdapter;
import com.valbenor.adapters.ShowOrderHistoryAdapter;
import com.valbenor.model.OrderHistoryPresenterImpl;
import com.valbenor.presenter.OrderHistoryPresenter;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity  implements OrderHistoryView {

    /**
     * Serves as the loading indicator: it is set refreshing when a fetch starts and cleared in
     * onSuccessFetchHistory.
     */
    SwipeRefreshLayout refreshLayoutOrderHistory;
    /**
     * recyclerViewHistoryFullInfo is reassigned each time a dialog opens, so it refers to the most
     * recent dialog's item list.
     */
    RecyclerView recyclerViewOrderHistory,recyclerViewHistoryFullInfo;
    /**
     * Read on every fetch for the client token and selected merchant id, so values changed
     * elsewhere are used on the next swipe.
     */
    PreferenceStorage preferenceStorage;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOrderHistory=(SwipeRefreshLayout)findViewById(R.id.refreshLayoutOrderHistory);

        // A swipe re-runs the same fetch, and its response replaces the list's adapter with a new
        // one.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                fetchOrderHistory();
            }
        });

        setCustomToolBar();

        // The first load runs at once on open, without waiting for a swipe.
        fetchOrderHistory();
    }

    /**
     * Sets the title and back arrow; the gift and login icons are looked up here but given no
     * behaviour.
     */
    private void setCustomToolBar() {

        txtToolbarTitle=(TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Order History");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The toolbar back arrow calls this too, so both back routes close the screen the same way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The spinner starts before the request, so both the first load and a swipe show progress. A
     * new presenter is made per call, with this activity as the view it reports to.
     */
    private void fetchOrderHistory() {

        refreshLayoutOrderHistory.setRefreshing(true);

        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));

    }

    @Override
    public void onSuccessFetchHistory(final Response<com.valbenor.pojo.OrderHistory.OrderHistory> response) {

        // Stopping the spinner first makes it end on every outcome, including a null response.
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }

        // Code "1" builds the list, "2" shows the server message and closes the screen, and any
        // other code shows the message and stays, so a swipe can retry.
        if(response.body().getCode().equals("1"))
        {
            // The list is looked up and set up again on each successful response, and a refresh
            // swaps in a new adapter.
            recyclerViewOrderHistory=(RecyclerView)findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(OrderHistory.this));
            recyclerViewOrderHistory.setHasFixedSize(true);

            // The position the listener receives is used as an index into getDetails() in
            // showFullInfo, so row positions must follow the order of the array given to the
            // adapter.
            ShowOrderHistoryAdapter showOrderHistoryAdapter = new ShowOrderHistoryAdapter(OrderHistory.this, response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int pos) {
                    showFullInfo(pos,response);
                }
            });

            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);

            Log.i("getOrder_id",response.body().getDetails()[0].getOrder_id());
        }
        else if (response.body().getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());

            // After the message the screen closes and the previous one shows.
            finish();
        }else
        {
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
        }
    }

    /**
     * Builds a new dialog on every tap; pos must be a valid index into the response's details
     * array.
     */
    private void showFullInfo(int pos, Response<com.valbenor.pojo.OrderHistory.OrderHistory> response) {

        Dialog dialogOrderInfo;
        dialogOrderInfo=new Dialog(OrderHistory.this);
        // Window features must be requested before setContentView, so the title bar is removed
        // first.
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);
        // The current window attributes are copied and then only width, height and gravity are
        // changed, so the dialog spans the screen width, takes its content's height and sits
        // centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);
        // A transparent window background leaves only the layout's own drawing visible, with no
        // default frame around it.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOrderInfo.setCancelable(true);

        // This inner list shows the tapped order's items, taken from its order_detail.
        recyclerViewHistoryFullInfo=(RecyclerView)dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(OrderHistory.this));
        recyclerViewHistoryFullInfo.setHasFixedSize(true);

        TextView txtOrderId,txtOrderDate,txtOrderNAme,txtOrderMobile,txtOrderType,txtOrderTransDate,txtOrderTransType,txtOrderTransStatus,txtOrderAddress,txtSubTotal,txtTax,txtTotal;

        txtOrderId=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderId);
        txtOrderDate=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderDate);
        txtOrderNAme=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderNAme);
        txtOrderMobile=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderMobile);
        txtOrderType=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderType);
        txtOrderTransDate=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransDate);
        txtOrderTransType=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransType);
        txtOrderTransStatus=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransStatus);
        txtOrderAddress=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderAddress);
        txtSubTotal=(TextView)dialogOrderInfo.findViewById(R.id.txtSubTotal);
        txtTax=(TextView)dialogOrderInfo.findViewById(R.id.txtTax);
        txtTotal=(TextView)dialogOrderInfo.findViewById(R.id.txtTotal);

        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter = new OrderHistoryFullInfoAdapter(OrderHistory.this, response.body().getDetails()[pos].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        // Each value gets ": " in front as a separator; for example an order id of 42 is shown as
        // ": 42".
        txtOrderId.setText(": "+response.body().getDetails()[pos].getOrder_id());
        txtOrderDate.setText(": "+response.body().getDetails()[pos].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails()[pos].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+response.body().getDetails()[pos].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+response.body().getDetails()[pos].getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails()[pos].getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails()[pos].getStatus());

        // The address is shown only when the trans type is exactly "delivery". Because every tap
        // builds a new dialog, a visible address from an earlier order never carries over.
        if (response.body().getDetails()[pos].getTrans_type().equals("delivery"))
        {
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  "+response.body().getDetails()[pos].getOrder_detail().getClient_info().getAddress());
        }
        // Amounts are shown as the server sent them, with only Constants.rupeeSymbol put in front.
        txtSubTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[pos].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol+response.body().getDetails()[pos].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[pos].getOrder_detail().getTotal().getTotal());
        dialogOrderInfo.show();
    }

    /**
     * Wrapping the base context lets Calligraphy apply its fonts to the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) { super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase)); }
}
