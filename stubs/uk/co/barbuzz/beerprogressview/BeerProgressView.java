/*
 * Stand-in for barbuzz's BeerProgressView (no registry serves it): fills its height from the
 * bottom in proportion to progress over max.
 */
package uk.co.barbuzz.beerprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fixed colour; fill caps at full height (150 of 100 fills fully) and is empty when max ≤ 0.
 */
public class BeerProgressView extends View {
    private final Paint paint = new Paint();
    private int max = 100;
    private int beerProgress;

    public BeerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFB300);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setBeerProgress(int beerProgress) {
        this.beerProgress = beerProgress;
        invalidate();
    }

    public int getBeerProgress() {
        return beerProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float share = max > 0 ? Math.min(1f, beerProgress / (float) max) : 0;
        canvas.drawRect(0, getHeight() * (1 - share), getWidth(), getHeight(), paint);
    }
}
