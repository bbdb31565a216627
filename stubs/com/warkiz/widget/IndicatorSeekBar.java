/*
 * Stand-in for warkiz's IndicatorSeekBar (no registry serves it): a plain SeekBar.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setR2L(boolean isR2L) {
        setLayoutDirection(isR2L ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
    }
}
