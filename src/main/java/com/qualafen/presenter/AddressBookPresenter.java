/*
 * Contract to check for a saved address book using a client token.
 */
package com.qualafen.presenter;

public interface AddressBookPresenter {
    void checkForSavedAddressBook(String Client_Token);
}
