/*
 * Supplies icon cells for an AdapterView such as a list or grid, using the same item_image layout
 * as the RecyclerView icon list. getView reuses a recycled row when it is given one and keeps the
 * row's ViewHolder in the view's tag. ViewHolder.fill then sets the icon and a click listener. A
 * tap passes the icon's resource ID to DrinkActivity's instance through resImage. Inflation and
 * the adapter's context come from the app-wide G holder, not from the activity passed in.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter;

import android.app.Activity;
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

public class ImageAdapter extends ArrayAdapter<DrinkList> {
    public List<DrinkList> array;
    public boolean isShow;
    public Activity activity;

    public ImageAdapter(Activity activity, List<DrinkList> objects) {
        // The list goes to ArrayAdapter and is also kept in array, so getItem(position) and
        // array.get(position) return the same entry while the list is unchanged.
        super(G.context, R.layout.item_image, objects);
        this.activity = activity;
        this.array = objects;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageAdapter.ViewHolder viewHolder;
        final DrinkList item = getItem(position);
        View v = convertView;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag. Otherwise the tag gives back the holder made earlier.
        if (v == null) {
            v = G.layoutInflater.inflate(R.layout.item_image, parent, false);
            viewHolder = new ImageAdapter.ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ImageAdapter.ViewHolder) v.getTag();
        }
        viewHolder.fill(this, item, position);

        return v;
    }

    public class ViewHolder {

        private ImageView item_dink_icon;

        ViewHolder(View v) {
            item_dink_icon = v.findViewById(R.id.item_dink_icon);
        }

        void fill(final ArrayAdapter<DrinkList> adapter, final DrinkList item, final int position) {
            item_dink_icon.setImageResource(item.getIcon());

            // The listener is replaced on every fill, so a recycled row reports the icon of the
            // item now bound to it.
            item_dink_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DrinkActivity.getInstance().resImage(item.getIcon());
                    Log.e("position).getIcon()", array.get(position).getIcon() + "");
                    Log.e("item.getIcon()", item.getIcon() + "");
                }
            });
        }
    }
}
