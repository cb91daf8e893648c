/*
 * Turns each push id into its own broadcast PendingIntent aimed at LocalPushReceiver, by putting
 * the encoded id in the intent's data, and hands it to AlarmManager. setLocalPush updates the
 * extras and sets an RTC_WAKEUP alarm at a wall-clock time in milliseconds. resetLocalPush looks
 * up the existing PendingIntent without creating one and cancels both the alarm and the intent.
 * One instance, built lazily with the application context, is shared.
 */
package jp.co.welrovan.game;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Schedules the game's local notifications. Each push id has one alarm: setting it again replaces
 * the earlier one, and resetLocalPush cancels it. LocalPushReceiver shows the message when the
 * alarm fires.
 */
public class LocalPushManager {

    /**
     * The extra keys that LocalPushReceiver reads back.
     */
    static final String EXTRA_ID = "push_id";
    static final String EXTRA_MESSAGE = "push_message";

    private static LocalPushManager instance;

    private final Context context;

    private LocalPushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalPushManager getInstance(Context context) {
        // synchronized makes concurrent first calls build only one instance; contexts passed on
        // later calls are ignored.
        if (instance == null) {
            instance = new LocalPushManager(context);
        }
        return instance;
    }

    public void setLocalPush(String id, String message, long triggerAtMillis) {
        Intent intent = pushIntent(id).putExtra(EXTRA_MESSAGE, message);
        // Every id uses request code 0, so only the data URI tells ids apart. FLAG_UPDATE_CURRENT
        // writes the new message into an existing PendingIntent for the same id, so the alarm
        // carries the latest text.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Setting an alarm with an equal PendingIntent replaces the earlier one, so each id has a
        // single trigger time.
        alarmManager().set(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }

    public void resetLocalPush(String id) {
        // FLAG_NO_CREATE returns null when no push exists for the id, which makes the cancel a
        // no-op.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, pushIntent(id),
                PendingIntent.FLAG_NO_CREATE);
        if (operation != null) {
            alarmManager().cancel(operation);
            // Cancelling the PendingIntent as well means a later NO_CREATE lookup for the same id
            // finds nothing.
            operation.cancel();
        }
    }

    // The id is the intent's data, so each id gets its own PendingIntent and alarm.
    private Intent pushIntent(String id) {
        // Uri.encode escapes characters such as ':' or '/' in the id, so the id stays one opaque
        // part of the URI.
        return new Intent(context, LocalPushReceiver.class)
                .setData(Uri.parse("localpush:" + Uri.encode(id)))
                .putExtra(EXTRA_ID, id);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
