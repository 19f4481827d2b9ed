/*
 * Validates the address form by its apartment field alone. An empty apartment makes the view show
 * emptyField. Any other value returns with no callback and no request.
 */
package com.sydator.model;

import com.sydator.presenter.ConfirmAddressPresenter;
import com.sydator.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {
    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state, String appartmentName, String clientToken, String mobile, int saveAddress) {
        // A null apartment would throw here, because equals is called on it.
        if (apartment.equals("")) {
            confirmAddressView.emptyField();
        }
    }
}
