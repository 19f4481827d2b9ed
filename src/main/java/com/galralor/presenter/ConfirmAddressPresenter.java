/*
 * Declares an address check that takes the full delivery address, contact phone, transaction type
 * and an int save flag, with no return value.
 */
package com.galralor.presenter;

public interface ConfirmAddressPresenter {

    public void checkAddress(String street, String city, String state, String contactPhone,
                             String zipcode, String locationName, String deliveryInstruction,
                             String transactionType, int saveAddress);
}
