package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.DialogActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

import java.text.DecimalFormat;

/**
 * Shows today's total of the goal, and a button that records one drink of the drink type chosen
 * in Settings through DialogActivity.
 */
public class AppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPref sharedPref = new SharedPref(context);
        String total;
        // Stored values are in ml; any unit other than "kg/ml" is shown in ounces, as MainActivity
        // does.
        if (sharedPref.getUnit().equals("kg/ml")) {
            total = (int) sharedPref.getDrinkHistory() + "/" + sharedPref.getGoal() + " ml";
        } else {
            DecimalFormat format = new DecimalFormat("###.##");
            total = format.format(sharedPref.getDrinkHistory() * 0.033814) + "/" + format.format(sharedPref.getGoal() * 0.033814) + " oz";
        }

        // The drink type is the title picked in Settings; the row may carry a list suffix since.
        String title = sharedPref.getDrinkType();
        int capacity = 0;
        Cursor cursor = G.database.rawQuery("select * from Drinky where Title = ? or Title like ? order by id asc limit 1",
                new String[]{title, title + "-AT.SO.%"});
        if (cursor.moveToFirst()) {
            title = cursor.getString(cursor.getColumnIndex("Title"));
            capacity = cursor.getInt(cursor.getColumnIndex("Capacity"));
        }
        cursor.close();

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget);
        views.setTextViewText(R.id.widget_total, total);
        views.setTextViewText(R.id.widget_add, "+ " + title.replace("-AT.SO.Notification", "").replace("-AT.SO.Widget", "") + " " + capacity);
        Intent intent = new Intent(context, DialogActivity.class)
                .putExtra("title", title).putExtra("capacity", capacity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.widget_add, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
