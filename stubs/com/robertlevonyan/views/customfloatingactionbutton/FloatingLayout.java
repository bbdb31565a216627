/*
 * Stand-in for robertlevonyan's CustomFloatingActionButton (no registry serves it): a column of
 * buttons above a main "+" button of its own, which shows and hides them.
 */
package com.robertlevonyan.views.customfloatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingLayout extends LinearLayout {
    private OnMenuExpandedListener onMenuExpandedListener;
    private boolean expanded;
    private FloatingActionButton mainButton;

    public interface OnMenuExpandedListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    public FloatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnMenuExpandedListener(OnMenuExpandedListener listener) {
        onMenuExpandedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setMenuShown(false);
        mainButton = new FloatingActionButton(getContext(), null);
        mainButton.setText("+");
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuShown(!expanded);
                if (onMenuExpandedListener == null) {
                    return;
                }
                if (expanded) {
                    onMenuExpandedListener.onMenuExpanded();
                } else {
                    onMenuExpandedListener.onMenuCollapsed();
                }
            }
        });
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(mainButton, new LayoutParams(size, size));
    }

    private void setMenuShown(boolean shown) {
        expanded = shown;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mainButton) {
                getChildAt(i).setVisibility(shown ? VISIBLE : GONE);
            }
        }
    }
}
