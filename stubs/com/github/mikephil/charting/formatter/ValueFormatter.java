/*
 * Stand-in for the MPAndroidChart library (a chart renderer, not rebuilt here; no registry serves
 * it): it keeps what it is given and draws plain bars.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
