/*
 * Declares one address-book check keyed by a client token.
 */
package com.valbenor.presenter;

public interface AddressBookPresenter {

    void checkForSavedAddressBook(String client_token);
}
