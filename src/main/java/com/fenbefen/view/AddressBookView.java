/*
 * Screen callbacks for a loaded address book or a failed load.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {
    void successGetAddressbook(AddressBookDialog response);
    void error();
}
