package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RemoteViewsService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.DialogActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.IntroActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.MainActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidget;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidgetPercent;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.CollectionWidgetService;

public class WidgetTest extends AppTestBase {

    @Before
    public void seedDrinks() {
        start(IntroActivity.class);
        pref.setGoal(2000);
    }

    @Test
    public void totalAndPercentWidgetsFollowTodayAndTheButtonRecordsTheChosenDrink() throws Exception {
        pref.setDrinkType("Tea");
        int total = placeWidget(AppWidget.class, R.layout.app_widget);
        int percent = placeWidget(AppWidgetPercent.class, R.layout.app_widget_percent);
        assertEquals("0/2000 ml", text(widgetView(total), R.id.widget_total));

        addHistory("Water", 500, 0);
        start(MainActivity.class);
        deliverWidgetUpdates();
        assertEquals("500/2000 ml", text(widgetView(total), R.id.widget_total));
        assertEquals("25 %", text(widgetView(percent), R.id.widget_percent));
        assertEquals("+ Tea 200", text(widgetView(total), R.id.widget_add));

        widgetView(total).findViewById(R.id.widget_add).performClick();
        Intent record = shadowOf(app).getNextStartedActivity();
        start(DialogActivity.class, record);
        assertEquals(1, count("select count(*) from DrinkHistory where Title = 'Tea' and Capacity = 200"));
    }

    @Test
    public void collectionWidgetListsTheWidgetDrinksAndATapRecordsOne() throws Exception {
        G.database.execSQL("update Drinky set Title = Title || '-AT.SO.Widget' where Title in ('Water', 'Milk')");
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(CollectionWidgetService.class).onGetViewFactory(new Intent());
        rows.onCreate();
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());

        View milk = rows.getViewAt(1).apply(app, null);
        assertEquals("Milk 250", text(milk, R.id.widget_item));
        int fillInTag = Class.forName("com.android.internal.R$id").getField("fillInIntent").getInt(null);
        Intent tap = new Intent(app, DialogActivity.class).putExtras((Intent) milk.getTag(fillInTag));
        start(DialogActivity.class, tap);
        assertEquals(1, count("select count(*) from DrinkHistory where Title = 'Milk-AT.SO.Widget' and Capacity = 250"));
    }
}
