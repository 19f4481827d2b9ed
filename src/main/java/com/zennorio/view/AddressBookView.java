/*
 * Callbacks for an address book screen: a loaded book, or an error without details.
 */
package com.zennorio.view;

import com.zennorio.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {

    void successGetAddressbook(AddressBookDialog addressBookDialog);
    void error();
}
