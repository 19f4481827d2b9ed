/*
 * Plain request body that holds a merchant id, a client platform string and a version code.
 */
package com.galralor.httpReqBody;

public class HttpReqBodyVersionCode {

    String merchant_id;



    String client_platform;

    /**
     * Kept as a double, so a version such as 1.5 can be sent.
     */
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
