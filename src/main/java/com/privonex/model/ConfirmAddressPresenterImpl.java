/*
 * Validates address input. Only the apartment field is tested: an empty value calls emptyField,
 * and any other input returns without a callback.
 */
package com.privonex.model;

import com.privonex.presenter.ConfirmAddressPresenter;
import com.privonex.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {
    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }


    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state, String appartmentName, String clientToken, String mobile, int saveAddress) {
        // apartment must not be null. The other arguments are not read.
        if (apartment.equals("")){
            confirmAddressView.emptyField();
        }
    }
}
