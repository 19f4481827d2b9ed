/*
 * Declares one call that checks the saved address book for a client token.
 */
package com.galdero.presenter;

public interface AddressBookPresenter {

    void checkForSavedAddressBook(String clientToken);

}
