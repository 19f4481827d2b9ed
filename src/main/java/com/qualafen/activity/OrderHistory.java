/*
 * Shows the signed-in client's orders for the selected merchant as a list, and opens a dialog with
 * one order's full bill when a row is tapped. onCreate sets up swipe-to-refresh and the toolbar,
 * then fetchOrderHistory shows the spinner and asks a new presenter for the history, using the
 * client token and merchant id stored in PreferenceStorage. The presenter answers through
 * onSuccessFetchHistory, which stops the spinner and, on code "1", binds the details array to the
 * list. The row listener passes the tapped index into showFullInfo together with that same
 * response. A pull-to-refresh repeats the same fetch and replaces the adapter.
 */
package com.qualafen.activity;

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

import com.qualafen.R;
import com.qualafen.adapters.OrderHistoryFullInfoAdapter;
import com.qualafen.adapters.ShowOrderHistoryAdapter;
import com.qualafen.model.OrderHistoryPresenterImpl;
import com.qualafen.presenter.OrderHistoryPresenter;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.OrderHistoryView;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

//Order history is of two parts that is Info show and non info show , here is non info show where when user
//   click once any item will be shown in second with full info of bill
public class OrderHistory extends AppCompatActivity implements OrderHistoryView
{
    /*Toolbar*/
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;

    /*Recyclerview*/
    RecyclerView recyclerViewOrderHistory, recyclerViewHistoryFullInfo;

    /*Swipe refresh layout*/
    SwipeRefreshLayout refreshLayoutOrderHistory;

    /*Preference storage*/
    PreferenceStorage preferenceStorage;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // The built-in action bar is hidden; the layout's own toolbar views are wired up in
        // setCustomToolBar.
        getSupportActionBar().hide();
        preferenceStorage=new PreferenceStorage(this);

