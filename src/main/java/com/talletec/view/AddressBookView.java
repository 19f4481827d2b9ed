/*
 * Callback contract for a screen that receives a saved-address list or an error.
 */
package com.talletec.view;

import com.talletec.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {
    void successGetAddressbook(AddressBookDialog body);
    void error();
}
