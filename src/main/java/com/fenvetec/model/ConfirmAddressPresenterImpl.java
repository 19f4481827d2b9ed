/*
 * Checks the address form by looking only at the apartment argument: an empty string makes the
 * view run emptyField, and otherwise nothing happens.
 */
package com.fenvetec.model;

import com.fenvetec.presenter.ConfirmAddressPresenter;
import com.fenvetec.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {
    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state, String appartmentName, String clientToken, String mobile, int saveAddress) {
        if (apartment.equals("")) {
            confirmAddressView.emptyField();
        }

    }
}
