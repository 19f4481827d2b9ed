/*
 * Holds one restaurant entry as plain data. Only payment_list and restDistanceFromYou have
 * setters. Every other field has just a getter and no default, so it stays null unless it is
 * filled from outside this class's own methods. Arrays and nested objects are returned as held, so
 * a caller that edits them changes this entry. No method checks, parses or converts any value.
 */
package com.garratra.pojo.restarurantlist;

import java.io.Serializable;

/**
 * Restaurant list entry passed via Java serialization. Every non-null nested object must itself be
 * Serializable, or writing throws NotSerializableException. That covers Payment_List, Timings,
 * Ratings, Timings_New, Payment_Options and Map_Coordinates.
 */
public class Data implements Serializable {

    private String merchant_id;
    private String restaurant_name;
    private String address;
    private String cuisine;
    /**
     * The fee, the minimum order and the delivery distance are Strings, like the other scalar
     * fields. Parse them before doing arithmetic, and handle null or non-numeric text first.
     */
    private String delivery_fee;
    private String minimum_order;
    private String phone_number;
    private String delivery_est;
    /**
     * is_open, and the dine_in, order_now and order_for_later flags below, are Strings rather than
     * booleans. Compare their text, and treat null as separate from false.
     */
    private String is_open;
    private String logo;
    /**
     * offers, banner_images and tables are null, not empty, when never filled. Check for null
     * before reading their length.
     */
    private String[] offers;
    private Payment_List[] payment_list;
    private String dine_in;
    private String order_now;
    private String order_for_later;
    private String menu_screen;
    private String category_screen;
    private String delivery_distance;
    private String[] banner_images;
    private String[] tables;
    private String city;
    private String state;
    private String pincode;
    /**
     * preorder_day_count is text. Parse it before using it as a number of days.
     */
    private String preorder_day_count;
    private String show_category_image_menuscreen;
    private Timings timings;
    private Ratings ratings;
    /**
     * timings_new is an array, while timings is a single object. Each is filled on its own, and
     * nothing here keeps the two in step.
     */
    private Timings_New[] timings_new;
    private Payment_Options payment_options;
    private Map_Coordinates map_coordinates;
    private String tag_raw;
    /**
     * Boxed Double, null until setRestDistanceFromYou is called. Unboxing it before then throws
     * NullPointerException.
     */
    private Double restDistanceFromYou;
    /**
     * The BOGO flag and minimum amount are Strings. Parse the amount before comparing it with an
     * order total.
     */
    private String bogo_offer_is_active;
    private String minimum_order_amount_for_bogo_offer;

    /**
     * payment_list can be replaced through the setter. The getter hands back the held array
     * itself, so changes to its elements are seen by every holder.
     */
    public Payment_List[] getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(Payment_List[] payment_list) {
        // Stores the given reference without copying it, so later edits to the caller's array show
        // up in this entry. Passing null clears the list.
        this.payment_list = payment_list;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getAddress() {
        return address;
    }

    public String getCuisine() {
        return cuisine;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getMinimum_order() {
        return minimum_order;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getDelivery_est() {
        return delivery_est;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getTag_raw() {
        return tag_raw;
    }

    public String getLogo() {
        return logo;
    }

    public String[] getOffers() {
        return offers;
    }

    public String getDine_in() {
        return dine_in;
    }

    public String getOrder_now() {
        return order_now;
    }

    public String getOrder_for_later() {
        return order_for_later;
    }

    public String getMenu_screen() {
        return menu_screen;
    }

    public String getCategory_screen() {
        return category_screen;
    }

    public String getDelivery_distance() {
        return delivery_distance;
    }

    public String[] getBanner_images() {
        return banner_images;
    }

    public String[] getTables() {
        return tables;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPreorder_day_count() {
        return preorder_day_count;
    }

    public String getShow_category_image_menuscreen() {
        return show_category_image_menuscreen;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public Timings getTimings() {
        return timings;
    }

    public Timings_New[] getTimings_new() {
        return timings_new;
    }

    public Payment_Options getPayment_options() {
        return payment_options;
    }

    public Map_Coordinates getMap_coordinates() {
        return map_coordinates;
    }

    public Double getRestDistanceFromYou() {
        return restDistanceFromYou;
    }

    /**
     * Accepts null, which clears any earlier distance. Nothing ties this Double to the String
     * delivery_distance field.
     */
    public void setRestDistanceFromYou(Double restDistanceFromYou) {
        this.restDistanceFromYou = restDistanceFromYou;
    }

    public String getBogo_offer_is_active() {
        return bogo_offer_is_active;
    }

    /**
     * Returns the raw String as held. A null or empty value must be handled before parsing it for
     * a comparison with an order total.
     */
    public String getMinimum_order_amount_for_bogo_offer() {
        return minimum_order_amount_for_bogo_offer;
    }
}
