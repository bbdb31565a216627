/*
 * Runs the second setup screen, where the user reviews gender, weight, wake-up and sleep time,
 * activity level and weather before reaching the main screen. Each section is an expandable panel,
 * and tapping a header collapses every panel and opens one through onClick, attaching that
 * section's listeners or filling its pickers. Stored preferences seed the fields and checked
 * buttons first. Radio choices then write to SharedPref as soon as they change, while times and
 * weight are kept in fields and saved only when continue is pressed. A successful continue
 * computes a goal, shows a snackbar and after 1.5 seconds opens MainActivity.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.CalculateGoal;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.notification.AlarmReceiver;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.notification.NotificationScheduler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

public class Setup2Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The checked button of each group, looked up again inside its listener on every change.
     */
    private RadioButton radioGender, radioWeather, radioActivity;
    /**
     * Display labels for the hour pickers; index i shows hour i + 1, so the array holds "01" to
     * "24".
     */
    private String[] hour = new String[24];
    /**
     * Display labels for the minute pickers, "00" to "59", where the index equals the minute.
     */
    private String[] minute = new String[60];
    private ImageView imgGender, imgWeight, imgWakeup, imgSleep, imgWeather, imgActivity;
    private ExpandableLayout expandableLayoutGender, expandableLayoutWeight, expandableLayoutWakeup, expandableLayoutSleep, expandableLayoutWeather, expandableLayoutActivity;
    private SharedPref sharedPref;
    /**
     * Current choices as text; gender, activity and weather are also written to SharedPref when
     * their radio group changes.
     */
    private String newGender, newUnits, newActivity, newWeather;

    private EditText inputWeight;
    /**
     * Times as plain numbers, first taken from the stored "HH:MM" strings and then updated by the
     * picker listeners; continue formats them back to "HH:MM".
     */
    private int valueMinuteSleep, valueHourSleep, valueMinuteWakeUp, valueHourWakeUp;

    private DecimalFormat formatter;
    private RadioGroup radio_group_gender, radio_group_activity, radio_group_weather;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup2);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Hides the status bar so the setup screen covers the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPref = new SharedPref(this);
        initializeViews();
        stepGender();

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHelp();
            }
        });

        findViewById(R.id.button_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The times are saved and the reminder is scheduled before the weight is checked,
                // so they stay stored even when the weight turns out invalid.
                sharedPref.setWakeupTime(String.format("%02d", valueHourWakeUp) + ":" + String.format("%02d", valueMinuteWakeUp));
                sharedPref.setSleepTime(String.format("%02d", valueHourSleep) + ":" + String.format("%02d", valueMinuteSleep));
                Log.e("getSharedWeight", "A" + sharedPref.getWeight());

                NotificationScheduler.setReminderWithInterval(G.context, AlarmReceiver.class);


                try {
                    if (sharedPref.getUnit().equals("lb/oz")) {
                        // The weight is always stored in kilograms, so lb/oz input is divided by
                        // 2.204622. For example, 150 lb becomes about 68.04.
                        sharedPref.setWeight(Float.parseFloat("" + Double.parseDouble(inputWeight.getText().toString()) / 2.204622));
                    } else {
                        sharedPref.setWeight(Float.parseFloat(inputWeight.getText().toString()));
                    }
                } catch (NumberFormatException e) {
                    // An empty or non-numeric weight opens its section with an error and stays.
                    collapse();
                    expandableLayoutWeight.expand();
                    inputWeight.setError(getString(R.string.null_));
                    return;
                }

                // Runs only after the weight has been stored in kilograms.
                new CalculateGoal(Setup2Activity.this);
                showSnackbar(getString(R.string.insert_successfully));
                // The 1.5 second delay gives the snackbar time to be seen before the screen
                // closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                }, 1500);

            }
        });

        findViewById(R.id.term_condition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms text from resources as a URI in whatever app handles
                // ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.termsofservice))));
            }
        });

    }

    /**
     * Marks the first data as entered, then brings MainActivity up with FLAG_ACTIVITY_CLEAR_TOP
     * and closes this screen.
     */
    private void finishActivity() {
        sharedPref.setInsertFirstData(true);
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Setup1Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Attached once from onCreate, after the stored gender has already been checked, so that
     * initial check does not write back to SharedPref.
     */
    private void stepGender() {

        radio_group_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change ticks the gender header and stores the checked button's label at
                // once.
                imgGender.setImageResource(R.drawable.ic_circle_tik);
                radioGender = group.findViewById(group.getCheckedRadioButtonId());
                newGender = radioGender.getText().toString();
                sharedPref.setGender(radioGender.getText().toString());
            }
        });
    }

    /**
     * Shows the first two characters of the unit as the weight label, so "kg/ml" gives "kg" and
     * "lb/oz" gives "lb".
     */
    private void stepWeight() {
        ((TextView) findViewById(R.id.txtWeight)).setText(sharedPref.getUnit().substring(0, 2));
    }

    /**
     * Called each time the wake-up header is tapped; it rebuilds the shared label arrays, sets the
     * pickers' range and labels, replaces their listeners and positions them on the current
     * wake-up time.
     */
    private void stepWakeUpTime() {

        NumberPicker pickerWakeUpHour = findViewById(R.id.numberPickerWakeupHour);
        NumberPicker pickerWakeUpMinute = findViewById(R.id.numberPickerWakeupMinute);

        for (int i = 0; i < hour.length; i++) {
            // For i up to 8 the label i + 1 is a single digit and gets a leading zero: index 0
            // gives "01", index 8 gives "09" and index 9 gives "10".
            if (i <= 8) {
                hour[i] = "0" + Integer.toString(i + 1);
            } else {
                hour[i] = Integer.toString(i + 1);
            }
        }


        // Picker values are array indexes 0 to 23, and setDisplayedValues needs exactly max - min
        // + 1 labels, here 24.
        pickerWakeUpHour.setMaxValue(hour.length - 1);
        pickerWakeUpHour.setMinValue(0);
        pickerWakeUpHour.setDisplayedValues(hour);


        for (int i = 0; i < minute.length; i++) {
            // Index 9 still needs padding here because the label equals the index: 9 gives "09"
            // and 10 gives "10".
            if (i <= 9) {
                minute[i] = "0" + Integer.toString(i);
            } else {
                minute[i] = Integer.toString(i);
            }
        }


        pickerWakeUpMinute.setMaxValue(minute.length - 1);
        pickerWakeUpMinute.setMinValue(0);
        pickerWakeUpMinute.setDisplayedValues(minute);

        pickerWakeUpMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                imgWakeup.setImageResource(R.drawable.ic_circle_tik);

                // The label is parsed back to a number, so index 5 yields minute 5.
                valueMinuteWakeUp = Integer.valueOf(minute[newVal]);


            }
        });


        pickerWakeUpHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                imgWakeup.setImageResource(R.drawable.ic_circle_tik);
                // The hour label is one more than the index, so index 6 ("07") stores hour 7.
                valueHourWakeUp = Integer.valueOf(hour[newVal]);

            }
        });

        // Turns the stored hour into a picker index; a wake-up hour of 7 selects index 6, labelled
        // "07".
        pickerWakeUpHour.setValue(valueHourWakeUp - 1);
        pickerWakeUpMinute.setValue(valueMinuteWakeUp);
    }

    /**
     * Same steps as stepWakeUpTime, but it drives the sleep pickers and the sleep fields; both
     * methods fill the same hour and minute arrays with the same labels.
     */
    private void stepSleepTime() {

        NumberPicker pickerSleepHour = findViewById(R.id.numberPickerSleepHour);
        NumberPicker pickerSleepMinute = findViewById(R.id.numberPickerSleepMinute);

        for (int i = 0; i < hour.length; i++) {
            if (i <= 8) {
                hour[i] = "0" + Integer.toString(i + 1);
            } else {
                hour[i] = Integer.toString(i + 1);
            }
        }

        pickerSleepHour.setMaxValue(hour.length - 1);
        pickerSleepHour.setMinValue(0);
        pickerSleepHour.setDisplayedValues(hour);


        for (int i = 0; i < minute.length; i++) {
            if (i <= 9) {
                minute[i] = "0" + Integer.toString(i);
            } else {
                minute[i] = Integer.toString(i);
            }
        }

        pickerSleepMinute.setMaxValue(minute.length - 1);
        pickerSleepMinute.setMinValue(0);
        pickerSleepMinute.setDisplayedValues(minute);


        pickerSleepMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                imgSleep.setImageResource(R.drawable.ic_circle_tik);

                valueMinuteSleep = Integer.valueOf(minute[newVal]);


            }
        });


        pickerSleepHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                imgSleep.setImageResource(R.drawable.ic_circle_tik);
                valueHourSleep = Integer.valueOf(hour[newVal]);

            }
        });

        // A stored sleep hour of 22 selects index 21, labelled "22".
        pickerSleepHour.setValue(valueHourSleep - 1);
        pickerSleepMinute.setValue(valueMinuteSleep);


    }

    /**
     * Attached only when the activity header is tapped, and replaced on each tap; later changes
     * tick the header and store the label right away.
     */
    private void stepActivity() {

        radio_group_activity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                imgActivity.setImageResource(R.drawable.ic_circle_tik);
                radioActivity = group.findViewById(group.getCheckedRadioButtonId());
                newActivity = radioActivity.getText().toString();
                sharedPref.setActivity(newActivity);
            }
        });
    }

    /**
     * Same pattern as stepActivity, for the weather group and SharedPref.setWeather.
     */
    private void stepWeather() {

        radio_group_weather.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                imgWeather.setImageResource(R.drawable.ic_circle_tik);
                radioWeather = group.findViewById(group.getCheckedRadioButtonId());
                newWeather = radioWeather.getText().toString();
                sharedPref.setWeather(newWeather);
            }
        });


    }

    /**
     * Looks up the panels, headers, tick images and weight field, loads stored values and checks
     * the matching radio buttons.
     */
    private void initializeViews() {
        expandableLayoutGender = findViewById(R.id.expandableLayoutGender);
        expandableLayoutWeight = findViewById(R.id.expandableLayoutWeight);
        expandableLayoutWakeup = findViewById(R.id.expandableLayoutWakeUp);
        expandableLayoutSleep = findViewById(R.id.expandableLayoutSleep);
        expandableLayoutActivity = findViewById(R.id.expandableLayoutActivity);
        expandableLayoutWeather = findViewById(R.id.expandableLayoutWeather);

        LinearLayout layoutGender = findViewById(R.id.layoutGender);
        LinearLayout layoutWeight = findViewById(R.id.layoutWeight);
        LinearLayout layoutWakeupTime = findViewById(R.id.layoutWakeUpTime);
        LinearLayout layoutSleepTime = findViewById(R.id.layoutSleepTime);
        LinearLayout layoutActivity = findViewById(R.id.layoutActivity);
        LinearLayout layoutWeather = findViewById(R.id.layoutWeather);

        imgGender = findViewById(R.id.imgGender);
        imgWeight = findViewById(R.id.imgWeight);
        imgWakeup = findViewById(R.id.imgWakeUpTime);
        imgSleep = findViewById(R.id.imgSleepTime);
        imgActivity = findViewById(R.id.imgActivity);
        imgWeather = findViewById(R.id.imgWeather);

        inputWeight = findViewById(R.id.inputWeight);
        // Fills the weight field from the stored kilogram value before any section is opened.
        convertUnits();

        layoutGender.setOnClickListener(this);
        layoutWeight.setOnClickListener(this);
        layoutWakeupTime.setOnClickListener(this);
        layoutSleepTime.setOnClickListener(this);
        layoutActivity.setOnClickListener(this);
        layoutWeather.setOnClickListener(this);

        expandableLayoutWeather.setOnClickListener(this);


        // The gender panel starts open; every other panel opens only through onClick.
        expandableLayoutGender.expand();


        // Must run before the pickers are first shown, since it sets the time fields they read.
        fillFirstData();


        RadioButton rb_male = findViewById(R.id.rbMale);
        RadioButton rb_female = findViewById(R.id.rbFemale);

        // Each button is checked only when its label equals the stored value, so an empty or
        // unknown stored value leaves the whole group unchecked.
        rb_male.setChecked(sharedPref.getGender().equals(getString(R.string.male)));
        rb_female.setChecked(sharedPref.getGender().equals(getString(R.string.female)));


        RadioButton rb_very_active = findViewById(R.id.rbStrong);
        RadioButton rb_active = findViewById(R.id.rbActive);
        RadioButton rb_inactive = findViewById(R.id.rbInactive);
        RadioButton rb_lazy = findViewById(R.id.rbLazy);

        rb_very_active.setChecked(sharedPref.getActivity().equals(getString(R.string.very_active)));
        rb_active.setChecked(sharedPref.getActivity().equals(getString(R.string.active)));
        rb_inactive.setChecked(sharedPref.getActivity().equals(getString(R.string.inactive)));
        rb_lazy.setChecked(sharedPref.getActivity().equals(getString(R.string.lazy)));


        RadioButton rb_hot = findViewById(R.id.rbHot);
        RadioButton rb_warm = findViewById(R.id.rbWarm);
        RadioButton rb_normal = findViewById(R.id.rbNormal);
        RadioButton rb_cold = findViewById(R.id.rbCold);

        rb_hot.setChecked(sharedPref.getWeather().equals(getString(R.string.hot)));
        rb_warm.setChecked(sharedPref.getWeather().equals(getString(R.string.warm)));
        rb_normal.setChecked(sharedPref.getWeather().equals(getString(R.string.normal)));
        rb_cold.setChecked(sharedPref.getWeather().equals(getString(R.string.cold)));


        // The groups are looked up after the buttons are checked and before any listener is
        // attached, so restoring the stored choices never triggers a SharedPref write.
        radio_group_gender = findViewById(R.id.radio_group_gender);
        radio_group_activity = findViewById(R.id.radio_group_activity);
        radio_group_weather = findViewById(R.id.radio_group_weather);

        formatter = new DecimalFormat("##.##");
        Log.e("getSharedActivity", "A" + sharedPref.getActivity());
        Log.e("getSharedWeather", "A" + sharedPref.getWeather());

    }


    /**
     * Copies stored choices into the fields and splits the stored "HH:MM" times. For example
     * "22:30" gives hour 22 from characters 0 to 1 and minute 30 from characters 3 to 4. A stored
     * time shorter than five characters throws here.
     */
    private void fillFirstData() {

        newGender = sharedPref.getGender();
        newActivity = sharedPref.getActivity();
        newWeather = sharedPref.getWeather();
        newUnits = sharedPref.getUnit();
        Log.e("newUnits", newUnits);


        valueHourSleep = Integer.parseInt(sharedPref.getSleepTime().substring(0, 2));
        valueMinuteSleep = Integer.parseInt(sharedPref.getSleepTime().substring(3, 5));
        valueHourWakeUp = Integer.parseInt(sharedPref.getWakeupTime().substring(0, 2));
        valueMinuteWakeUp = Integer.parseInt(sharedPref.getWakeupTime().substring(3, 5));


    }

    /**
     * Closes every panel so that only one is open after the caller expands its own.
     */
    private void collapse() {
        expandableLayoutGender.collapse();
        expandableLayoutWeight.collapse();
        expandableLayoutWakeup.collapse();
        expandableLayoutSleep.collapse();
        expandableLayoutActivity.collapse();
        expandableLayoutWeather.collapse();
    }

    /**
     * Builds the help dialog from dialog_help and puts the intro help text into its message view.
     */
    private void dialogHelp() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Setup2Activity.this);
        View dialogView = G.layoutInflater.inflate(R.layout.dialog_help, null);
        dialogBuilder.setView(dialogView);


        final TextView messageDialog = dialogView.findViewById(R.id.message_dialog);
        messageDialog.setText(R.string.help_message_intro);

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // The window is changed after show(), stretched to full width and given a transparent
        // background so only the inflated layout is visible.
        Window window = alertDialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.colorTransparent);

    }

    private void convertUnits() {
        // Only the exact unit "kg/ml" shows the stored number unchanged; it is printed with
        // String.valueOf, so 70 appears as "70.0".
        if (sharedPref.getUnit().equals("kg/ml")) {
            inputWeight.setText(String.valueOf(sharedPref.getWeight()));
        } else {
            // The stored weight is in kilograms and is shown in pounds for any unit other than
            // "kg/ml", with at most two decimals. For example, 70 becomes 154.32. English symbols
            // keep the decimal point that continue parses.
            inputWeight.setText(new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(sharedPref.getWeight() * 2.204622));

        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.layoutActivity:
                collapse();
                // Activity and weather attach their listeners before expanding, while the time
                // sections fill their pickers after expanding.
                stepActivity();
                expandableLayoutActivity.expand();

                break;

            case R.id.layoutGender:
                collapse();
                expandableLayoutGender.expand();

                break;

            case R.id.layoutSleepTime:
                collapse();
                expandableLayoutSleep.expand();
                stepSleepTime();
                break;

            case R.id.layoutWakeUpTime:
                collapse();
                expandableLayoutWakeup.expand();
                stepWakeUpTime();
                break;

            case R.id.layoutWeather:
                collapse();
                stepWeather();
                expandableLayoutWeather.expand();

                break;

            case R.id.layoutWeight:
                collapse();
                expandableLayoutWeight.expand();
                // Refreshes the unit label each time the weight panel opens.
                stepWeight();


                break;


        }


    }
    /**
     * Shows a long snackbar with custom background, text size, color and end alignment.
     */
    private void showSnackbar(String text) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.content), text, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundResource(R.drawable.bck_snack_bar);
        TextView tv = view.findViewById(android.support.design.R.id.snackbar_text);
        tv.setGravity(Gravity.END);
        tv.setTextSize(16);
        tv.setTextColor(ContextCompat.getColor(this, R.color.textLightPrimary));
        // The cast needs the snackbar view to sit inside a CoordinatorLayout; setting its gravity
        // to TOP moves the bar to the top of the screen.
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        p.gravity = Gravity.TOP;
        view.setLayoutParams(p);
        snackbar.show();
    }

}
