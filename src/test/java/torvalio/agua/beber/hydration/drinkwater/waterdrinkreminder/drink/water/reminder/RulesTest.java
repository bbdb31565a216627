/*
 * Checks rules that sit outside single screens. These are the daily goal CalculateGoal stores from
 * weight, gender, activity and weather, and DialogActivity's drinks recorded from outside the app,
 * which need a coin and spend one a day. The cup sound switch is checked as well.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.media.AudioManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.DialogActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.MessagesActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.ScoreActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.CalculateGoal;

public class RulesTest extends AppTestBase {

    private int goal(float weight, String gender, String activity, String weather) {
        pref.setWeight(weight);
        pref.setGender(gender);
        pref.setActivity(activity);
        pref.setWeather(weather);
        // Constructing CalculateGoal with a started activity writes the goal into preferences, and
        // the result is read back from there.
        new CalculateGoal(start(MessagesActivity.class));
        return pref.getGoal();
    }

    @Test
    public void theGoalIsWeightOverThirtyLitresThenGenderActivityAndWeather() {
        // 60 kg gives 2000 ml; Female makes it 1700, Active 2040 and Hot 2550.
        assertEquals(2550, goal(60, "Female", "Active", "Hot"));
        // 60 kg gives 2000 ml; Very Active makes it 2600 and Cold 2860.
        assertEquals(2860, goal(60, "Male", "Very Active", "Cold"));
        // 60 kg gives 2000 ml; Inactive makes it 2200 and Warm 2530.
        assertEquals(2530, goal(60, "Male", "Inactive", "Warm"));
        // Values the chain does not know leave the amount as it is.
        assertEquals(2000, goal(60, "Other", "Lazy", "Normal"));
    }

    private void drinkFromOutside() {
        // The title and capacity extras describe the drink to record.
        start(DialogActivity.class, new Intent(app, DialogActivity.class).putExtra("title", "Water").putExtra("capacity", 250));
    }

    @Test
    public void aDrinkFromOutsideTheAppNeedsACoin() {
        drinkFromOutside();
        assertEquals(1, count("select count(*) from DrinkHistory where Title = 'Water' and Capacity = 250"));
        // With a coin available, no other activity is started.
        assertNull(nextStarted());

        pref.setCoin(0);
        drinkFromOutside();
        // With no coins nothing is recorded; a toast appears and ScoreActivity is started instead.
        assertEquals(1, count("select count(*) from DrinkHistory"));
        assertEquals(app.getString(R.string.score_is_zero), ShadowToast.getTextOfLatestToast());
        assertEquals(ScoreActivity.class.getName(), nextStarted());
    }

    @Test
    public void withTheCupSoundOffADrinkFromOutsideLeavesTheVolumeAlone() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        pref.setCupSound(false);
        drinkFromOutside();
        // Lets 2.5 s of scheduled work run before the volume is read back.
        idleFor(2500);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void oneCoinIsTakenOnceADayHasPassed() {
        pref.setCoin(2);
        pref.setGetCoin(true);
        // The last coin use was 25 hours ago, more than a day, so the next drink spends one coin.
        pref.setLastUsedCoinDate(Calendar.getInstance().getTimeInMillis() - 25 * 60 * 60 * 1000L);
        drinkFromOutside();
        assertEquals(1, pref.getCoin());

        drinkFromOutside();
        // The second drink on the same day spends no coin, yet both drinks are recorded.
        assertEquals(1, pref.getCoin());
        assertEquals(2, count("select count(*) from DrinkHistory"));
    }
}
