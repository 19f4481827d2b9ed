/*
 * Declares one call that checks saved address book data for a client token.
 */
package com.zennorio.presenter;

public interface AddressBookPresenter {

    void checkForSavedAddressBook(String clientToken);
}
