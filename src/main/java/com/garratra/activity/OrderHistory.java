/*
 * Loads the signed-in client's order history for the selected merchant through a presenter, lists
 * it, and opens a dialog with one order's full details when a row is tapped. Each fetch turns the
 * refresh spinner on, and the presenter's single callback, onSuccessFetchHistory, turns it off
 * before branching on the reply's code string: "1" builds the list, "2" shows the message and
 * closes the screen, and any other code only shows the message. The row listener keeps the same
 * Response the list was built from, so the dialog reads the tapped order from that reply.
 */
package com.garratra.activity;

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

import com.garratra.R;
import com.garratra.adapters.OrderHistoryFullInfoAdapter;
import com.garratra.adapters.ShowOrderHistoryAdapter;
import com.garratra.model.OrderHistoryPresenterImpl;
import com.garratra.presenter.OrderHistoryPresenter;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    /**
     * Both lists are looked up lazily: the order list on each successful reply, and the detail
     * list each time a dialog is built.
     */
    RecyclerView recyclerViewOrderHistory, recyclerViewHistoryFullInfo;
    SwipeRefreshLayout refreshLayoutOrderHistory;
    /**
     * Created in onCreate before the first fetch, because every fetch reads the client token and
     * merchant id from it.
     */
    PreferenceStorage preferenceStorage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(OrderHistory.this);
        refreshLayoutOrderHistory = (SwipeRefreshLayout)findViewById(R.id.refreshLayoutOrderHistory);
        // A swipe reruns the whole fetch, so the list is rebuilt from a fresh reply rather than
        // appended to.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchOrderHistory();
            }
        });

        setCustomToolBar();
        // Initial load; the spinner shows until the presenter calls back.
        fetchOrderHistory();
    }

    // CUSTOM TOOLBAR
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

    // ON BACK PRESS
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Builds a new presenter bound to this view on every call and reads the token and merchant id
     * at call time, so values saved since the last fetch are used on the next swipe.
     */
    private void fetchOrderHistory()
    {
        // Only onSuccessFetchHistory clears this, so the spinner stays on until the presenter
        // reports back.
        refreshLayoutOrderHistory.setRefreshing(true);
        OrderHistoryPresenter orderHistoryPresenter = new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
    }



    @Override
    public void onSuccessFetchHistory(final Response<com.garratra.pojo.OrderHistory.OrderHistory> response) {
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }

        // The code is compared as a string, so a numeric 1 sent as "01" or " 1" falls to the last
        // branch.
        if(response.body().getCode().equals("1"))
        {
            // The recycler is configured again on every successful reply; each refresh swaps in a
            // new adapter over the new details array.
            recyclerViewOrderHistory = (RecyclerView)findViewById(R.id.recyclerViewOrderHistory);
            RecyclerView.LayoutManager menuLayoutManager = new LinearLayoutManager(this);
            recyclerViewOrderHistory.setLayoutManager(menuLayoutManager);
            recyclerViewOrderHistory.setHasFixedSize(true);

            // The adapter reports a row index, and the closure pairs it with this exact reply, so
            // the index always points into the array the adapter shows.
            ShowOrderHistoryAdapter showOrderHistoryAdapter =new ShowOrderHistoryAdapter(OrderHistory.this,response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int pos) {
                    showFullInfo(pos,response);
                }
            });
            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);


            // Guards the index-0 read; an empty array still installs an adapter, which shows an
            // empty list.
            if (response.body().getDetails().length > 0) {
                Log.i("getOrder_id",response.body().getDetails()[0].getOrder_id());
            }
        }
        else if(response.body().getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
            // Code "2" shows the server's message and then leaves the screen instead of keeping an
            // empty list.
            finish();
        }
        else
        {
            // Any other code leaves the current list in place and only shows the message.
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
        }

    }

    /**
     * Builds a fresh dialog on every tap, so no view state carries over between orders; pos must
     * be a valid index into getDetails(), e.g. tapping the third row passes 2 and every field
     * below reads getDetails()[2].
     */
    private void showFullInfo(int pos, Response<com.garratra.pojo.OrderHistory.OrderHistory> response) {
        final Dialog dialogOrderInfo = new Dialog(this);
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);

        // Starts from the dialog window's current attributes and only overrides width, height and
        // gravity, so the dialog spans the screen width, is as tall as its content and sits
        // centered; this must follow setContentView.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogOrderInfo.setCancelable(true);

        // These views live in the dialog's layout, so they must be found through the dialog, not
        // the activity.
        recyclerViewHistoryFullInfo = (RecyclerView)dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        RecyclerView.LayoutManager menuLayoutManager = new LinearLayoutManager(this);
        recyclerViewHistoryFullInfo.setLayoutManager(menuLayoutManager);
        recyclerViewHistoryFullInfo.setHasFixedSize(true);

        TextView txtOrderId = (TextView)dialogOrderInfo.findViewById(R.id.txtOrderId);
        TextView txtOrderDate = (TextView)dialogOrderInfo.findViewById(R.id.txtOrderDate);
        TextView txtOrderNAme = (TextView)dialogOrderInfo.findViewById(R.id.txtOrderNAme);
        TextView txtOrderMobile = (TextView)dialogOrderInfo.findViewById(R.id.txtOrderMobile);
        TextView txtOrderType = (TextView)dialogOrderInfo.findViewById(R.id.txtOrderType);
        TextView txtOrderTransDate = (TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransDate);
        TextView txtOrderTransType = (TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransType);
        TextView txtOrderTransStatus = (TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransStatus);
        TextView txtOrderAddress = (TextView)dialogOrderInfo.findViewById(R.id.txtOrderAddress);
        TextView txtSubTotal = (TextView)dialogOrderInfo.findViewById(R.id.txtSubTotal);
        TextView txtTax = (TextView)dialogOrderInfo.findViewById(R.id.txtTax);
        TextView txtTotal = (TextView)dialogOrderInfo.findViewById(R.id.txtTotal);


        // The nested list shows the line items of the tapped order.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter = new OrderHistoryFullInfoAdapter(this,response.body().getDetails()[pos].getOrder_detail().getItem());
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        txtOrderId.setText(": "+response.body().getDetails()[pos].getOrder_id());
        txtOrderDate.setText(": "+response.body().getDetails()[pos].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails()[pos].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+response.body().getDetails()[pos].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+response.body().getDetails()[pos].getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails()[pos].getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails()[pos].getStatus());

        // The address is shown only when the transaction type is exactly "delivery"
        // (case-sensitive); for other types the view keeps the visibility the layout gives it.
        if(response.body().getDetails()[pos].getTrans_type().equals("delivery"))
        {
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  "+response.body().getDetails()[pos].getOrder_detail().getClient_info().getAddress());
        }

        // Amounts are shown as the server sent them, only prefixed with the rupee symbol; no
        // rounding or formatting is applied.
        txtSubTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[pos].getOrder_detail().getTotal().getSubtotal());
        txtTax.setText(Constants.rupeeSymbol+response.body().getDetails()[pos].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[pos].getOrder_detail().getTotal().getTotal());

        dialogOrderInfo.show();


    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
