/*
 * Payment figures for a placed order: total_w_tax in raw and formatted (total_w_tax_pretty) form,
 * currency_code and paymet_desc. All are strings read through getters.
 */
package com.garratra.pojo.PlaceOrder;

public class Payment_Details{

    public String getTotal_w_tax() {
        return total_w_tax;
    }

    private String total_w_tax;
    public String getCurrency_code() {
        return currency_code;
    }

    private String currency_code;

    public String getPaymet_desc() {
        return paymet_desc;
    }

    private String paymet_desc;

    public String getTotal_w_tax_pretty() {
        return total_w_tax_pretty;
    }

    private String total_w_tax_pretty;

}
