/*
 * Result details of placing an order: success_url and failure_url, a next_step string, the
 * order_id and the payment_type. It also holds a nested Payment_Details with amounts and currency.
 */
package com.garratra.pojo.PlaceOrder;

public class Details{

    public String getSuccess_url() {
        return success_url;
    }

    private String success_url;
    public String getFailure_url() {
        return failure_url;
    }

    private String failure_url;

    public String getNext_step() {
        return next_step;
    }

    private String next_step;
    public String getOrder_id() {
        return order_id;
    }

    private String order_id;

    public String getPayment_type() {
        return payment_type;
    }

    private String payment_type;
    public Payment_Details getPayment_details() {
        return payment_details;
    }

    /**
     * This is null unless a payment_details object was assigned, so check before reading amounts
     * from it.
     */
    private Payment_Details payment_details;

}
