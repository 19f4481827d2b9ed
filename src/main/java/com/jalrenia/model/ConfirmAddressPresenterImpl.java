/*
 * Checks an address form and reports an empty apartment field. Only apartment is examined: when it
 * equals the empty string, the view's emptyField runs, and in every other case the method returns
 * without calling the view or sending anything. A null apartment throws NullPointerException.
 */
package com.jalrenia.model;

import com.jalrenia.presenter.ConfirmAddressPresenter;
import com.jalrenia.view.ConfirmAddressView;

public class ConfirmAddressPresenterImpl implements ConfirmAddressPresenter {
    ConfirmAddressView confirmAddressView;

    public ConfirmAddressPresenterImpl(ConfirmAddressView confirmAddressView) {
        this.confirmAddressView = confirmAddressView;
    }

    @Override
    public void checkAddress(String apartment, String landmark, String street, String city, String state,
                             String appartmentName, String clientToken, String mobile, int saveAddress) {

        if (apartment.equals("")) {
            confirmAddressView.emptyField();
        }

    }
}
