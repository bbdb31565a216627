/*
 * Splash screen that animates two wave-filled drawables and, on first run, fills the Drinky table
 * with predefined drinks. It also schedules a daily repeating broadcast to DailyReceiver. After
 * 2.5 seconds it opens Setup1Activity or MainActivity, depending on SharedPref's insert-first-data
 * flag, and then finishes itself. insertDrink runs synchronously inside onCreate, so the table is
 * filled before either next screen starts. setDailyJob is called from onCreate and again from the
 * delayed task when setup is still pending. Both calls build an equal PendingIntent, so the second
 * alarm replaces the first rather than adding another.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.race604.drawable.wave.WaveDrawable;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DailyReceiver;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

import java.util.Calendar;

public class IntroActivity extends AppCompatActivity {

    private AlarmManager manager;
    private PendingIntent pendingIntent;

    /**
     * Parallel resource arrays: index i of title, pic, capacity and hydration together describe
     * one drink.
     */
    private String[] title;
    private TypedArray pic;
    private int[] capacity;
    private int[] hydration;
    private long currentDate;
    SharedPref sharedPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPref = new SharedPref(this);
        ImageView imgStart = findViewById(R.id.imageStart);
        ImageView imgBelow = findViewById(R.id.imageBelow);

        // Drives both waves: droplet gets a wavelength of 1000 (200 × 5), and drop gets 900 (200 ×
        // 4 + 100).
        int defaultSize = 200;
        WaveDrawable droplet = new WaveDrawable(this, R.drawable.ic_splash_body);
        WaveDrawable drop = new WaveDrawable(this, R.drawable.ic_intro);
        droplet.setWaveAmplitude(defaultSize);
        droplet.setWaveLength(defaultSize*5);
        drop.setWaveAmplitude(defaultSize);
        drop.setWaveLength(defaultSize*4 + defaultSize/2);
        imgStart.setImageDrawable(droplet);
        imgBelow.setImageDrawable(drop);
        // Repeat count 0 means the animator plays once: 1500 ms after a 900 ms delay (1500 × 3 /
        // 5).
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        int mDuration = 1500;
        va.setRepeatMode(ValueAnimator.RESTART);
        va.setRepeatCount(0);
        va.setDuration(mDuration);
        va.setStartDelay(mDuration*3/5);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        droplet.setIndeterminateAnimator(va);
        droplet.setIndeterminate(true);

        // The second animator plays once for 1000 ms after a 100 ms delay (1000 / 10).
        ValueAnimator val = ValueAnimator.ofFloat(0, 1);
        int mDur = 1000;
        val.setRepeatMode(ValueAnimator.RESTART);
        val.setRepeatCount(0);
        val.setDuration(mDur);
        val.setStartDelay(mDur/10);
        val.setInterpolator(new AccelerateDecelerateInterpolator());
        drop.setIndeterminateAnimator(val);
        drop.setIndeterminate(true);

        insertDrink();
        Log.e("getInsertFirstData()", ""+sharedPref.getInsertFirstData());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A false flag sends the user to setup and schedules the daily job again; a true
                // flag goes straight to MainActivity.
                if (!sharedPref.getInsertFirstData()){
                    startActivity(new Intent(IntroActivity.this, Setup1Activity.class));
                    setDailyJob();
                } else {
                    startActivity(new Intent(IntroActivity.this, MainActivity.class));
                }

                // Removes the splash screen from the back stack, so Back does not return to it.
                finish();
            }
        }, 2500);

        setDailyJob();
    }

    /**
     * Set daily receiver in every midnight
     */
    private void setDailyJob() {
        Intent intent = new Intent(this, DailyReceiver.class);
        // Request code 0 and flags 0 make every call return a PendingIntent equal to the previous
        // one, so setRepeating replaces the existing alarm.
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        // Set the alarm to start at midnight.
        manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        // The target is the coming midnight at any hour: today's midnight is already past, and
        // AlarmManager would fire it at once.
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        Log.e("Calendar.getInstance()", ""+Calendar.getInstance().getTime());

        // Only hour, minute and second are reset, so the trigger time keeps the current
        // millisecond value.
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        Log.e("Calendar.getInstance()", "A"+ calendar.getTime());
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);


        // setRepeating() lets you specify a precise custom interval.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
    /**
     * Insert predefined drink data from the string arrays title_drink, capacity_drink,
     * hydration_drink and pic_drink when the Drinky table is empty.
     */
    private void insertDrink() {

        // Every array is indexed by position up to title.length, so any array shorter than title
        // makes the loop below throw.
        title = getResources().getStringArray(R.array.title_drink);
        pic = getResources().obtainTypedArray(R.array.pic_drink);
        capacity = getResources().getIntArray(R.array.capacity_drink);
        hydration = getResources().getIntArray(R.array.hydration_drink);

        // Only the row count is used, to detect an empty table.
        Cursor cursor = G.database.rawQuery("select * from Drinky order by id asc", null);
        Log.e("cursor.count", ""+cursor.getCount());
        // Seeds the table only when it is empty, so later launches do not insert duplicates.
        if (cursor.getCount() == 0) {
            for (int i = 0; i < title.length; i++) {
                Log.e("drink_name", ""+title[i]);
                Log.e("drink_capacity", ""+capacity[i]);
                Log.e("drink_hydration", ""+hydration[i]);
                // getResourceId returns 0 when an entry in pic_drink is not a resource reference.
                Log.e("drink_pic", ""+pic.getResourceId(i, 0));
                G.database.execSQL("insert into Drinky(Title, Capacity, Hydration, Pic)values(?, ?, ?, ?)",
                        new Object[]{title[i], capacity[i], hydration[i], pic.getResourceId(i, 0)});
            }

            // The seeding time is stored as the last used coin date, so that value is set once, on
            // the run that fills the table.
            currentDate = Calendar.getInstance().getTimeInMillis();
            sharedPref.setLastUsedCoinDate(currentDate);
        }
        cursor.close();
        // Released after the loop; the TypedArray must not be read after recycle.
        pic.recycle();
    }
}
