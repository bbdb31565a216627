/*
 * Supplies the rows of the drink list widget. Android calls onDataSetChanged on the factory, which
 * reloads two parallel lists from the Drinky table. getCount and getViewAt then read those lists,
 * and each row carries fill-in extras that complete the provider's click template.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves CollectionAppWidgetProvider's rows: the drinks whose title holds "-AT.SO.Widget" (three
 * at most, as DrinkActivity allows).
 */
public class CollectionWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The factory keeps the application context rather than the service, and uses it to build
        // every row.
        return new DrinkViewsFactory(getApplicationContext());
    }

    static class DrinkViewsFactory implements RemoteViewsFactory {
        private final Context context;
        /**
         * titles and capacities are filled together, so the same index gives one drink's title and
         * capacity.
         */
        private final List<String> titles = new ArrayList<>();
        private final List<Integer> capacities = new ArrayList<>();

        DrinkViewsFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            // The lists are cleared before each reload, so a drink removed from the Widget list
            // disappears instead of repeating.
            titles.clear();
            capacities.clear();
            Cursor cursor = G.database.rawQuery("select * from Drinky where Title like ? order by id asc",
                    new String[]{"%-AT.SO.Widget%"});
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(cursor.getColumnIndex("Title")));
                capacities.add(cursor.getInt(cursor.getColumnIndex("Capacity")));
            }
            cursor.close();
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.collection_widget_item);
            // The row label drops the list markers, so "Water-AT.SO.Widget" with 300 shows "Water
            // 300", while NAME keeps the full title.
            row.setTextViewText(R.id.widget_item, titles.get(position).replace("-AT.SO.Notification", "").replace("-AT.SO.Widget", "")
                    + " " + capacities.get(position));
            // DialogActivity reads CAPACITY as a String.
            row.setOnClickFillInIntent(R.id.widget_item, new Intent()
                    .putExtra("NAME", titles.get(position))
                    .putExtra("CAPACITY", String.valueOf(capacities.get(position))));
            return row;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets Android show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, and hasStableIds below reports false because a reload can shift
            // them.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
