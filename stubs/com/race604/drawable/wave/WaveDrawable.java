/*
 * Stand-in for race604's WaveDrawable (no registry serves it): shows a drawable faintly and fills
 * it from the bottom up to a level that the indeterminate animator moves.
 */
package com.race604.drawable.wave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class WaveDrawable extends Drawable {
    private final Drawable drawable;
    private float level;
    private ValueAnimator animator;

    public WaveDrawable(Context context, int imageRes) {
        drawable = context.getDrawable(imageRes);
    }

    /** The fill has a flat top here, so the wave's shape is not used. */
    public void setWaveAmplitude(int amplitude) {
    }

    /**
     * The wavelength is ignored in this stub, whereas the library uses it to shape the wave it
     * draws.
     */
    public void setWaveLength(int length) {
    }

    public void setIndeterminateAnimator(ValueAnimator animator) {
        this.animator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                level = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    /**
     * Passing false does nothing in this stub and leaves a running animator going, whereas the
     * library stops its indeterminate animation.
     */
    public void setIndeterminate(boolean indeterminate) {
        if (indeterminate) {
            animator.start();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        drawable.setAlpha(80);
        drawable.draw(canvas);
        canvas.save();
        canvas.clipRect(bounds.left, bounds.bottom - bounds.height() * level, bounds.right, bounds.bottom);
        drawable.setAlpha(255);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
