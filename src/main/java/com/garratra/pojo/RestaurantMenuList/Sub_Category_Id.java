/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.garratra.pojo.RestaurantMenuList;

public class Sub_Category_Id{
}
