/*
 * Robolectric tests of the intro screen. A first start fills Drinky from the title_drink array and
 * opens setup after 2500 ms. A start with the first-data flag set adds no rows and opens the main
 * screen. The start also schedules a daily alarm whose firing zeroes the day's total and the
 * widget.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.IntroActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.MainActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.Setup1Activity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DailyReceiver;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidget;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartSeedsDrinksAndOpensSetup() {
        start(IntroActivity.class);
        assertEquals(app.getResources().getStringArray(R.array.title_drink).length, count("select count(*) from Drinky"));
        assertEquals(1, count("select count(*) from Drinky where Title = ? and Capacity = 250", "Water"));

        idleFor(2500);
        assertEquals(Setup1Activity.class.getName(), nextStarted());
    }

    @Test
    public void laterStartOpensMainScreenWithoutSeedingAgain() {
        start(IntroActivity.class);
        // The first start seeds the table, and the flag is then set by hand to stand for a
        // finished setup.
        pref.setInsertFirstData(true);
        start(IntroActivity.class);
        // Six is the count from the single seeding, so the second start inserted nothing.
        assertEquals(6, count("select count(*) from Drinky"));

        idleFor(2500);
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void midnightAlarmStartsTheDayAtZeroAndRefreshesTheWidget() throws Exception {
        pref.setDrinkHistory(1500);
        int widget = placeWidget(AppWidget.class, R.layout.app_widget);
        setLocalTime(12);
        start(IntroActivity.class);

        // A start at noon aims at the coming midnight, not at today's, which is past.
        ShadowAlarmManager.ScheduledAlarm daily = alarmFor(DailyReceiver.class);
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // The milliseconds of now stay in the expected time, and the one-second tolerance absorbs
        // them: 00:00:00.400 against 00:00:00.000 passes.
        assertEquals(midnight.getTimeInMillis(), daily.getTriggerAtMs(), 1000);
        // 86,400,000 ms is one day, so the alarm repeats each midnight.
        assertEquals(24 * 60 * 60 * 1000L, daily.getIntervalMs());
        fire(DailyReceiver.class);
        deliverWidgetUpdates();

        // The 1500 ml set at the start is back to zero once the alarm has fired.
        assertEquals(0f, pref.getDrinkHistory(), 0f);
        assertEquals("0/113 ml", text(widgetView(widget), R.id.widget_total));
    }
}
