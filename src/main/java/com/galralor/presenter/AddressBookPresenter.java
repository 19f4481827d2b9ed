/*
 * Declares one request that looks up a client's saved address book.
 */
package com.galralor.presenter;

public interface AddressBookPresenter {
    public void checkForSavedAddressBook(String clientID);
}
