package com.melbelix.presenter;

/**
 * Single-method contract passing address fields, a transaction type and an int save flag.
 */
public interface ConfirmAddressPresenter {
    void checkAddress(String street, String city, String state, String contact_phone, String zipcode, String location_name, String delivery_instruction, String transaction_type, int save_address);
}
