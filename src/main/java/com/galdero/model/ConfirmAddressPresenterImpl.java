/*
 * Validates the confirm-address form. Only apartment is checked: an empty apartment triggers
 * emptyField, and any other input produces no callback.
 */
package com.galdero.model;

import com.galdero.presenter.ConfirmAddressPresenter;
import com.galdero.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {

    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state, String appartmentName, String clientToken, String mobile, int saveAddress) {
        // apartment must be non-null, since equals is called on it.
        if (apartment.equals("")){
            confirmAddressView.emptyField();
        }
    }
}
