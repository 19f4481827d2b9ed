package com.garratra.pojo.restarurantlist;

import java.io.Serializable;

/**
 * One payment choice. label and value come from the server (or are set for cash on delivery);
 * checked is client-side selection state only and starts false.
 */
public class Payment_List implements Serializable {

    private String label;
    private String value;
    private boolean checked;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
