/*
 * Builds a statistics screen from the DrinkHistory table. onCreate formats today's date, then runs
 * four queries in turn: a seven-day average, a month-to-date daily average, an average
 * goal-completion percentage and an average number of drinks per day. The two averages land in
 * float fields that onCreate reads after the calls return, so those calls must come before the
 * text is set. The percentage and frequency methods write their own text views. Amounts are summed
 * in ml or converted row by row to oz, following the unit in SharedPref, and the ad banner is
 * loaded as part of the weekly step.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatsActivity extends AppCompatActivity {

    private DecimalFormat formatter;
    private SharedPref sharedPref;
    /**
     * These counters and sums start at zero for each new activity instance and are only ever added
     * to, so each query method adds its totals once per onCreate.
     */
    private int countWeek, countMonth, percent;
    /**
     * capacityWeek and capacityMonth hold running sums in the display unit; statsWeek and
     * statsMonth hold the averages that onCreate prints.
     */
    private float statsWeek, statsMonth, capacityWeek, capacityMonth;
    private TextView value_stats_weekly, value_stats_monthly, value_stats_completion, value_stats_frequency;
    int dateNumber = 0, drinkNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sharedPref = new SharedPref(this);
        // English symbols keep the formatted text parseable in any locale.
        formatter = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        value_stats_weekly = findViewById(R.id.value_stats_weekly);
        value_stats_monthly = findViewById(R.id.value_stats_monthly);
        value_stats_completion = findViewById(R.id.value_stats_completion);
        value_stats_frequency = findViewById(R.id.value_stats_frequency);

        // One timestamp feeds both queries, so the week and month windows end on the same day.
        // yyyy-MM-dd with an English locale matches the text that SQLite's date() returns, so
        // BETWEEN compares strings of the same shape.
        long millis = new Date().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
        Log.e("today", simpleDateFormat.format(millis) + "");
        weeklyAverage(simpleDateFormat.format(millis));
        monthlyAverage(simpleDateFormat.format(millis));
        percentAverage();
        frequency();
        // With ml the averages are truncated to whole numbers, so 300.7 shows as 300. Otherwise
        // they pass through the two-decimal formatter, so 8.4535 shows as 8.45.
        if (sharedPref.getUnit().equals("kg/ml")) {
            value_stats_weekly.setText(String.valueOf((int) statsWeek));
            value_stats_weekly.append(getString(R.string.ml) + getString(R.string.stats_day));

            value_stats_monthly.setText(String.valueOf((int) statsMonth));
            value_stats_monthly.append(getString(R.string.ml) + getString(R.string.stats_day));
        } else {
            value_stats_weekly.setText(String.valueOf(Float.parseFloat(formatter.format(statsWeek))));
            value_stats_weekly.append(getString(R.string.oz) + getString(R.string.stats_day));

            value_stats_monthly.setText(String.valueOf(Float.parseFloat(formatter.format(statsMonth))));
            value_stats_monthly.append(getString(R.string.oz) + getString(R.string.stats_day));
        }

    }

    /**
     * Sums Capacity over rows dated from six days before today through today, which is seven
     * calendar days inclusive, and divides by 7. For example, a total of 2100 gives 300.
     */
    private void weeklyAverage(String today) {
        // Both bounds come from SQLite's date(), so the range runs from today minus six days up to
        // and including today.
        Cursor cursor = G.database.rawQuery("select * from DrinkHistory where Date  between date('" + today + "', '-6 days') AND date('" + today + "')", null);
        countWeek = cursor.getCount();
        Log.e("countWeek", countWeek + "");
        if (cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                if (sharedPref.getUnit().equals("kg/ml")) {
                    capacityWeek += cursor.getInt(cursor.getColumnIndex("Capacity"));
                } else {
                    // ml to oz
                    capacityWeek += Float.parseFloat(formatter.format(cursor.getInt(cursor.getColumnIndex("Capacity")) * 0.033814));
                }
            }
        }

        try {
            statsWeek = capacityWeek / 7F;
        } catch (NumberFormatException e) {
            Log.e("NumberFormatException", e + "");
        }
        cursor.close();
        // The banner request sits here, so the ad is requested once per onCreate, after the weekly
        // query has run.
        adView();
    }

    private void adView() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void monthlyAverage(String today) {
        // Rows are grouped by the two-digit day of the month, from the first of the month through
        // today, so each row is one day's total.
        Cursor cursor = G.database.rawQuery("select SUM(Capacity) as Capacity, strftime(\"%d\", Date) as 'Date'  from DrinkHistory where Date  between date('" + today + "', 'start of month') AND date('" + today + "') group by strftime(\"%d\", Date)", null);
        countMonth = cursor.getCount();
        Log.e("countMonth", countMonth + "");
        String date_month = "";
        if (cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                if (sharedPref.getUnit().equals("kg/ml")) {
                    capacityMonth += cursor.getInt(cursor.getColumnIndex("Capacity"));
                } else {
                    // ml to oz
                    capacityMonth += Float.parseFloat(formatter.format(cursor.getInt(cursor.getColumnIndex("Capacity")) * 0.033814));
                }
                // After the loop, date_month holds the day text of the last row the cursor
                // returned.
                date_month = cursor.getString(cursor.getColumnIndex("Date"));
                Log.e("date_month", date_month + "");
            }
        }

        try {
            // The month total is divided by that day number, not by the row count: 6000 ml with a
            // last row of "15" gives 400. With no rows date_month stays empty, parseInt throws
            // NumberFormatException, and statsMonth keeps its default of 0.
            statsMonth = capacityMonth / Integer.parseInt(date_month);
        } catch (NumberFormatException e) {
            Log.e("NumberFormatException", e + "");
        }
        cursor.close();
    }

    /**
     * Adds each day's intake as a percentage of the current goal, then divides by the number of
     * days. Days are keyed by their full date, so the same month-day in different years stays
     * apart.
     */
    private void percentAverage() {
        Cursor cursor2 = G.database.rawQuery("select SUM(Capacity) as Capacity, strftime(\"%m-%d\", Date) as 'Date'  from DrinkHistory group by DrinkHistory.Date", null);
        Log.e("cursor2", cursor2.getCount() + "");

        if (cursor2.getCount() >= 1) {
            while (cursor2.moveToNext()) {
                // Reads the day's summed Capacity as an int.
                float capacity = cursor2.getInt(cursor2.getColumnIndex("Capacity"));
                float goal = sharedPref.getGoal();
                // percent is an int, so the compound assignment truncates each day's share. 1500
                // of a 2000 goal adds 75, and 1990 adds 99 rather than 99.5.
                percent += ((capacity / goal) * 100);
                Log.e("capacity/goal", percent + "");
            }
        }
        try {
            // Integer division of the summed percentages by the day count, so 75 + 99 over 2 days
            // gives 87. With no rows the division by zero is caught and the view keeps its layout
            // text.
            value_stats_completion.setText(percent / cursor2.getCount() + " %");
        } catch (ArithmeticException e) {
            Log.e("NumberFormatException", e + "");
        }

        cursor2.close();
    }

    /**
     * Total drink rows divided by the number of distinct days, using integer division.
     * For example, 17 drinks over 3 days shows 5. With no rows the division by zero is caught.
     */
    private void frequency() {
        Cursor cursor2 = G.database.rawQuery("select Date,COUNT(ID) as Frequency from DrinkHistory group by Date ORDER BY ID DESC", null);
        Log.e("cursor2", cursor2.getCount() + "");

        if (cursor2.getCount() >= 1) {
            while (cursor2.moveToNext()) {
                // Each grouped row carries that day's drink count; the ORDER BY does not affect
                // the sum.
                drinkNumber += cursor2.getInt(cursor2.getColumnIndex("Frequency"));
            }
        }

        dateNumber = cursor2.getCount();
        Log.e("drinkNumber", drinkNumber + "");
        Log.e("dateNumber", dateNumber + "");

        try {
            value_stats_frequency.setText(String.valueOf(drinkNumber / dateNumber));
        } catch (ArithmeticException e) {
            Log.e("NumberFormatException", e + "");
        }

        cursor2.close();
    }
}
