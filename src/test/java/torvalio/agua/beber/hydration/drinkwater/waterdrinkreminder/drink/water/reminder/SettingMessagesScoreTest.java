/*
 * Covers SettingActivity, MessagesActivity and ScoreActivity. Settings rows open choice or
 * single-input dialogs whose results land in preferences and in the value text beside each row,
 * and gender or weight changes recompute the goal; invalid input keeps the dialog open. Message
 * rows expand and collapse their details. The score screen's coin count changes only when a
 * rewarded video grants coins, and a show-again button loads another video after an ungranted or
 * failed one.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.IntroActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.MessagesActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.ScoreActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.SettingActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.Setup1Activity;

public class SettingMessagesScoreTest extends AppTestBase {

    /** Types into the latest single-input dialog and presses its button. */
    private static AlertDialog input(String value) {
        // Expects the latest dialog to hold the R.id.input field and R.id.button_dialog.
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(value);
        dialog.findViewById(R.id.button_dialog).performClick();
        idle();
        // Returned so that callers can read the field's error and check whether the dialog stayed
        // open.
        return dialog;
    }

    @Test
    public void settingsStoreEachChoiceAndRecomputeTheGoal() {
        start(IntroActivity.class);
        pref.setWeight(60);
        SettingActivity settings = start(SettingActivity.class);
        // The weight is shown in kg without decimals.
        assertEquals("60", text(settings, R.id.value_setting_user_weight));

        settings.findViewById(R.id.setting_gender).performClick();
        chooseInDialog(1);
        // 60 kg: 2000 ml, Female 1700, Inactive 1870, Normal 1870.
        assertEquals("Female", pref.getGender());
        // Choice 1 in the gender dialog is Female, and the shown goal updates at once.
        assertEquals("1870", text(settings, R.id.value_setting_user_goal));

        settings.findViewById(R.id.setting_user_weight).performClick();
        input("90");
        assertEquals(90f, pref.getWeight(), 0f);
        // A new weight recomputes the goal from the stored gender, activity and weather.
        assertEquals(2970, pref.getGoal());

        settings.findViewById(R.id.setting_user_goal).performClick();
        input("2500");
        // A goal typed directly replaces the computed one.
        assertEquals(2500, pref.getGoal());

        settings.findViewById(R.id.setting_type_drinks).performClick();
        chooseInDialog(1);
        assertEquals("Tea", pref.getDrinkType());
        settings.findViewById(R.id.setting_language).performClick();
        // Choice 2 in the language dialog stores the code "de".
        chooseInDialog(2);
        assertEquals("de", pref.getLanguage());
        settings.findViewById(R.id.setting_unit).performClick();
        chooseInDialog(1);
        assertEquals("lb/oz", pref.getUnit());
        // With pounds chosen, the stored 90 kg is shown as 90 × 2.20462 ≈ 198.42.
        assertEquals("198.42", text(settings, R.id.value_setting_user_weight));

        settings.findViewById(R.id.cup_sound).performClick();
        // One tap turns the cup sound off, so it was on before.
        assertFalse(pref.getCupSound());
        settings.findViewById(R.id.setting_type_setup).performClick();
        assertEquals(Setup1Activity.class.getName(), nextStarted());
    }

    @Test
    public void anEmptyOrUnreadableInputShowsTheErrorAndStoresNothing() {
        pref.setGoal(2000);
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.setting_user_goal).performClick();
        // An empty entry sets the R.string.null_ error on the field and leaves the dialog open.
        AlertDialog dialog = input("");
        assertEquals(app.getString(R.string.null_), ((EditText) dialog.findViewById(R.id.input)).getError());
        assertTrue(dialog.isShowing());
        assertEquals(2000, pref.getGoal());

        // A goal with decimals is refused the same way.
        input("2000.5");
        assertEquals(app.getString(R.string.null_), ((EditText) dialog.findViewById(R.id.input)).getError());
        assertTrue(dialog.isShowing());
        // The displayed goal also stays at 2000.
        assertEquals("2000", text(settings, R.id.value_setting_user_goal));
        assertEquals(2000, pref.getGoal());
    }

    @Test
    public void messagesShowMoreAndLess() {
        MessagesActivity messages = start(MessagesActivity.class);
        RecyclerView list = messages.findViewById(R.id.list);
        // There is one row for each entry in the titles_message array.
        assertEquals(app.getResources().getStringArray(R.array.titles_message).length, list.getAdapter().getItemCount());
        idleFor(100);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getResources().getStringArray(R.array.titles_message)[0], text(row, R.id.item_title));

        row.findViewById(R.id.item_more).performClick();
        assertEquals(app.getString(R.string.text_show_less), text(row, R.id.item_more));
        // Expanded details allow 40 lines; collapsed, they allow 2.
        assertEquals(40, ((TextView) row.findViewById(R.id.item_details)).getMaxLines());
        row.findViewById(R.id.item_more).performClick();
        assertEquals(app.getString(R.string.text_show_more), text(row, R.id.item_more));
        assertEquals(2, ((TextView) row.findViewById(R.id.item_details)).getMaxLines());
    }

    @Test
    public void aWatchedVideoEarnsCoinsOnlyWhenTheAdGrantsThem() {
        // Host set-up: the button's pulse and the wait animation never end, so frames (and what
        // waits for them) run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        ScoreActivity score = start(ScoreActivity.class);
        // With nothing stored, the count starts at one coin.
        assertEquals("Coins: 1 drops", text(score, R.id.coin_count_text));
        assertTrue(score.findViewById(R.id.button_show_video).isEnabled());

        // This first video grants no reward, so the count stays at 1 and the show-again button
        // appears.
        score.findViewById(R.id.button_show_video).performClick();
        assertEquals(1, pref.getCoin());
        assertEquals(View.VISIBLE, score.findViewById(R.id.button_show_again).getVisibility());

        score.findViewById(R.id.button_show_again).performClick();
        idleFor(50);
        // The next video grants two coins, taking the count from 1 to 3.
        RewardedVideoAd.grantNextReward(2);
        score.findViewById(R.id.button_show_video).performClick();
        assertEquals(3, pref.getCoin());
        assertEquals("Coins: 3 drops", text(score, R.id.coin_count_text));

        score.findViewById(R.id.help).performClick();
        // The help button shows its message in a dialog.
        assertEquals(app.getString(R.string.help_message), text(latestDialog().getWindow().getDecorView(), R.id.message_dialog));
    }

    @Test
    public void aVideoThatFailsToLoadLeavesTheButtonThatLoadsAnother() {
        ShadowChoreographer.setPaused(true);
        // Makes the coming ad load fail.
        RewardedVideoAd.failNextLoad(3);
        ScoreActivity score = start(ScoreActivity.class);
        // The waiting dialog is closed once the load fails.
        assertFalse(latestDialog().isShowing());
        assertEquals(View.VISIBLE, score.findViewById(R.id.button_show_again).getVisibility());

        score.findViewById(R.id.button_show_again).performClick();
        idleFor(50);
        // After show-again, the video button is enabled again.
        assertTrue(score.findViewById(R.id.button_show_video).isEnabled());
    }
}
