/*
 * Stand-in for the MPAndroidChart library (a chart renderer, not rebuilt here; no registry serves
 * it): it keeps what it is given and draws plain bars.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition position) {
    }
}
