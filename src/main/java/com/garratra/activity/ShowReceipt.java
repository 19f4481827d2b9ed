/*
 * Shows the last order's id, payment type and payable amount from preferences, and on leaving
 * wipes the stored cart and order data. Both back and the home card run the same cleanup, then
 * open the dine-in menu or the restaurant finder.
 */
package com.garratra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;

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
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(ShowReceipt.this);
        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView) findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView) findViewById(R.id.txtAmoutPayable);


        txtOrderId.setText("Your order id is : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        // The amount is shown as stored, behind the shared rupee symbol.
        txtAmoutPayable.setText("Total payable : " + Constants.rupeeSymbol + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));


        cardViewHomeBtn = (CardView) findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Clears the local cart tables and the saved order fields so the next order starts empty,
        // and resets the menu-loaded flag.
        ConstantMethods.DeleteDataFromTables(ShowReceipt.this);
        Constants.isMenuLoadedFirstTime = false;
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");

        // finish only schedules the close, so the startActivity calls below still run from this
        // instance.
        ShowReceipt.this.finish();

        // Dine-in users return to the restaurant's category menu; everyone else returns to the
        // restaurant search.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            startActivity(new Intent(ShowReceipt.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(ShowReceipt.this, FindRestaurant.class));
        }

    }

    // calligraphy library as we are using different font
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
