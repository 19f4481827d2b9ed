/*
 * Single void method taking a client token; results must reach callers another way.
 */
package com.ixvolin.presenter;

public interface AddressBookPresenter {

    void checkForSavedAddressBook(String clientToken);


}
