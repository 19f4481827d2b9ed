/*
 * Contract for checking a delivery address given a client token, contact phone, address parts,
 * merchant and instructions.
 */
package com.sydator.presenter;

public interface ConfirmAddressPresenter {

    void checkAddress(String client_token, String contact_phone, String street, String city,
                      String state, String zipcode, String merchantId, String
                              deliveryInstruction, int saveAddress);
}
