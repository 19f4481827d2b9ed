/*
 * Declares one call that checks for a saved address book, given a client token.
 */
package com.fenvetec.presenter;

public interface  AddressBookPresenter {
    void checkForSavedAddressBook(String client_token);
}
