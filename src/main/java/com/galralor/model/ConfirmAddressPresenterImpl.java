/*
 * Validates an address form. Only the apartment field is checked: if it is empty the view gets
 * emptyField, and otherwise nothing happens.
 */
package com.galralor.model;

import com.galralor.presenter.ConfirmAddressPresenter;
import com.galralor.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {

    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state,
                             String appartmentName, String clientToken, String mobile, int saveAddress) {

        // Requires a non-null apartment, since equals is called on it.
        if(apartment.equals(""))
            confirmAddressView.emptyField();

    }
}
