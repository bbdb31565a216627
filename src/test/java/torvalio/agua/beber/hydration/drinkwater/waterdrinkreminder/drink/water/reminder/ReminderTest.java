/*
 * Exercises the reminder path. A boot broadcast schedules the AlarmReceiver alarm, and the alarm
 * posts a notification whose tap opens MainActivity's picker and whose actions come from drinks
 * tagged for notifications. An action records its drink through DialogActivity. The local clock is
 * set before each alarm so the waking window can be checked, and settings changed in
 * NotificationActivity are read back from the next notification and its channel.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.DialogActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.IntroActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.MainActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.NotificationActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.notification.AlarmReceiver;

public class ReminderTest extends AppTestBase {

    @Before
    public void seedDrinks() {
        // The first test's tagging update needs the seeded Tea row present.
        start(IntroActivity.class);
    }

    private NotificationManager manager() {
        return app.getSystemService(NotificationManager.class);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    /** The reminders posted when the alarm goes off with the local clock at hour:30. */
    private int remindersAt(int hour) {
        setLocalTime(hour);
        // Cleared first so that the count covers only what this alarm posts.
        manager().cancelAll();
        // An explicit broadcast to AlarmReceiver, the same receiver the scheduled alarm targets.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        idle();
        return notifications().size();
    }

    @Test
    public void theReminderOpensThePickerAndItsActionRecordsANotificationDrink() throws Exception {
        // Only Tea is tagged for notifications, so it alone becomes an action.
        G.database.execSQL("update Drinky set Title = Title || '-AT.SO.Notification' where Title = 'Tea'");
        setLocalTime(12);
        // The boot broadcast schedules the repeating alarm, which the next assertion expects at
        // one hour.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(60 * 60 * 1000L, alarmFor(AlarmReceiver.class).getIntervalMs());

        manager().cancelAll();
        fire(AlarmReceiver.class);
        Notification reminder = notifications().getAllNotifications().get(0);
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("notification", open.getStringExtra("Type"));
        assertEquals(1, reminder.actions.length);
        // The action title is the drink's title without its suffix, followed by its capacity.
        assertEquals("Tea 200", reminder.actions[0].title.toString());

        reminder.actions[0].actionIntent.send();
        idle();
        // Sending the action also removes the notification.
        assertEquals(0, notifications().size());
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        start(DialogActivity.class, dialog);
        // The history row keeps the tagged title, suffix included.
        assertEquals(1, count("select count(*) from DrinkHistory where Title = 'Tea-AT.SO.Notification' and Capacity = 200"));
    }

    @Test
    public void theReminderShowsOnlyInsideTheWakingWindow() {
        // Wake-up 06:00, sleep 23:00: between 07:00 and 23:00 only.
        assertEquals(1, remindersAt(12));
        // 06:30 falls before 07:00, so no reminder is posted.
        assertEquals(0, remindersAt(6));
        // 23:30 is past the 23:00 sleep time.
        assertEquals(0, remindersAt(23));
        // A sleep time before 18:00 keeps only the hours from it to wake-up silent.
        pref.setSleepTime("01:00");
        // 03:30 lies between the 01:00 sleep time and the 06:00 wake-up.
        assertEquals(0, remindersAt(3));
        assertEquals(1, remindersAt(12));
        pref.setNotificationActive(false);
        assertEquals(0, remindersAt(12));
    }

    @Test
    public void notificationSettingsTakeEffectInTheNextReminder() {
        NotificationActivity settings = start(NotificationActivity.class);
        settings.findViewById(R.id.notification_vibration).performClick();
        settings.findViewById(R.id.notification_sound).performClick();
        settings.findViewById(R.id.notification_interval).performClick();
        // Choice 2 in the interval dialog is two hours, and the alarm is rescheduled with it at
        // once.
        chooseInDialog(2);
        settings.findViewById(R.id.notification_tone).performClick();
        // Choice 1 in the tone dialog stores "water".
        chooseInDialog(1);

        assertFalse(pref.getVibrationActive());
        assertFalse(pref.getSoundActive());
        assertEquals("water", pref.getSoundNotification());
        assertEquals("2 hours", text(settings, R.id.value_notification_interval));
        assertEquals(2 * 60 * 60 * 1000L, alarmFor(AlarmReceiver.class).getIntervalMs());

        assertEquals(1, remindersAt(12));
        Notification reminder = notifications().getAllNotifications().get(0);
        // Sound and vibration off show on the channel the reminder uses, and on the notification's
        // own vibrate pattern.
        NotificationChannel channel = manager().getNotificationChannel(reminder.getChannelId());
        assertFalse(channel.shouldVibrate());
        assertNull(channel.getSound());
        assertNull(reminder.vibrate);

        // Turning reminders off here stops the next alarm from posting.
        settings.findViewById(R.id.notification_active).performClick();
        assertEquals(0, remindersAt(12));
    }
}
