/*
 * Stores the app's user settings in a private preferences file named "setting": profile data,
 * reminder times and interval, notification toggles, drink choices and coin values. Each setter
 * writes through one editor created in the constructor and applies at once. Each getter reads its
 * key and returns a fixed default when the key is absent. getInstance lazily builds one shared
 * instance from G.context, but callers such as AlarmReceiver may construct their own. Every
 * instance reads and writes the same file.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    /**
     * Created once in the constructor and reused by every setter. Each setter calls apply right
     * after its put, so the change is visible to readers in memory at once while the disk write
     * happens in the background.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private Context context;

    /**
     * Holds the lazily created shared object returned by getInstance.
     */
    public static SharedPref instance;

    /**
     * Builds the instance from G.context on first call, so G.context must already be set by then.
     * Later calls return the same object even if a caller has since built its own SharedPref.
     */
    public static SharedPref getInstance() {
        if (instance == null) {
            instance = new SharedPref(G.context);
        }

        return instance;
    }

    public SharedPref(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app; the same name is reused in
        // clearData and by every other instance.
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Removes every key, so each getter afterwards returns its built-in default, for example
     * getDrink gives 300 and getWakeupTime gives "06:00".
     */
    public void clearData() {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }

    public void setInsertFirstData(boolean isInsert) {
        editor.putBoolean("isInsert", isInsert);
        editor.apply();
    }

    public void setDrink(int drink) {
        editor.putInt("drink", drink);
        editor.apply();
    }

    /**
     * Falls back to 300 when no drink amount has been saved yet.
     */
    public int getDrink() {
        return sharedPreferences.getInt("drink", 300);
    }

    public void setDrinkTitle(String drinkTitle) {
        editor.putString("drink_title", drinkTitle);
        editor.apply();
    }

    public String getDrinkTitle() {
        return sharedPreferences.getString("drink_title", "water");
    }

    public boolean getInsertFirstData() {
        return sharedPreferences.getBoolean("isInsert", false);
    }

    public void setName(String name) {
        editor.putString("name", name);
        editor.apply();
    }

    /**
     * Writes four values in a single apply. Weight is widened from int to float under the same
     * "weight" key that setWeight uses, so getWeight reads whichever was written last.
     */
    public void setSetting(String birthDate, int weight, int height, int activity) {
        editor.putString("birthDate", birthDate);
        editor.putFloat("weight", weight);
        editor.putInt("height", height);
        editor.putInt("targetHeight", activity);
        editor.apply();
    }

    public String getName() {
        return sharedPreferences.getString("name", "");
    }

    public void setNotificationActive(boolean notificationActive) {
        editor.putBoolean("notification", notificationActive);
        editor.apply();
    }

    public boolean getNotificationActive() {
        return sharedPreferences.getBoolean("notification", true);
    }

    public void setVibrationActive(boolean vibrationActive) {
        editor.putBoolean("vibration", vibrationActive);
        editor.apply();
    }

    public boolean getVibrationActive() {
        return sharedPreferences.getBoolean("vibration", true);
    }

    public void setSoundActive(boolean soundActive) {
        editor.putBoolean("sound_active", soundActive);
        editor.apply();
    }

    public boolean getSoundActive() {
        return sharedPreferences.getBoolean("sound_active", true);
    }

    public void setLEDActive(boolean ledActive) {
        editor.putBoolean("led", ledActive);
        editor.apply();
    }

    public boolean getLEDActive() {
        return sharedPreferences.getBoolean("led", true);
    }

    public void setRepeatType(long repeatType) {
        editor.putLong("repeat_type", repeatType);
        editor.apply();
    }

    public boolean getRepeatActive() {
        return sharedPreferences.getBoolean("repeat", false);
    }

    public void setRepeatInterval(long repeatInterval) {
        editor.putLong("repeat_interval", repeatInterval);
        editor.apply();
    }

    /**
     * Stored in milliseconds, matching the AlarmManager constant used as the default.
     */
    public long getRepeatInterval() {
        // Defaults to one hour in milliseconds.
        return sharedPreferences.getLong("repeat_interval", AlarmManager.INTERVAL_HOUR);
    }

    public void setWakeupTime(String wakeupTime) {
        editor.putString("wakeup_time", wakeupTime);
        editor.apply();
    }

    /**
     * AlarmReceiver parses the first two characters of this string as the hour. Any stored value
     * must therefore start with a two-digit hour, as in "06:00"; a value like "6:00" would fail to
     * parse.
     */
    public String getWakeupTime() {
        return sharedPreferences.getString("wakeup_time", "06:00");
    }

    public void setSleepTime(String sleepTime) {
        editor.putString("sleep_time", sleepTime);
        editor.apply();
    }

    /**
     * Same format rule as the wake-up time. With the defaults, AlarmReceiver treats 23:00 as the
     * end of the reminder window.
     */
    public String getSleepTime() {
        return sharedPreferences.getString("sleep_time", "23:00");
    }

    public void setSound(String sound) {
        editor.putString("sound", sound);
        editor.apply();
    }

    public String getSoundNotification() {
        return sharedPreferences.getString("sound", "drop1");
    }

    public void setCupSound(boolean cupSound) {
        editor.putBoolean("cup_sound", cupSound);
        editor.apply();
    }

    public boolean getCupSound() {
        return sharedPreferences.getBoolean("cup_sound", true);
    }

    public void setLanguage(String language) {
        editor.putString("language", language);
        editor.apply();
    }

    public String getLanguage() {
        return sharedPreferences.getString("language", "en");
    }

    public void setUnit(String unit) {
        editor.putString("unit", unit);
        editor.apply();
    }

    public String getUnit() {
        return sharedPreferences.getString("unit", "kg/ml");
    }

    public void setGender(String gender) {
        editor.putString("gender", gender);
        editor.apply();
    }

    public String getGender() {
        return sharedPreferences.getString("gender", "Male");
    }

    public void setWeight(float weight) {
        editor.putFloat("weight", weight);
        editor.apply();
    }

    /**
     * Returns 65.5 when nothing is stored. Because weight is always written as a float, both
     * setWeight and setSetting stay readable here.
     */
    public float getWeight() {
        return sharedPreferences.getFloat("weight", 65.5f);
    }

    public void setGoal(int goal) {
        editor.putInt("goal", goal);
        editor.apply();
    }

    public int getGoal() {
        return sharedPreferences.getInt("goal", 113);
    }

    public void setDrinkHistory(float drinkHistory) {
        editor.putFloat("drink_history", drinkHistory);
        editor.apply();
    }

    public float getDrinkHistory() {
        return sharedPreferences.getFloat("drink_history", 0);
    }

    public void setActivity(String activity) {
        editor.putString("activity", activity);
        editor.apply();
    }

    public String getActivity() {
        return sharedPreferences.getString("activity", "Inactive");
    }

    public void setWeather(String weather) {
        editor.putString("weather", weather);
        editor.apply();
    }

    public String getWeather() {
        return sharedPreferences.getString("weather", "Normal");
    }

    public void setDrinkType(String drinkType) {
        editor.putString("drink_type", drinkType);
        editor.apply();
    }

    public String getDrinkType() {
        return sharedPreferences.getString("drink_type", "Water");
    }

    public void setCoin(int coin) {
        editor.putInt("coin", coin);
        editor.apply();
    }

    public int getCoin() {
        return sharedPreferences.getInt("coin", 1);
    }

    public void setLastUsedCoinDate(long lastCoinDate) {
        editor.putLong("lastCoinDate", lastCoinDate);
        editor.apply();
    }

    /**
     * Returns 0 when no date has ever been recorded.
     */
    public long getLastUsedCoinDate() {
        return sharedPreferences.getLong("lastCoinDate", 0);
    }

    public void setGetCoin(boolean getCoin) {
        editor.putBoolean("getCoin", getCoin);
        editor.apply();
    }

    public boolean getGetCoin() {
        return sharedPreferences.getBoolean("getCoin", false);
    }
}
