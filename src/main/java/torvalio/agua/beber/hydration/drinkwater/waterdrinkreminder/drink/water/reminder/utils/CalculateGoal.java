/*
 * Computes a daily water goal in milliliters from settings in SharedPref and stores it with
 * setGoal, then tells both home-screen widget providers to update. The constructor does all of it.
 * calculateWeight starts a chain that goes through gender, activity and weather, each step passing
 * its result to the next, and calculateGoal at the end saves the amount.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidget;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidgetPercent;

import java.text.DecimalFormat;

public class CalculateGoal {
    SharedPref sharedPref;
    Activity activity;


    public CalculateGoal(Activity activity) {
        this.activity = activity;
        this.sharedPref = new SharedPref(activity);
        // The goal is saved before the widget broadcasts go out, so the update requests follow the
        // new value.
        calculateWeight();
        updateWidget();
    }

    private int calculateGoal(int milliliters){
        sharedPref.setGoal(milliliters);
        return milliliters;
    }

    private void calculateWeather(int mil){
        Log.e("classWeather" , sharedPref.getWeather());
        int mililiter = mil;
        // Weather raises the amount by 10, 15 or 25 percent, and the cast truncates: 2040 with
        // "Hot" gives 2550, and 1701 with "Cold" gives 1871. Any other value leaves the amount
        // unchanged, and a null would throw from the String switch.
        switch (sharedPref.getWeather()){
            case "Cold":
                mililiter = (int)(mililiter+0.1*mililiter);
                break;

            case "Warm":
                mililiter = (int)(mililiter+0.15*mililiter);
                break;

            case "Hot":
                mililiter = (int)(mililiter+0.25*mililiter);
                break;
        }
        calculateGoal(mililiter);
    }

    private void calculateActivity(int mil){
        int mililiter = mil;
        // Matched exactly and case-sensitively. For example, 1700 with "Active" becomes 1700 + 340
        // = 2040.
        switch (sharedPref.getActivity()){
            case "Inactive":
                mililiter = (int)(mililiter+0.1*mililiter);
                break;

            case "Active":
                mililiter = (int)(mililiter+0.2*mililiter);
                break;

            case "Very Active":
                mililiter = (int)(mililiter+0.3*mililiter);
                break;
        }
        calculateWeather(mililiter);
    }

    private void calculateGender(int mil){
        int mililiter = mil;
        // Logs the goal saved by an earlier run, since setGoal is reached only at the end of this
        // chain.
        Log.e("calculateGenderGL2", String.valueOf(sharedPref.getGoal()));
        // Only "Female" changes the amount, taking 300 off, so 2000 becomes 1700.
        switch (sharedPref.getGender()){
            case "Male":
                mililiter = mil;
                break;

            case "Female":
                mililiter = mil - 300;
                break;
        }
        calculateActivity(mililiter);
    }

    private void calculateWeight(){
        int mililiter;
        // Weight divided by 30 gives liters, and times 1000 gives milliliters: a weight of 60
        // gives 2 and then 2000.
        float liter = sharedPref.getWeight() /30;
        Log.e("liter" , "" + new DecimalFormat("##.##").format(liter));
        mililiter = (int)(liter*1000);
        Log.e("mililiter" , "" + mililiter);
        Log.e("calculateGoal" , "" + mililiter);
        calculateGender(mililiter);
    }

    private void updateWidget(){
        Intent intent = new Intent(activity, AppWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Each broadcast is addressed to one provider class and carries the IDs of all placed
        // instances of that class.
        int[] ids = AppWidgetManager.getInstance(G.context).getAppWidgetIds(new ComponentName(G.context, AppWidget.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        activity.sendBroadcast( intent);

        Intent intent1 = new Intent(activity, AppWidgetPercent.class);
        intent1.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids1 = AppWidgetManager.getInstance(G.context).getAppWidgetIds(new ComponentName(G.context, AppWidgetPercent.class));
        intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids1);
        activity.sendBroadcast(intent1);
    }

}
