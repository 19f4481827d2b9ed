/*
 * Shows a confirmation for the order just placed, using the order id, payment type and payable
 * amount saved in preferences. Both the home card and the back button run onBackPressed, which
 * clears the local cart tables, resets the menu-loaded flag and empties those three keys. It then
 * closes this screen and opens the restaurant menu when the dine-in flag is set, or the restaurant
 * search screen otherwise.
 */
package com.sydator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowReceipt extends AppCompatActivity {

    TextView txtOrderId, txtPaymentType,txtAmoutPayable;
    PreferenceStorage preferenceStorage;
    CardView cardViewHomeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_receipt);
        setTitle("Receipt");
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        /****initialize *****start***/
        txtOrderId = findViewById(R.id.txtOrderId);
        txtPaymentType = findViewById(R.id.txtPaymentType);
        txtAmoutPayable = findViewById(R.id.txtAmoutPayable);
        /****initialize *****end****/
        txtOrderId.setText("Your order id is : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        // The amount is shown exactly as it was stored, placed after the currency symbol and not
        // reformatted.
        txtAmoutPayable.setText("Total payable : "+Constants.rupeeSymbol+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        cardViewHomeBtn = findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The cart tables are wiped before anything else, so returning from a receipt always
        // starts with an empty cart.
        ConstantMethods.DeleteDataFromTables(this);
        Constants.isMenuLoadedFirstTime = false;
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");

        // finish only schedules this screen's removal, so the startActivity calls below still run
        // from this context, and the receipt is not left on the back stack.
        finish();
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            startActivity(new Intent(this, RestaurentCategoryMenu.class));
        }else{
            startActivity(new Intent(this, FindRestaurant.class));
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
