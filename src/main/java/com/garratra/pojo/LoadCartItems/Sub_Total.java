/*
 * Carries a subtotal as a raw amount string plus a separate display string.
 */
package com.garratra.pojo.LoadCartItems;

public class Sub_Total {

    private String amount;
    private String amount_pretty;

    public String getAmount() {
        return amount;
    }

    public String getAmount_pretty() {
        return amount_pretty;
    }
}
