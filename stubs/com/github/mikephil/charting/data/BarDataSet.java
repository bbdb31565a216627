/*
 * Stand-in for the MPAndroidChart library (a chart renderer, not rebuilt here; no registry serves
 * it): it keeps what it is given and draws plain bars.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private int startColor = 0xFF1E88E5;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = new ArrayList<>(values);
    }

    public void setValues(List<BarEntry> values) {
        this.values = new ArrayList<>(values);
    }

    public void setGradientColor(int startColor, int endColor) {
        this.startColor = startColor;
    }

    public int getColor() {
        return startColor;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return values.get(index);
    }
}
