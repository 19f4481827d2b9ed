/*
 * Contract for submitting a delivery address. save_address is an int, unlike the string fields.
 */
package com.garratra.presenter;

public interface ConfirmAddressPresenter {

    void checkAddress(String clientToken,String street,String city,String state,String contact_phone,String zipcode,
                      String location,String delivery_ins,int save_address);
}
