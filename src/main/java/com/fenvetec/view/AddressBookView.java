/*
 * View callbacks: one delivers the address-book dialog result, the other signals an error without
 * details.
 */
package com.fenvetec.view;

import com.fenvetec.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {
    void successGetAddressbook(AddressBookDialog addressBookDialog);
    void error();
}
