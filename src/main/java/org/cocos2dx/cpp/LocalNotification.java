/*
 * Schedules local notifications with AlarmManager and posts them when the alarm fires, unless the
 * app is recorded as being in the foreground. show registers the channel, packs the message into a
 * broadcast Intent aimed at this receiver and sets an RTC_WAKEUP alarm. onReceive later unpacks
 * the extras and builds a notification that reopens DungeonActivity. The foreground flag lives in
 * shared preferences, written by saveAppInForegroundState and read by isForeground.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dradara.legendaryadventure.R;

import java.util.Calendar;

public class LocalNotification extends BroadcastReceiver {
    static final String CHANNEL_ID_PREFIX = "com.dradara.legendaryadventure.";
    public static final String PREFS_NAME = "com.dradara.legendaryadventure";
    public static final String APP_FOREGROUND = "com.dradara.legendaryadventure.foreground";

    /**
     * Every method reads DungeonActivity.instance, which is set before this is called, so there
     * is nothing more to keep.
     */
    public static void configure(Context context) {
    }

    public static void createChannel(String channel) {
        // Channels exist only from Android O on. On older versions nothing is registered, and
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            String name = DungeonActivity.instance.getString(R.string.local_notifications_channel_name);
            String description = DungeonActivity.instance.getString(R.string.local_notifications_channel_description);
            int priority = NotificationManager.IMPORTANCE_DEFAULT;
            // The id is CHANNEL_ID_PREFIX plus the name, the same string that show stores in the
            // Intent, so the posted notification lands on this channel.
            NotificationChannel ch = new NotificationChannel(CHANNEL_ID_PREFIX + channel, name, priority);
            ch.setDescription(description);
            // Register the channel with the system.
            NotificationManager notificationManager = DungeonActivity.instance.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(ch);
        }
    }

    public static void show(String channel, String message, int notification_id, int seconds) {
        createChannel(channel);
        Intent intent = new Intent(DungeonActivity.instance, LocalNotification.class);
        // These keys must match the ones onReceive reads. The channel is stored with its prefix
        // already added.
        intent.putExtra("notification_id", notification_id);
        intent.putExtra("text", message);
        intent.putExtra("channel", CHANNEL_ID_PREFIX + channel);
        intent.putExtra("title", DungeonActivity.instance.getString(R.string.app_name));
        // notification_id is the request code. Showing the same id again updates the pending
        // extras, and AlarmManager replaces the earlier alarm for that PendingIntent instead of
        // adding a second one.
        PendingIntent pIntent = PendingIntent.getBroadcast(DungeonActivity.instance, notification_id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The alarm fires the given number of seconds after now, in wall-clock time: seconds =
        // 3600 schedules it one hour ahead.
        calendar.add(Calendar.SECOND, seconds);
        AlarmManager alarmManager = (AlarmManager) DungeonActivity.instance.getSystemService(Context.ALARM_SERVICE);
        // If the alarm service is missing, the notification is dropped without any report.
        if (null != alarmManager) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pIntent);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An app in the foreground gets no notification, and the alarm is used up either way.
        if (isForeground(context)) {
            return;
        }
        int notification_id = intent.getIntExtra("notification_id", 0);
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        String channel = intent.getStringExtra("channel");
        Intent notifyIntent = new Intent(context, DungeonActivity.class);
        notifyIntent.setAction(Intent.ACTION_MAIN);
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent. It opens the launcher activity, and CLEAR_TOP with SINGLE_TOP brings an
        // existing instance forward.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

        // Create the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channel)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            .setContentIntent(notifyPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true);


        NotificationManagerCompat m = NotificationManagerCompat.from(context);
        // Posting with the same id replaces an earlier notification that is still shown.
        m.notify(notification_id, builder.build());
    }

    public static boolean isForeground(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With nothing saved yet the default is true, so notifications are suppressed until the
        // flag is first written as false.
        return settings.getBoolean(APP_FOREGROUND, true);
    }

    public static void saveAppInForegroundState(boolean foreground) {
        SharedPreferences settings = DungeonActivity.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        // clear removes every key in this preferences file, not only the flag.
        e.clear();
        e.putBoolean(APP_FOREGROUND, foreground);
        e.apply();
    }
}
