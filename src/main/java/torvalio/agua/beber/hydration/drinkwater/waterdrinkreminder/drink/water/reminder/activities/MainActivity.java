/*
 * Main screen of a water-intake tracker: it shows today's drinking total against a daily goal,
 * records each drink, undoes the newest one, and lets the user change activity and weather
 * settings that recompute the goal. Data flows one way. A drink is inserted into the DrinkHistory
 * table, readDrinkHistory sums today's rows into SharedPref, and initializeData reads SharedPref
 * back, converts units and redraws the progress bar, fill view and text. CalculateTask runs that
 * sum on a worker thread and then redraws on the main thread. The goal and historyDrink fields
 * hold display-unit values and are kept in step with preferences only through initializeData.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingLayout;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter.DrinkAdapter;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.CalculateGoal;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DrinkList;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidget;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidgetPercent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import uk.co.barbuzz.beerprogressview.BeerProgressView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public static reference to the running activity, assigned in onCreate and returned by
     * getInstance.
     */
    public static MainActivity instance;
    private FloatingActionButton addWater;
    private DrawerLayout drawerLayout;
    protected BottomSheetLayout bottomSheetLayout;
    private MediaPlayer mediaPlayer;
    private TextView textWaterDrink, textWaterUnit, weatherStatus, activityStatus;
    private BeerProgressView beerProgressView;
    private CircularProgressBar progressbarWaterDrink;
    /**
     * Goal in the display unit: millilitres as stored when the unit is "kg/ml", otherwise the
     * stored value multiplied by 0.033814.
     */
    private float goal;
    private KonfettiView viewKonfetti;
    /**
     * Today's total in the same unit as goal, set only by initializeData; undo does nothing while
     * it is zero.
     */
    private float historyDrink = 0;
    private SharedPref sharedPref;
    private AdView mAdView;
    /**
     * Dialog built by dialogChooseDrink, stored in this public field rather than a local.
     */
    public AlertDialog alertDrink;
    /**
     * Refilled from string arrays each time dialogFabChoose opens; the click handler compares
     * entries against activity[0].
     */
    String[] activity, weather;
    List<DrinkList> arrayList, drinkLists;
    /**
     * False until the first onResume after onCreate, so that resume does not start a second
     * CalculateTask on top of the one onCreate already started.
     */
    private boolean shouldExecutedOnResume;

    /**
     * Returns the reference stored by onCreate; when none is stored, a new object is constructed
     * with new and kept.
     */
    public static MainActivity getInstance() {
        if (instance == null)
            instance = new MainActivity();
        return instance;
    }


    /**
     * Closes the bottom sheet and records a drink, passing the current display-unit goal to
     * addWater for the goal checks.
     */
    public void dismiss() {
        bottomSheetLayout.dismissSheet();
        addWater(goal);
    }

    /**
     * The banner ad and the cup sound's player are released before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        // The ad view is destroyed first, then the cup-sound player is released, and only then
        // does the superclass tear down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is resumed on every resume, including the first one.
        if (mAdView != null) {
            mAdView.resume();
        }
        // The first resume after onCreate only sets the flag. Each later resume recomputes today's
        // total from the database and redraws, so data changed while another screen was open is
        // shown.
        if (!shouldExecutedOnResume) {
            shouldExecutedOnResume = true;
        } else {
            new CalculateTask().execute("");
            Log.e("main_goal", "A" + goal);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset before anything else so the resume that follows this onCreate is skipped.
        shouldExecutedOnResume = false;
        // Set before super.onCreate so the static reference points at this activity as early as
        // possible.
        instance = MainActivity.this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Hides the status bar; the action bar was already hidden above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Calendar calendar = Calendar.getInstance();
        Log.e("sample_calendar1",":"+calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        Log.e("sample_calendar2",":"+calendar.getTime());

        // Must exist before the unit and goal are read below and before initializeData runs.
        sharedPref = new SharedPref(this);
        bottomSheetLayout = findViewById(R.id.bottomsheet);
        // With peek-on-dismiss enabled, a dismissed sheet returns to its peek state rather than
        // closing fully.
        bottomSheetLayout.setPeekOnDismiss(true);
        drawerLayout = findViewById(R.id.drawerLayout);
        ImageView menu = findViewById(R.id.menu);
        menu.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawers();
                else
                    drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        menu();
        // Initial goal before the first redraw. For other units it is multiplied, formatted to two
        // decimals and truncated to an int, so 2000 becomes 67.628, then "67.63", then 67.
        // initializeData later replaces it with the two-decimal value.
        if (sharedPref.getUnit().equals("kg/ml")) {
            goal = sharedPref.getGoal();
        } else {
            String newGoal = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(sharedPref.getGoal() * 0.033814);
            goal = (int) Double.parseDouble(newGoal);
        }
        Log.e("goal", "" + goal);
        Log.e("Calendar.getInstance()", "A" + sharedPref.getDrinkHistory());


        // Views must be bound before any CalculateTask starts, because its onPostExecute writes to
        // them through initializeData.
        initializeViews();
        // Sums today's drinks off the main thread; the screen is redrawn when the task finishes.
        new CalculateTask().execute("");

        // Here the level is still 10 of 100 from initializeViews, because onPostExecute runs on
        // the main thread and cannot run until onCreate returns.
        beerProgressView.setVisibility(View.VISIBLE);
        Log.e("getBeerProgress()", "" + beerProgressView.getBeerProgress());
        beerProgressView.setBeerProgress(beerProgressView.getBeerProgress());

        // When the launching intent carries a "Type" extra, the drink list opens in the bottom
        // sheet at once and another recompute is started.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("Type") != null) {
                DrinkListFragment fragment = new DrinkListFragment();
                fragment.show(getSupportFragmentManager(), R.id.bottomsheet);
                new CalculateTask().execute("");
            }
        }


        // The add button opens the drink list in the bottom sheet.
        addWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrinkListFragment fragment = new DrinkListFragment();
                fragment.show(getSupportFragmentManager(), R.id.bottomsheet);
            }
        });
        // Undo is ignored while today's displayed total is zero.
        findViewById(R.id.undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyDrink > 0)
                    undoWater();
            }
        });


        FloatingLayout floatingLayout = findViewById(R.id.floating_layout);
        final FloatingActionButton fabWeather = findViewById(R.id.fab3);
        final FloatingActionButton fabActivity = findViewById(R.id.fab4);


        // Both expand and collapse callbacks are left empty, so expanding the menu changes no
        // state here.
        floatingLayout.setOnMenuExpandedListener(new FloatingLayout.OnMenuExpandedListener() {
            @Override
            public void onMenuExpanded() {
            }

            @Override
            public void onMenuCollapsed() {

            }
        });
        // The weather and activity buttons share dialogFabChoose; the string resource id picks
        // both the dialog title and which list is shown.
        fabWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFabChoose(R.string.weather);

            }
        });
        fabActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFabChoose(R.string.physical_activity);

            }
        });

    }

    /**
     * Inserts the drink first, so historyDrink already includes it when compared. The overshoot
     * test comes first, so heavy over-drinking shows the warning rather than the celebration. For
     * example, with a goal of 2000, a total of 2450 gives -450 and the warning, while 2100 gives
     * -100 and confetti. In non-ml units the 400 margin applies to the converted numbers.
     */
    private void addWater(double goal) {
        insertDrinkHistory();

        // The cup sound plays only when the preference is on.
        if (sharedPref.getCupSound())
            mediaPlayer.start();

        double different = goal - historyDrink;
        Log.e("different", "" + different);
        if (different < -400)
            dialogTarget(1);

        else if (historyDrink >= goal) {
            buildKonfetti();
        }

    }

    /**
     * Shows the goal-reached dialog, then streams confetti from a strip just above the top edge,
     * running from 50 px left of the view to 50 px beyond its width. Particles fly in any
     * direction from 0 to 359 degrees and fade out within 5000 ms. The emitter runs for 4000 ms at
     * a rate of 200.
     */
    private void buildKonfetti() {

        dialogTarget(0);
        // The view's width is read when this runs, so the strip matches the laid-out width of the
        // confetti view.
        viewKonfetti.build()
                .addColors(ContextCompat.getColor(G.context, R.color.colorAccentLight)
                        , ContextCompat.getColor(G.context, R.color.colorWhite)
                        , ContextCompat.getColor(G.context, R.color.colorLightWhite))
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 3f)
                .setFadeOutEnabled(true)
                .setTimeToLive(5000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
                .streamFor(200, 4000L);
    }

    /**
     * Type 0 shows the goal-reached animation and text, and type 1 shows the drink-too-much
     * warning. Any other value leaves the layout's default content.
     */
    private void dialogTarget(int type) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams")
        final View view = G.layoutInflater.inflate(R.layout.dialog_goal, null);
        builder.setView(view);
        LottieAnimationView animationView = view.findViewById(R.id.animation_view);
        final TextView title_dialog = view.findViewById(R.id.title_dialog);
        final TextView message_dialog = view.findViewById(R.id.message_dialog);
        switch (type) {
            case 0:
                animationView.setAnimation(R.raw.award);
                title_dialog.setText(R.string.daily_goal_reached);
                message_dialog.setText(R.string.recomended_usage);
                break;
            case 1:
                animationView.setAnimation(R.raw.fat);
                title_dialog.setText(R.string.hold_on);
                message_dialog.setText(R.string.dont_drink);
                break;
            default:
                break;
        }


        final AlertDialog alert = builder.create();
        // Full width and a transparent background are applied to the window after show.
        alert.show();
        Window window = alert.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.colorTransparent);

    }

    /**
     * Undo removes the newest DrinkHistory row; the redraw happens when the resulting task
     * finishes.
     */
    private void undoWater() {
        deleteLastDrinkHistory();
    }

    /**
     * Binds views and starts the banner load. The fill view starts at 10 of 100 until
     * initializeData sets its maximum to the goal.
     */
    private void initializeViews() {
        textWaterDrink = findViewById(R.id.textWaterDrink);
        textWaterUnit = findViewById(R.id.textWaterUnit);
        activityStatus = findViewById(R.id.activity_status);
        weatherStatus = findViewById(R.id.weather_status);
        progressbarWaterDrink = findViewById(R.id.progressbarWaterDrink);
        beerProgressView = findViewById(R.id.beerProgressView);
        beerProgressView.setMax(100);
        beerProgressView.setBeerProgress(10);
        viewKonfetti = findViewById(R.id.viewKonfetti);
        addWater = findViewById(R.id.addWater);
        // The sound is looked up by the resource name "water" in the raw folder of this package.
        mediaPlayer = MediaPlayer.create(this, (getResources().getIdentifier("water", "raw", getPackageName())));

        mAdView = findViewById(R.id.adView);
        // Every ad callback is empty, so ad load, open and close events change nothing on this
        // screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Redraws the screen from preferences. It reads the goal and today's total, converts them when
     * the unit is not "kg/ml", and drives the circular bar, fill view and text. It must run on the
     * main thread because it touches views. For example, in ml with a goal of 2000 and 750 drunk,
     * the text reads "750/2000" and both bars stand at 750 of 2000.
     */
    private void initializeData() {
        if (sharedPref.getUnit().equals("kg/ml")) {
            goal = sharedPref.getGoal();
            historyDrink = sharedPref.getDrinkHistory();
        } else {
            // Unlike onCreate, this keeps two decimals. For example, a goal of 2000 ml becomes
            // 67.63 and a history of 500 ml becomes 16.91. English symbols keep the text parseable
            // in any locale.
            goal = Float.parseFloat(new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(sharedPref.getGoal() * 0.033814));
            historyDrink = Float.parseFloat(new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(sharedPref.getDrinkHistory() * 0.033814));
        }
        // Progress values are truncated to int, so fractional amounts in converted units are
        // dropped from the bars only.
        progressbarWaterDrink.setProgressMax((int) goal);
        progressbarWaterDrink.setProgress((int) historyDrink);

        if (sharedPref.getUnit().equals("kg/ml")) {
            textWaterDrink.setText((int) historyDrink + "/" + (int) goal);
        } else {
            // The total is formatted to at most two decimals in the default locale, while the goal
            // prints through float-to-string, giving text such as "16.91/67.63".
            textWaterDrink.setText(new DecimalFormat("###.##").format(historyDrink) + "/" + goal);
        }
        // Takes characters 3 and 4 of the unit string, so "kg/ml" shows "ml"; the unit string must
        // be at least five characters long.
        textWaterUnit.setText(sharedPref.getUnit().substring(3, 5));
        activityStatus.setText(getString(R.string.activity));
        activityStatus.append(getString(R.string.dot2) + sharedPref.getActivity());
        weatherStatus.setText(getString(R.string.weather));
        weatherStatus.append(getString(R.string.dot2) + sharedPref.getWeather());
        activityStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        beerProgressView.setMax((int) goal);
        beerProgressView.setBeerProgress((int) historyDrink);

    }

    /**
     * Every drawer entry is routed to this activity's onClick.
     */
    @SuppressLint({"SetTextI18n"})
    private void menu() {

        TextView version = findViewById(R.id.version_code);
        version.setText(getString(R.string.version) + "1.0.7");
        findViewById(R.id.setting_type_setup).setOnClickListener(this);
        findViewById(R.id.layoutHistory).setOnClickListener(this);
        findViewById(R.id.layoutScore).setOnClickListener(this);
        findViewById(R.id.layoutStats).setOnClickListener(this);
        findViewById(R.id.layoutNotification).setOnClickListener(this);
        findViewById(R.id.layoutSetting).setOnClickListener(this);
        findViewById(R.id.layoutPrivacyPolicy).setOnClickListener(this);
        findViewById(R.id.layoutRate).setOnClickListener(this);
        findViewById(R.id.layoutDrink).setOnClickListener(this);
        findViewById(R.id.layoutMessages).setOnClickListener(this);
        findViewById(R.id.layoutShare).setOnClickListener(this);


    }

    /**
     * Dispatches on the clicked view's id. Most entries open another activity, rate and privacy
     * open web pages through ACTION_VIEW, share opens a chooser, and unknown ids fall through
     * doing nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutDrink:
                startActivity(new Intent(MainActivity.this, DrinkActivity.class));

                break;
            case R.id.layoutHistory:
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));

                break;
            case R.id.layoutStats:
                startActivity(new Intent(MainActivity.this, StatsActivity.class));

                break;
            case R.id.layoutNotification:
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));


                break;
            case R.id.layoutSetting:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));


                break;

            case R.id.layoutMessages:
                startActivity(new Intent(MainActivity.this, MessagesActivity.class));


                break;
            // Opens the app's store page with an ACTION_VIEW intent.
            case R.id.layoutRate:
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder"));
                startActivity(viewIntent);
                break;
            case R.id.layoutShare:
                shareWith();
                break;
            // Opens the privacy policy page in whatever app handles the link.
            case R.id.layoutPrivacyPolicy:
                Intent intent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://policy.example/privacy-policy"));
                startActivity(intent);
                break;
            case R.id.setting_type_setup:
                startActivity(new Intent(MainActivity.this, Setup1Activity.class));

                break;
            case R.id.layoutScore:
                startActivity(new Intent(MainActivity.this, ScoreActivity.class));

                break;
        }
    }

    /**
     * Shows a single-choice list titled by string resource type. It offers physical activity,
     * weather, or drink titles from the Drinky table, and a choice updates preferences and
     * redraws.
     */
    private void dialogFabChoose(final int type) {
        drinkLists = new ArrayList<>();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams")
        final View view = G.layoutInflater.inflate(R.layout.dialog_list, null);
        builder.setView(view);
        ListView listView = view.findViewById(R.id.list_dialog);
        TextView title_dialog = view.findViewById(R.id.title_dialog);
        title_dialog.setText(getString(R.string.select));
        title_dialog.append(getString(type));
        activity = getResources().getStringArray(R.array.activity_array);
        weather = getResources().getStringArray(R.array.weather_array);
        arrayList = new ArrayList<>();
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.item_text);

        // The resource id passed in selects the list source; any other id leaves the list empty.
        switch (type) {
            case R.string.physical_activity:
                for (String anActivity : activity) {
                    arrayAdapter.add(anActivity);
                }
                break;
            case R.string.weather:
                for (String model : weather) {
                    arrayAdapter.add(model);
                }
                break;
            case R.string.text_type_drinks:
                drinkLists.clear();

                // Rows come back in ascending id order, and moveToNext steps from before the first
                // row, so each Title is added once.
                Cursor cursor1 = G.database.rawQuery("select * from Drinky order by id asc", null);
                Log.e("cursor.Drink", "" + cursor1.getCount());
                if (cursor1.getCount() >= 1) {
                    while (cursor1.moveToNext()) {
                        arrayAdapter.add(cursor1.getString(cursor1.getColumnIndex("Title")));
                    }
                }
                cursor1.close();
                break;
        }
        listView.setAdapter(arrayAdapter);
        final AlertDialog alert = builder.create();
        alert.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                switch (type) {

                    // The entry is split on spaces. If it contains the first array entry, the
                    // first two words are stored, otherwise only the first word. Entries matching
                    // the first entry must therefore have at least two words.
                    case R.string.physical_activity:
                        String[] item;
                        String activityText;
                        item = Objects.requireNonNull(arrayAdapter.getItem(position)).split(" ");
                        if (arrayAdapter.getItem(position).contains(activity[0]))
                            activityText = item[0] + " " + item[1];
                        else
                            activityText = item[0];

                        sharedPref.setActivity(activityText);
                        Log.e("Activity", "" + activityText);
                        Log.e("Activity[0]", "" + activity[0]);
                        // The CalculateGoal object is not kept. goal is reread from preferences
                        // right after, and initializeData then converts it for the display unit.
                        new CalculateGoal(MainActivity.this);
                        goal = sharedPref.getGoal();
                        initializeData();

                        break;

                    case R.string.weather:
                        // Only the first word of the chosen weather entry is stored.
                        String[] items = Objects.requireNonNull(arrayAdapter.getItem(position)).split(" ");
                        String weatherText = items[0];
                        sharedPref.setWeather(weatherText);
                        new CalculateGoal(MainActivity.this);
                        goal = sharedPref.getGoal();
                        initializeData();
                        break;

                    case R.string.text_type_drinks:


                        break;
                }

                // Runs for every branch, so the activity and weather choices redraw twice before
                // the dialog closes.
                initializeData();
                alert.dismiss();
            }
        });

        // Width and background are set after show, as in dialogTarget.
        Window window = alert.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.colorTransparent);
    }

    /**
     * Hides the plain list and shows the drink grid instead; the dialog is kept in alertDrink.
     */
    private void dialogChooseDrink(int type) {
        drinkLists = new ArrayList<>();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = G.layoutInflater.inflate(R.layout.dialog_list, null);
        builder.setView(view);
        ListView listView = view.findViewById(R.id.list_dialog);
        listView.setVisibility(View.GONE);
        final TextView title_dialog = view.findViewById(R.id.title_dialog);
        title_dialog.setText(getString(R.string.select));
        title_dialog.append(getString(type));
        readDrink(view);
        alertDrink = builder.create();
        alertDrink.show();
        Window window = alertDrink.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.colorTransparent);
    }

    /**
     * Loads every Drinky row in id order into DrinkList objects and shows them in a four-column
     * grid. With no rows the grid is empty. The adapter gets an empty string as its third
     * argument.
     */
    private void readDrink(View view) {
        drinkLists = new ArrayList<>();
        Cursor cursor = G.database.rawQuery("select * from Drinky order by id asc", null);
        if (cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                int drinkId = cursor.getInt(cursor.getColumnIndex("ID"));
                String title = cursor.getString(cursor.getColumnIndex("Title"));
                int pic = cursor.getInt(cursor.getColumnIndex("Pic"));
                int capacity = cursor.getInt(cursor.getColumnIndex("Capacity"));
                drinkLists.add(new DrinkList(drinkId, title, pic, capacity));
            }
        }
        cursor.close();
        RecyclerView recycler = view.findViewById(R.id.list_drink);
        recycler.setVisibility(View.VISIBLE);
        DrinkAdapter drinkAdapter = new DrinkAdapter(this, drinkLists, "");
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.setHasFixedSize(true);
        recycler.setAdapter(drinkAdapter);

    }

    private void insertDrinkHistory() {

        // Records the drink's title and capacity from preferences, a millisecond timestamp in
        // Date_, and the day as yyyy-MM-dd in Date. The English locale keeps the digits ASCII, so
        // readDrinkHistory's day match finds the row.
        long date = (new Date()).getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("Title", sharedPref.getDrinkTitle());
        mContentValues.put("Capacity", sharedPref.getDrink());
        mContentValues.put("Date_", new java.util.Date().getTime());
        mContentValues.put("Date", sdf.format(date));
        G.database.insert("DrinkHistory", null, mContentValues);
        Log.e("sharedPref.getDrink()", "" + sharedPref.getDrink());
        // Summed and redrawn at once, so addWater compares the goal with the total that includes
        // this drink.
        readDrinkHistory();
        initializeData();


    }

    /**
     * Sums Capacity over today's rows and stores the result in SharedPref, which initializeData
     * later reads. For example, rows of 250 and 300 store 550, and no rows store 0.
     */
    private void readDrinkHistory() {


        Log.e("historyDrink1", "" + historyDrink);
        // Sums into a local, as this may run off the UI thread: historyDrink, which the screen
        // reads, is set only by initializeData.
        float total = 0;
        Log.e("historyDrink2", "" + total);
        long date = (new Date()).getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
        int capacityTemp = 0;
        // LIKE with no wildcards matches the day string exactly, using the same yyyy-MM-dd format
        // insertDrinkHistory writes.
        Cursor cursor = G.database.rawQuery("select * from DrinkHistory where Date like '" + sdf.format(date) + "' order by id asc", null);
        Log.e("cursor.getCount()", cursor.getCount() + "\n");
        Log.e("today", sdf.format(date) + "\n");
        if (cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {

                Log.e("capacity", "A" + capacityTemp);
                // Capacity is read as an int and added to the float total.
                capacityTemp = cursor.getInt(cursor.getColumnIndex("Capacity"));
                String dateTemp = cursor.getString(cursor.getColumnIndex("Date"));
                Log.e("read_capacity", "A" + capacityTemp + "\n");
                Log.e("read_Date", "A" + dateTemp + "\n");

                total = total + capacityTemp;


            }

        }
        cursor.close();
        // This preference value is the only handoff of the new total to initializeData.
        sharedPref.setDrinkHistory(total);
        // Both home-screen widgets are told to refresh after every recount.
        updateWidget();
        Log.e("historyDrink4", total + "\n" + "************************" + "\n");

    }

    /**
     * Sends one update broadcast to each widget provider class, carrying the ids of its placed
     * instances; with none placed the id array is empty.
     */
    private void updateWidget() {

        Intent intent = new Intent(MainActivity.this, AppWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(G.context).getAppWidgetIds(new ComponentName(G.context, AppWidget.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);

        Intent intent1 = new Intent(MainActivity.this, AppWidgetPercent.class);
        intent1.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids1 = AppWidgetManager.getInstance(G.context).getAppWidgetIds(new ComponentName(G.context, AppWidgetPercent.class));
        intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids1);
        sendBroadcast(intent1);


    }

    /**
     * Finds the highest ID in the whole DrinkHistory table, whatever its Date, and deletes that
     * row. With an empty table i stays 0 and the delete targets ID=0. A CalculateTask then
     * recounts today and redraws.
     */
    private void deleteLastDrinkHistory() {

        int i = 0;
        Cursor cursor = G.database.rawQuery("select * from DrinkHistory order by id desc limit 1", null);
        int cursorCount = cursor.getCount();
        if (cursorCount > 0) {


            while (cursor.moveToNext()) {
                i = cursor.getInt(cursor.getColumnIndex("ID"));
            }


        }

        cursor.close();
        G.database.delete("DrinkHistory", "ID=" + i, null);
        new CalculateTask().execute("");
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawers();
        else
            finish();
    }

    /**
     * Shares the store link as plain text through the system chooser.
     */
    private void shareWith() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
    }

    /**
     * Recounts today's drinks on a worker thread and redraws on the main thread. Tasks started one
     * after another run in turn on AsyncTask's default serial executor.
     */
    private class CalculateTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            try {
                readDrinkHistory();
                // A short pause before onPostExecute; any exception is printed and the redraw
                // still happens.
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            initializeData();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
