package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter extends ValueFormatter {

    /** suffix to be added after the value */
    private String suffix;

    private final DecimalFormat mFormat;

    /**
     * An appendix text to be added at the end of the formatted number.
     * @param suffix A text that will be appended
     */
    public MyValueFormatter(String suffix) {
        // Grouped with exactly one decimal, for example 1234.56 becomes "1,234.6". Separators
        // follow the default locale.
        mFormat = new DecimalFormat("###,###,###,##0.0");
        this.suffix = suffix;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + suffix;
    }

    /**
     * X-axis labels never get the suffix. Y-axis values get it only when positive, so 0 shows
     * "0.0".
     */
    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        if (axis instanceof XAxis) {
            return mFormat.format(value);
        } else if (value > 0) {
            return mFormat.format(value) + suffix;
        } else {
            return mFormat.format(value);
        }
    }
}
