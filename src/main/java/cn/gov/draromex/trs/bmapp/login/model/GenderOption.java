/*
 * Holds one gender choice as a numeric code plus a display label. toString returns the label, so
 * pickers show it as text.
 */
package cn.gov.draromex.trs.bmapp.login.model;

import java.io.Serializable;

public class GenderOption implements Serializable {
    private int code;
    private String label;

    public GenderOption(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
