/*
 * Shows the confirmation for a placed order using the order id, payment type and amount payable
 * saved in PreferenceStorage. Both the home card and the back key go through onBackPressed. It
 * clears the local cart tables and the saved order values, resets Constants.isMenuLoadedFirstTime,
 * and opens the dine-in menu or the restaurant search based on the stored dine-in flag.
 */
package com.zalrenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowReceipt extends AppCompatActivity {
    TextView txtOrderId, txtPaymentType, txtAmoutPayable;
    PreferenceStorage preferenceStorage;
    CardView cardViewHomeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_receipt);
        setTitle("Receipt");
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView) findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView) findViewById(R.id.txtAmoutPayable);

        txtOrderId.setText("Your order id is : " + preferenceStorage.getStringData(preferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : " + preferenceStorage.getStringData(preferenceStorage.KEY_ORDER_PAY_TYPE));
        txtAmoutPayable.setText("Total payable : " + Constants.rupeeSymbol + preferenceStorage.getStringData(preferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));
        cardViewHomeBtn = (CardView) findViewById(R.id.cardViewHomeBtn);
        // The home card reuses the back logic, so both ways out reset the same state.
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The reset happens before the next screen starts, so that screen begins with an empty
        // cart and blank order values.
        ConstantMethods.DeleteDataFromTables(this);
        Constants.isMenuLoadedFirstTime = false;
        preferenceStorage.saveStringData(preferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(preferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(preferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");
        // The superclass back handling is not called; finish only marks this screen to close, so
        // the startActivity call below still runs.
        finish();

        // Dine-in users return to the category menu; all others go to restaurant search.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN))
            startActivity(new Intent(this, RestaurentCategoryMenu.class));
        else
            startActivity(new Intent(this, FindRestaurant.class));


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
