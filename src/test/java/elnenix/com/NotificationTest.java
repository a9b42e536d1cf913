/*
 * Feeds FCM data messages to MyFirebaseMessagingService and checks the notifications it posts and
 * what their taps start. push builds the data map, delivers it and picks the posted notification
 * by title. tap recovers the intent stored in that notification's PendingIntent, which
 * DashBoardTest.openDashboard turns into a DashBoard. tab then reports which page of the shown
 * fragment's pager was opened. Host.logIn sets the user before pushing, so the same message fields
 * lead employees and managers to different screens.
 */
package elnenix.com;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.Leave_Co_ODStatus_Fragment;
import elnenix.com.fragment.TransferApproval_Fragment;
import elnenix.com.managerside.ManagerSide_Emp_Leave_Co_Od_Status;
import elnenix.com.notification.MyFirebaseMessagingService;
import stubapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages become notifications whose tap opens DashBoard on their screen; new tokens reach the server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    ApiServer server;

    @Before
    public void setUp() throws IOException {
        server = Host.standIn();
    }

    /** Delivers a data message as FCM would and returns the notification posted with its title. */
    static Notification push(String title, String message, String type, String user, String id, String recId) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", message);
        data.put("type", type);
        data.put("user", user);
        data.put("id", id);
        data.put("recId", recId);
        // A new service instance is made for each push, and onMessageReceived is called directly
        // with the built message.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("fcm", data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // All posted notifications are searched because earlier pushes in the same test stay
        // posted, so titles within one test must differ for the match to be unique.
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            if (title.equals(posted.extras.getString(Notification.EXTRA_TITLE))) return posted;
        }
        throw new AssertionError("no notification " + title);
    }

    static Intent tap(Notification notification) {
        // getSavedIntent gives the Intent the PendingIntent was built from, so a tap's target and
        // extras can be read without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    static int tab(DashBoard dash, Class<? extends Fragment> screen) {
        // The fragment in content_frame must be of the expected class, and its pager's current
        // item is the tab the tap selected.
        Fragment shown = dash.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(screen, shown.getClass());
        return ((ViewPager) shown.getView().findViewById(R.id.pager)).getCurrentItem();
    }

    @Test
    public void notificationTapOpensTheScreenOfItsTypeAndUser() throws IOException {
        Host.logIn("1", "1001", "pass1");
        Notification co = push("CW request", "Your CW request is approved", "2", "2", "1", "0");
        assertEquals("CW request", co.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your CW request is approved", co.extras.getString(Notification.EXTRA_TEXT));
        // For employee 1001, a type 2 message lands on tab 1 of the leave, CW and OD status
        // screen. Later, for manager 1010, a type 3 message lands on tab 2 of the manager's status
        // screen.
        assertEquals(1, tab(DashBoardTest.openDashboard(server, tap(co)), Leave_Co_ODStatus_Fragment.class));

        Host.logIn("1", "1010", "mgr1010");
        Notification od = push("OD request", "Kiran Joshi asks for an OD", "3", "1", "2", "0");
        assertEquals(2, tab(DashBoardTest.openDashboard(server, tap(od)), ManagerSide_Emp_Leave_Co_Od_Status.class));
    }

    @Test
    public void messagesInQuickSuccessionEachKeepTheirNotificationAndTap() throws IOException {
        Host.logIn("1", "1001", "pass1");
        Notification leave = push("Leave request", "Your leave request is approved", "1", "2", "7", "0");
        Notification co = push("CW request", "Your CW request is approved", "2", "2", "8", "0");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two quick pushes must post two notifications rather than one replacing the other. Each
        // tap keeps its own extras: the leave's message and the CW request's id 8.
        assertEquals(2, shadowOf(manager).size());
        assertEquals("Your leave request is approved", tap(leave).getStringExtra("message"));
        assertEquals("8", tap(co).getStringExtra("id"));
    }

    @Test
    public void transferNotificationOpensApprovalThatTakesItOffThePendingList() throws IOException {
        Host.logIn("1", "1010", "mgr1010");
        Notification transfer = push("Transfer approval", "Transfer 501 awaits your approval", "5", "1", "501", "9001");
        // Opening the dashboard with the transfer's tap starts TransferApproval_Fragment, which is
        // built here as an activity from that intent.
        DashBoard dash = DashBoardTest.openDashboard(server, tap(transfer));
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(TransferApproval_Fragment.class.getName(), next.getComponent().getClassName());

        TransferApproval_Fragment approval = Robolectric.buildActivity(TransferApproval_Fragment.class, next).setup().get();
        View root = approval.getWindow().getDecorView();
        assertTrue(approval.findViewById(R.id.btn_approve_notification) instanceof AppCompatButton); // the compat views
        assertEquals("Transfer 501 awaits your approval", ((TextView) root.findViewById(R.id.txt_message)).getText().toString());
        approval.findViewById(R.id.btn_details).performClick();
        // Details load only after the button is pressed, so the wait holds until Orion Fabricators
        // appears in details_layout.
        Host.waitFor(() -> Host.texts(root.findViewById(R.id.details_layout)).contains("Orion Fabricators"));
        assertTrue(Host.texts(root).contains("Laser head bracket"));
        // Approving shows the approved toast and finishes the approval screen.
        assertEquals("Transfer 501 approved", AccountTest.pressAndToast(approval, R.id.btn_approve_notification));
        assertTrue(approval.isFinishing());

        DashBoard home = Robolectric.buildActivity(DashBoard.class).setup().get();
        Host.waitFor(() -> DashBoardTest.dialogWith(R.id.sub_contracting_main_container) != null);
        // A new DashBoard shows the pending transfers in a dialog, where 502 remains and the
        // approved 501 is gone.
        List<String> pending = Host.texts(DashBoardTest.dialogWith(R.id.sub_contracting_main_container).findViewById(R.id.sub_contracting_main_container));
        assertTrue(pending.toString(), pending.contains("502") && !pending.contains("501"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void newTokenIsSentWhenAUserIsStored() throws IOException {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A token sent while no user is stored must not be saved. Only the later token is kept,
        // under employee 11, as the single row in tokens, and neither call shows a toast.
        service.onNewToken("token-before-login");
        Host.logIn("1", "1001", "pass1");
        service.onNewToken("token-after-login");
        Host.waitFor(() -> server.db.find("tokens", "employee_master_id", "11") != null);
        assertEquals("token-after-login", server.db.find("tokens", "employee_master_id", "11").get("fcm_token").getAsString());
        assertEquals(1, server.db.table("tokens").size());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
