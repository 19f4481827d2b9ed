/*
 * Price and size pair that Items holds as single_details. Both are strings, and the class is
 * Serializable like Items.
 */
package com.garratra.pojo.RestaurantMenuList;

import java.io.Serializable;

public class Single_Details implements Serializable{

    public String getPrice() {
        return price;
    }

    private String price;
    public String getSize() {
        return size;
    }

    private String size;

}
