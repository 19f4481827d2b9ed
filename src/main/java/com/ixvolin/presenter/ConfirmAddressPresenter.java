/*
 * One void call taking eight strings and then save_address as an int, so argument order must match
 * exactly.
 */
package com.ixvolin.presenter;

public interface ConfirmAddressPresenter {

    void checkAddress(String client_token, String api_key, String merchant_id, String street,
                      String contact_phone, String name, String address, String area_wise, int save_address);
}
