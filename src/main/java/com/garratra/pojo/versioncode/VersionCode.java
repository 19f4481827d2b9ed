package com.garratra.pojo.versioncode;

/**
 * Reply of version/get. Only details is read; it is null when the reply has no details object.
 */
public class VersionCode {

    private Details details;

    public Details getDetails() {
        return details;
    }
}
