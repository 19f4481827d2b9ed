package com.garratra.pojo.addressBookResponse;

/**
 * Reply of getAddressBookDialog. details is the saved-address array, null when the key is absent.
 */
public class AddressBookDialog {

    private String code;
    private String msg;
    private Details[] details;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Details[] getDetails() {
        return details;
    }
}
