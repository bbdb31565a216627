/*
 * Stand-in for nightonke's JellyToggleButton (no registry serves it): an on/off toggle that tells
 * its listener when the user toggles it.
 */
package com.nightonke.jellytogglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class JellyToggleButton extends ToggleButton {
    private OnStateChangeListener onStateChangeListener;

    public interface OnStateChangeListener {
        void onStateChange(float process, State state, JellyToggleButton jtb);
    }

    public JellyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    @Override
    public void toggle() {
        super.toggle();
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange(isChecked() ? 1 : 0, isChecked() ? State.RIGHT : State.LEFT, this);
        }
    }
}
