/*
 * Seeds DrinkHistory, either through addHistory with a day offset or by direct insert with a fixed
 * date. It then opens HistoryActivity or StatsActivity and reads the list rows, the bar chart's
 * per-day totals and axis labels, and the stats texts. The expectations cover today's list, daily
 * sums, conversion to ounces under a comma-decimal locale, days in different years, and the empty
 * case.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.HistoryActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.StatsActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;

public class HistoryStatsTest extends AppTestBase {

    private static View historyRow(HistoryActivity history, int position) {
        // Gives the RecyclerView time to lay out; otherwise the view holder at that position can
        // be null.
        idleFor(100);
        return ((RecyclerView) history.findViewById(R.id.list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void historyListsTodaysDrinksAndChartsTheDailyTotals() {
        addHistory("Water", 250, 0);
        addHistory("Tea-AT.SO.Widget", 200, 0);
        // Three days back, so Milk adds a second bar but stays out of today's list.
        addHistory("Milk", 500, 3);
        HistoryActivity history = start(HistoryActivity.class);

        assertEquals(2, ((RecyclerView) history.findViewById(R.id.list)).getAdapter().getItemCount());
        // Row 0 is Tea, the later of today's two drinks, shown without its widget suffix.
        assertEquals("Tea", text(historyRow(history, 0), R.id.item_title));
        assertEquals("200 ml", text(historyRow(history, 0), R.id.item_capacity));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(historyRow(history, 0), R.id.item_date));

        BarChart chart = history.findViewById(R.id.chart1);
        BarDataSet days = (BarDataSet) chart.getData().getDataSetByIndex(0);
        assertEquals(2, days.getEntryCount());
        String today = new SimpleDateFormat("MM-dd", Locale.ENGLISH).format(new Date());
        // Which of the two bars is today is found from the axis label: index 0 if it reads today's
        // MM-dd, else 1.
        int todayIndex = today.equals(chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis())) ? 0 : 1;
        assertEquals(today, chart.getXAxis().getValueFormatter().getFormattedValue(todayIndex, chart.getXAxis()));
        // Today's bar sums Water and Tea, 250 + 200 = 450 ml; Milk's 500 sits on the other bar.
        assertEquals(450f, days.getEntryForIndex(todayIndex).getY(), 0f);
    }

    @Test
    public void inOuncesHistoryAndStatsConvertEachDrinkInAnyLocale() {
        // A comma decimal separator must not break the conversion.
        Locale.setDefault(Locale.GERMANY);
        pref.setUnit("lb/oz");
        addHistory("Water", 250, 0);
        HistoryActivity history = start(HistoryActivity.class);
        // 250 ml / 29.5735 ml per fluid ounce ≈ 8.45, printed with a dot although the default
        // locale uses a comma.
        assertEquals("8.45 oz", text(historyRow(history, 0), R.id.item_capacity));
        BarDataSet days = (BarDataSet) ((BarChart) history.findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
        assertEquals(8.45f, days.getEntryForIndex(0).getY(), 0f);

        // Six more days of 250 ml give seven days in all, so the weekly average is again 8.45 oz a
        // day.
        for (int daysAgo = 1; daysAgo < 7; daysAgo++) {
            addHistory("Water", 250, daysAgo);
        }
        assertEquals("8.45 oz / day", text(start(StatsActivity.class), R.id.value_stats_weekly));
    }

    private static void addHistoryOn(String date, int capacity) {
        // Writes the date text directly instead of going through addHistory, so days in other
        // years can be set; Date_ is given 0.
        G.database.execSQL("insert into DrinkHistory(Title, Capacity, Date_, Date) values('Water', ?, 0, ?)", new Object[]{capacity, date});
    }

    @Test
    public void daysOfDifferentYearsStayApartAndInOrder() {
        pref.setGoal(2000);
        // Inserted out of order; the chart still lists the days oldest first.
        addHistoryOn("2025-01-01", 1000);
        addHistoryOn("2024-12-31", 2000);
        addHistoryOn("2024-01-01", 1500);
        addHistoryOn("2024-01-01", 1500);
        BarChart chart = start(HistoryActivity.class).findViewById(R.id.chart1);
        BarDataSet days = (BarDataSet) chart.getData().getDataSetByIndex(0);
        // Four rows collapse into three days, with the two 2024-01-01 drinks summed to 3000.
        assertEquals(3, days.getEntryCount());
        // Both years' 01-01 share a label, but they stay separate bars because the year still
        // tells them apart.
        String[] labels = {"01-01", "12-31", "01-01"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
            // Index 0 is 2024-01-01 (3000), index 1 is 2024-12-31 (2000) and index 2 is 2025-01-01
            // (1000).
            assertEquals(3000 - 1000 * i, days.getEntryForIndex(i).getY(), 0f);
        }

        // 150 %, 100 % and 50 % of the goal, four drinks on three days.
        StatsActivity stats = start(StatsActivity.class);
        assertEquals("100 %", text(stats, R.id.value_stats_completion));
        // Four drinks over three days comes out as 1 here.
        assertEquals("1", text(stats, R.id.value_stats_frequency));
    }

    @Test
    public void statsShowTheDailyAveragesCompletionAndFrequency() {
        pref.setGoal(2000);
        // Covers at least seven days and at least every day of the current month so far, so both
        // the weekly and the monthly average see 2000 ml on each day.
        int days = Math.max(7, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        for (int daysAgo = 0; daysAgo < days; daysAgo++) {
            addHistory("Water", 2000, daysAgo);
        }
        StatsActivity stats = start(StatsActivity.class);
        assertEquals("2000 ml / day", text(stats, R.id.value_stats_weekly));
        assertEquals("2000 ml / day", text(stats, R.id.value_stats_monthly));
        // Each day's 2000 ml exactly meets the 2000 ml goal, and one drink per day gives a
        // frequency of 1.
        assertEquals("100 %", text(stats, R.id.value_stats_completion));
        assertEquals("1", text(stats, R.id.value_stats_frequency));
    }

    @Test
    public void statsWithNoHistoryShowNoFigures() {
        StatsActivity stats = start(StatsActivity.class);
        assertEquals("0 ml / day", text(stats, R.id.value_stats_weekly));
        assertEquals("0 ml / day", text(stats, R.id.value_stats_monthly));
        // With no days recorded, completion and frequency stay blank while the averages read 0.
        assertEquals("", text(stats, R.id.value_stats_completion));
        assertEquals("", text(stats, R.id.value_stats_frequency));
    }
}
