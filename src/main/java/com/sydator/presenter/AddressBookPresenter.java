/*
 * Contract for loading a user's saved address book by client token.
 */
package com.sydator.presenter;

public interface AddressBookPresenter {

    void checkForSavedAddressBook(String client_token);
}
