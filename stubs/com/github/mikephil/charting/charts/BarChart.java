/*
 * Stand-in for the MPAndroidChart library (a chart renderer, not rebuilt here; no registry serves
 * it): it keeps what it is given and draws plain bars.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws one bar an entry of the first data set, at most the visible range at once, labelled by the x axis. */
public class BarChart extends View implements BarDataProvider {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private float visibleRange = 7;
    private float firstX;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleRange = range;
    }

    public void setVisibleXRangeMinimum(float range) {
    }

    /**
     * Here x becomes the right edge of the window: x 10 with range 7 starts at 3. MPAndroidChart's
     * moveViewToX puts x at the left edge instead.
     */
    public void moveViewToX(float x) {
        firstX = Math.max(0, x - visibleRange);
        invalidate();
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void enableScroll() {
    }

    public void setFitBars(boolean fitBars) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * The renderer is ignored in this stub, unlike MPAndroidChart, which draws with it.
     */
    public void setRenderer(BarChartRenderer renderer) {
    }

    /**
     * Nothing animates here, unlike MPAndroidChart.
     */
    public void animateXY(int durationX, int durationY) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        BarDataSet set = (BarDataSet) data.getDataSetByIndex(0);
        float max = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            max = Math.max(max, set.getEntryForIndex(i).getY());
        }
        float slot = getWidth() / visibleRange;
        float bottom = getHeight() - paint.getTextSize() * 1.5f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float left = (entry.getX() - firstX) * slot;
            float top = max > 0 ? bottom - bottom * entry.getY() / max : bottom;
            paint.setColor(set.getColor());
            canvas.drawRect(left + slot / 4, top, left + slot * 3 / 4, bottom, paint);
            if (xAxis.getValueFormatter() != null) {
                paint.setColor(0xFF000000);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX(), xAxis), left + slot / 2, getHeight() - 4, paint);
            }
        }
    }
}
