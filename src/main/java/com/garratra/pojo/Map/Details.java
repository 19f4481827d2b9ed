package com.garratra.pojo.Map;

/**
 * Both values are Strings; min_order_amount is parsed as a double at checkout.
 */
public class Details {

    private String min_order_amount;
    private String distance;

    public String getMin_order_amount() {
        return min_order_amount;
    }

    public String getDistance() {
        return distance;
    }
}
