/*
 * Drives DrinkActivity through its add dialog, its All, Widget and Notification tabs and its
 * inline capacity edits, then checks the Drinky table with SQL counts after each action. Tab
 * membership is read from a title suffix: a drink picked for the Widget or Notification list keeps
 * its row but gains '-AT.SO.Widget' or '-AT.SO.Notification', and the lists show the title without
 * it. Each test relies on the six drinks present once IntroActivity has been started. Row lookups
 * wait briefly so the RecyclerView has bound its holders.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.DrinkActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.IntroActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;

public class DrinkActivityTest extends AppTestBase {
    /**
     * Reassigned in the list-limit test after direct SQL edits, because only a freshly started
     * activity loads the edited rows.
     */
    private DrinkActivity drinks;

    @Before
    public void openDrinks() {
        // IntroActivity is started first, and the counts below assume the six drinks present
        // afterwards; for example, 6 plus one added drink makes the 7 list items.
        start(IntroActivity.class);
        drinks = start(DrinkActivity.class);
    }

    private static View row(RecyclerView list, int position, int id) {
        // Without this pause the list may not be laid out yet, and
        // findViewHolderForAdapterPosition would return null for the row.
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Fills the add dialog; picture is a position in the picture grid, or -1 for none. */
    private void add(String title, String capacity, int picture, int hydration) {
        // Each call opens a new dialog, so latestDialog is the one just filled, even when an
        // earlier dialog stayed open on an error.
        drinks.findViewById(R.id.addDrinky).performClick();
        View dialog = latestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edtTitle)).setText(title);
        ((EditText) dialog.findViewById(R.id.edtCapacity)).setText(capacity);
        ((SeekBar) dialog.findViewById(R.id.rangeBar)).setProgress(hydration);
        if (picture >= 0) {
            GridView grid = dialog.findViewById(R.id.gridview);
            // The grid item's view is built straight from the adapter and its icon clicked;
            // position 4 is stored as R.drawable.pic_juice, as the first test asserts.
            grid.getAdapter().getView(picture, null, grid).findViewById(R.id.item_dink_icon).performClick();
        }
        dialog.findViewById(R.id.button_ok).performClick();
        idle();
    }

    @Test
    public void addsADrinkPutsOneOnTheWidgetListAndEditsACapacity() {
        // Title, capacity 300, picture 4 and seek bar 90 all reach the new row, and the list grows
        // from 6 to 7.
        add("Lemonade", "300", 4, 90);
        assertEquals(1, count("select count(*) from Drinky where Title = 'Lemonade' and Capacity = 300 and Hydration = 90 and Pic = ?",
                String.valueOf(R.drawable.pic_juice)));
        assertEquals(7, ((RecyclerView) drinks.findViewById(R.id.listDrink)).getAdapter().getItemCount());
        // The add dialog, cancelled, leaves the shown list as it was.
        drinks.findViewById(R.id.addDrinky).performClick();
        latestDialog().findViewById(R.id.button_cancel).performClick();
        assertEquals(7, ((RecyclerView) drinks.findViewById(R.id.listDrink)).getAdapter().getItemCount());

        drinks.findViewById(R.id.tabWidget).performClick();
        assertEquals(View.VISIBLE, drinks.findViewById(R.id.listWidget).getVisibility());
        drinks.findViewById(R.id.addDrinky).performClick();
        // In the Widget tab the add button opens a picker rather than the form; picking row 0
        // (Water) tags that drink with the widget suffix instead of inserting a row.
        row(latestDialog().findViewById(R.id.list_drink), 0, R.id.item_select_drink).performClick();
        assertEquals(1, count("select count(*) from Drinky where Title = 'Water-AT.SO.Widget'"));
        RecyclerView widgetList = drinks.findViewById(R.id.listWidget);
        // The widget list shows the title with the suffix removed.
        assertEquals("Water", text(row(widgetList, 0, R.id.item_drink_title), R.id.item_drink_title));

        // Deleting from the widget list strips the suffix again, so the drink is back as plain
        // 'Water' rather than removed from the table.
        row(widgetList, 0, R.id.item_drink_delete).performClick();
        assertEquals(1, count("select count(*) from Drinky where Title = 'Water'"));

        drinks.findViewById(R.id.tabAll).performClick();
        EditText capacity = (EditText) row(drinks.findViewById(R.id.listDrink), 0, R.id.item_drink_capacity);
        capacity.setText("400");
        // The capacity is saved on the Done editor action.
        capacity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, count("select count(*) from Drinky where Title = 'Water' and Capacity = 400"));
        // The row view is looked up again after the save, since the list may have rebound it.
        capacity = (EditText) row(drinks.findViewById(R.id.listDrink), 0, R.id.item_drink_capacity);
        // 99999999999 is beyond the int range, so it is refused with the capacity error and 400
        // stays stored.
        capacity.setText("99999999999");
        capacity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(app.getString(R.string.error_enter_capacity), capacity.getError());
        assertEquals(1, count("select count(*) from Drinky where Title = 'Water' and Capacity = 400"));
    }

    @Test
    public void aNewDrinkNeedsTitleCapacityAndPictureAndMayNotRepeatOne() {
        // With picture -1 no icon is chosen, and the missing image is reported by toast rather
        // than on a field.
        add("Lemonade", "300", -1, 50);
        assertEquals(app.getString(R.string.error_enter_image), ShadowToast.getTextOfLatestToast());
        add("", "300", 0, 50);
        assertEquals(app.getString(R.string.error_enter_title), ((EditText) latestDialog().findViewById(R.id.edtTitle)).getError());
        add("Lemonade", "", 0, 50);
        assertEquals(app.getString(R.string.error_enter_capacity), ((EditText) latestDialog().findViewById(R.id.edtCapacity)).getError());
        add("Lemonade", "99999999999", 0, 50);
        assertEquals(app.getString(R.string.error_enter_capacity), ((EditText) latestDialog().findViewById(R.id.edtCapacity)).getError());
        // Water at 250 ml is already among the seeded drinks, so this one is refused as a
        // duplicate.
        add("Water", "250", 0, 100);
        assertEquals("duplicate", ShadowToast.getTextOfLatestToast());
        // None of the five attempts inserted a row: the table still holds the six seeded drinks.
        assertEquals(6, count("select count(*) from Drinky"));
    }

    @Test
    public void theWidgetListTakesThreeDrinksAndTheNotificationListTwo() {
        // IDs 1 to 3 get the widget suffix, filling that list with its three; with six rows, IDs 5
        // and 6 fill the notification list's two.
        G.database.execSQL("update Drinky set Title = Title || '-AT.SO.Widget' where ID <= 3");
        G.database.execSQL("update Drinky set Title = Title || '-AT.SO.Notification' where ID > 4");
        // Restarted so both lists load the renamed rows.
        drinks = start(DrinkActivity.class);
        for (int tab : new int[]{R.id.tabWidget, R.id.tabNotification}) {
            // Reset so that a null latest dialog proves the add button opened none.
            ShadowDialog.reset();
            drinks.findViewById(tab).performClick();
            drinks.findViewById(R.id.addDrinky).performClick();
            idle();
            assertSame(null, ShadowDialog.getLatestDialog());
            assertEquals(app.getString(R.string.error_maximum_add), text(drinks, android.support.design.R.id.snackbar_text));
        }

        // Renaming ID 6 drops its suffix, leaving one notification drink and room for another.
        G.database.execSQL("update Drinky set Title = 'Soda' where ID = 6");
        drinks = start(DrinkActivity.class);
        drinks.findViewById(R.id.tabNotification).performClick();
        drinks.findViewById(R.id.addDrinky).performClick();
        // Picking the first drink in the picker tags it, bringing the notification list back to
        // two.
        row(latestDialog().findViewById(R.id.list_drink), 0, R.id.item_select_drink).performClick();
        assertEquals(2, count("select count(*) from Drinky where Title like '%-AT.SO.Notification'"));
    }
}
