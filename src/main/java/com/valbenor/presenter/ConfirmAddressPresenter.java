/*
 * Declares address confirmation; its nine arguments match fields API.confirmAddress posts.
 */
package com.valbenor.presenter;

public interface ConfirmAddressPresenter {

    void checkAddress(String street, String city, String state, String contact_phone,
                      String zipcode, String location_name, String delivery_instruction, String transaction_type, int save_address);
}
