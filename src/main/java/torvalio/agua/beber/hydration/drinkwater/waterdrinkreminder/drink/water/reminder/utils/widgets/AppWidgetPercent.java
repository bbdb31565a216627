/*
 * Renders one text on every placed widget: today's stored total as a percentage of the stored
 * goal.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

/**
 * Shows today's total as a share of the goal, in whole percent.
 */
public class AppWidgetPercent extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPref sharedPref = new SharedPref(context);
        // Multiplies before dividing, then truncates: 1,500 of a goal of 2,000 gives 75, and 1,999
        // gives 99, so 100 % shows only once the goal is reached.
        int percent = (int) (sharedPref.getDrinkHistory() * 100 / sharedPref.getGoal());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_percent);
        views.setTextViewText(R.id.widget_percent, percent + " %");
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
