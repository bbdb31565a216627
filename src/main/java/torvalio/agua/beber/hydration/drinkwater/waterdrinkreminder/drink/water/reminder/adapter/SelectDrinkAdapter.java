/*
 * Lists drinks from a List<DrinkList> and, when one is tapped, marks its Drinky row in the shared
 * database for use by either the notification or the widget, depending on the type passed in. The
 * mark is a suffix appended to the stored Title, and each bind strips both suffixes again so the
 * list shows the plain name. After the write it calls readDrink and dismissDialog on
 * DrinkActivity.getInstance(), so that instance must exist when a row is tapped. For the Widget
 * type it also sends the widget refresh broadcast.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.DrinkActivity;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DrinkList;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.CollectionAppWidgetProvider;

import java.util.List;

public class SelectDrinkAdapter extends RecyclerView.Adapter<SelectDrinkAdapter.HolderDrinks> {

    private List<DrinkList> drinkList;
    private Activity mContext;
    /**
     * Compared case-insensitively in the click handler. Only "Notification" and "Widget", in any
     * letter case, put a Title into the update.
     */
    private String type;

    public SelectDrinkAdapter(Activity mContext, List<DrinkList> drinkList , String type) {
        this.mContext = mContext;
        this.drinkList = drinkList;
        this.type = type;
    }

    @Override
    public HolderDrinks onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_drink , parent , false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        return new HolderDrinks(view);
    }

    @Override
    public void onBindViewHolder(HolderDrinks holder, int position) {
        final DrinkList drinkItem = drinkList.get(position);

        // String.replace removes every occurrence, so a stored title such as "Tea-AT.SO.Widget"
        // shows as "Tea".
        holder.holder_drink_title.setText(drinkItem.getTitle().replace("-AT.SO.Notification" ,"").replace("-AT.SO.Widget" , ""));
        holder.holder_drink_icon.setImageResource(drinkItem.getIcon());
        holder.holder_drink_capacity.setText(String.valueOf(drinkItem.getCapacity()));

        // A new listener is set on each bind and captures this position's item, so a recycled
        // holder acts on the item it now shows.
        holder.item_select_drink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final ContentValues values = new ContentValues();

                if(type.equalsIgnoreCase("Notification")) {
                    values.put("Title", drinkItem.getTitle() + "-AT.SO.Notification");

                } else if(type.equalsIgnoreCase("Widget")){
                    values.put("Title", drinkItem.getTitle() + "-AT.SO.Widget");
                    try {
                        // onClick runs on the UI thread, where runOnUiThread executes the Runnable
                        // at once. An exception thrown by the refresh broadcast therefore reaches
                        // this catch and shows the toast.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CollectionAppWidgetProvider.sendRefreshBroadcast(mContext);
                            }
                        });
                    }
                    catch(Exception e) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext , "Something went wrong, task cannot be created." , Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                }

                // Writes the suffixed Title into the Drinky row with this item's ID, using the
                // database opened in G.onCreate. readDrink and dismissDialog run only after this
                // write has been made.
                G.database.update("Drinky", values, "ID=" + drinkItem.getId(), null);
                DrinkActivity.getInstance().readDrink();
                DrinkActivity.getInstance().dismissDialog();
            }
        });

    }

    @Override
    public int getItemCount() {
        return drinkList.size();
    }


    public class HolderDrinks extends RecyclerView.ViewHolder {

        LinearLayout holder_cardview;
        ImageView holder_drink_icon;
        TextView holder_drink_title, holder_drink_capacity , item_select_drink;

        private HolderDrinks(View itemView) {
            super(itemView);

            holder_cardview = itemView.findViewById(R.id.item_cardview);
            holder_drink_icon = itemView.findViewById(R.id.item_drink_icon);
            holder_drink_capacity = itemView.findViewById(R.id.item_drink_capacity);
            holder_drink_title = itemView.findViewById(R.id.item_drink_title);
            item_select_drink = itemView.findViewById(R.id.item_select_drink);
        }

    }
}
