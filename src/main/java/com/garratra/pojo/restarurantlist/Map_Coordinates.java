package com.garratra.pojo.restarurantlist;

import java.io.Serializable;

/**
 * Both values are Strings parsed as doubles by callers. The key is spelled "lontitude".
 */
public class Map_Coordinates implements Serializable {

    private String latitude;
    private String lontitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLontitude() {
        return lontitude;
    }
}
