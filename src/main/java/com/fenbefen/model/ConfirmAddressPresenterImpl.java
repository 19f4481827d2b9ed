/*
 * Checks the address form input. Only an empty apartment field is checked, which calls emptyField
 * on the view; nothing is sent to a server and nothing else is reported.
 */
package com.fenbefen.model;

import com.fenbefen.presenter.ConfirmAddressPresenter;
import com.fenbefen.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl  implements ConfirmAddressPresenter {
    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state, String appartmentName, String clientToken,String mobile,  int saveAddress) {
        // apartment must be non-null. Only the exact empty string is caught, so a value of only
        // spaces passes.
        if(apartment.equals("")){
            confirmAddressView.emptyField();
        }

    }
}
