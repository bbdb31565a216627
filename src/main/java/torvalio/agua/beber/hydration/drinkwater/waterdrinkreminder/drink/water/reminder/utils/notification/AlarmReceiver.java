/*
 * Decides on each alarm broadcast whether to show a drink reminder, based on the stored wake-up
 * and sleep hours. On a boot-completed broadcast it first re-registers the repeating reminder,
 * since AlarmManager alarms are dropped on reboot. It builds today's sleep, wake-up, 18:00 and
 * midnight calendars and compares the current time against them. Notifications are posted through
 * NotificationScheduler.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.MainActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    String TAG="AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG,"yes");
        Log.d(TAG, "onReceive: BOOT_COMPLETED");
        if (intent.getAction() != null  && context != null )
        {
            if (intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
                Log.d(TAG, "onReceive: BOOT_COMPLETED2");
                // Uses G.context rather than the received context, so G.context must be set when
                // this runs after boot.
                NotificationScheduler.setReminderWithInterval(G.context, AlarmReceiver.class);
            }

        }
        // A fresh instance on the receiver's context reads the same "setting" file as the shared
        // SharedPref.
        SharedPref pref =new SharedPref(context);
        Calendar now = Calendar.getInstance();
        // holds the sleep hour of today
        Calendar sleep_time = Calendar.getInstance();
        // Only the hour is kept and minutes are forced to zero, so a stored "22:30" becomes 22:00
        // today.
        sleep_time.set(Calendar.HOUR_OF_DAY,Integer.parseInt(pref.getSleepTime().substring(0,2)));
        sleep_time.set(Calendar.MINUTE,0);
        sleep_time.set(Calendar.SECOND,0);
        // holds the wake-up hour of today
        Calendar wakeup_time = Calendar.getInstance();
        wakeup_time.set(Calendar.HOUR_OF_DAY,Integer.parseInt(pref.getWakeupTime().substring(0,2)));
        wakeup_time.set(Calendar.MINUTE,0);
        wakeup_time.set(Calendar.SECOND,0);
        Calendar end_time = Calendar.getInstance();
        // Hour 24 rolls over to midnight at the start of tomorrow on a lenient Calendar, marking
        // the end of today.
        end_time.set(Calendar.HOUR_OF_DAY,24);
        end_time.set(Calendar.MINUTE,0);
        end_time.set(Calendar.SECOND,0);
        Calendar evening = Calendar.getInstance();
        evening.set(Calendar.HOUR_OF_DAY,18);
        evening.set(Calendar.MINUTE,0);
        evening.set(Calendar.SECOND,0);

        // sleep time in the evening: notify only between one hour after wake-up and sleep time
        if(sleep_time.after(evening) && sleep_time.before(end_time)){
            // Starts the window one hour after waking. For wake 06:00 and sleep 23:00, reminders
            // show only from 07:00 to 23:00, so 12:00 notifies and 06:30 does not.
            wakeup_time.add(Calendar.HOUR_OF_DAY, 1);
            if(wakeup_time.before(now) && now.before(sleep_time)){
                NotificationScheduler.showNotification(context, MainActivity.class);
                Log.e(TAG,"yes1");

            }else
                Log.e(TAG,"no1");
        }else if(sleep_time.before(now) && now.before(wakeup_time)){

            // Reached when the sleep hour is 18:00 or earlier, or exactly midnight. For sleep
            // 01:00 and wake 06:00, a time of 03:00 falls between them, so no reminder is shown.
            Log.e(TAG,"no2");
        }else {
            // Every remaining case notifies. With sleep 01:00 and wake 06:00, this covers times
            // such as 00:30 or 10:00, and it includes the first hour after waking.
            NotificationScheduler.showNotification(context, MainActivity.class);
            Log.e(TAG,"yes2");
        }
    }



}
