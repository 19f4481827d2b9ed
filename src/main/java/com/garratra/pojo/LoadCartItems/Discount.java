package com.garratra.pojo.LoadCartItems;

/**
 * One discount line. Also the element type of OrderHistory.Total's discount array.
 */
public class Discount {

    private String type;
    private String amount_pretty;

    public String getType() {
        return type;
    }

    public String getAmount_pretty() {
        return amount_pretty;
    }
}
