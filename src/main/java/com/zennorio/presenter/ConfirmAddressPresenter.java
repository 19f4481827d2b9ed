/*
 * Declares one call that checks an address against nine settings, eight of them strings and one an
 * int.
 */
package com.zennorio.presenter;

public interface ConfirmAddressPresenter {

    void checkAddress(String published, String relaxSearch, String showMapDefaultLatLng, String showMapDefaultRadius, String showUnitNo,
                      String showUnitNoField, String requiredUnitNo, String disablePickupOption, int showOptionalField);
}
