/*
 * Callbacks for an address-book screen: one delivers the loaded list, the other reports an error.
 */
package com.valbenor.view;

import com.valbenor.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView
{
    void successGetAddressbook(AddressBookDialog addressBookDialog);

    void error();
}
