/*
 * Declares one call that looks up saved addresses for a client token.
 */
package com.fenbefen.presenter;

public interface AddressBookPresenter {
    void checkForSavedAddressBook(String clientToken);
}
