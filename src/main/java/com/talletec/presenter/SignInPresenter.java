/*
 * Presenter contract with one call, SignIn, taking mobile and password strings.
 */
package com.talletec.presenter;

public interface SignInPresenter {
    public void SignIn(String mobile, String password);
}
