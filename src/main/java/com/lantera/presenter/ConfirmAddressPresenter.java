/*
 * Contract for checking an address built from street, city, state, zip code, instruction and
 * transaction type.
 */
package com.lantera.presenter;

public interface ConfirmAddressPresenter {
    void checkAddress(String clientToken, String street, String locationName, String city, String state
            , String instruction, String zipCode, String transactionType, int saveAddress);
}
