/*
 * Validates a confirmed address before it is used, and only the apartment field is checked.
 */
package com.valbenor.model;

import com.valbenor.presenter.ConfirmAddressPresenter;
import com.valbenor.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {
    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView){
        this.confirmAddressView = confirmAddressView;


    }
    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state, String appartmentName,String clientToken,String mobile, int saveAddress) {
        // An empty apartment triggers emptyField, and any other input does nothing. A null
        // apartment throws, because equals is called on it.
        if (apartment.equals("")){
            confirmAddressView.emptyField();
        }
    }
}
