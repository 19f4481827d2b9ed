/*
 * Declares one call that loads saved address-book entries for a client token.
 */
package com.jalrotor.presenter;

public interface AddressBookPresenter {
    void checkForSavedAddressBook(String clientToken);
}
