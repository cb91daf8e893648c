/*
 * Reads the push id and message from the alarm's intent and builds an auto-cancelling notification
 * titled with the app name, whose tap starts MainActivity. It posts the notification with the id
 * as its tag.
 */
package jp.co.welrovan.game;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.welrovan.otome.games.loveplanforeign.R;

/**
 * Takes a LocalPushManager alarm and shows its message as a notification; a tap opens the game.
 */
public class LocalPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra(LocalPushManager.EXTRA_ID);
        // Request code 0 with FLAG_UPDATE_CURRENT, so every notification shares this one
        // PendingIntent to MainActivity.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(LocalPushManager.EXTRA_MESSAGE))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the tag and 0 the number, so a second push with the same id replaces its
        // notification instead of adding another.
        manager.notify(id, 0, notification);
    }
}
