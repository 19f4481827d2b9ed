package com.garratra.pojo.restarurantlist;

/**
 * Wraps the restaurant array. getData returns the held array itself.
 */
public class Details {

    private Data[] data;

    public Data[] getData() {
        return data;
    }
}
