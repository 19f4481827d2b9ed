/*
 * Contract to check a delivery address; saveAddress is an int, not a boolean.
 */
package com.qualafen.presenter;

public interface ConfirmAddressPresenter {
    void checkAddress(String clientToken, String merchantId, String address, String city, String parish, String phone, String pincode, String locationName, int saveAddress);
}
