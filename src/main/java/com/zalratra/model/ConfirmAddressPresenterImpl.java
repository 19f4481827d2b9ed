/*
 * Validates an address form before saving: checkAddress tests only the apartment field and calls
 * emptyField when it is empty.
 */
package com.zalratra.model;

import com.zalratra.presenter.ConfirmAddressPresenter;
import com.zalratra.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {
    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state,
                             String appartmentName, String clientToken, String mobile, int saveAddress) {
        // Only the exact empty string calls emptyField; a value made only of spaces does not
        // match.
        if (apartment.equals("")){
            confirmAddressView.emptyField();
        }
    }
}
