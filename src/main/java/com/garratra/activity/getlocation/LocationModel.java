/*
 * Carries one address as plain String fields from the geocoding service to MarkerActivity and on
 * to its opener. Being Serializable lets the whole object travel in a Bundle or Intent extra, and
 * any field that was never set arrives as null.
 */
package com.garratra.activity.getlocation;

import java.io.Serializable;

/**
 * The address GeocodeAddressIntentService finds for a point, handed to the screens in a Bundle or
 * an Intent extra under "location".
 */
public class LocationModel implements Serializable {

    private String street;
    private String through_fair;
    private String city;
    private String state;
    private String country;
    private String countryCode;
    private String pincode;
    /**
     * Latitude and longitude are kept as text here, while MarkerActivity keeps the numeric point
     * separately in its own double lat and lng.
     */
    private String latitude;
    private String longitude;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getThrough_fair() {
        return through_fair;
    }

    public void setThrough_fair(String through_fair) {
        this.through_fair = through_fair;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * countryCode, pincode, latitude and longitude have setters but no getters, so code outside
     * this class can store these four but cannot read them back.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
