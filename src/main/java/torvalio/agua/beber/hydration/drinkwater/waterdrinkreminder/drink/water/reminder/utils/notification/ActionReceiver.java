/*
 * Handles a broadcast carrying "action", "title" and "capacity" extras. A positive capacity opens
 * DialogActivity in a new task with the title and capacity passed along. In every case it then
 * cancels all of the app's notifications and broadcasts close-system-dialogs so that system panels
 * close.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.DialogActivity;

public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("ActionReceiver", "yes");
        String action=intent.getStringExtra("action");
        String title=intent.getStringExtra("title");
        int capacity=intent.getIntExtra("capacity",0);

        Log.e("Action_capacity",capacity+"");
        Log.e("Action_title ",title+"");
        Log.e("Action_capacity",capacity+"");
        Log.e("action","A"+action);
        // A missing capacity extra reads as 0, so such an intent only clears notifications and
        // opens no dialog.
        if(capacity>0){
            Intent dialogIntent=new Intent(context,DialogActivity.class);
            // A receiver has no activity context, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.putExtra("title",title).putExtra("capacity",capacity);
            context.startActivity(dialogIntent);
        }

        clearNotification(context);
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }

    public void clearNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the one that sent
        // this broadcast.
        notificationManager.cancelAll();
    }

}
