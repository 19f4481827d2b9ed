/*
 * Validates an address form for a ConfirmAddressView; the only check calls emptyField when
 * apartment is an empty string, and nothing is sent otherwise.
 */
package com.jalrotor.model;

import com.jalrotor.presenter.ConfirmAddressPresenter;
import com.jalrotor.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter{

    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city,
                             String state, String appartmentName, String clientToken,
                             String mobile, int saveAddress) {

        // apartment must be non-null, since equals is called on it; a value of only spaces counts
        // as filled.
        if (apartment.equals("")){
            confirmAddressView.emptyField();
        }

    }

}
