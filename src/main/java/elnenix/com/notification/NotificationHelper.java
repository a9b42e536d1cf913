/*
 * Wraps a Context to build and post notifications on Android O and later. The constructor
 * registers two channels: "default" at default importance with private lock-screen visibility, and
 * "second" at high importance shown in full on the lock screen. getNotification builds only on the
 * first channel. Callers build with getNotification and post with notify, and both use the
 * NotificationManager that is fetched once and cached.
 */
package elnenix.com.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;

import java.util.concurrent.atomic.AtomicInteger;

import elnenix.com.R;
import elnenix.com.activity.DashBoard;

public class NotificationHelper extends ContextWrapper {
    public static final String PRIMARY_CHANNEL = "default";
    public static final String SECONDARY_CHANNEL = "second";

    private NotificationManager manager;
    // One request code per notification, counted from the clock at start.
    private static final AtomicInteger requestCodes = new AtomicInteger((int) System.currentTimeMillis());

    /**
     * A channel must exist before notifications posted to it can show. Creating a channel whose id
     * already exists only updates its name, so running this for every message does not reset
     * settings the user has changed.
     */
    public NotificationHelper(Context base) {
        super(base);
        NotificationChannel channel = new NotificationChannel(
                PRIMARY_CHANNEL,
                getString(R.string.noti_channel_default),
                NotificationManager.IMPORTANCE_DEFAULT
        );
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getManager().createNotificationChannel(channel);

        NotificationChannel channel1 = new NotificationChannel(
                SECONDARY_CHANNEL,
                getString(R.string.noti_channel_second),
                NotificationManager.IMPORTANCE_HIGH);
        channel1.setLightColor(Color.BLUE);
        channel1.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getManager().createNotificationChannel(channel1);
    }

    /**
     * Returns an unbuilt builder on the primary channel whose tap opens DashBoard with the payload
     * as extras; the caller picks the notification id when it calls notify.
     */
    public Notification.Builder getNotification(String title, String body, String type, String user, String id, String recId) {
        Intent intent;

        intent = new Intent(this, DashBoard.class);
        intent.putExtra("message", body);
        intent.putExtra("type", type);
        intent.putExtra("user", user);
        intent.putExtra("id", id);
        intent.putExtra("recId", recId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A new request code on each call keeps each PendingIntent separate, so
        // FLAG_UPDATE_CURRENT does not rewrite the extras of older notifications.
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestCodes.incrementAndGet(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(getApplicationContext(), PRIMARY_CHANNEL)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.hrms_logo)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
    }

    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    /**
     * Fetched on first use and then reused; the constructor is always the first caller.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
