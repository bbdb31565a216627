/*
 * Stand-in for the MPAndroidChart library (a chart renderer, not rebuilt here; no registry serves
 * it): it keeps what it is given and draws plain bars.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
