/*
 * Checks the confirm-address form and reports an empty apartment field to the view passed to the
 * constructor.
 */
package com.ixvolin.model;

import com.ixvolin.presenter.ConfirmAddressPresenter;
import com.ixvolin.view.ConfirmAddressView;

public  class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {
    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state,String appartmentName,String clientToken,String mobile,int saveAddress) {

        // Only the exact empty string triggers emptyField. A blank " " passes, and a null
        // apartment throws NullPointerException.
        if (apartment.equals("")){
            confirmAddressView.emptyField();
        }
    }

}
