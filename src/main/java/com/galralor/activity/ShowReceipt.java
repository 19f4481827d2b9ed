/*
 * Shows the placed order's id, payment type and payable amount, read from stored preferences.
 * Leaving the screen, by the back key or the home card, deletes the local table data, resets the
 * menu-loaded flag and blanks the three order keys. It then closes this screen and opens the
 * dine-in category menu or the restaurant finder.
 */
package com.galralor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.galralor.R;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowReceipt extends AppCompatActivity {

    TextView txtOrderId,txtPaymentType,txtAmoutPayable;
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

        // Values are shown as stored; an empty key leaves only the label.
        txtOrderId.setText("Your order id is : "+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : "+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        txtAmoutPayable.setText("Total payable : "+ Constants.rupeeSymbol+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        cardViewHomeBtn = (CardView) findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home card takes the same cleanup path as the back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clears local table data before moving on, and the order keys are blanked so the next
        // receipt does not show this order.
        ConstantMethods.DeleteDataFromTables(ShowReceipt.this);
        Constants.isMenuLoadedFirstTime =false;
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");
        // finish() only marks the screen to close, so the startActivity below still runs and the
        // receipt is left off the back stack.
        finish();
        // The stored dine-in flag picks the destination: the category menu for dine-in, otherwise
        // the restaurant finder.
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            startActivity(new Intent(ShowReceipt.this, RestaurentCategoryMenu.class));
        }
        else{
            startActivity(new Intent(ShowReceipt.this, FindRestaurant.class));
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
