/*
 * Declares one address check that takes a token, a merchant, address fields and an int instruction
 * value.
 */
package com.fenbefen.presenter;

public interface ConfirmAddressPresenter {
    void checkAddress(String clientToken,String merchantId,String street,String contact_phone,
                      String city,String state,String zipcode,String location_name,int deliverInstruction);
}
