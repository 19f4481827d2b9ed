package com.garratra.presenter;

public interface ResetPasswordPresenter {

    /**
     * Takes the password twice so that the two entries can be compared.
     */
    void setNewPassword(String client_id,String password,String confirmPassword);
}
