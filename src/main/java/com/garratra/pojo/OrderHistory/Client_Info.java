/*
 * Read-only holder for one order's client contact fields: name, email, address, location and
 * phone. All are strings, and nothing here assigns them, so any unset one reads as null.
 */
package com.garratra.pojo.OrderHistory;

public class Client_Info{

    public String getFull_name() {
        return full_name;
    }

    private String full_name;
    public String getEmail_address() {
        return email_address;
    }

    private String email_address;

    public String getAddress() {
        return address;
    }

    private String address;

    public String getLocation_name() {
        return location_name;
    }

    private String location_name;

    public String getContact_phone() {
        return contact_phone;
    }

    private String contact_phone;

}
