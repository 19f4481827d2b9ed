package com.melbelix.presenter;

/**
 * Single-method contract that takes a client token for an address-book check.
 */
public interface AddressBookPresenter {

    void checkForSavedAddressBook(String token);
}
