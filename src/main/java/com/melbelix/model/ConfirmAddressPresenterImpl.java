/*
 * Checks an address entered for confirmation and tells a ConfirmAddressView when the apartment
 * field is empty.
 */
package com.melbelix.model;

import com.melbelix.presenter.ConfirmAddressPresenter;
import com.melbelix.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {

    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state, String appartmentName, String clientToken, String mobile, int saveAddress) {


        // apartment must not be null. An empty value calls emptyField; a non-empty value leads to
        // no call on the view.
        if (apartment.equals("")) {
            confirmAddressView.emptyField();
        }
    }
}
