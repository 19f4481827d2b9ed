/*
 * Validates a delivery address form and tells the ConfirmAddressView when a required field is
 * empty.
 */
package com.lantera.model;

import com.lantera.presenter.ConfirmAddressPresenter;
import com.lantera.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {

    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }


    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state, String appartmentName, String clientToken, String mobile, int saveAddress) {

        // Only the apartment field is checked; the other arguments do not affect the result, and
        // nothing is called when the apartment is filled in.
        if (apartment.equals("")) {

            confirmAddressView.emptyField();
        }

    }

}
