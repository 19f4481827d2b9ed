/*
 * Shows the signed-in client's past orders for the stored merchant in a pull-to-refresh list, and
 * opens a dialog with one order's items, customer details and totals when a row is tapped.
 * onCreate wires the swipe gesture and the toolbar, then loads once, and every swipe loads again
 * through the same method. fetchOrderHistory turns the spinner on and hands the stored client
 * token and merchant id to a new OrderHistoryPresenterImpl, while onSuccessFetchHistory turns it
 * off and branches on the response code. A tapped row's index is read back from the same response
 * that filled the list, so list and dialog stay in step until the next successful load replaces
 * the adapter.
 */
package com.jalrenia.activity;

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

import com.jalrenia.R;
import com.jalrenia.adapters.OrderHistoryFullInfoAdapter;
import com.jalrenia.adapters.ShowOrderHistoryAdapter;
import com.jalrenia.model.OrderHistoryPresenterImpl;
import com.jalrenia.presenter.OrderHistoryPresenter;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderHistory extends AppCompatActivity implements OrderHistoryView {


    PreferenceStorage preferenceStorage;
    /**
     * The order list is looked up only when a response with code "1" arrives; the full-info list
     * is looked up anew in each dialog, so this field points at the most recently opened dialog's
     * list.
     */
    RecyclerView recyclerViewOrderHistory,recyclerViewHistoryFullInfo;
    SwipeRefreshLayout refreshLayoutOrderHistory;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        //hide tool bar

        getSupportActionBar().hide();

        //all initializations

        preferenceStorage= new PreferenceStorage(this);
        // Found before anything calls fetchOrderHistory, which switches this layout's spinner on
        // first thing.
        refreshLayoutOrderHistory=(SwipeRefreshLayout)findViewById(R.id.refreshLayoutOrderHistory);

        // Pulling down reruns the same load as the first one; the spinner it starts is switched
        // off in onSuccessFetchHistory, the null branch included.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchOrderHistory();
            }
        });


        setCustomToolBar();

        fetchOrderHistory();






    }

    //setCustomToolBar

    private void setCustomToolBar() {

        //set toolbar item
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        // The title is fixed here; the gift and login icons are found but get no behaviour in this
        // activity.
        txtToolbarTitle.setText("Order History");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    //imgBackBtn

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The toolbar arrow calls this method, so the arrow and the system back key close the
        // screen the same way.
        finish();
    }

    //fetch Order History

    private void fetchOrderHistory() {
        refreshLayoutOrderHistory.setRefreshing(true);
       // A new presenter, bound to this activity as its view, is made for each load; none is kept
       // between loads.
       OrderHistoryPresenter orderHistoryPresenter=  new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
    }

    //onSuccessFetchHistory

    @Override
    public void onSuccessFetchHistory(final Response<com.jalrenia.pojo.OrderHistory.OrderHistory> response) {
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }
        // Code "1" fills the list; "2" toasts the server message and closes the screen; any other
        // code toasts the message and leaves the current list in place.
        if (response.body().getCode().equals("1"))
        {
            // The list is set up again on each code "1" response, so a refresh swaps in a new
            // adapter instead of updating the old one.
            recyclerViewOrderHistory=(RecyclerView)findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewOrderHistory.setHasFixedSize(true);

            // The listener captures this response, so a tap on row 3 opens showFullInfo with entry
            // 3 of the very array that drew the rows.
            final ShowOrderHistoryAdapter showOrderHistoryAdapter= new ShowOrderHistoryAdapter(this,
                    response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int position) {
showFullInfo(position,response);
                }
            });
            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);

            Log.i("getOrder_id",response.body().getDetails()[0].getOrder_id());


        }
        else if (response.body().getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
            finish();
        }
        else {
            ConstantMethods.ShowToastMsg(OrderHistory.this,response.body().getMsg());
        }

    }

    //showFullInfo

    private void showFullInfo(int position, Response<com.jalrenia.pojo.OrderHistory.OrderHistory> response) {

        // A new dialog is built for each tap and nothing outside this method keeps hold of it;
        // being cancelable, the back key can dismiss it.
        final Dialog dialogOrderInfo = new Dialog(this);

        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogOrderInfo.setCancelable(true);

        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // Copying the window's current attributes first means only width, height and gravity
        // change below: full screen width, as tall as its content, centred.
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.CENTER;

        dialogOrderInfo.getWindow().setAttributes(lp);

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogOrderInfo.setCancelable(true);

//initializing

        recyclerViewHistoryFullInfo=(RecyclerView)dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistoryFullInfo.setHasFixedSize(true);
        final TextView txtOrderId,txtOrderDate,txtOrderNAme,txtOrderMobile,txtOrderType,txtOrderTransDate,
                      txtOrderTransType,txtOrderTransStatus,txtOrderAddress,txtSubTotal,txtTax, txtTotal;

        txtOrderId=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderId);
        txtOrderDate =(TextView)dialogOrderInfo.findViewById(R.id.txtOrderDate);
        txtOrderNAme=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderNAme);
        txtOrderMobile=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderMobile);
        txtOrderType=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderType);
        txtOrderTransDate=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransDate);
        txtOrderTransType=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransType);
        txtOrderTransStatus=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransStatus);
        txtOrderAddress=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderAddress);
        txtSubTotal=(TextView)dialogOrderInfo.findViewById(R.id.txtSubTotal);
        txtTax =(TextView)dialogOrderInfo.findViewById(R.id.txtTax);
        txtTotal=(TextView)dialogOrderInfo.findViewById(R.id.txtTotal);


        // The item rows come from the chosen order's order_detail item list.
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter = new OrderHistoryFullInfoAdapter(
               this,response.body().getDetails()[position].getOrder_detail().getItem());
    recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        // Each value gets a ": " prefix and is otherwise shown as the server sent it.
        txtOrderId.setText(": "+ response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": "+ response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+ response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+ response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+ response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": "+ response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": "+ response.body().getDetails()[position].getStatus());
        // The address row is shown only when trans_type equals "delivery" exactly, case included;
        // for any other value, such as "pickup", its visibility stays as the layout sets it.
        if (response.body().getDetails()[position].getTrans_type().equals("delivery"))
        {
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address :  "+
                    response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());


        }

        // Amounts are the currency symbol joined to the server's value with no formatting here, so
        // a subtotal of 250.00 reads as the symbol followed by 250.00.
        txtSubTotal.setText(Constants.rupeeSymbol+
                response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());

        txtTax.setText(Constants.rupeeSymbol+
                response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());

        txtTotal.setText(Constants.rupeeSymbol+
                response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());

        // Shown last, so the dialog opens with every field already set.
        dialogOrderInfo.show();



    }




//Setting up Calligraphy

    //attachBaseContext

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
