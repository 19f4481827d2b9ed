/*
 * Describes one restaurant's menu-screen data and lets Android pass it between components as a
 * Parcel. writeToParcel writes seventeen String fields, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order, so both lists must change together. Ratings,
 * offers, the offer array, menu categories, the special offer and both next-offer fields are not
 * written, so after a round trip they come back as null or 0. special_offer is the only field with
 * a setter; the rest are read through getters.
 */
package com.privonex.pojo.RestaurantMenuList;

import android.os.Parcel;
import android.os.Parcelable;

import com.privonex.pojo.SpecialOffer.Special_Offer;

public class Details implements Parcelable {

    /**
     * This field is not parcelled, so a copy rebuilt through CREATOR reads 0 here.
     */
    private int next_offer_starting_at;
    private Ratings ratings;
    private String merchant_id;
    private String restaurant_name;
    private String country;
    private String address;
    private String service;
    private String contact_phone;
    private String open;
    private String merchant_close_store;
    private String minimum_order;
    private String minimum_order_raw;
    private String logo;
    private String delivery_fee;
    private String delivery_fee_raw;
    private String offers_found;
    private String free_delivery;
    private String cuisine;
    private String has_menu_category;
    private Offer[] offer;
    private Offers offers;
    private String next_offer_starting_image;
    private Menu_Category[] menu_category;
    /**
     * This field is not parcelled, so a parcelled copy has null here even if setSpecial_offer was
     * called on the original.
     */
    private Special_Offer special_offer;

    public Special_Offer getSpecial_offer() {
        return special_offer;
    }

    public void setSpecial_offer(Special_Offer special_offer) {
        this.special_offer = special_offer;
    }

    /**
     * Reads fields strictly in write order. A Parcel holds values by position, not by name, so
     * reading one out of order shifts every later field. For example, swapping the country and
     * address reads here would put each value into the other's field.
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
     * Android looks up this public static field by the name CREATOR to rebuild objects from a
     * Parcel. Within this class it is the only caller of the protected constructor.
     */
    public static final Creator<Details> CREATOR = new Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel in) {
            return new Details(in);
        }

        @Override
        public Details[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new Details[size];
        }
    };

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public String getService() {
        return service;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getOpen() {
        return open;
    }

    public String getMerchant_close_store() {
        return merchant_close_store;
    }

    public String getMinimum_order() {
        return minimum_order;
    }

    public String getMinimum_order_raw() {
        return minimum_order_raw;
    }

    public String getLogo() {
        return logo;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getDelivery_fee_raw() {
        return delivery_fee_raw;
    }

    public String getOffers_found() {
        return offers_found;
    }

    public String getFree_delivery() {
        return free_delivery;
    }

    public String getCuisine() {
        return cuisine;
    }

    public String getHas_menu_category() {
        return has_menu_category;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public Offer[] getOffer() {
        return offer;
    }

    public Offers getOffers() {
        return offers;
    }

    public int getNext_offer_starting_at() {
        return next_offer_starting_at;
    }

    public String getNext_offer_starting_image() {
        return next_offer_starting_image;
    }

    public Menu_Category[] getMenu_category() {
        return menu_category;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which matches the fact that only strings
        // are written.
        return 0;
    }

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
}
