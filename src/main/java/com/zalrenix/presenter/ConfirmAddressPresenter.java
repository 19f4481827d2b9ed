/*
 * One void address check; its eight strings and int follow this exact order.
 */
package com.zalrenix.presenter;

public interface ConfirmAddressPresenter {

    void checkAddress(String street, String city, String state, String contact_phone, String zipcode, String location_name, String delivery_instruction, String transactionType, int save_address);
}
