/*
 * One offer record. It holds offers_id, merchant_id, offer_percentage, offer_price and offer_max,
 * plus the valid_from and valid_to window and status. It also holds creation and modification
 * dates, ip_address, only_app, trn_type, start_time, end_time and days. All values are strings
 * read through getters, and Offers repeats these fields plus a message.
 */
package com.garratra.pojo.RestaurantMenuList;

public class Offer {

    public String getOffers_id() {
        return offers_id;
    }

    private String offers_id;
    public String getMerchant_id() {
        return merchant_id;
    }

    private String merchant_id;
    public String getOffer_percentage() {
        return offer_percentage;
    }

    private String offer_percentage;
    public String getOffer_price() {
        return offer_price;
    }

    private String offer_price;
    public String getOffer_max() {
        return offer_max;
    }

    private String offer_max;

    public String getValid_from() {
        return valid_from;
    }

    /**
     * valid_from and valid_to are strings. Comparing them as text orders dates correctly only if
     * both use the same fixed-width format, so parse them before comparing.
     */
    private String valid_from;

    public String getValid_to() {
        return valid_to;
    }

    private String valid_to;

    public String getStatus() {
        return status;
    }

    private String status;

    public String getDate_created() {
        return date_created;
    }

    private String date_created;

    public String getDate_modified() {
        return date_modified;
    }

    private String date_modified;

    public String getIp_address() {
        return ip_address;
    }

    private String ip_address;

    public String getOnly_app() {
        return only_app;
    }

    private String only_app;

    public String getTrn_type() {
        return trn_type;
    }

    private String trn_type;

    public String getStart_time() {
        return start_time;
    }

    private String start_time;

    public String getEnd_time() {
        return end_time;
    }

    private String end_time;

    public String getDays() {
        return days;
    }

    /**
     * days is one string, not a list, so any splitting into separate days is left to the caller.
     */
    private String days;

}
