/*
 * Contract for a presenter that looks up the saved address book for a client token.
 */
package com.zalratra.presenter;

public interface AddressBookPresenter {
    void checkForSavedAddressBook(String clientToken);
}
