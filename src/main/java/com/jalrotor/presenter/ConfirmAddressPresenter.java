/*
 * Declares one call that checks delivery address fields and a save-address flag.
 */
package com.jalrotor.presenter;

public interface ConfirmAddressPresenter {
   void checkAddress(String address, String city, String state, String phone, String zip,
                     String landmark, String instruction, String deliveryTransactionType,int saveAddress);

}
