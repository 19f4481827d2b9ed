/*
 * Represents one saved address entry: its server-supplied fields are read-only strings, and one
 * local flag can be toggled by callers. Nothing here sets the strings, so they stay null unless
 * filled from outside.
 */
package com.garratra.pojo.addressBookResponse;

public class Details {

    private String id;
    private String location_name;
    private String address;
    private String zipcode;
    private String street;
    private String contact_phone;
    private String state;
    /**
     * This is a String, so callers compare its text rather than test a boolean.
     */
    private String as_default;
    private String country_code;
    private String city;
    /**
     * This is the only mutable field. It starts false and changes only through
     * setPositionSelected, so callers can mark an entry; nothing here keeps other entries
     * unselected.
     */
    private boolean isPositionSelected;

    public String getId() {
        return id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getStreet() {
        return street;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getState() {
        return state;
    }

    public String getAs_default() {
        return as_default;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCity() {
        return city;
    }

    public boolean isPositionSelected() {
        return isPositionSelected;
    }

    public void setPositionSelected(boolean positionSelected) {
        isPositionSelected = positionSelected;
    }
}
