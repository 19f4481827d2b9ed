/*
 * Validates an address form: checkAddress calls emptyField when the apartment value is an empty
 * string, and reads none of its other arguments.
 */
package com.zennorio.model;

import com.zennorio.presenter.ConfirmAddressPresenter;
import com.zennorio.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter
{
    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state, String appartmentName, String clientToken, String mobile, int saveAddress)
    {
        // apartment must be non-null, since equals on null throws. Whitespace-only text passes
        // this check.
        if(apartment.equals(""))
        {
            confirmAddressView.emptyField();
        }
    }
}
