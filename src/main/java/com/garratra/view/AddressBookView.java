/*
 * Callbacks for address-book loading: the loaded result, or a failure signal.
 */
package com.garratra.view;

import com.garratra.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {
    void successGetAddressbook(AddressBookDialog addressBookDialog);
    void  error();
}
