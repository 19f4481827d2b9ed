/*
 * Checks an address form for the ConfirmAddressView: checkAddress calls emptyField when apartment
 * is the empty string and otherwise does nothing, without reading the other parameters.
 */
package com.garratra.model;

import com.garratra.presenter.ConfirmAddressPresenter;
import com.garratra.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {
    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment,
                             String landmark,
                             String street,
                             String city,
                             String state,
                             String appartmentName,
                             String clientToken, String mobile, int saveAddress
    ) {
        // apartment must not be null; a null value throws here. A blank value such as " " counts
        // as filled.
        if (apartment.equals("")) {
            confirmAddressView.emptyField();
        }

    }
}
