/*
 * Shows the stored settings and lets the user change them. setting sends a tapped row to a list
 * dialog (language, unit, gender, drink type) or a one-field input dialog (weight, daily goal), or
 * opens the setup screen. Each change is written to SharedPref. convertUnits then redraws the
 * weight and goal rows in the chosen unit and sends an update to both home-screen widget
 * providers. A gender or weight change first recomputes the goal through CalculateGoal, and a
 * banner ad is loaded at the end of onCreate.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.State;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.CalculateGoal;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DrinkList;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidget;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.widgets.AppWidgetPercent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity {
    /**
     * Labels that show each setting's current value; onCreate fills them from SharedPref and the
     * dialogs update them.
     */
    private TextView
            value_setting_language,
            value_setting_unit,
            value_setting_user_gender,
            value_setting_user_weight, value_setting_user_goal, value_setting_type_drinks;

    private JellyToggleButton cup_sound;
    List<DrinkList> drinkLists;
    /**
     * Used for the drink-type query and closed right after it.
     */
    Cursor cursor;
    private AdView mAdView;
    private SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sharedPref = new SharedPref(this);
        initializeViews();
        value_setting_language.setText(sharedPref.getLanguage());
        value_setting_unit.setText(sharedPref.getUnit());
        value_setting_user_gender.setText(sharedPref.getGender());
        // The goal is first set as the raw stored number; convertUnits below replaces both the
        // weight and goal rows with text in the chosen unit.
        value_setting_user_goal.setText(String.valueOf(sharedPref.getGoal()));
        value_setting_type_drinks.setText(sharedPref.getDrinkType());
        // setChecked runs before the listener is attached, so loading the stored state does not
        // trigger a write.
        cup_sound.setChecked(sharedPref.getCupSound());
        convertUnits();
        Log.e("sharedPref.getUnit", sharedPref.getUnit());

        // Every state change writes the toggle's current checked state to SharedPref.
        cup_sound.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float v, State state, JellyToggleButton jellyToggleButton) {
                if (jellyToggleButton.isChecked()) {
                    sharedPref.setCupSound(true);

                } else if (!jellyToggleButton.isChecked()) {
                    sharedPref.setCupSound(false);
                }
            }
        });

        adView();


    }

    /**
     * The banner loads with a default request, and none of its listener callbacks act.
     */
    private void adView() {
        mAdView = findViewById(R.id.adView);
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

    @SuppressLint("SetTextI18n")
    private void convertUnits() {
        if (sharedPref.getUnit().equals("kg/ml")) {
            DecimalFormat format = new DecimalFormat("###.#");

            value_setting_user_weight.setText(format.format(sharedPref.getWeight()));
            value_setting_user_goal.setText(String.valueOf(sharedPref.getGoal()));
        } else {
            value_setting_user_weight.setText(new DecimalFormat("###.##").format(sharedPref.getWeight() * 2.204622));
            value_setting_user_goal.setText(new DecimalFormat("###.##").format(sharedPref.getGoal() * 0.033814));
        }

        // Each redraw also refreshes the widgets, so every change that calls this reaches them.
        updateWidget();
    }

    /**
     * Sends ACTION_APPWIDGET_UPDATE once to each provider class with the ids of that provider's
     * placed widgets; if none are placed, the array is empty.
     */
    private void updateWidget() {
        Intent updateIntent = new Intent(this, AppWidget.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                AppWidgetManager.getInstance(G.context)
                        .getAppWidgetIds(new ComponentName(G.context, AppWidget.class)));

        sendBroadcast(updateIntent);

        Intent updateIntent2 = new Intent(this, AppWidgetPercent.class);
        updateIntent2.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        updateIntent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                AppWidgetManager.getInstance(G.context)
                        .getAppWidgetIds(new ComponentName(G.context, AppWidgetPercent.class)));

        sendBroadcast(updateIntent2);
    }

    private void initializeViews() {
        cup_sound = findViewById(R.id.cup_sound);
        value_setting_language = findViewById(R.id.value_setting_language);
        value_setting_unit = findViewById(R.id.value_setting_units);
        value_setting_user_gender = findViewById(R.id.value_setting_user_gender);
        value_setting_user_weight = findViewById(R.id.value_setting_user_weight);
        value_setting_user_goal = findViewById(R.id.value_setting_user_goal);
        value_setting_type_drinks = findViewById(R.id.value_setting_type_drinks);
    }

    /**
     * type is a string resource id that is both the title suffix and the switch key. Only the four
     * ids handled below fill the list, and any other id leaves it empty.
     */
    private void dialogSettingChoose(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View viewDialog = G.layoutInflater.inflate(R.layout.dialog_list, null);
        builder.setView(viewDialog);

        ListView listView = viewDialog.findViewById(R.id.list_dialog);
        TextView titleDialog = viewDialog.findViewById(R.id.title_dialog);
        titleDialog.setText(getString(R.string.select));
        titleDialog.append(getString(type));


        drinkLists = new ArrayList<>();
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.item_text);
        switch (type) {
            case R.string.text_gender:
                arrayAdapter.add(getString(R.string.male));
                arrayAdapter.add(getString(R.string.female));
                break;
            case R.string.text_language:
                arrayAdapter.add("en");
                arrayAdapter.add("fr");
                arrayAdapter.add("de");
                break;
            case R.string.text_units:
                // convertUnits compares the stored unit against these literals, so the two must
                // stay the same.
                arrayAdapter.add("kg/ml");
                arrayAdapter.add("lb/oz");
                break;
            case R.string.text_type_drinks:
                drinkLists.clear();
                // Drink titles come from the Title column of the Drinky table in id order; an
                // empty table gives an empty list.
                cursor = G.database.rawQuery("select * from Drinky order by id asc", null);
                Log.e("cursor.count", "" + cursor.getCount());
                if (cursor.getCount() >= 1) {
                    while (cursor.moveToNext()) {
                        arrayAdapter.add(cursor.getString(cursor.getColumnIndex("Title")));
                    }
                }
                cursor.close();
                break;
        }
        listView.setAdapter(arrayAdapter);


        // The dialog is created before the click listener so the listener can dismiss it after any
        // choice.
        final AlertDialog alert = builder.create();
        alert.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                switch (type) {
                    case R.string.text_gender:
                        value_setting_user_gender.setText(arrayAdapter.getItem(i));
                        // The stored gender is the localized label that was tapped.
                        sharedPref.setGender(arrayAdapter.getItem(i));
                        // The new instance is not kept. The goal shown next is read from
                        // SharedPref once it has run, in the chosen unit.
                        new CalculateGoal(SettingActivity.this);
                        convertUnits();
                        break;
                    case R.string.text_language:
                        // The language is only shown and stored here; nothing in this class
                        // applies it to the screen.
                        value_setting_language.setText(arrayAdapter.getItem(i));
                        sharedPref.setLanguage(arrayAdapter.getItem(i));
                        break;


                    case R.string.text_type_drinks:
                        // convertUnits here only redraws the rows and refreshes the widgets, since
                        // the drink type does not enter the numbers it shows.
                        value_setting_type_drinks.setText(arrayAdapter.getItem(i));
                        sharedPref.setDrinkType(arrayAdapter.getItem(i));
                        convertUnits();
                        break;
                    case R.string.text_units:
                        value_setting_unit.setText(arrayAdapter.getItem(i));
                        // The unit is stored before convertUnits so the redraw uses the new unit.
                        sharedPref.setUnit(arrayAdapter.getItem(i));
                        convertUnits();
                        break;
                }

                // Runs for every type, so any tap closes the list.
                alert.dismiss();

            }
        });
        // Full width and a transparent background are applied after show(), on the window of the
        // shown dialog.
        Window window = alert.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.colorTransparent);

    }

    /**
     * Opens a one-field dialog for the goal or the weight. The OK button checks and stores the
     * value, and the dialog stays open until the input parses.
     */
    private void dialogSettingInput(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View view = G.layoutInflater.inflate(R.layout.dialog_single_input, null);
        builder.setView(view);

        final EditText edtInput = view.findViewById(R.id.input);
        TextView titleDialog = view.findViewById(R.id.title_dialog);
        TextView button = view.findViewById(R.id.button_dialog);
        button.setText(R.string.ok);

        titleDialog.setText(getString(R.string.select));
        titleDialog.append(getString(type));

        switch (type) {
            case R.string.text_daily_goal:
                // The rows are redrawn first. The field below gets the stored goal as is, not the
                // converted text shown in the row.
                convertUnits();

                // A stored goal of exactly 113 gets a hint. Any other value is put in the field
                // and selected so that typing replaces it.
                if (sharedPref.getGoal() == 113) {
                    edtInput.setHint(R.string.text_daily_goal);
                } else {
                    edtInput.setText(String.valueOf(sharedPref.getGoal()));
                    edtInput.setSelectAllOnFocus(true);
                }


                break;
            case R.string.text_weight:
                convertUnits();

                edtInput.setHint(R.string.your_weight);
                // The weight field always starts with the stored value selected, so its hint shows
                // only after the user clears the field.
                edtInput.setText(String.valueOf(sharedPref.getWeight()));
                edtInput.setSelectAllOnFocus(true);
                break;
        }

        final AlertDialog alert = builder.create();
        alert.show();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty input sets an error and leaves the dialog open.
                if (edtInput.getText().toString().length() == 0) {
                    edtInput.setError(getString(R.string.null_));
                } else {
                    try {
                        switch (type) {
                            case R.string.text_daily_goal:
                                // The row shows the raw input only until convertUnits below
                                // rewrites it.
                                value_setting_user_goal.setText(edtInput.getText().toString());
                                // The trimmed integer is what gets stored; the row then shows it in
                                // the chosen unit.
                                sharedPref.setGoal(Integer.parseInt(edtInput.getText().toString().trim()));
                                convertUnits();

                                break;
                            case R.string.text_weight:
                                value_setting_user_weight.setText(edtInput.getText().toString());
                                // A new weight recomputes the goal, which is then read back for the
                                // rows in the chosen unit.
                                sharedPref.setWeight(Float.parseFloat(edtInput.getText().toString().trim()));
                                new CalculateGoal(SettingActivity.this);
                                convertUnits();
                                break;
                        }

                        // Reached only after a successful parse, so bad input keeps the dialog
                        // open.
                        alert.dismiss();
                    } catch (NumberFormatException e) {
                        // Input that does not parse, such as a goal with decimals, is refused like
                        // empty input, and the rows go back to the stored values.
                        edtInput.setError(getString(R.string.null_));
                        convertUnits();
                    }
                }
            }
        });

        Window window = alert.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.colorTransparent);
    }

    /**
     * Click handler for the setting rows, chosen by the clicked view's id; an id with no case does
     * nothing. The setup row starts Setup1Activity and leaves this screen on the back stack.
     */
    public void setting(View view) {
        switch (view.getId()) {
            case R.id.setting_language:
                dialogSettingChoose(R.string.text_language);
                break;
            case R.id.setting_unit:
                dialogSettingChoose(R.string.text_units);
                break;
            case R.id.setting_user_weight:
                dialogSettingInput(R.string.text_weight);
                break;
            case R.id.setting_user_goal:
                dialogSettingInput(R.string.text_daily_goal);
                break;
            case R.id.setting_gender:
                dialogSettingChoose(R.string.text_gender);
                break;
            case R.id.setting_type_drinks:
                dialogSettingChoose(R.string.text_type_drinks);
                break;
            case R.id.setting_type_setup:
                Intent setupIntent = new Intent(this, Setup1Activity.class);
                startActivity(setupIntent);
                break;
        }
    }

}
