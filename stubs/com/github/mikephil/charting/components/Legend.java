/*
 * Stand-in for the MPAndroidChart library (a chart renderer, not rebuilt here; no registry serves
 * it): it keeps what it is given and draws plain bars.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        CIRCLE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    public void setFormSize(float size) {
    }

    public void setForm(LegendForm form) {
    }

    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}
