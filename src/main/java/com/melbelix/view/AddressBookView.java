/*
 * Callbacks that deliver a loaded address book or signal an error.
 */
package com.melbelix.view;

import com.melbelix.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {
    void successGetAddressbook(AddressBookDialog addressBookDialog);
    void error();
}
