/*
 * Shows today's drink entries in a list and per-day drink totals as a scrollable bar chart, with a
 * banner ad below. onCreate first binds the views, then fills the list from today's DrinkHistory
 * rows through HistoryAdapter. It then reads the per-day sums into two parallel lists of values
 * and labels, which create_graph turns into bars indexed by position. Amounts are read as integers
 * and shown unchanged when the unit is "kg/ml", or multiplied by 0.033814 and cut to two decimals
 * otherwise. The day-totals cursor is shared through a field: onCreate opens it and create_graph
 * reads its row count and then closes it, so the query must run before create_graph.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.WindowManager;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter.HistoryAdapter;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DrinkHistory;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryActivity extends AppCompatActivity {

    private SharedPref sharedPref;
    private RecyclerView listHistory;
    private List<DrinkHistory> historyDrink;
    private AdView mAdView;

    private BarChart chart;
    /**
     * Day-totals cursor opened in onCreate; create_graph scrolls the chart by its row count and
     * then closes it.
     */
    private Cursor cursor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run first: it creates sharedPref, listHistory and chart, which readDrinkHistory and
        // the chart code below use.
        initViews();
        adView();
        readDrinkHistory();

        // create_graph later calls setPinchZoom(true), so pinch zoom ends up enabled.
        chart.setPinchZoom(false);
        chart.enableScroll();
        // Parallel lists: index i holds the total and the label of the same day, and i becomes
        // that bar's x value.
        List<Float> capacity = new ArrayList<>();
        List<String> date = new ArrayList<>();
        // Returns one row per day, oldest first, with the summed Capacity and the month-day as
        // label. The cursor is kept in a field so create_graph can scroll by its row count and
        // then close it.
        cursor = G.database.rawQuery("select SUM(Capacity) as Capacity, strftime(\"%m-%d\", Date) as 'Date'  from DrinkHistory group by DrinkHistory.Date order by DrinkHistory.Date", null);
        Log.e("cursor2", ""+cursor.getCount());

        // With no rows both lists stay empty, and create_graph still runs and builds a chart with
        // zero bars.
        if (cursor.getCount() >= 1){
            while (cursor.moveToNext()){
                float drank;
                // Any unit string other than "kg/ml" takes the converted branch.
                if (sharedPref.getUnit().equals("kg/ml")){
                    drank = cursor.getInt(cursor
                            .getColumnIndex("Capacity"));
                } else {
                    // Converts and keeps at most two decimals. For example, 250 × 0.033814 =
                    // 8.4535 formats as "8.45", in any locale, and parses back to 8.45f.
                    DecimalFormat precision = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                    String answer = precision.format((cursor.getInt(cursor
                            .getColumnIndex("Capacity"))*0.033814));
                    drank = Float.parseFloat(answer);
                }

                // The label is only month-day, so rows from different years with the same
                // month-day get the same label.
                String d = cursor.getString(cursor.getColumnIndex("Date"));
                Log.e("date", "" + d);
                capacity.add(drank);
                date.add(d);
            }
        }
        create_graph(date, capacity);
    }

    private void initViews() {
        sharedPref = new SharedPref(this);
        listHistory = findViewById(R.id.list);
        listHistory.setLayoutManager(new LinearLayoutManager(this));
        listHistory.setHasFixedSize(true);
        chart = findViewById(R.id.chart1);
    }

    /**
     * Create Graph
     *
     * @param date List of date
     * @param capacity List of drank water capacity
     */
    public void create_graph(List<String> date, List<Float> capacity) {
        // Any exception during chart setup is caught and ignored, so the activity still opens.
        try {
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The cast truncates toward zero, so an axis value of 12.5 is labelled "12".
                    return String.valueOf((int)value);
                }
            });
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // Labels on the value axis are spaced at least 5 units apart, starting from 0.
            leftAxis.setGranularity(5f);
            leftAxis.setAxisMinValue(0f);
            leftAxis.setTextSize(10);
            leftAxis.setGridColor(ContextCompat.getColor(this, R.color.colorAccentLight));
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);
            XAxis xAxis = chart.getXAxis();
            // Granularity 1 keeps labels on whole x values, and IndexAxisValueFormatter maps x = i
            // to date.get(i), so each bar gets its own day label.
            xAxis.setGranularity(1f);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(date));
            xAxis.setTextSize(10);
            chart.setScrollBarSize(100);
            chart.setHorizontalScrollBarEnabled(true);
            chart.setScrollBarDefaultDelayBeforeFade(100);
            List<BarEntry> entries = new ArrayList<>();
            // Bars are placed by list position rather than by date, so days with no entries leave
            // no gap.
            for (int i = 0; i < capacity.size(); i++) {
                entries.add(new BarEntry(i, capacity.get(i)));
            }

            // If the chart already has a data set, its values are replaced in place; otherwise a
            // new BarData is built around one "History" data set.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                BarDataSet barDataSet = (BarDataSet) chart.getData().getDataSetByIndex(0);
                barDataSet.setValues(entries);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {

                BarDataSet barDataSet1 = new BarDataSet(entries, "History");
                barDataSet1.setGradientColor(ContextCompat.getColor(this, R.color.colorAccent),
                        ContextCompat.getColor(this, R.color.colorPrimary));

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(barDataSet1); // add the data sets

                // create a data object with the data sets
                BarData data = new BarData(dataSets);
                data.setValueTextSize(12);
                chart.setData(data);
            }

            // Pads the x range by half a bar width on each side so the first and last bars are not
            // clipped.
            chart.setFitBars(true);

            Legend l = chart.getLegend();
            l.setFormSize(12f);
            l.setForm(Legend.LegendForm.CIRCLE);
            l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
            l.setTextSize(1f);
            l.setTextColor(Color.BLACK);
            l.setXEntrySpace(65f);
            l.setYEntrySpace(5f);

            chart.setDrawBarShadow(false);
            Description description = chart.getDescription();
            description.setEnabled(false);
            // Overrides the setPinchZoom(false) call made in onCreate.
            chart.setPinchZoom(true);
            Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.ic_active);
            chart.setRenderer(new ImageBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), icon));
            chart.setDrawGridBackground(false);
            // Equal minimum and maximum fix the visible window at 7 x units, so at most seven days
            // show at once and the rest are reached by scrolling.
            chart.setVisibleXRangeMaximum(7);
            chart.setVisibleXRangeMinimum(7);
            chart.animateXY(1000, 1000);
            // Moves toward the newest bars. For example, with 10 days the x values run from 0 to
            // 9, and moving to 10 leaves the view at the right end.
            chart.moveViewToX(cursor.getCount());
            chart.getLegend().setEnabled(false);
            // Must come after moveViewToX, because that call reads the cursor's count.
            cursor.close();
        } catch (Exception e) {

        }
    }

    /**
     * Loads a banner ad; the listener callbacks do nothing beyond the base behaviour.
     */
    private void adView() {

        //BANNER AD
        mAdView = findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Read history of the drank water
     */
    private void readDrinkHistory() {
        // Today is formatted as yyyy-MM-dd with an English locale so the digits are ASCII. The
        // LIKE pattern has no wildcards, so it matches rows whose Date equals that text, highest
        // ID first.
        historyDrink = new ArrayList<>();
        long dateDrink = new Date().getTime();
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
        Cursor cursor = G.database.rawQuery("select * from DrinkHistory where Date like '" +
                sdf.format(dateDrink) + "' order by id desc", null);
        if (cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                String title = cursor.getString(cursor.getColumnIndex("Title"));
                String date = cursor.getString(cursor.getColumnIndex("Date"));
                long date_ = cursor.getLong(cursor.getColumnIndex("Date_"));
                Log.e("date_", "" + date_);
                // Logs the part of Date from index 8 on, which is the day of month in a yyyy-MM-dd
                // value. A Date shorter than 8 characters throws here.
                Log.e("date.", "" + date.substring(8, date.length()));
                float capacity;
                if (sharedPref.getUnit().equals("kg/ml")){
                    capacity = cursor.getInt(cursor
                            .getColumnIndex("Capacity"));
                } else {
                    DecimalFormat precision = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                    String answer = precision.format((cursor.getInt(cursor
                            .getColumnIndex("Capacity"))*0.033814));
                    capacity = Float.parseFloat(answer);
                }

                // Capacity is converted by the same rule as the chart, so the list and the bars
                // show the same unit.
                historyDrink.add(new DrinkHistory(id, title, capacity, date_, date));
            }
        }
        cursor.close();
        // The adapter is set even when the list is empty.
        HistoryAdapter historyAdapter = new HistoryAdapter(this, historyDrink);
        listHistory.setAdapter(historyAdapter);
    }
    /**
     * Chart renderer that keeps the decoded icon bitmap in barImage and passes the chart, animator
     * and viewport to BarChartRenderer, which does the drawing.
     */
    public class ImageBarChartRenderer extends BarChartRenderer {
        private final Bitmap barImage;

        public ImageBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, Bitmap barImage) {
            super(chart, animator, viewPortHandler);
            this.barImage = barImage;
        }
    }


}
