package com.garratra.pojo.SpecialOffer;

import android.os.Parcel;
import android.os.Parcelable;

import com.garratra.pojo.RestaurantMenuList.Items;
import com.google.gson.Gson;

/**
 * The live special-offer category of a menu (same shape as Menu_Category). Items is not
 * Parcelable, so the items array is parcelled as Gson JSON text; every Items field, client-side
 * counts included, survives the round trip.
 */
public class Special_Offer implements Parcelable {

    private String cat_id;
    private String category_name;
    private Items[] items;

    public String getCat_id() {
        return cat_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public Items[] getItems() {
        return items;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Special_Offer(Parcel in) {
        cat_id = in.readString();
        category_name = in.readString();
        items = new Gson().fromJson(in.readString(), Items[].class);
    }

    public static final Parcelable.Creator<Special_Offer> CREATOR = new Parcelable.Creator<Special_Offer>() {
        @Override
        public Special_Offer createFromParcel(Parcel in) {
            return new Special_Offer(in);
        }

        @Override
        public Special_Offer[] newArray(int size) {
            return new Special_Offer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cat_id);
        dest.writeString(category_name);
        // A null array is written as "null" and read back as null.
        dest.writeString(new Gson().toJson(items));
    }
}
