package com.garratra.pojo.restarurantlist;

import java.io.Serializable;

/**
 * One opening window. day_of_week is text "1" (Sunday) to "7" (Saturday), open_time "HH:mm" and
 * duration starts with two hour digits.
 */
public class Timings_New implements Serializable {

    private String day_of_week;
    private String open_time;
    private String duration;

    public String getDay_of_week() {
        return day_of_week;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getDuration() {
        return duration;
    }
}
