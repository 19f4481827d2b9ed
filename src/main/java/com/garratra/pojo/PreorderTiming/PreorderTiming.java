package com.garratra.pojo.PreorderTiming;

/**
 * One pre-order time slot built on the device (not from JSON). time is the display text
 * "hh:mm a - hh:mm a"; checked is the selection state and starts false.
 */
public class PreorderTiming {

    private String time;
    private boolean checked;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
