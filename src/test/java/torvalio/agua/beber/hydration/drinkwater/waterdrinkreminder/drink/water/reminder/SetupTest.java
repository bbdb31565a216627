/*
 * Robolectric tests that click through the two setup screens and then check what pref holds and
 * which activity starts next. Step one stores each pick at once. Step two turns the profile into a
 * weight in kilograms and a daily goal, schedules a reminder and shows a snackbar. It opens the
 * main screen only after a delay, and an empty weight stops it there.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.junit.Test;

import java.util.Locale;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.MainActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.Setup1Activity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.Setup2Activity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.notification.AlarmReceiver;

public class SetupTest extends AppTestBase {

    @Test
    public void stepOneStoresEachPickAtOnceAndContinues() {
        Setup1Activity setup = start(Setup1Activity.class);

        // The language section is open first: a pick there is stored and ticked.
        ((RadioButton) setup.findViewById(R.id.radio_fr)).performClick();
        assertEquals("fr", pref.getLanguage());
        assertEquals(R.drawable.ic_circle_tik, shadowOf(((ImageView) setup.findViewById(R.id.imgLangs)).getDrawable()).getCreatedFromResId());
        // A language pick leaves the unit at its starting "kg/ml".
        assertEquals("kg/ml", pref.getUnit());

        // Clicking the units header opens that section before its radio button is clicked.
        setup.findViewById(R.id.layoutUnits).performClick();
        ((RadioButton) setup.findViewById(R.id.radio_lbl)).performClick();
        assertEquals("lb/oz", pref.getUnit());
        // The unit pick leaves the stored language as it was.
        assertEquals("fr", pref.getLanguage());

        setup.findViewById(R.id.button_continue).performClick();
        assertEquals(Setup2Activity.class.getName(), nextStarted());
    }

    @Test
    public void stepTwoStoresTheProfileComputesTheGoalAndOpensTheMainScreen() {
        // The unit is set before start, so the weight is labelled and read in pounds, as the "lb"
        // check below shows.
        pref.setUnit("lb/oz");
        Setup2Activity setup = start(Setup2Activity.class);
        ((RadioButton) setup.findViewById(R.id.rbFemale)).performClick();
        setup.findViewById(R.id.layoutActivity).performClick();
        ((RadioButton) setup.findViewById(R.id.rbActive)).performClick();
        setup.findViewById(R.id.layoutWeather).performClick();
        ((RadioButton) setup.findViewById(R.id.rbHot)).performClick();
        setup.findViewById(R.id.layoutWeight).performClick();
        assertEquals("lb", text(setup, R.id.txtWeight));
        ((EditText) setup.findViewById(R.id.inputWeight)).setText("132.27732");

        setup.findViewById(R.id.button_continue).performClick();
        idle();
        assertEquals(60f, pref.getWeight(), 0.001f);
        // 2550 is the goal the screen computes for a 60 kg active woman in hot weather.
        assertEquals(2550, pref.getGoal());
        // Neither time is entered here, so these are the values the screen stores by itself.
        assertEquals("06:00", pref.getWakeupTime());
        assertEquals("23:00", pref.getSleepTime());
        assertNotNull(alarmFor(AlarmReceiver.class));
        assertEquals(app.getString(R.string.insert_successfully), text(setup, android.support.design.R.id.snackbar_text));

        // The snackbar shows at once, but the first-data flag and MainActivity are checked only
        // after 1500 ms more.
        idleFor(1500);
        assertTrue(pref.getInsertFirstData());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void stepTwoTakesTheWeightItShowsAndAsksForAMissingOne() {
        // A comma decimal separator, and a weight left as shown in pounds.
        Locale.setDefault(Locale.GERMANY);
        // With 60 kg stored and the unit in pounds, the field shows pounds with a comma.
        // Continuing untouched must read it back as about 60 kg, hence the looser 0.01 tolerance.
        pref.setUnit("lb/oz");
        pref.setWeight(60);
        start(Setup2Activity.class).findViewById(R.id.button_continue).performClick();
        idleFor(1500);
        assertEquals(60f, pref.getWeight(), 0.01f);
        assertEquals(MainActivity.class.getName(), nextStarted());

        Setup2Activity setup = start(Setup2Activity.class);
        EditText weight = setup.findViewById(R.id.inputWeight);
        // An empty weight must set the error, open the weight section and keep the stored 60 kg,
        // and nothing is started.
        weight.setText("");
        setup.findViewById(R.id.button_continue).performClick();
        idleFor(1500);
        assertEquals(app.getString(R.string.null_), weight.getError());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.expandableLayoutWeight).getVisibility());
        assertEquals(60f, pref.getWeight(), 0.01f);
        assertNull(nextStarted());
    }

    @Test
    public void helpAndTermsOpenFromStepTwo() {
        Setup2Activity setup = start(Setup2Activity.class);
        setup.findViewById(R.id.fab).performClick();
        // The fab opens a dialog whose message view holds the intro help text.
        assertEquals(app.getString(R.string.help_message_intro), text(latestDialog().getWindow().getDecorView(), R.id.message_dialog));

        setup.findViewById(R.id.term_condition).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // The terms link is a plain ACTION_VIEW intent whose data is the termsofservice string.
        assertEquals(app.getString(R.string.termsofservice), terms.getDataString());
    }
}
