/*
 * Edits the reminder settings kept in SharedPref. onCreate loads the four switch states and the
 * two current labels. Each switch writes its new value back through one shared listener, and the
 * interval and tone rows open one list dialog built by dialogChoose. INTERVALS and SOUNDS turn a
 * list position into the stored value and back, so their order must follow the lists the dialog
 * shows. Picking an interval also reschedules the repeating alarm through NotificationScheduler;
 * sound and switch changes are just stored for the reminder code to read.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.State;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.notification.AlarmReceiver;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.notification.NotificationScheduler;

import java.util.Arrays;

/**
 * Reminder settings: on/off, vibration, sound and light toggles, and choice lists for the interval
 * and the sound. Every change is written to SharedPref and used by the next reminder.
 */
public class NotificationActivity extends AppCompatActivity {
    /** Same order as R.array.interval_array. */
    private static final long[] INTERVALS = {AlarmManager.INTERVAL_HALF_HOUR, AlarmManager.INTERVAL_HOUR,
            2 * AlarmManager.INTERVAL_HOUR, 3 * AlarmManager.INTERVAL_HOUR};
    /** The reminder sounds in res/raw. */
    private static final String[] SOUNDS = {"drop1", "water"};

    /**
     * Labels of the interval and tone rows; showValues rewrites both after every choice.
     */
    private TextView value_notification_interval, value_notification_tone;
    private SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sharedPref = new SharedPref(this);
        value_notification_interval = findViewById(R.id.value_notification_interval);
        value_notification_tone = findViewById(R.id.value_notification_tone);
        initToggle(R.id.notification_active, sharedPref.getNotificationActive());
        initToggle(R.id.notification_vibration, sharedPref.getVibrationActive());
        initToggle(R.id.notification_sound, sharedPref.getSoundActive());
        initToggle(R.id.notification_light, sharedPref.getLEDActive());
        showValues();
    }

    private void initToggle(int id, boolean checked) {
        JellyToggleButton toggle = findViewById(id);
        // The state is set before the listener is attached, so the stored state shown on start is
        // not written back to SharedPref.
        toggle.setChecked(checked);
        toggle.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float v, State state, JellyToggleButton jellyToggleButton) {
                boolean checked = jellyToggleButton.isChecked();
                // One listener serves all four switches: the button's id picks which preference
                // gets its current checked value, and an unknown id stores nothing.
                switch (jellyToggleButton.getId()) {
                    case R.id.notification_active:
                        sharedPref.setNotificationActive(checked);
                        break;
                    case R.id.notification_vibration:
                        sharedPref.setVibrationActive(checked);
                        break;
                    case R.id.notification_sound:
                        sharedPref.setSoundActive(checked);
                        break;
                    case R.id.notification_light:
                        sharedPref.setLEDActive(checked);
                        break;
                }
            }
        });
    }

    private void showValues() {
        // binarySearch relies on INTERVALS being ascending (half hour, 1, 2, 3 hours), and the
        // stored interval must be one of these values; for example, 2 * INTERVAL_HOUR gives index
        // 2, which picks the third label of interval_array.
        int interval = Arrays.binarySearch(INTERVALS, sharedPref.getRepeatInterval());
        value_notification_interval.setText(getResources().getStringArray(R.array.interval_array)[interval]);
        // The tone row shows the stored sound name as it is, the same text the tone dialog lists.
        value_notification_tone.setText(sharedPref.getSoundNotification());
    }

    /**
     * Click handler of the interval and sound rows, dispatched by view id.
     */
    public void notification(View view) {
        // Both rows share this handler, so any other view id does nothing.
        switch (view.getId()) {
            case R.id.notification_interval:
                dialogChoose(R.string.text_interval, getResources().getStringArray(R.array.interval_array));
                break;
            case R.id.notification_tone:
                dialogChoose(R.string.text_tone, SOUNDS);
                break;
        }
    }

    private void dialogChoose(final int type, String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View viewDialog = G.layoutInflater.inflate(R.layout.dialog_list, null);
        builder.setView(viewDialog);

        ListView listView = viewDialog.findViewById(R.id.list_dialog);
        TextView titleDialog = viewDialog.findViewById(R.id.title_dialog);
        titleDialog.setText(getString(R.string.select));
        // The title is the select text followed by the type's text, and type also tells the click
        // listener which list is open.
        titleDialog.append(getString(type));
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_text, items));

        final AlertDialog alert = builder.create();
        alert.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any type other than text_interval is handled as the tone list.
                if (type == R.string.text_interval) {
                    // Position i maps to INTERVALS because interval_array has the same order: i =
                    // 1 stores INTERVAL_HOUR, 3,600,000 ms.
                    sharedPref.setRepeatInterval(INTERVALS[i]);
                    // The new interval is scheduled at once, replacing the alarm set before.
                    NotificationScheduler.setReminderWithInterval(G.context, AlarmReceiver.class);
                } else {
                    sharedPref.setSound(SOUNDS[i]);
                }
                // Labels are refreshed before dismissing, so the screen shows the new choice at
                // once.
                showValues();
                alert.dismiss();
            }
        });
        // The window is sized after show(): full width, with a transparent background so only
        // dialog_list's own drawing shows.
        Window window = alert.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.colorTransparent);
    }
}
