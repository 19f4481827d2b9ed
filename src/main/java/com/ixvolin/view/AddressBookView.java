/*
 * Callback contract for reporting a loaded address book dialog or an error.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView
{
    void successGetAddressbook(AddressBookDialog addressBookDialog);
    void error();
}
