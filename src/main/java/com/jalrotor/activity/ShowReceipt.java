/*
 * Shows the order id, payment type and amount payable that were saved in preferences after an
 * order. Leaving the screen, by the home card or by back, clears the order: the local tables, the
 * menu-loaded flag and those three preference values. It then opens the category menu for dine-in
 * restaurants or the restaurant finder otherwise.
 */
package com.jalrotor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowReceipt extends AppCompatActivity {

    TextView txtOrderId, txtPaymentType, txtAmoutPayable;
    CardView cardViewHomeBtn;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_receipt);
        setTitle("Receipt");
        this.getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(ShowReceipt.this);
        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView) findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView) findViewById(R.id.txtAmoutPayable);

        txtOrderId.setText("Your order id is : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        txtAmoutPayable.setText("Total payable : " + Constants.rupeeSymbol + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        cardViewHomeBtn = (CardView) findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The home card reuses onBackPressed, so both exits clear the order the same way.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The data is cleared before the next screen starts, so that screen sees an empty cart and
        // reloads the menu. The empty values also mean a later receipt would show blanks instead
        // of this order.
        ConstantMethods.DeleteDataFromTables(ShowReceipt.this);
        Constants.isMenuLoadedFirstTime = false;
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");
        finish();

        // The dine-in flag read from preferences chooses between going back to the category menu
        // and returning to the restaurant finder.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            startActivity(new Intent(ShowReceipt.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(ShowReceipt.this, FindRestaurant.class));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
