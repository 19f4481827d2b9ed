package com.garratra.pojo.LoadCartItems;

/**
 * One extra charge line (tax, delivery charge). amount_pretty is display text.
 */
public class Extra {

    private String type;
    private String amount_pretty;

    public String getType() {
        return type;
    }

    public String getAmount_pretty() {
        return amount_pretty;
    }
}
