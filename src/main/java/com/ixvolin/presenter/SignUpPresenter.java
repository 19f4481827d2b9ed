/*
 * Single void method taking five strings, with mobile second and password last.
 */
package com.ixvolin.presenter;

public interface SignUpPresenter {

    void GoForSignUp(String main_merchant_id, String mobile, String email_address, String first_name, String password);
}
