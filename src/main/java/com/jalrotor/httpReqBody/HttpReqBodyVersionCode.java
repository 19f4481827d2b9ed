/*
 * Request body holding a merchant id, a client platform and a numeric version code, each with a
 * plain getter and setter and no checks; version_code is a double and stays 0.0 until set.
 */
package com.jalrotor.httpReqBody;

public class HttpReqBodyVersionCode {

    String merchant_id, client_platform;
    double version_code;

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getClient_platform() {
        return client_platform;
    }

    public void setClient_platform(String client_platform) {
        this.client_platform = client_platform;
    }

    public double getVersion_code() {
        return version_code;
    }

    public void setVersion_code(double version_code) {
        this.version_code = version_code;
    }

}
