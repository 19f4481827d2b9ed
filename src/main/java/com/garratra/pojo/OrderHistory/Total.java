/*
 * Money breakdown of one order: subtotals, taxable total, tax, delivery and packaging charges,
 * discounts, voucher, tips, points redemption and the grand total. It also holds arrays of Extra
 * entries and discounts. Every amount is a string, so arithmetic needs parsing and handling of
 * null or non-numeric text.
 */
package com.garratra.pojo.OrderHistory;

import com.garratra.pojo.LoadCartItems.Discount;

public class Total{

    public String getSubtotal() {
        return subtotal;
    }

    private String subtotal;
    public String getSubtotal_for_discount() {
        return subtotal_for_discount;
    }

    private String subtotal_for_discount;

    public String getTaxable_total() {
        return taxable_total;
    }

    private String taxable_total;

    public String getDelivery_charges() {
        return delivery_charges;
    }

    private String delivery_charges;

    public String getTotal() {
        return total;
    }

    private String total;
    public String getTax() {
        return tax;
    }

    /**
     * tax and tax_amt are separate strings. Nothing here derives one from the other or from
     * taxable_total.
     */
    private String tax;

    public String getTax_amt() {
        return tax_amt;
    }

    private String tax_amt;
    public String getCurr() {
        return curr;
    }

    private String curr;

    public String getMid() {
        return mid;
    }

    private String mid;

    public String getDiscounted_amount() {
        return discounted_amount;
    }

    private String discounted_amount;

    public String getMerchant_discount_amount() {
        return merchant_discount_amount;
    }

    private String merchant_discount_amount;

    public String getMerchant_packaging_charge() {
        return merchant_packaging_charge;
    }

    private String merchant_packaging_charge;

    private String less_voucher;

    public String getLess_voucher() {
        return less_voucher;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    private String voucher_type;

    public String getTips() {
        return tips;
    }

    private String tips;

    public String getTips_percent() {
        return tips_percent;
    }

    private String tips_percent;

    public String getPts_redeem_amt() {
        return pts_redeem_amt;
    }

    private String pts_redeem_amt;

    public String getSubtotal1() {
        return subtotal1;
    }

    /**
     * subtotal1 and subtotal2 are kept beside subtotal, and no value here is computed from
     * another.
     */
    private String subtotal1;

    public String getSubtotal2() {
        return subtotal2;
    }

    private String subtotal2;
    public Extra[] getExtra() {
        return extra;
    }

    /**
     * Extra entries of this total. This is null when none were assigned, so check before
     * iterating.
     */
    private Extra[] extra;

    public Discount[] getDiscount() {
        return discount;
    }

    /**
     * Discount entries, also null when unassigned.
     */
    private Discount[] discount;
}
