/*
 * Declares checkAddress, whose parameters are a subset of confirmAddress's fields; save_address is
 * an int in both.
 */
package com.galdero.presenter;

public interface ConfirmAddressPresenter {


    void checkAddress(String client_token, String contact_phone, String street, String city,
                      String state, String zipcode, String delivery_instruction,
                      String location_name, int save_address);
}
