/*
 * Runs MainActivity against the seeded drinks and a goal set in preferences. The picker sheet
 * opened from addWater records a DrinkHistory row, undo removes it, and the header shows
 * total/goal in ml or converted to ounces. Further tests cover the goal and warning dialogs, and
 * the floating menu whose weather and activity choices recompute the goal. They also cover the
 * drawer rows that start the other screens or send view and chooser intents, and opening with the
 * reminder extra. Unless a test sets another goal, it runs after IntroActivity with a 2000 ml
 * goal.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Locale;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.DrinkActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.HistoryActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.IntroActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.MainActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.MessagesActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.NotificationActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.ScoreActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.SettingActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.Setup1Activity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.StatsActivity;

public class MainActivityTest extends AppTestBase {

    @Before
    public void seedDrinks() {
        start(IntroActivity.class);
        // Header expectations such as "0/2000" rest on this goal.
        pref.setGoal(2000);
    }

    /** Opens the drink picker sheet and taps the drink at that position. */
    private void pickDrink(MainActivity main, int position) {
        main.findViewById(R.id.addWater).performClick();
        // Lets the sheet's list lay out so that the holder at that position exists.
        idleFor(100);
        RecyclerView list = main.findViewById(R.id.list);
        // The tap goes to the card inside the row, not to the row view itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_cardview).performClick();
        idle();
    }

    @Test
    public void tappingADrinkRecordsItAndUndoTakesItBack() {
        MainActivity main = start(MainActivity.class);
        // The header reads consumed/goal, with the unit in its own view.
        assertEquals("0/2000", text(main, R.id.textWaterDrink));
        assertEquals("ml", text(main, R.id.textWaterUnit));

        pickDrink(main, 0);
        // Position 0 is Water at 250 ml.
        assertEquals(1, count("select count(*) from DrinkHistory where Title = 'Water' and Capacity = 250"));
        assertEquals("250/2000", text(main, R.id.textWaterDrink));
        // The sheet closes after a pick, so its list is gone from the activity.
        assertNull(main.findViewById(R.id.list));

        main.findViewById(R.id.undo).performClick();
        idle();
        // Undo deletes the row just recorded.
        assertEquals(0, count("select count(*) from DrinkHistory"));
        assertEquals("0/2000", text(main, R.id.textWaterDrink));
    }

    @Test
    public void reachingTheGoalShowsTheAwardAndFarAboveItTheWarning() {
        pref.setGoal(400);
        // 500 ml already recorded today puts the day over the 400 ml goal before any pick.
        addHistory("Water", 500, 0);
        MainActivity main = start(MainActivity.class);
        // Background sums lag behind: the drink just picked must count at once.
        ShadowPausedAsyncTask.overrideExecutor(work -> { });
        // The totals after the two picks are 750 and then 1000 ml against 400; the first pick
        // shows the goal-reached dialog, the second the hold-on warning.
        pickDrink(main, 0);
        assertEquals(app.getString(R.string.daily_goal_reached), text(latestDialog().getWindow().getDecorView(), R.id.title_dialog));
        pickDrink(main, 0);
        assertEquals(app.getString(R.string.hold_on), text(latestDialog().getWindow().getDecorView(), R.id.title_dialog));
    }

    @Test
    public void inOuncesTheGoalAndTotalAreShownConverted() {
        pref.setUnit("lb/oz");
        addHistory("Water", 500, 0);
        MainActivity main = start(MainActivity.class);
        // 500 ml ≈ 16.91 oz and the 2000 ml goal ≈ 67.63 oz, at 29.5735 ml per fluid ounce,
        // printed with a dot.
        assertEquals("16.91/67.63", text(main, R.id.textWaterDrink));
        assertEquals("oz", text(main, R.id.textWaterUnit));

        // With a comma decimal separator too; 500 + 250 ml is 25.36 oz, far from the goal.
        Locale.setDefault(Locale.GERMANY);
        // Restarted so the activity runs under the new default locale.
        main = start(MainActivity.class);
        pickDrink(main, 0);
        // No dialog means the 750 ml total triggered neither the goal nor the warning under the
        // German locale.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void weatherAndActivityButtonsRecomputeTheGoal() {
        // 60 kg gives the 2000 ml base that the worked goal below starts from.
        pref.setWeight(60);
        MainActivity main = start(MainActivity.class);
        ViewGroup menu = main.findViewById(R.id.floating_layout);
        // The last child of the floating layout opens the menu that reveals fab3 and fab4.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab3).getVisibility());

        main.findViewById(R.id.fab3).performClick();
        // Choice 0 in the weather dialog is Hot, and in the activity dialog below it is Very
        // Active.
        chooseInDialog(0);
        assertEquals("Hot", pref.getWeather());
        main.findViewById(R.id.fab4).performClick();
        chooseInDialog(0);
        assertEquals("Very Active", pref.getActivity());
        // 60 kg: 2000 ml, Male, Very Active 2600, Hot 3250.
        assertEquals(3250, pref.getGoal());
        // The header picks up the new goal at once, without restarting the activity.
        assertEquals("0/3250", text(main, R.id.textWaterDrink));
        assertEquals("Weather: Hot", text(main, R.id.weather_status));
    }

    @Test
    public void drawerRowsOpenTheOtherScreensAndSendTheirIntents() {
        MainActivity main = start(MainActivity.class);
        // Each pair is a clickable drawer row and the activity it must start.
        Object[][] rows = {{R.id.layoutDrink, DrinkActivity.class}, {R.id.layoutHistory, HistoryActivity.class},
                {R.id.layoutStats, StatsActivity.class}, {R.id.layoutNotification, NotificationActivity.class},
                {R.id.layoutSetting, SettingActivity.class}, {R.id.layoutMessages, MessagesActivity.class},
                {R.id.layoutScore, ScoreActivity.class}, {R.id.setting_type_setup, Setup1Activity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), nextStarted());
        }
        main.findViewById(R.id.layoutRate).performClick();
        // Rate and privacy policy send plain view intents, while share wraps its intent in a
        // chooser.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        main.findViewById(R.id.layoutShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        main.findViewById(R.id.layoutPrivacyPolicy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void startedFromTheReminderItOpensThePickerAtOnce() {
        // The "Type" extra set to "notification" is what the reminder's content intent carries,
        // and it makes the picker open at once.
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("Type", "notification"));
        RecyclerView list = main.findViewById(R.id.list);
        // Six items: every seeded drink is offered.
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
