/*
 * Shows drink icons as list items and, on a tap, passes the tapped icon resource to
 * DrinkActivity.getInstance().resImage. getView reuses convertView and keeps a ViewHolder in its
 * tag, and the holder's fill rebinds the icon and click listener on each call. The superclass is
 * built with G.context and rows are inflated with G.layoutInflater, so G.onCreate must have run
 * first.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.DrinkActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DrinkList;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;

import java.util.List;

public class WidgetAdapter extends
        ArrayAdapter<DrinkList> {
    public Context activity;
    public List<DrinkList> array;
    public boolean isShow;

    public WidgetAdapter(Context context, List<DrinkList> objects) {
        // The passed context goes only into the activity field. The superclass gets the
        // application context from G.
        super(G.context, R.layout.item_widget, objects);
        activity = context;
        array = objects;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DrinkList item = getItem(position);
        ViewHolder viewHolder;
        // A new row gets its holder stored as its tag, and a recycled row's tag is read back, so
        // every convertView must be one this method inflated.
        if (convertView == null) {
            convertView = G.layoutInflater
                    .inflate(R.layout.item_widget, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.fill(this, item, position);

        return convertView;
    }

    public class ViewHolder {
        private ImageView item_dink_icon;

        ViewHolder(View view) {

            item_dink_icon = view.findViewById(R.id.imgWeight);

        }

        void fill(final ArrayAdapter<DrinkList> adapter, final DrinkList item, final int position) {

            item_dink_icon.setImageResource(item.getIcon());

            // The listener is replaced on each fill, so the icon sent to resImage is that of the
            // item now bound.
            item_dink_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DrinkActivity.getInstance().resImage(item.getIcon());

                    Log.e("position).getIcon()", "" + array.get(position).getIcon());

                    Log.e("item.getIcon()", "" + item.getIcon());
                }
            });

        }

    }


}
