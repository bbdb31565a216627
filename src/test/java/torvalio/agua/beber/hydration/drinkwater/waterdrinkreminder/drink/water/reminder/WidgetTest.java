/*
 * Robolectric tests of the home screen widgets, each run after the intro screen seeds the Drinky
 * table and with a 2000 ml goal. One test places the total, percent and list widgets and checks
 * their text after a drink is recorded. It then replays the add button's click into DialogActivity
 * to see the chosen drink recorded. The other drives the list widget's RemoteViewsService by hand
 * and replays a row tap the same way.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.DialogActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.IntroActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.MainActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidget;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidgetPercent;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.CollectionAppWidgetProvider;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.CollectionWidgetService;

public class WidgetTest extends AppTestBase {

    @Before
    public void seedDrinks() {
        start(IntroActivity.class);
        // With this goal, the 500 ml below reads as 500/2000 ml and 25 %.
        pref.setGoal(2000);
    }

    @Test
    public void totalAndPercentWidgetsFollowTodayAndTheButtonRecordsTheChosenDrinkBesideTheList() throws Exception {
        pref.setDrinkType("Tea");
        int total = placeWidget(AppWidget.class, R.layout.app_widget);
        int percent = placeWidget(AppWidgetPercent.class, R.layout.app_widget_percent);
        int list = placeWidget(CollectionAppWidgetProvider.class, R.layout.collection_widget);
        assertEquals("0/2000 ml", text(widgetView(total), R.id.widget_total));

        addHistory("Water", 500, 0);
        start(MainActivity.class);
        // The texts are read only after the main screen starts and widget updates are delivered.
        deliverWidgetUpdates();
        assertEquals("500/2000 ml", text(widgetView(total), R.id.widget_total));
        assertEquals("25 %", text(widgetView(percent), R.id.widget_percent));
        assertEquals("+ Tea 200", text(widgetView(total), R.id.widget_add));
        // The total widget's update leaves the list's tap template without the button's extras.
        PendingIntent template = (PendingIntent) widgetView(list).findViewById(R.id.widget_list).getTag();
        // getSavedIntent gives the intent the PendingIntent was built from, and null extras mean
        // no drink was put on it.
        assertNull(shadowOf(template).getSavedIntent().getExtras());

        widgetView(total).findViewById(R.id.widget_add).performClick();
        // The button's click starts an activity, and replaying that intent into DialogActivity is
        // what inserts the Tea 200 row counted next.
        Intent record = shadowOf(app).getNextStartedActivity();
        start(DialogActivity.class, record);
        assertEquals(1, count("select count(*) from DrinkHistory where Title = 'Tea' and Capacity = 200"));
    }

    /** The intent a tap on the row fills into the list's template. */
    private static Intent fillInIntent(RemoteViews row) throws Exception {
        // RemoteViews offers no getter for its actions, so they are read by reflection from
        // private framework fields whose names follow the Android version the tests run on.
        Field actions = RemoteViews.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        for (Object action : (List<?>) actions.get(row)) {
            // The first click response found is used, and a row without one gives null.
            if (action.getClass().getSimpleName().equals("SetOnClickResponse")) {
                Field response = action.getClass().getDeclaredField("mResponse");
                response.setAccessible(true);
                Field fillIn = RemoteViews.RemoteResponse.class.getDeclaredField("mFillIntent");
                fillIn.setAccessible(true);
                return (Intent) fillIn.get(response.get(action));
            }
        }
        return null;
    }

    @Test
    public void collectionWidgetListsTheWidgetDrinksAndATapRecordsOne() throws Exception {
        // Appending the suffix marks Water and Milk as the list's drinks, which is why two rows
        // are expected.
        G.database.execSQL("update Drinky set Title = Title || '-AT.SO.Widget' where Title in ('Water', 'Milk')");
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(CollectionWidgetService.class).onGetViewFactory(new Intent());
        // The factory is called as a launcher would, onCreate before onDataSetChanged, so the rows
        // are loaded before getCount.
        rows.onCreate();
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());

        RemoteViews milk = rows.getViewAt(1);
        // The row label drops the suffix, yet the recorded title below keeps it.
        assertEquals("Milk 250", text(milk.apply(app, null), R.id.widget_item));
        // The row's fill-in extras are put on an explicit DialogActivity intent, standing in for
        // the tap.
        start(DialogActivity.class, new Intent(app, DialogActivity.class).putExtras(fillInIntent(milk)));
        assertEquals(1, count("select count(*) from DrinkHistory where Title = 'Milk-AT.SO.Widget' and Capacity = 250"));
    }
}
