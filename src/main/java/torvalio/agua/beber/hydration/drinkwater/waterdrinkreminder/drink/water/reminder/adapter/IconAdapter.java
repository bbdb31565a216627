/*
 * Shows a read-only list of drink icons: each DrinkList entry is bound to an item_image row by
 * setting its icon resource, with no click handling. The item count follows the list passed in.
 * That list is held by reference, so changes to it appear once the adapter is notified.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DrinkList;

import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.HolderDrinks> {
    private Activity mContext;
    private List<DrinkList> drinkList;

    public IconAdapter(Activity mContext, List<DrinkList> drinkList) {
        this.mContext = mContext;
        this.drinkList = drinkList;
    }

    @Override
    public HolderDrinks onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        mView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new HolderDrinks(mView);
    }

    @Override
    public void onBindViewHolder(final HolderDrinks holder, final int position) {
        final DrinkList drinkItem = drinkList.get(position);
        Log.e("size_drinkList", drinkList.size() + "");
        Log.e("item_dink_icon", "" + drinkItem.getIcon());
        // getIcon() is used as a drawable resource ID; the log lines before it record the list
        // size and the icon on each bind.
        holder.item_dink_icon.setImageResource(drinkItem.getIcon());

    }

    @Override
    public int getItemCount() {
        return drinkList.size();
    }

    /**
     * Looks up the icon view and its container once per inflated row.
     */
    public class HolderDrinks extends RecyclerView.ViewHolder {
        ImageView item_dink_icon;
        LinearLayout item_cardview;

        public HolderDrinks(View itemView) {
            super(itemView);
            item_cardview = itemView.findViewById(R.id.item_layout);
            item_dink_icon = itemView.findViewById(R.id.item_dink_icon);
        }
    }
}
