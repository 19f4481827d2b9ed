/*
 * Mutable holder for a client platform, a merchant id and a numeric version code, each read and
 * written through a plain getter and setter pair. Until set, the fields keep Java defaults: null,
 * null and 0.0.
 */
package com.talletec.httpReqBody;

public class HttpReqBodyVersionCode {

    String client_platform;
    String merchant_id;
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
