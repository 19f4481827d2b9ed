/*
 * Presenter contract whose single method takes eight address-related strings plus an int saveAdd.
 */
package com.talletec.presenter;

public interface ConfirmAddressPresenter {
    public void checkAddress(String googleAddress,String selectetedarea,String city,String mobileNo,String pincode,String area,String deliveryInstruction ,String type,int saveAdd );
}
