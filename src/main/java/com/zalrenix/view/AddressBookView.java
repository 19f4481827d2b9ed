/*
 * Callbacks delivering a fetched address book or reporting a failure.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.addressBookResponse.AddressBookDialog;

public interface  AddressBookView {
    void successGetAddressbook(AddressBookDialog body);

    void error();
}
