/*
 * Restaurant payment options as Serializable data; cod is kept as text.
 */
package com.garratra.pojo.restarurantlist;

import java.io.Serializable;

public class Payment_Options implements Serializable {

    private String cod;

    public String getCod() {
        return cod;
    }
}
