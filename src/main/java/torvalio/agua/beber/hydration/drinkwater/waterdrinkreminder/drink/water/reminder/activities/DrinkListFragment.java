/*
 * Shows every row of the Drinky table in a four-column grid inside a bottom-sheet fragment. Once
 * the view is inflated, onViewCreated finds the RecyclerView and calls readDrink. That method
 * copies each row into a new list and installs a DrinkAdapter for it. The adapter gets the same ""
 * type as the activity's All grid.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter.DrinkAdapter;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DrinkList;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;

import java.util.ArrayList;
import java.util.List;

public class DrinkListFragment extends BottomSheetFragment {
    RecyclerView listDrink;
    /**
     * Replaced by a new list on each readDrink call rather than cleared.
     */
    List<DrinkList> drinkLists = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drink_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up here rather than in onCreateView because readDrink, called next, needs it to
        // be set.
        listDrink = view.findViewById(R.id.list);

        readDrink();
    }


    private void readDrink() {
        drinkLists = new ArrayList<>();
        Cursor cursor = G.database.rawQuery("select * from Drinky order by id asc", null);
        // An empty table skips the loop and leaves an empty grid.
        if (cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                int drinkId = cursor.getInt(cursor.getColumnIndex("ID"));
                String title = cursor.getString(cursor.getColumnIndex("Title"));
                int pic = cursor.getInt(cursor.getColumnIndex("Pic"));
                int capacity = cursor.getInt(cursor.getColumnIndex("Capacity"));
                drinkLists.add(new DrinkList(drinkId, title, pic, capacity));
            }
        }
        // Closed once all rows are copied, before the adapter is built from the list.
        cursor.close();
        listDrink.setVisibility(View.VISIBLE);
        DrinkAdapter adapter = new DrinkAdapter(getActivity(), drinkLists, "");
        // Four columns here, while the activity's grids use two.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        listDrink.setLayoutManager(layoutManager);
        listDrink.setHasFixedSize(true);
        listDrink.setAdapter(adapter);
    }
}
