/*
 * Declares the single call that looks up saved addresses for a client token.
 */
package com.jalrenia.presenter;

public interface AddressBookPresenter {
    void checkForSavedAddressBook(String clientToken);
}
