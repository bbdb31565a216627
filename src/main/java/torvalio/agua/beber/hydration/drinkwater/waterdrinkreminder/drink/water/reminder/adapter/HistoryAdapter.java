/*
 * Binds a list of DrinkHistory entries to item_history rows that show a title, a time of day and
 * an amount. Titles lose their -AT.SO.Notification or -AT.SO.Widget suffix, the entry's date is
 * shown as HH:mm, and the amount is labelled ml or oz following the unit stored in SharedPref.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DrinkHistory;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import uk.co.barbuzz.beerprogressview.BeerProgressView;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HolderDrinks> {
    private Activity mContext;
    private List<DrinkHistory> drinkHistory;

    public HistoryAdapter(Activity mContext, List<DrinkHistory> drinkHistory) {
        this.mContext = mContext;
        this.drinkHistory = drinkHistory;
    }

    @Override
    public HolderDrinks onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        mView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new HolderDrinks(mView);
    }

    @Override
    public void onBindViewHolder(HolderDrinks holder, int position) {
        DrinkHistory drinkItem = drinkHistory.get(position);
        // HH:mm uses the device's default locale and time zone, so a row shows the local hour and
        // minute only, not the day.
        final String sPattern = "HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sPattern);
        if (drinkItem.getTitle() != null && drinkItem.getTitle().contains("-AT.SO.")) {
            holder.holder_title.setText(drinkItem.getTitle().replace("-AT.SO.Notification", "").replace("-AT.SO.Widget", ""));
        } else {
            holder.holder_title.setText(drinkItem.getTitle());
        }

        holder.holder_date.setText(simpleDateFormat.format(new Date(drinkItem.getDate_())));
        Log.e("date__", "" + drinkItem.getDate_());
        // A SharedPref is created on each bind to read the current unit. In ml the value is
        // truncated to an int, so 250.0 shows as "250 ml", while oz keeps the float's own text,
        // such as "8.45 oz".
        if (new SharedPref(mContext).getUnit().equals("kg/ml")) {
            holder.holder_capacity.setText(String.valueOf((int) drinkItem.getCapacity()) + " ml");
        } else {
            holder.holder_capacity.setText(String.valueOf(drinkItem.getCapacity()) + " oz");
        }
    }

    @Override
    public int getItemCount() {
        return drinkHistory.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    public class HolderDrinks extends RecyclerView.ViewHolder {
        ImageView holder_icon;
        BeerProgressView holder_progress;
        TextView holder_title;
        TextView holder_capacity;
        TextView holder_date;

        private HolderDrinks(View itemView) {
            super(itemView);
            holder_icon = itemView.findViewById(R.id.item_icon);
            holder_progress = itemView.findViewById(R.id.item_progress);
            holder_title = itemView.findViewById(R.id.item_title);
            holder_capacity = itemView.findViewById(R.id.item_capacity);
            holder_date = itemView.findViewById(R.id.item_date);
        }
    }
}
