package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

/** What every test needs: the app as Robolectric starts it, and short ways to drive and read it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final TimeZone HOST_ZONE = TimeZone.getDefault();
    private static final Locale HOST_LOCALE = Locale.getDefault();

    protected Application app;
    protected SharedPref pref;

    @Before
    public void setUpHost() {
        // Host set-up: media info for MediaPlayer, and AsyncTask work run in place so it is done
        // when the next line runs.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(250, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        pref = new SharedPref(app);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(HOST_ZONE);
        Locale.setDefault(HOST_LOCALE);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Class name of the activity the app asked to start last, or null. */
    protected String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps row position of the list of the latest dialog_list dialog. */
    protected static void chooseInDialog(int position) {
        ListView list = latestDialog().findViewById(R.id.list_dialog);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    protected void addHistory(String title, int capacity, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        ContentValues values = new ContentValues();
        values.put("Title", title);
        values.put("Capacity", capacity);
        values.put("Date_", day.getTimeInMillis());
        values.put("Date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime()));
        G.database.insert("DrinkHistory", null, values);
    }

    protected static int count(String sql, String... args) {
        try (Cursor cursor = G.database.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    protected ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    /** The alarm scheduled for that receiver, or null. */
    protected ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Does what AlarmManager does when the alarm for that receiver goes off. */
    protected void fire(Class<?> receiver) throws PendingIntent.CanceledException {
        alarmFor(receiver).operation.send();
        idle();
    }

    /**
     * Robolectric hands an explicit APPWIDGET_UPDATE to every provider with that action. Tests with
     * placed widgets take the providers off that path and deliver each update the app sent to its
     * own component, as Android does.
     */
    protected int placeWidget(Class<? extends AppWidgetProvider> provider, int layout) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof AppWidgetProvider) {
                app.unregisterReceiver(wrapper.getBroadcastReceiver());
            }
        }
        return shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, layout);
    }

    protected void deliverWidgetUpdates() throws Exception {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getComponent() != null && AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
                ((AppWidgetProvider) Class.forName(intent.getComponent().getClassName()).newInstance()).onReceive(app, intent);
            }
        }
        shadowOf(app).clearBroadcastIntents();
    }

    protected View widgetView(int widgetId) {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
    }

    /** Moves the default time zone so that the local clock reads hour:30 now. */
    protected static void setLocalTime(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int offset = hour * 60 + 30 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        offset = Math.floorMod(offset + 720, 1440) - 720;
        TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "test"));
    }
}
