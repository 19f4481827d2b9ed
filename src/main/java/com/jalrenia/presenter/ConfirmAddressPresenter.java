/*
 * Declares the address check, taking credentials, a merchant id, address parts, a phone number, a
 * ZIP code and an integer save flag.
 */
package com.jalrenia.presenter;

public interface ConfirmAddressPresenter {
    void checkAddress(String auth_token, String api_key, String merchant_Id,
            String street, String city, String state,
            String contactPhone, String zipCode,
            int saveAddress);
}
