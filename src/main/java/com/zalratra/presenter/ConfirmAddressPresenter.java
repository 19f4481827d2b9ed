/*
 * Contract for checking a delivery address; setDefault is passed as an int flag.
 */
package com.zalratra.presenter;

public interface ConfirmAddressPresenter {
    void checkAddress(String clientToken, String street, String city, String state, String contactPhone, String zip, String address_txt, String landmark, int setDefault);
}
