package com.garratra.pojo.Map;

/**
 * Reply of ValidateAddress. code "1" means the address is deliverable; callers parse it as an
 * integer, so it must be numeric text.
 */
public class ValidateAddress {

    private String code;
    private String msg;
    private Details details;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Details getDetails() {
        return details;
    }
}
