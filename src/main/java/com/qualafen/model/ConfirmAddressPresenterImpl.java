/*
 * Presenter that checks an address form before it is confirmed. Of its arguments, only apartment
 * is read: an empty apartment makes the view show its emptyField state, and any other input causes
 * no call.
 */
package com.qualafen.model;

import com.qualafen.presenter.ConfirmAddressPresenter;
import com.qualafen.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {

    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }


    @Override
    public void checkAddress(String apartment,String landmark, String street, String city, String state, String appartmentName, String clientToken,String mobile,int saveAddress) {
        if (apartment.equals("")){
            confirmAddressView.emptyField();
        }
    }
}
