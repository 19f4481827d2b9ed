/*
 * Declares one void call that checks for a saved address book by client token.
 */
package com.zalrenix.presenter;

public interface AddressBookPresenter {

    void checkForSavedAddressBook(String clientToken);
}
