/*
 * Shows a list of DrinkList entries as editable cards and writes changes back to the Drinky table.
 * Its behaviour depends on two inputs fixed at construction. When the host is MainActivity, the
 * capacity field is hidden, and a tap stores the chosen drink in SharedPref and closes the chooser
 * through MainActivity's instance. The type string "Notification" or "Widget" reveals a delete
 * icon. A numeric capacity edit and a delete both update the row by ID and ask DrinkActivity's
 * instance to reread its drinks; the delete path also refreshes the widget.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.DrinkActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.MainActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DrinkList;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.CollectionAppWidgetProvider;

import java.util.List;

public class DrinkAdapter extends RecyclerView.Adapter<DrinkAdapter.HolderDrinks> {
    private Activity mContext;
    private List<DrinkList> drinkList;
    /**
     * Compared against "Notification" and "Widget" to decide whether delete shows and which title
     * suffix it removes.
     */
    private String type;

    public DrinkAdapter(Activity mContext, List<DrinkList> drinkList, String type) {
        this.mContext = mContext;
        this.drinkList = drinkList;
        this.type = type;
    }

    @Override
    public HolderDrinks onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("DrinkListFragment2", "true");
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drink, parent, false);
        mView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new HolderDrinks(mView);
    }

    @Override
    public void onBindViewHolder(final HolderDrinks holder, final int position) {
        final DrinkList drinkItem = drinkList.get(position);

        // Titles can carry a -AT.SO.Notification or -AT.SO.Widget suffix as a marker. Only the
        // displayed text drops it, so "Tea-AT.SO.Widget" shows as "Tea".
        if (drinkItem.getTitle() != null && drinkItem.getTitle().contains("-AT.SO.")) {
            holder.holder_drink_title.setText(drinkItem.getTitle().replace("-AT.SO.Notification", "").replace("-AT.SO.Widget", ""));
        } else {
            holder.holder_drink_title.setText(drinkItem.getTitle());
        }

        holder.holder_drink_icon.setImageResource(drinkItem.getIcon());
        if (mContext instanceof MainActivity) {
            holder.holder_drink_capacity.setVisibility(View.GONE);
            // In this compact form the icon gets a fixed height of 100 pixels and the title a text
            // size of 12.
            holder.holder_drink_icon.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 100));
            holder.holder_drink_title.setTextSize(12);
            holder.holder_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored title is the raw one, suffix included, not the trimmed text shown
                    // on screen.
                    new SharedPref(mContext).setDrink(drinkItem.getCapacity());
                    new SharedPref(mContext).setDrinkTitle(drinkItem.getTitle());
                    MainActivity.getInstance().dismiss();
                }
            });
        } else {
            holder.holder_drink_capacity.setVisibility(View.VISIBLE);
        }


        // The delete icon is only ever made visible here; for other types it keeps the visibility
        // the layout gives it.
        if (type.equals("Notification") || type.equals("Widget")) {
            holder.holder_drink_delete.setVisibility(View.VISIBLE);
        }

        holder.holder_drink_capacity.setText(String.valueOf(drinkItem.getCapacity()));

        holder.holder_drink_capacity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled, and the keyboard is hidden first so it closes
                // whichever branch runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // An empty field is saved as a capacity of 0, and the list is not reread.
                    if (holder.holder_drink_capacity.getText().toString().length() == 0) {
                        ContentValues values = new ContentValues();
                        values.put("Capacity", 0);
                        G.database.update("Drinky", values, "ID=" + drinkItem.getId(), null);
                    } else if (holder.holder_drink_capacity.length() > 9) {
                        // More than 9 digits may not fit an int: the field shows an error instead.
                        holder.holder_drink_capacity.setError(mContext.getString(R.string.error_enter_capacity));
                    } else {
                        ContentValues values = new ContentValues();
                        // The layout's number input gives digits only, at most 9 of them here.
                        values.put("Capacity", Integer.parseInt(holder.holder_drink_capacity.getText().toString()));
                        G.database.update("Drinky", values, "ID=" + drinkItem.getId(), null);
                        // Rereads the drinks through DrinkActivity's instance so its list shows
                        // the saved value.
                        DrinkActivity.getInstance().readDrink();
                    }
                    // Returning true consumes Done; other actions return false and fall through to
                    // the default handling.
                    return true;
                }
                return false;
            }
        });

        holder.holder_drink_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                Log.e("Title", drinkItem.getTitle());
                // The row is kept, and only its title loses the suffix that matches this adapter's
                // type, so "Tea-AT.SO.Notification" becomes "Tea" in the Notification list.
                if (type.equalsIgnoreCase("Notification")) {
                    values.put("Title", drinkItem.getTitle().replace("-AT.SO.Notification", ""));
                } else if (type.equalsIgnoreCase("Widget")) {
                    values.put("Title", drinkItem.getTitle().replace("-AT.SO.Widget", ""));
                }
                G.database.update("Drinky", values, "ID=" + drinkItem.getId(), null);
                DrinkActivity.getInstance().readDrink();
                // The click runs on the UI thread, where runOnUiThread runs the Runnable at once.
                // An exception from the widget refresh therefore reaches this catch and is shown
                // as a toast.
                try {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CollectionAppWidgetProvider.sendRefreshBroadcast(mContext);
                        }
                    });
                } catch (Exception e) {
                    final String message = "Something went wrong, task cannot be created.";
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        Log.e("onBindViewHolder", "yes" + drinkItem.getTitle());
    }

    @Override
    public int getItemCount() {
        return drinkList.size();
    }

    /**
     * Looks up the card's views once per inflated item, so binding does no lookups.
     */
    public class HolderDrinks extends RecyclerView.ViewHolder {
        CardView holder_cardview;
        ImageView holder_drink_icon, holder_drink_delete;
        EditText holder_drink_capacity;
        TextView holder_drink_title;

        private HolderDrinks(View itemView) {
            super(itemView);
            holder_cardview = itemView.findViewById(R.id.item_cardview);
            holder_drink_icon = itemView.findViewById(R.id.item_drink_icon);
            holder_drink_delete = itemView.findViewById(R.id.item_drink_delete);
            holder_drink_capacity = itemView.findViewById(R.id.item_drink_capacity);
            holder_drink_title = itemView.findViewById(R.id.item_drink_title);
        }
    }
}
