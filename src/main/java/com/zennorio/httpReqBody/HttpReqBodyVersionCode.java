/*
 * Plain holder for a client platform, a merchant id and a version code, with one getter and setter
 * per field and no checks or conversions.
 */
package com.zennorio.httpReqBody;

public class HttpReqBodyVersionCode
{
    String client_platform;
    String merchant_id;
    /**
     * Stored as a double, so a version code set as 12 reads back as 12.0.
     */
    double version_code;

    public String getMerchant_id()
    {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id)
    {
        this.merchant_id = merchant_id;
    }

    public String getClient_platform()
    {
        return client_platform;
    }

    public void setClient_platform(String client_platform)
    {
        this.client_platform = client_platform;
    }

    public double getVersion_code()
    {
        return version_code;
    }

    public void setVersion_code(double version_code)
    {
        this.version_code = version_code;
    }
}
