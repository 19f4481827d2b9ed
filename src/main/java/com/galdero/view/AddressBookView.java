/*
 * Callbacks a view implements to receive a loaded address book or an error.
 */
package com.galdero.view;

import com.galdero.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {

    void successGetAddressbook(AddressBookDialog addressBookDialog);

    void error();

}
