/*
 * Restaurant data from a menu reply: identity, address, service, contact phone, open and closed
 * state, minimum order and delivery fee in display and raw form, offers, cuisine, ratings and the
 * menu categories. It implements Parcelable so Android can pass it between components.
 * writeToParcel writes seventeen string fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. special_offer is the one field set
 * after creation, through its setter.
 */
package com.garratra.pojo.RestaurantMenuList;

import android.os.Parcel;
import android.os.Parcelable;

import com.garratra.pojo.SpecialOffer.Special_Offer;

public class Details implements Parcelable {

    public String getMerchant_id() {
        return merchant_id;
    }

    private String merchant_id;
    public String getRestaurant_name() {
        return restaurant_name;
    }

    private String restaurant_name;

    public String getCountry() {
        return country;
    }

    private String country;

    public String getAddress() {
        return address;
    }

    private String address;

    public String getService() {
        return service;
    }

    private String service;

    public String getContact_phone() {
        return contact_phone;
    }

    private String contact_phone;

    public String getOpen() {
        return open;
    }

    private String open;

    public String getMerchant_close_store() {
        return merchant_close_store;
    }

    private String merchant_close_store;

    public String getMinimum_order() {
        return minimum_order;
    }

    private String minimum_order;

    public String getMinimum_order_raw() {
        return minimum_order_raw;
    }

    private String minimum_order_raw;

    public String getLogo() {
        return logo;
    }

    private String logo;

    public String getDelivery_fee() {
        return delivery_fee;
    }

    private String delivery_fee;

    public String getDelivery_fee_raw() {
        return delivery_fee_raw;
    }

    private String delivery_fee_raw;

    public String getOffers_found() {
        return offers_found;
    }

    private String offers_found;

    public String getFree_delivery() {
        return free_delivery;
    }

    private String free_delivery;

    public String getCuisine() {
        return cuisine;
    }

    private String cuisine;

    public String getHas_menu_category() {
        return has_menu_category;
    }

    private String has_menu_category;

    public Ratings getRatings() {
        return ratings;
    }

    private Ratings ratings;

    public Offer[] getOffer() {
        return offer;
    }

    private Offer[] offer;

    public Offers getOffers() {
        return offers;
    }

    private Offers offers;

    public int getNext_offer_starting_at() {
        return next_offer_starting_at;
    }

    /**
     * This is a primitive int, so it reads 0 when absent rather than null.
     */
    private int next_offer_starting_at;

    public String getNext_offer_starting_image() {
        return next_offer_starting_image;
    }

    private String next_offer_starting_image;

    public Menu_Category[] getMenu_category() {
        return menu_category;
    }

    /**
     * The menu categories, each holding its Items. This is null when unassigned, so check before
     * iterating.
     */
    private Menu_Category[] menu_category;

    /**
     * Reads the strings in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a line on either side shifts every later value into
     * the wrong field.
     */
    protected Details(Parcel in) {
        merchant_id = in.readString();
        restaurant_name = in.readString();
        country = in.readString();
        address = in.readString();
        service = in.readString();
        contact_phone = in.readString();
        open = in.readString();
        merchant_close_store = in.readString();
        minimum_order = in.readString();
        minimum_order_raw = in.readString();
        logo = in.readString();
        delivery_fee = in.readString();
        delivery_fee_raw = in.readString();
        offers_found = in.readString();
        free_delivery = in.readString();
        cuisine = in.readString();
        has_menu_category = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR. Android uses it to rebuild instances from a Parcel
     * and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel in) {
            return new Details(in);
        }

        @Override
        public Details[] newArray(int size) {
            return new Details[size];
        }
    };

    /**
     * Returning 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only these seventeen strings, and flags is not consulted. ratings, offer, offers,
     * next_offer_starting_at, next_offer_starting_image, menu_category and special_offer are not
     * written, so a copy rebuilt through CREATOR has them null or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchant_id);
        dest.writeString(restaurant_name);
        dest.writeString(country);
        dest.writeString(address);
        dest.writeString(service);
        dest.writeString(contact_phone);
        dest.writeString(open);
        dest.writeString(merchant_close_store);
        dest.writeString(minimum_order);
        dest.writeString(minimum_order_raw);
        dest.writeString(logo);
        dest.writeString(delivery_fee);
        dest.writeString(delivery_fee_raw);
        dest.writeString(offers_found);
        dest.writeString(free_delivery);
        dest.writeString(cuisine);
        dest.writeString(has_menu_category);
    }

    /**
     * This field is assigned only through setSpecial_offer, not among the read-only fields and not
     * in the parcel.
     */
    private Special_Offer special_offer;

    public Special_Offer getSpecial_offer() {
        return special_offer;
    }

    public void setSpecial_offer(Special_Offer special_offer) {
        this.special_offer = special_offer;

    }


}
