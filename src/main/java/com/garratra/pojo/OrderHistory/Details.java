/*
 * Summary of one order in the history list: id, title, status, remarks, date, total, payment type
 * and transaction type as strings. The full Order_Details record for the same order is nested
 * inside it.
 */
package com.garratra.pojo.OrderHistory;

public class Details{

    public String getOrder_id() {
        return order_id;
    }

    private String order_id;
    /**
     * total is declared here but read through getTotal further down. It is a string, so a caller
     * must parse it before doing any arithmetic.
     */
    private String total;

    public String getTitle() {
        return title;
    }

    private String title;
    public String getStatus() {
        return status;
    }

    private String status;
    public String getRemarks() {
        return remarks;
    }

    private String remarks;

    public String getDate() {
        return date;
    }

    private String date;

    public String getTotal() {
        return total;
    }

    public String getPayment_type() {
        return payment_type;
    }

    private String payment_type;

    public String getTrans_type() {
        return trans_type;
    }

    private String trans_type;

    /**
     * Returns the nested Order_Details, or null if none was assigned.
     */
    public Order_Details getOrder_detail() {
        return order_detail;
    }

    private Order_Details order_detail;

}
