/*
 * Contract for checking the saved address book of a client token.
 */
package com.lantera.presenter;

public interface AddressBookPresenter {
    void checkForSavedAddressBook(String clientToken);
}