        //initializing swipe refresh layout
        refreshLayoutOrderHistory=(SwipeRefreshLayout)findViewById(R.id.refreshLayoutOrderHistory);
        // A swipe reruns the full fetch; the spinner that the swipe shows is stopped in
        // onSuccessFetchHistory.
        refreshLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                fetchOrderHistory();
            }
        });

        setCustomToolBar();
        fetchOrderHistory();

    }

    /*Setting custom toolbar*/
    private void setCustomToolBar()
    {
        txtToolbarTitle=(TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);

        //text view
        txtToolbarTitle.setText("Order History");

        // The toolbar back arrow goes through onBackPressed, so it closes the screen the same way
        // the hardware back key does.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

    }

    /*Overriding backpressed*/
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Ends this activity after the default back handling.
        finish();
    }

    /*Fetching Order History*/
    private void fetchOrderHistory()
    {
        refreshLayoutOrderHistory.setRefreshing(true);

        // A new presenter is built for each fetch, with this activity as the view it reports back
        // to.
        OrderHistoryPresenter orderHistoryPresenter=new OrderHistoryPresenterImpl(this);
        orderHistoryPresenter.getAllOrderHistory(preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_TOKEN),preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_MERCHANTID));

    }

    @Override
    public void onSuccessFetchHistory(final Response<com.qualafen.pojo.OrderHistory.OrderHistory> response)
    {
        // The spinner is stopped before any branch, so it also stops on the null (failed) path and
        // on error codes.
        refreshLayoutOrderHistory.setRefreshing(false);
        // null means the request failed: the generic error shows, and a swipe fetches again.
        if (response == null) {
            ConstantMethods.ShowToastMsg(OrderHistory.this, Constants.errorMessage);
            return;
        }
        //Getting response code
        if (response.body().getCode().equals("1"))
        {
            // The list is looked up and configured inside the code "1" branch, so
            // recyclerViewOrderHistory stays null until a successful response arrives.
            recyclerViewOrderHistory=(RecyclerView)findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewOrderHistory.setHasFixedSize(true);

            //adapter
            ShowOrderHistoryAdapter showOrderHistoryAdapter=new ShowOrderHistoryAdapter(this, response.body().getDetails(), new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                @Override
                public void sendData(int position)
                {
                    //full info of order history
                    showFullInfo(position,response);
                }
            });
            // Each successful fetch installs a new adapter built from the latest details array,
            // replacing the previous list.
            recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);
            // Logs the first order's id as a check that data arrived.
            Log.i("getOrder_id",response.body().getDetails()[0].getOrder_id());
        }
        else if (response.body().getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(this,response.body().getMsg());
            // Code "2" shows the server message and closes the screen, while the else branch below
            // shows the message and leaves the screen open.
            finish();
        }
        else
        {
            ConstantMethods.ShowToastMsg(this,response.body().getMsg());
        }
    }

    /*Particular order history layout info*/
    private void showFullInfo(int position, Response<com.qualafen.pojo.OrderHistory.OrderHistory> response)
    {
        //intializing dialog
        Dialog dialogOrderInfo = new Dialog(this);
        // The title bar is removed so that only the layout's own content appears in the dialog.
        dialogOrderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrderInfo.setCancelable(true);
        dialogOrderInfo.setContentView(R.layout.layoutorder_full_info);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the dialog window's current attributes, then overrides its size and
        // position. The width fills the screen, the height wraps the content, and the dialog is
        // centred.
        lp.copyFrom(dialogOrderInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogOrderInfo.getWindow().setAttributes(lp);

        //actions
        dialogOrderInfo.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOrderInfo.setCancelable(true);

        //Recyclerview
        recyclerViewHistoryFullInfo=(RecyclerView)dialogOrderInfo.findViewById(R.id.recyclerViewHistoryFullInfo);
        // Inner list for the line items of the tapped order.
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistoryFullInfo.setHasFixedSize(true);

        //Text view
        TextView txtOrderId=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderId);
        TextView txtOrderDate=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderDate);
        TextView txtOrderNAme=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderNAme);
        TextView txtOrderMobile=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderMobile);
        TextView txtOrderType=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderType);
        TextView txtOrderTransDate=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransDate);
        TextView txtOrderTransType=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransType);
        TextView txtOrderTransStatus=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderTransStatus);
        TextView txtOrderAddress=(TextView)dialogOrderInfo.findViewById(R.id.txtOrderAddress);
        TextView txtSubTotal=(TextView)dialogOrderInfo.findViewById(R.id.txtSubTotal);
        TextView txtTax=(TextView)dialogOrderInfo.findViewById(R.id.txtTax);
        TextView txtTotal=(TextView)dialogOrderInfo.findViewById(R.id.txtTotal);

        //Adapter
        OrderHistoryFullInfoAdapter orderHistoryFullInfoAdapter=new OrderHistoryFullInfoAdapter(this,response.body().getDetails()[position].getOrder_detail().getItem());
        // The adapter receives the item list of details[position], which is the same entry whose
        // header fields are filled in below.
        recyclerViewHistoryFullInfo.setAdapter(orderHistoryFullInfoAdapter);

        //Setting data
        txtOrderId.setText(": "+response.body().getDetails()[position].getOrder_id());
        txtOrderDate.setText(": "+response.body().getDetails()[position].getOrder_detail().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getFull_name());
        txtOrderMobile.setText(": "+response.body().getDetails()[position].getOrder_detail().getClient_info().getContact_phone());
        txtOrderType.setText(": "+response.body().getDetails()[position].getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails()[position].getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails()[position].getStatus());

        //Address is only shown for delivery orders
        if (response.body().getDetails()[position].getTrans_type().equals("delivery"))
        {
            // The dialog is inflated fresh on each tap, so orders of any other trans type keep the
            // layout's default visibility for the address.
            txtOrderAddress.setVisibility(View.VISIBLE);
            txtOrderAddress.setText("Address : " +" "+response.body().getDetails()[position].getOrder_detail().getClient_info().getAddress());
        }

        //Setting amount
        txtSubTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getSubtotal());
        // Amounts are printed exactly as the server returned them, with Constants.rupeeSymbol in
        // front.
        txtTax.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTaxable_total());
        txtTotal.setText(Constants.rupeeSymbol+response.body().getDetails()[position].getOrder_detail().getTotal().getTotal());

        //Shows the dialog
        dialogOrderInfo.show();
    }

    //Custom Fonts
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
