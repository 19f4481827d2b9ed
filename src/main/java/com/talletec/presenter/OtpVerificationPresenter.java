/*
 * Presenter contract with two void calls, OtpVeryfying and resendOtp, each taking several strings
 * and a boolean flow.
 */
package com.talletec.presenter;

public interface OtpVerificationPresenter {
    public void OtpVeryfying(String str1,String str2,String str3,boolean flow,String username,String validationType);
    public void resendOtp(String str1,String str2,String str3,String str4,boolean flow);
}
