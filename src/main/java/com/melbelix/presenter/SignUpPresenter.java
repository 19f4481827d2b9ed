package com.melbelix.presenter;

/**
 * Single-method contract that takes signup fields plus a restaurant id.
 */
public interface SignUpPresenter {

    void GoForSignUp(String mobileno, String etfirstname, String email, String password, String restaurantId);
}
