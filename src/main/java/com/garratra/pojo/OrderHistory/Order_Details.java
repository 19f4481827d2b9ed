/*
 * Full record of one order. It holds transaction and delivery dates and times, status and
 * transaction type in display and raw form, payment type, viewed flag and delivery instruction. It
 * also holds the line items, the money Total and the client's contact info.
 */
package com.garratra.pojo.OrderHistory;

public class Order_Details{

    public String getCurrency_position() {
        return currency_position;
    }

    /**
     * These string fields have no access modifier, so any class in this package can read or write
     * them directly without the getters. Only item, total and client_info are private.
     */
    String currency_position;

    public String getTransaction_date() {
        return transaction_date;
    }

    String transaction_date;

    public String getDelivery_date() {
        return delivery_date;
    }

    String delivery_date;

    public String getDelivery_time() {
        return delivery_time;
    }

    String delivery_time;

    public String getDelivery_asap() {
        return delivery_asap;
    }

    String delivery_asap;

    public String getStatus() {
        return status;
    }

    String status;

    public String getStatus_raw() {
        return status_raw;
    }

    String status_raw;

    public String getTrans_type() {
        return trans_type;
    }

    String trans_type;

    public String getTrans_type_raw() {
        return trans_type_raw;
    }

    String trans_type_raw;

    public String getPayment_type() {
        return payment_type;
    }

    String payment_type;

    public String getViewed() {
        return viewed;
    }

    String viewed;
    public String getOrder_id() {
        return order_id;
    }

    String order_id;
    public String getDelivery_instruction() {
        return delivery_instruction;
    }

    String delivery_instruction;

    public Item[] getItem() {
        return item;
    }

    /**
     * The line items of the order. This is null until assigned, so iterate only after a null
     * check.
     */
    private Item[] item;
    public Total getTotal() {
        return total;
    }

    private Total total;
    public Client_Info getClient_info() {
        return client_info;
    }


    private Client_Info client_info;

}
