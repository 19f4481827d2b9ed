/*
 * Plain request body holding a merchant id, a client platform and a version code, each with a
 * getter and a setter. The version code is a double, so a value such as 1.5 is kept exactly as
 * given.
 */
package com.qualafen.httpReqBody;

public class HttpReqBodyVersionCode {
    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    String merchant_id;

    public String getClient_platform() {
        return client_platform;
    }

    public void setClient_platform(String client_platform) {
        this.client_platform = client_platform;
    }

    String client_platform;

    public double getVersion_code() {
        return version_code;
    }

    public void setVersion_code(double version_code) {
        this.version_code = version_code;
    }

    double version_code;
}
