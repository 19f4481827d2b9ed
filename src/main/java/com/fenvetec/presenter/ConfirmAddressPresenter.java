/*
 * Declares one call taking a client token, address parts, a contact number and a save_address int.
 */
package com.fenvetec.presenter;

public interface  ConfirmAddressPresenter {
    void checkAddress(String client_token,String apartment_no,String city,String area,String contact_no,String postal_code,String location_name,String delivery_instruction,int save_address);
}
