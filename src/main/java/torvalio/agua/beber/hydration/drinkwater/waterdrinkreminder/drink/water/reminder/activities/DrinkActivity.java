/*
 * Shows the rows of the Drinky table in three tabbed grids (all drinks, widget drinks,
 * notification drinks) and lets the user add to them. onCreate sets up the three RecyclerViews,
 * selects the All tab, loads the picture array and calls readDrink, which refills all three lists
 * from the database and installs the add button's handler. That handler branches on tabType: the
 * Widget and Notification tabs open a picker of existing drinks, and the All tab opens a form
 * whose OK button validates input and calls insertDrink. insertDrink writes a new row and reruns
 * readDrink. The open dialog is shared through alert, and the live activity is exposed through a
 * static field.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.content.ContentValues;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.warkiz.widget.IndicatorSeekBar;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter.DrinkAdapter;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter.ImageAdapter;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter.SelectDrinkAdapter;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DrinkList;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SnackBar;

import java.util.ArrayList;
import java.util.List;

public class DrinkActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the most recently created activity; set in onCreate and cleared when it is destroyed.
     */
    public static DrinkActivity instance;
    private DrinkAdapter adapterAllDrink;
    private DrinkAdapter adapterWidgetDrink;
    private DrinkAdapter adapterNotificationDrink;
    private EditText edtTitle, edtCapacity;
    private IndicatorSeekBar rangeBar;
    private ImageView imgPreview;
    /**
     * Resource id of the picture chosen in the add form; 0 means none chosen, which the OK button
     * rejects. It is not reset when a new form opens.
     */
    private int resImage;
    private TextView titlePreview, capacityPreview;
    /**
     * Name of the selected tab ("All", "Widget" or "Notification"), set by the tab methods and
     * read when the add button is tapped.
     */
    private String tabType = "";
    private GridView gridview;
    /**
     * The dialog most recently built by either dialog method; the cancel buttons, the OK handler
     * and dismissDialog all close it through this field.
     */
    private AlertDialog alert;
    ArrayAdapter adapter;
    /**
     * Shared by readDrink and insertDrink; insertDrink closes its own cursor before calling
     * readDrink, which then reassigns this field.
     */
    private Cursor cursor;
    private TextView tabAll, tabWidget, tabNotification;
    private RecyclerView listAll;
    private RecyclerView listWidget;
    private RecyclerView listNotification;
    private SharedPref sharedPref;
    private AdView mAdView;
    /**
     * Picture resources offered in the add form, loaded once in onCreate.
     */
    private TypedArray pic;
    /**
     * Backing lists for the three grids; readDrink clears and refills them, and the add button
     * checks the widget and notification sizes against their limits.
     */
    private List<DrinkList> drinkListAll = new ArrayList<>();
    private List<DrinkList> drinkListWidget = new ArrayList<>();
    private List<DrinkList> drinkListNotification = new ArrayList<>();


    public static DrinkActivity getInstance() {
        return instance;
    }


    /**
     * Records the chosen picture and shows it in the form's preview. imgPreview is only assigned
     * in dialogAdd, so this needs that form to have been built first.
     */
    public void resImage(int image) {
        resImage = image;
        imgPreview.setImageResource(image);
    }

    /**
     * Does nothing when no dialog has been built yet or the current one is already closed.
     */
    public void dismissDialog() {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPref = new SharedPref(this);

        tabAll = findViewById(R.id.tabAll);
        tabWidget = findViewById(R.id.tabWidget);
        tabNotification = findViewById(R.id.tabNotification);
        // One slide-in animation controller is shared by all three lists.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation_slide_right);

        listAll = findViewById(R.id.listDrink);
        listAll.setLayoutAnimation(controller);
        listAll.setLayoutManager(new GridLayoutManager(this, 2));
        listAll.setHasFixedSize(true);

        listWidget = findViewById(R.id.listWidget);
        listWidget.setLayoutAnimation(controller);
        listWidget.setLayoutManager(new GridLayoutManager(this, 2));
        listWidget.setHasFixedSize(true);

        listNotification = findViewById(R.id.listNotification);
        listNotification.setLayoutAnimation(controller);
        listNotification.setLayoutManager(new GridLayoutManager(this, 2));
        listNotification.setHasFixedSize(true);

        // Selects All before the lists are filled, so tabType is "All" and only the All grid is
        // visible from the start.
        tabAll();
        // Loaded before readDrink because readDrink installs the add handler, and that handler can
        // open dialogAdd, which reads pic.
        pic = getResources().obtainTypedArray(R.array.pic_drink);

        readDrink();
        adView();


        tabAll.setOnClickListener(this);
        tabNotification.setOnClickListener(this);
        tabWidget.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points at this activity, so a newer instance that has
        // already run onCreate is not wiped out.
        if (instance == this) {
            instance = null;
        }
    }


    /**
     * Each tab method resets all three tabs first (underline, visibility, style) and only then
     * styles its own tab; swapping that order would let clearStyle undo the active tab's bold and
     * size.
     */
    private void tabNotification() {
        tabType = "Notification";
        clearTab();
        clearList();
        clearStyle();
        tabNotification.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_activated);
        tabNotification.setTypeface(tabNotification.getTypeface(), Typeface.BOLD);
        tabNotification.setTextSize(20);
        listNotification.setVisibility(View.VISIBLE);

    }

    private void tabWidget() {
        tabType = "Widget";
        clearTab();
        clearList();
        clearStyle();
        tabWidget.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_activated);
        tabWidget.setTypeface(tabWidget.getTypeface(), Typeface.BOLD);
        tabWidget.setTextSize(20);
        listWidget.setVisibility(View.VISIBLE);
    }

    private void tabAll() {
        tabType = "All";
        clearTab();
        clearList();
        clearStyle();
        tabAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_activated);
        tabAll.setTypeface(tabAll.getTypeface(), Typeface.BOLD);
        // The All tab is drawn at 22 while the other active tabs use 20; inactive tabs are all 17
        // from clearStyle.
        tabAll.setTextSize(22);
        listAll.setVisibility(View.VISIBLE);
    }


    private void clearStyle() {
        Log.e("clearStyle", "yes");
        // Passing a null typeface with NORMAL drops the bold set on whichever tab was active
        // before.
        tabAll.setTypeface(null, Typeface.NORMAL);
        tabWidget.setTypeface(null, Typeface.NORMAL);
        tabNotification.setTypeface(null, Typeface.NORMAL);
        tabAll.setTextSize(17);
        tabWidget.setTextSize(17);
        tabNotification.setTextSize(17);
    }

    private void clearList() {
        listAll.setVisibility(View.GONE);
        listWidget.setVisibility(View.GONE);
        listNotification.setVisibility(View.GONE);
    }

    private void clearTab() {
        tabAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_deactivated);
        tabWidget.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_deactivated);
        tabNotification.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_deactivated);
    }

    private void adView() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Rebuilds all three lists and adapters from the whole table, ordered by id, so it can be
     * called again after any insert to refresh every grid.
     */
    public void readDrink() {
        drinkListAll.clear();
        drinkListWidget.clear();
        drinkListNotification.clear();
        cursor = G.database.rawQuery("select * from Drinky order by id asc", null);
        Log.e("cursor.count", "" + cursor.getCount());
        // With zero rows the loop is skipped, the lists stay empty and empty adapters are still
        // installed below.
        if (cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                int drinkId = cursor.getInt(cursor.getColumnIndex("ID"));
                Log.e("drinkId", "" + drinkId);
                String title = cursor.getString(cursor.getColumnIndex("Title"));
                int picture = cursor.getInt(cursor.getColumnIndex("Pic"));
                int capacity = cursor.getInt(cursor.getColumnIndex("Capacity"));
                int hydration = cursor.getInt(cursor.getColumnIndex("Hydration"));

                // title suffixes mark drinks shown in the notification and widget lists
                if (title.contains("-AT.SO.Notification")) {
                    drinkListNotification.add(new DrinkList(drinkId, title, picture, hydration, capacity));
                }
                if (title.contains("-AT.SO.Widget")) {
                    drinkListWidget.add(new DrinkList(drinkId, title, picture, hydration, capacity));
                }
                // Every row goes into the All list, so one row can appear in all three grids.
                drinkListAll.add(new DrinkList(drinkId, title, picture, hydration, capacity));
            }
        }

        // New adapters are made on every call; the third argument tells each adapter which list it
        // is serving, with "" for All.
        adapterAllDrink = new DrinkAdapter(this, drinkListAll, "");
        adapterWidgetDrink = new DrinkAdapter(this, drinkListWidget, "Widget");
        adapterNotificationDrink = new DrinkAdapter(this, drinkListNotification, "Notification");

        listAll.setAdapter(adapterAllDrink);
        listWidget.setAdapter(adapterWidgetDrink);
        listNotification.setAdapter(adapterNotificationDrink);

        // Installed again on every call, replacing the previous listener on the same view.
        findViewById(R.id.addDrinky).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabType.equalsIgnoreCase("Notification")) {
                    // Notification allows at most 2 drinks and Widget at most 3: with 2
                    // notification drinks already listed, tapping add shows the error snackbar
                    // instead of the picker.
                    if (drinkListNotification.size() < 2) {
                        dialogSelectDrink("Notification");
                    } else {
                        SnackBar.getInstance().showErrorSnackBar(findViewById(R.id.content),getString(R.string.error_maximum_add));
                    }

                } else if (tabType.equalsIgnoreCase("Widget")) {
                    if (drinkListWidget.size() < 3) {
                        dialogSelectDrink("Widget");
                    } else {
                        SnackBar.getInstance().showErrorSnackBar(findViewById(R.id.content),getString(R.string.error_maximum_add));
                    }
                } else {
                    dialogAdd();

                }

            }
        });

        // Safe to close here because every row has already been copied into the lists.
        cursor.close();


    }


    /**
     * Lists every row of Drinky so one can be picked for the given type. Hydration is not read, so
     * the four-argument DrinkList is used. The dialog is kept in alert so dismissDialog can close
     * it.
     */
    private void dialogSelectDrink(final String type) {

        final ArrayList<DrinkList> models = new ArrayList<>();
        final AlertDialog.Builder builder = new AlertDialog.Builder(DrinkActivity.this);
        builder.setCancelable(true);

        View view = G.layoutInflater.inflate(R.layout.dialog_list, null);
        builder.setView(view);
        final TextView cancel = view.findViewById(R.id.cancel_dialog);
        cancel.setVisibility(View.VISIBLE);
        final RecyclerView recycler = view.findViewById(R.id.list_drink);
        final View listDialog = view.findViewById(R.id.list_dialog);
        // The picker shows only the recycler; the list_dialog view is hidden.
        listDialog.setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setHasFixedSize(true);
        recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // A local cursor that shadows the field, so readDrink's shared cursor is left untouched.
        Cursor cursor = G.database.rawQuery("select * from Drinky order by id asc", null);
        if (cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {

                int drinkId = cursor.getInt(cursor.getColumnIndex("ID"));
                String title = cursor.getString(cursor.getColumnIndex("Title"));
                int picture = cursor.getInt(cursor.getColumnIndex("Pic"));
                int capacity = cursor.getInt(cursor.getColumnIndex("Capacity"));

                models.add(new DrinkList(drinkId, title, picture, capacity));
            }

        }
        cursor.close();


        recycler.setVisibility(View.VISIBLE);
        // The tab type is passed through so the adapter knows which list the picked drink is for.
        SelectDrinkAdapter adapter = new SelectDrinkAdapter(DrinkActivity.this, models, type);
        recycler.setAdapter(adapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads alert when clicked, by which time it holds the dialog created below.
                alert.dismiss();
            }
        });
        alert = builder.create();
        alert.show();
        Window window = alert.getWindow();
        // The picker fills the whole screen over a transparent background.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(R.color.colorTransparent);
    }

    private void dialogAdd() {
        Log.e("tabType", tabType);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialog = G.layoutInflater.inflate(R.layout.dialog_add_drink, null);
        builder.setView(dialog);

        gridview = dialog.findViewById(R.id.gridview);
        // The pictures get a list of their own, so drinkListAll keeps backing the shown All list.
        List<DrinkList> pictures = new ArrayList<>();

        // One grid item per entry in the picture array; an entry with no resource yields id 0.
        // Example: a 3-entry array gives 3 items.
        for (int x = 0; x < pic.length(); x++) {
            Log.e("pic", "" + pic.getResourceId(x, 0));
            pictures.add(new DrinkList(pic.getResourceId(x, 0)));
        }

        adapter = new ImageAdapter(this, pictures);
        gridview.setAdapter(adapter);
        edtTitle = dialog.findViewById(R.id.edtTitle);
        edtCapacity = dialog.findViewById(R.id.edtCapacity);
        rangeBar = dialog.findViewById(R.id.rangeBar);
        rangeBar.setR2L(false);
        imgPreview = dialog.findViewById(R.id.img_preview);
        titlePreview = dialog.findViewById(R.id.title_preview);
        capacityPreview = dialog.findViewById(R.id.capacity_preview);


        // Shown before the buttons are wired; the views already exist in the inflated layout, so
        // the listeners below still attach to them.
        alert = builder.create();
        alert.show();

        dialog.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole field into the preview on every change, so the preview always
                // matches the typed title.
                titlePreview.setText(edtTitle.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtCapacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same live preview for the capacity field.
                capacityPreview.setText(edtCapacity.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("rangeBar.getProgress()", "" + rangeBar.getProgress());
                // Checks run in order: title, capacity, picture. The first failure shows its error
                // and leaves the dialog open. A capacity of more than 9 digits may not fit an int.
                if (edtTitle.getText().toString().equals("")) {
                    edtTitle.setError(getString(R.string.error_enter_title));
                } else if (edtCapacity.getText().toString().equals("") || edtCapacity.length() > 9) {
                    edtCapacity.setError(getString(R.string.error_enter_capacity));
                } else if (resImage == 0) {
                    Toast.makeText(DrinkActivity.this, R.string.error_enter_image, Toast.LENGTH_SHORT).show();
                } else {
                    // Closed before the insert, so a duplicate toast or the refreshed grids appear
                    // with the form gone.
                    alert.dismiss();
                    if (tabType.equalsIgnoreCase("Notification"))
                        edtTitle.append("-Notification");
                    else if (tabType.equalsIgnoreCase("Widget"))
                        edtTitle.append("-Widget");

                    // The capacity text is parsed as an int in insertDrink.
                    insertDrink(edtTitle.getText().toString(), edtCapacity.getText().toString(), resImage, rangeBar.getProgress());

                }
            }
        });

        Window window = alert.getWindow();
        // Full screen width, height fitted to the form, transparent background.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.colorTransparent);

    }


    private void insertDrink(String title, String capacity, int image, int rangeValue) {

        // A row counts as a duplicate when its Title matches the entered title under LIKE and its
        // Hydration and Capacity equal the slider value and the typed capacity.
        cursor = G.database.rawQuery("select * from Drinky where Title like ? and  Hydration=" + rangeBar.getProgress() + " and  Capacity=" + Integer.parseInt(edtCapacity.getText().toString()), new String[]{edtTitle.getText().toString()});
        Log.e("cursor.count", "" + cursor.getCount());
        // No match, so a new row is written and readDrink rebuilds every list and adapter so the
        // new drink shows up.
        if (cursor.getCount() == 0) {
            cursor.close();
            ContentValues cv = new ContentValues();
            cv.put("Title", title);
            cv.put("Pic", image);
            cv.put("Hydration", rangeValue);
            cv.put("Capacity", Integer.parseInt(capacity));
            G.database.insert("Drinky", null, cv);
            readDrink();
        } else {
            cursor.close();
            // An existing match leaves the table unchanged and only shows a toast.
            Toast.makeText(this, "duplicate", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View view) {
        // Tab views are the only ones registered here; any other id falls to default and is
        // ignored.
        switch (view.getId()) {
            case R.id.tabAll:
                tabAll();
                break;

            case R.id.tabNotification:
                tabNotification();
                break;
            case R.id.tabWidget:
                tabWidget();
                break;
            default:
                break;
        }
    }
}
