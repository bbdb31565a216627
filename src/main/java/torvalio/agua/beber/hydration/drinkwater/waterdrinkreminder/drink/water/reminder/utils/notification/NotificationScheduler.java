/*
 * Turns SharedPref settings into Android alarms and notifications. setReminderWithInterval
 * registers a repeating broadcast to the given receiver class. showNotification stops at once if
 * reminders are off. Otherwise it builds a channel and a notification from the current sound,
 * vibration and light flags, and adds one quick action per drink marked for notifications. Both
 * methods read SharedPref afresh on each call, so a changed setting applies without anything being
 * restarted.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

/**
 * Schedules the repeating reminder alarm and posts the reminder itself, with the sound, vibration
 * and light chosen in SharedPref.
 */
public class NotificationScheduler {

    /**
     * Shared by the alarm, the content intent and notify(), so a new reminder replaces the one
     * still shown.
     */
    private static final int REMINDER_REQUEST_CODE = 100;
    /**
     * Android reads this as wait 0 ms, vibrate 300, pause 200, vibrate 300.
     */
    private static final long[] VIBRATION_PATTERN = {0, 300, 200, 300};

    /**
     * The same intent and request code give the same PendingIntent, so a new interval replaces the
     * alarm scheduled before.
     */
    public static void setReminderWithInterval(Context context, Class<?> cls) {
        long interval = new SharedPref(context).getRepeatInterval();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE,
                new Intent(context, cls), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first reminder comes one full interval after now, then every interval: with
        // INTERVAL_HOUR set at 9:00, reminders come at 10:00, 11:00 and so on.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
    }

    /**
     * Tapping the reminder opens cls with a "Type" extra; each drink on the Notification list adds
     * an action that records it through ActionReceiver.
     */
    public static void showNotification(Context context, Class<?> cls) {
        SharedPref sharedPref = new SharedPref(context);
        if (!sharedPref.getNotificationActive()) {
            return;
        }
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/"
                + context.getResources().getIdentifier(sharedPref.getSoundNotification(), "raw", context.getPackageName()));
        // A channel keeps the sound, vibration and light it was created with, so each combination
        // of these settings gets its own channel and a change takes effect in the next reminder.
        String channelId = "reminder_" + sharedPref.getSoundNotification() + "_" + sharedPref.getSoundActive()
                + "_" + sharedPref.getVibrationActive() + "_" + sharedPref.getLEDActive();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O on; on older versions the builder's own sound, vibration
        // and light settings below apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // A null sound makes the channel silent when sound is off.
            channel.setSound(sharedPref.getSoundActive() ? sound : null, null);
            channel.enableVibration(sharedPref.getVibrationActive());
            channel.setVibrationPattern(sharedPref.getVibrationActive() ? VIBRATION_PATTERN : null);
            channel.enableLights(sharedPref.getLEDActive());
            manager.createNotificationChannel(channel);
        }

        // CLEAR_TOP brings an existing cls instance forward by clearing the activities above it,
        // and the Type extra tells it the start came from a reminder.
        Intent open = new Intent(context, cls).putExtra("Type", "notification")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_intro)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_message))
                .setContentIntent(PendingIntent.getActivity(context, REMINDER_REQUEST_CODE, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);
        if (sharedPref.getSoundActive()) {
            builder.setSound(sound);
        }
        if (sharedPref.getVibrationActive()) {
            builder.setVibrate(VIBRATION_PATTERN);
        }
        if (sharedPref.getLEDActive()) {
            builder.setLights(Color.BLUE, 1000, 1000);
        }

        // Drinks whose title contains -AT.SO.Notification each become an action button, in id
        // order.
        Cursor cursor = G.database.rawQuery("select * from Drinky where Title like ? order by id asc", new String[]{"%-AT.SO.Notification%"});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("ID"));
            String title = cursor.getString(cursor.getColumnIndex("Title"));
            int capacity = cursor.getInt(cursor.getColumnIndex("Capacity"));
            Intent action = new Intent(context, ActionReceiver.class)
                    .putExtra("action", "drink").putExtra("title", title).putExtra("capacity", capacity);
            // The label strips the list markers, so "Tea-AT.SO.Notification" with capacity 250
            // shows as "Tea 250". Using the row id as request code keeps each action's extras
            // apart under FLAG_UPDATE_CURRENT.
            builder.addAction(0, title.replace("-AT.SO.Notification", "").replace("-AT.SO.Widget", "") + " " + capacity,
                    PendingIntent.getBroadcast(context, id, action, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        cursor.close();

        manager.notify(REMINDER_REQUEST_CODE, builder.build());
    }
}
