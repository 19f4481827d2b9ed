/*
 * Presenter contract with one call, checkForSavedAddressBook, taking a single string.
 */
package com.talletec.presenter;

public interface AddressBookPresenter {
    public void checkForSavedAddressBook(String str);
}
