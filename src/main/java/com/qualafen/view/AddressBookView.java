/*
 * Callbacks for the address book screen: a loaded book, or an error.
 */
package com.qualafen.view;

import com.qualafen.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {
    void successGetAddressbook(AddressBookDialog body);

    void error();
}
