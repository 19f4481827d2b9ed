/*
 * Callback contract for delivering a fetched address book or reporting failure.
 */
package com.sydator.view;

import com.sydator.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {
    void successGetAddressbook(AddressBookDialog addressBookDialog);
    void error();
}
