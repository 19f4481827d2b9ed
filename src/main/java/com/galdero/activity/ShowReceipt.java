/*
 * Shows the last order's id, payment type and amount, all read from PreferenceStorage. Pressing
 * Back or the home card ends the order session: it wipes the local cart tables, clears the three
 * order preferences and resets Constants.isMenuLoadedFirstTime. It then opens the dine-in category
 * menu or the restaurant finder, depending on the saved dine-in flag.
 */
package com.galdero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowReceipt extends AppCompatActivity {

    CardView cardViewHomeBtn;
    TextView txtOrderId, txtPaymentType, txtAmoutPayable;

    PreferenceStorage preferenceStorage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_receipt);
        setTitle("Receipt");
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(ShowReceipt.this);

        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView) findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView) findViewById(R.id.txtAmoutPayable);

        // The order values must already be saved in preferences. onBackPressed blanks them, so a
        // later receipt shows empty text unless new values are saved first.
        txtOrderId.setText("Your order id is : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        txtAmoutPayable.setText("Total payable : " +Constants.rupeeSymbol+ preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        cardViewHomeBtn = (CardView) findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home card shares the Back path, so both end the order in the same way.
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {


        // The order is finished, so the local cart tables are emptied before the next screen
        // opens.
        ConstantMethods.DeleteDataFromTables(ShowReceipt.this);
        Constants.isMenuLoadedFirstTime = false;

        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");

        // super.onBackPressed is not called. finish removes the receipt so it is not left behind
        // the next screen, and starting an activity from a finishing one still works.
        finish();

        // A true dine-in flag returns the user to the restaurant's category menu. Otherwise the
        // user goes back to choosing a restaurant.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN))
            startActivity(new Intent(ShowReceipt.this, RestaurentCategoryMenu.class));
        else
            startActivity(new Intent(ShowReceipt.this, FindRestaurant.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the Calligraphy font wrapper to this activity's context, as the cart screen
        // does.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
