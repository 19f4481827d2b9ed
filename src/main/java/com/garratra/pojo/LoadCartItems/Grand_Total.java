/*
 * Grand total as server-formatted display text, not a computable number.
 */
package com.garratra.pojo.LoadCartItems;

public class Grand_Total {

    private String amount_pretty;

    public String getAmount_pretty() {
        return amount_pretty;
    }
}
