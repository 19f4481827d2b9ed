/*
 * Checks address input for a ConfirmAddressView. checkAddress calls emptyField when apartment is
 * the empty string and does nothing otherwise. apartment must be non-null, since equals is called
 * on it.
 */
package com.talletec.model;

import com.talletec.presenter.ConfirmAddressPresenter;
import com.talletec.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {
    ConfirmAddressView confirmAddressView;


    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city,
                             String state, String appartmentName, String clientToken,
                             String mobile, int saveAddress) {
        if (apartment.equals("")) {
            confirmAddressView.emptyField();
        }
    }
}
