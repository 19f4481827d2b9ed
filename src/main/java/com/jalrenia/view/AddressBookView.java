/*
 * Callbacks through which a screen receives a loaded address book or an error.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {
    void successGetAddressbook(AddressBookDialog addressBookDialog);
    void  error();
}
