/*
 * Zeroes the stored daily total, then sends each widget provider an update aimed at its own placed
 * widgets.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidget;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidgetPercent;

/**
 * Fired at midnight by the alarm IntroActivity sets: today's stored total starts again at 0 and
 * both widgets redraw from it.
 */
public class DailyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The reset comes first so the widgets, which redraw from SharedPref, show 0.
        new SharedPref(context).setDrinkHistory(0);

        for (Class<?> widget : new Class<?>[]{AppWidget.class, AppWidgetPercent.class}) {
            Intent update = new Intent(context, widget);
            update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // AppWidgetProvider passes these ids on to onUpdate, so each provider redraws only its
            // own placed widgets.
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, widget)));
            context.sendBroadcast(update);
        }
    }
}
