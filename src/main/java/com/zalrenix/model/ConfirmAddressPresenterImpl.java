/*
 * Checks a delivery address before it is confirmed. Of the arguments, only the apartment is
 * examined: an empty string triggers emptyField, and any other value produces no callback.
 */
package com.zalrenix.model;

import com.zalrenix.presenter.ConfirmAddressPresenter;
import com.zalrenix.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {
    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state, String appartmentName, String clientToken, String mobile, int saveAddress) {
            if(apartment.equals("")){
                confirmAddressView.emptyField();
            }

    }
}
