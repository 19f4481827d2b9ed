/*
 * Callbacks that a screen implements to receive the address book result or an error.
 */
package com.galralor.view;

import com.galralor.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {
    public void successGetAddressbook(AddressBookDialog body);
    public void error();

}
