/*
 * Callbacks a view implements to receive a fetched address book, or an error signal.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {
    void successGetAddressbook(AddressBookDialog body);

    void error();
}
