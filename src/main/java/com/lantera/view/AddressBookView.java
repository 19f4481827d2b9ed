/*
 * Callbacks a presenter uses to hand the saved address book, or a failure, to its screen.
 */
package com.lantera.view;

import com.lantera.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {

    void successGetAddressbook(AddressBookDialog body);
    void error();
}
