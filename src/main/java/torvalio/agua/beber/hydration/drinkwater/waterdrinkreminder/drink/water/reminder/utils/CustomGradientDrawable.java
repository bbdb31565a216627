/*
 * Builds two-color linear gradients through a lazily created shared instance. Each draw call
 * returns a new GradientDrawable, so callers never share one drawable's state.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

import android.graphics.drawable.GradientDrawable;

public class CustomGradientDrawable {

    public static CustomGradientDrawable instance;


    public static CustomGradientDrawable getInstance() {
        if (instance == null)
            instance = new CustomGradientDrawable();

        return instance;
    }


    public GradientDrawable draw(int color1, int color2) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{color1, color2});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The gradient runs from color1 at the bottom-left corner to color2 at the top-right.
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);

        return gradientDrawable;
    }

}
