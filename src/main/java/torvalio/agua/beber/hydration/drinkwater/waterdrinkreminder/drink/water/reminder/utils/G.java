/*
 * Sets up application-wide state when the process starts: the application context, a
 * LayoutInflater and a SQLite database, all in static fields that the adapters and CalculateGoal
 * read. It also starts the mobile ads SDK and OneSignal push notifications. The static fields stay
 * null until onCreate runs, so any code using them depends on this Application having been created
 * first.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.LayoutInflater;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import java.io.File;

public class G extends Application {
    public static Activity currentActivity;
    public static Context context;
    public static LayoutInflater layoutInflater;
    public static SQLiteDatabase database;
    public static final String AUTHORITY = "example.apps.todoappcollectionwidget";
    public static final String SCHEMA = "content://";
    public static final Uri BASE_CONTENT_URI = Uri.parse(SCHEMA + AUTHORITY);
    public static final String PATH_TODOS = "todos";
    public static final String TABLE_NAME = "todos_list";
    public static final Uri PATH_TODOS_URI = G.BASE_CONTENT_URI.buildUpon().appendPath(PATH_TODOS).build();

    public static final String COL_TODO_TEXT = "task";

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // In-app notifications are shown as system notifications, and the device is unsubscribed
        // when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();



        File dataDir = new File(getApplicationContext().getFilesDir().getPath()+"/HiWater/");
        // The directory must exist before openOrCreateDatabase can create the file. mkdirs returns
        // false when the directory already exists, and that result is not checked.
        dataDir.mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(dataDir.getAbsolutePath()+"/Db-HiWater.sqlite", null);
        // With IF NOT EXISTS, each launch keeps existing tables and rows, and a changed schema
        // here would not alter a table that was already created.
        String drinkTableQuery = "CREATE  TABLE IF NOT EXISTS Drinky (ID INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , Title TEXT, Capacity INTEGER, Hydration INTEGER, Pic INTEGER)";
        database.execSQL(drinkTableQuery);
        // When an insert omits Date, it defaults to SQLite's CURRENT_DATE, a YYYY-MM-DD string in
        // UTC.
        String drinkHistoryTableQuery = "CREATE  TABLE IF NOT EXISTS DrinkHistory (ID INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , Title TEXT, Capacity INTEGER, Date_ INTEGER, Date DATE DEFAULT CURRENT_DATE )";
        database.execSQL(drinkHistoryTableQuery);
    }
}
