/*
 * Handles one drink action from outside the main screens: it spends at most one stored coin per
 * day, and while coins remain it records a drink row and plays a pouring sound. The drink comes
 * either from the string extras NAME and CAPACITY or from the title and capacity extras, and both
 * paths store it in preferences before insertDrinkHistory reads it back. When no coins are left,
 * it shows an error toast and opens the score screen instead. In both cases it clears
 * notifications, shows the OK view after 1.7 seconds and closes itself after 2.5 seconds.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.shashank.sony.fancytoastlib.FancyToast;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DialogActivity extends Activity{

    /**
     * Set to null once the completion listener has released it, so onDestroy only releases a
     * player that is still held.
     */
    private MediaPlayer mediaPlayer;
    private int coins;

    /**
     * Kept as fields so that the delayed close task can log the values computed in onCreate.
     */
    private long currentDate;
    private long beforeDate;
    private SharedPref sharedPref;


    //region - onCreate method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog);
        sharedPref = new SharedPref(this);


        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle param = getIntent().getExtras();

        coins = sharedPref.getCoin();
        beforeDate = sharedPref.getLastUsedCoinDate();
        currentDate = Calendar.getInstance().getTimeInMillis();

        // Use up one coin once at least a day has passed since the last one was used
        if(((currentDate - beforeDate) / DateUtils.DAY_IN_MILLIS) > 0 && coins > 0 && sharedPref.getGetCoin()){
            // Integer division means 23 hours since the last use gives 0 days and keeps the coin,
            // while 25 hours gives 1 and spends it.
            coins --;
            sharedPref.setLastUsedCoinDate(currentDate);
        }
        // Written back even when unchanged, and the flag is set to true on every run, so later
        // runs are gated only by the day check and the coin count.
        sharedPref.setCoin(coins);
        sharedPref.setGetCoin(true);

        if (coins>0) {
            Log.e("coins>0", "true");
            Log.e("title", ":" + param.getString("title"));
            Log.e("capacity", ":" + param.getInt("capacity"));

            // NAME takes priority, and its CAPACITY extra is a string that must parse as a decimal
            // integer, or parseInt throws NumberFormatException.
            if (param.getString("NAME") != null) {

                // region - Insert Water into History Table
                new SharedPref(this).
                        setDrinkTitle(getIntent().getStringExtra("NAME"));

                new SharedPref(this).
                        setDrink(Integer.parseInt(getIntent().getStringExtra("CAPACITY")));
                // insertDrinkHistory reads the title and amount back from preferences, so both
                // setters must run first.
                insertDrinkHistory(this);
                // endregion -------------------------------------
            } else  {
                // getInt returns 0 when capacity is absent, so a missing or zero capacity records
                // nothing.
                if (param.getString("title") != null && param.getInt("capacity") != 0) {
                    // region - Insert Water into History Table
                    new SharedPref(this).
                            setDrinkTitle(param.getString("title"));

                    new SharedPref(this).
                            setDrink(param.getInt("capacity"));
                    insertDrinkHistory(this);
                    // endregion -------------------------------------
                }
            }

            // Play the sound at full volume, then restore the previous volume
            // (only a sound that plays restores it, so it is raised only when the cup sound is on).
            final AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Read before any change so that the completion listener can put the stream back to
            // this level.
            final int originalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (new SharedPref(this).getCupSound())
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

            Log.e("originalVolume", ":" + originalVolume);

            // Looks up the raw resource named water by name at run time.
            mediaPlayer = MediaPlayer.create(this,
                    getResources().getIdentifier("water",
                            "raw", getPackageName()));

            if (new SharedPref(this).getCupSound())
                mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                    // Restores the saved level, releases the player and clears the field, so that
                    // onDestroy does not release it a second time.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                    player.release();
                    mediaPlayer = null;
                }
            });
        }
        else {
            Log.e("coins>0", "false");

            FancyToast.makeText(this,getString(R.string.score_is_zero),FancyToast.LENGTH_LONG,FancyToast.ERROR,false).show();

            // Only the toast and the score screen differ here, because the code below still clears
            // notifications and schedules the close.
            Intent score = new Intent(this, ScoreActivity.class);
            startActivity(score);
        }
        // Cancels every notification this app has posted, not only the one that opened this
        // screen.
        clearNotification();

        // Hidden at start, then shown by the 1700 ms task, so it is visible for about 800 ms
        // before the 2500 ms task closes the screen.
        findViewById(R.id.ok).setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("widget_coins1",""+coins);
                Log.e("widget_currentDate",""+currentDate);
                Log.e("widget_beforeDate",""+beforeDate);
                Log.e("widget_coins2",""+coins);

                // finishAffinity ends this activity and those below it in the task that share its
                // affinity.
                finishAffinity();
                finish();

            }
        }, 2500 );

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ok).setVisibility(View.VISIBLE);

            }
        }, 1700 );

        Window window = this.getWindow();
        // Wrap-content size and a transparent background make the activity float like a dialog
        // over whatever is behind it.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawableResource(R.color.colorTransparent);

    }


    //endregion - onCreate method

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A player still playing releases itself on completion, after restoring the volume.
        if (mediaPlayer != null && !mediaPlayer.isPlaying())
            mediaPlayer.release();
    }

    private void insertDrinkHistory(Context context) {

        Log.e("Action_Drink()",""+new SharedPref(context).getDrink());

        long date = new Date().getTime();
        String format = "yyyy-MM-dd";
        // The Date column gets a yyyy-MM-dd string in a fixed English locale so it does not vary
        // with device language, while Date_ keeps the millisecond timestamp.
        String nowDate = new SimpleDateFormat(format, new Locale("en"))
                .format(date);
        ContentValues cv = new ContentValues();
        cv.put("Title", new SharedPref(context).getDrinkTitle());
        cv.put("Capacity", new SharedPref(context).getDrink());
        cv.put("Date_", new Date().getTime());
        cv.put("Date", nowDate);
        // Inserts one row with these four columns into DrinkHistory, and the returned row id is
        // not checked.
        G.database.insert("DrinkHistory", null, cv);
    }

    //region - clearNotification Method
    public void clearNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }
    //endregion

}
