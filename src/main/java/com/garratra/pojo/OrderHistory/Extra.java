/*
 * One entry of Total's extra array. It holds an amount as a raw string and as a formatted string
 * (amount_pretty), plus a type string.
 */
package com.garratra.pojo.OrderHistory;

public class Extra{

    public String getAmount() {
        return amount;
    }

    private String amount;

    public String getAmount_pretty() {
        return amount_pretty;
    }

    private String amount_pretty;

    public String getType() {
        return type;
    }

    private String type;

}
