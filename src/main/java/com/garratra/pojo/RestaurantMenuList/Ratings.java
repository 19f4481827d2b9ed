/*
 * Holds a restaurant's ratings and votes, both as strings.
 */
package com.garratra.pojo.RestaurantMenuList;

public class Ratings{

    public String getRatings() {
        return ratings;
    }

    private String ratings;
    public String getVotes() {
        return votes;
    }

    private String votes;

}
