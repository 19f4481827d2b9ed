/*
 * Contract for loading the saved address book with a client token.
 */
package com.garratra.presenter;

public interface AddressBookPresenter {
    void checkForSavedAddressBook(String clientToken);
}
