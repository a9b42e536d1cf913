/*
 * Receives Firebase Cloud Messaging callbacks. When the registration token changes, it sends the
 * new token and a device description to the server for the stored user. When a data message
 * arrives, it builds a notification whose tap opens DashBoard with the payload fields as extras.
 * On Android O and later the notification goes through NotificationHelper, which sets up channels;
 * on older releases sendNotification builds it with NotificationCompat. Both paths take their
 * notification ids from the shared static counter ids.
 */
package elnenix.com.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.NotificationUtils;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    // Numbers each notification and its tap intent apart, from the clock at start so that ones
    // still shown from an earlier run keep theirs.
    private static final AtomicInteger ids = new AtomicInteger((int) System.currentTimeMillis());
    private NotificationUtils notificationUtils;
    /**
     * Created anew for each data message on Android O and later, so its constructor registers the
     * channels again every time.
     */
    private NotificationHelper notificationHelper;
    /**
     * Loaded from preferences at each token refresh; null means no user is stored, and then the
     * token is not sent.
     */
    UserDetail user;

    /**
     * Called by Firebase when the registration token changes. The token is uploaded only if a user
     * is stored in preferences; otherwise it is logged and dropped.
     */
    @Override
    public void onNewToken(String s) {
        Log.e("test_notification", "Refreshed token: " + s);

        FirebaseInstanceId.getInstance().getToken();
        user = PrefUtils.getCurrentUser(getApplicationContext());
        if (user != null) {

            // Lines of "label: value" built from the device's build properties, sent with the
            // token as its mobile detail.
            String strDeviceInfo = "SERIAL: " + Build.SERIAL +
                    "\nMODEL: " + Build.MODEL +
                    "\nID: " + Build.ID +
                    "\nManufacture: " + Build.MANUFACTURER +
                    "\nBrand: " + Build.BRAND +
                    "\nType: " + Build.TYPE +
                    "\nUser: " + Build.USER +
                    "\nBASE: " + Build.VERSION_CODES.BASE +
                    "\nINCREMENTAL: " + Build.VERSION.INCREMENTAL +
                    "\nSDK:  " + Build.VERSION.SDK +
                    "\nBOARD: " + Build.BOARD +
                    "\nBRAND: " + Build.BRAND +
                    "\nHOST: " + Build.HOST +
                    "\nFINGERPRINT: " + Build.FINGERPRINT +
                    "\nVersion Code: " + Build.VERSION.RELEASE;

            // The remark sent with every token is a fixed "-".
            sendToken(user.getEmployee_master_id(), s, "-", strDeviceInfo);

        }

    }

    /**
     * Sends the employee id, token, remark and device text through Retrofit's update_token call.
     * enqueue runs the request off the calling thread and reports to the callback. A network
     * failure reaches onFailure, which does nothing, so the token is not retried.
     */
    void sendToken(String empid, String token, String remark, String mobileDetail) {


        APIClient.getClient().create(APIInterface.class)
                .update_token(empid, token, remark, mobileDetail).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // error responses carry no body
                    String reply = response.body() != null ? response.body().string() : "";
                    // A non-2xx status shows a short toast; the reply text is logged either way.
                    if (!response.isSuccessful()) {
                        Toast.makeText(getApplicationContext(), "error msg", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("loginreslponse::=>", reply);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }

        });
    }


    /**
     * Handles data messages only: a message with an empty data map posts nothing. The keys title,
     * message, type, user, id and recId are read, and a missing key is passed on as null.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Log.e("Notification_Test", "From: " + remoteMessage.getFrom());

        if (remoteMessage == null) {
            Log.e("Test data==== :==== ", "test data");
            return;
        }

        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            // Notification channels need API 26 (Android O), so NotificationHelper is used only
            // there; older releases take the NotificationCompat path below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationHelper = new NotificationHelper(this);
                Notification.Builder nb = notificationHelper.getNotification(
                        remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("message"),
                        remoteMessage.getData().get("type"),
                        remoteMessage.getData().get("user"),
                        remoteMessage.getData().get("id"),
                        remoteMessage.getData().get("recId"));

                if (nb != null) {
                    // Each notification gets the next counter value as its id, so a new message is
                    // shown beside earlier ones rather than replacing them.
                    notificationHelper.notify(ids.incrementAndGet(),nb);
                }

            } else {
                sendNotification(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("message"),
                        remoteMessage.getData().get("type"),
                        remoteMessage.getData().get("user"),
                        remoteMessage.getData().get("id"),
                        remoteMessage.getData().get("recId"));
            }
        }
    }


    /**
     * Builds and posts the notification on releases before O. Any exception while building or
     * posting is caught and ignored, so a failed payload leaves neither a notification nor a log
     * entry.
     */
    private void sendNotification(String title, String message, String type, String user, String id, String recId) {
        try {
            Intent intent = new Intent(this, DashBoard.class);
            intent.putExtra("message", message);
            intent.putExtra("type", type);
            intent.putExtra("user", user);
            intent.putExtra("id", id);
            intent.putExtra("recId", recId);
            // CLEAR_TOP finishes any activities above an existing DashBoard in the task before it
            // is brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Each tap intent gets its own request code. With a shared code, FLAG_UPDATE_CURRENT
            // would overwrite the extras of every earlier notification with the latest ones.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, ids.incrementAndGet(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUrl = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.hrms_logo)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUrl)
                    .setContentIntent(resultPendingIntent);

            // This id is drawn separately from the request code above, so the two differ by one;
            // each only needs to be distinct from its own kind.
            int notificationId = ids.incrementAndGet();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, mBuilder.build());
        } catch (Exception e) {
        }
    }

}
