/*
 * Robolectric tests of the DashBoard activity, run against an ApiServer that setUp rebuilds from
 * Host.standIn() before every test so each test starts from the same seeded tables. Each test
 * signs a user in through Host.logIn, may edit server.db rows or register faults, then starts
 * DashBoard through openDashboard, which blocks until that employee's device token row exists. The
 * tests then check drawer items, the stored user, toasts, the home fragment or dialogs. The static
 * helpers text and dialogWith look views up by id, and dialogWith searches the dialogs Robolectric
 * recorded as shown.
 */
package elnenix.com;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.activity.UserProfile;
import elnenix.com.fragment.Transaction_Fragment;
import stubapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DashBoard's start, drawer, user profile, home and transfer approvals, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    /**
     * Replaced in setUp before each test; tests read and edit its db and register faults on it
     * directly.
     */
    ApiServer server;

    @Before
    public void setUp() throws IOException {
        server = Host.standIn();
    }

    /** DashBoard started for the stored user, once its speed test has registered the device with the stand-in. */
    static DashBoard openDashboard(ApiServer server, Intent intent) {
        // setup() runs the activity lifecycle through resume and visible before get() returns the
        // instance.
        DashBoard dash = Robolectric.buildActivity(DashBoard.class, intent).setup().get();
        // Reads the user that Host.logIn stored, so callers must log in first; with no stored user
        // this line throws a NullPointerException.
        String id = PrefUtils.getCurrentUser(dash).getEmployee_master_id();
        // Polls until a tokens row exists for that employee id, so later assertions do not race
        // the device registration request.
        Host.waitFor(() -> server.db.find("tokens", "employee_master_id", id) != null);
        return dash;
    }

    /**
     * Casts without checking, so an id whose view is not a TextView fails with ClassCastException.
     */
    static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest recorded dialog back, so when several hold the id the most recent
        // one still showing wins. Dismissed dialogs stay in the list and are skipped by isShowing,
        // and null is returned when nothing matches.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    @Test
    public void startRefreshesUserRegistersDeviceAndShowsEmployeeDrawer() throws IOException {
        // Employee code 1001 is looked up below as master id 11; logging in first is required
        // because openDashboard reads the stored user.
        Host.logIn("1", "1001", "pass1");
        // Changes the mobile number on the server after login, so seeing it in preferences later
        // proves the dashboard fetched the user again rather than keeping the login copy.
        server.db.employee("11").addProperty("mob_num", "9000011111");
        DashBoard dash = openDashboard(server, null);

        JsonObject token = server.db.find("tokens", "employee_master_id", "11");
        // The registered fcm_token must equal the token the Firebase instance reports in this
        // environment.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token.get("fcm_token").getAsString());
        assertTrue(token.get("device").getAsString().endsWith("(Dashboard)"));
        // Polled rather than asserted at once, because the user refresh may finish after the token
        // registration that openDashboard waited for.
        Host.waitFor(() -> "9000011111".equals(PrefUtils.getCurrentUser(dash).getMob_num()));
        assertEquals("Amit Patel", ((TextView) Host.drawer(dash, R.id.h_name)).getText().toString());
        assertEquals("Production", ((TextView) Host.drawer(dash, R.id.h_department)).getText().toString());
        // For employee 1001 only the employee in/out item shows; the manager-side and vehicle
        // tracking items are hidden.
        assertEquals(View.VISIBLE, Host.drawer(dash, R.id.nav_in_out).getVisibility());
        assertEquals(View.GONE, Host.drawer(dash, R.id.nav_in_out_manager_side).getVisibility());
        assertEquals(View.GONE, Host.drawer(dash, R.id.nav_emp_leave_status_manager_side).getVisibility());
        assertEquals(View.GONE, Host.drawer(dash, R.id.nav_employegatepass_statuslist).getVisibility());
        assertEquals(View.GONE, Host.drawer(dash, R.id.nav_vehical_track).getVisibility());
        assertFalse(dash.isFinishing());
    }

    @Test
    public void drawerFollowsRole() throws IOException {
        // Code 1010 signs in the manager account, whose drawer swaps the employee in/out entry for
        // the manager-side entries.
        Host.logIn("1", "1010", "mgr1010");
        DashBoard manager = openDashboard(server, null);
        assertEquals(View.VISIBLE, Host.drawer(manager, R.id.nav_in_out_manager_side).getVisibility());
        assertEquals(View.VISIBLE, Host.drawer(manager, R.id.nav_emp_leave_status_manager_side).getVisibility());
        assertEquals(View.VISIBLE, Host.drawer(manager, R.id.nav_employegatepass_statuslist).getVisibility());
        assertEquals(View.GONE, Host.drawer(manager, R.id.nav_in_out).getVisibility());
        assertEquals(View.GONE, Host.drawer(manager, R.id.nav_vehical_track).getVisibility());

        // Logging in again replaces the stored user, so the second DashBoard reads code 1002,
        // whose drawer adds vehicle tracking and keeps employee in/out.
        Host.logIn("1", "1002", "pass2");
        DashBoard coordinator = openDashboard(server, null);
        assertEquals(View.VISIBLE, Host.drawer(coordinator, R.id.nav_vehical_track).getVisibility());
        assertEquals(View.VISIBLE, Host.drawer(coordinator, R.id.nav_in_out).getVisibility());
    }

    @Test
    public void unreadableUserAndManagerRepliesKeepTheScreensUp() throws IOException {
        Host.logIn("1", "1001", "pass1");
        // Both requests get faults with code 200, which this test's name ties to replies the app
        // cannot read.
        server.fault("user_detail", 200);
        server.fault("gatePassmanager", 200);
        DashBoard dash = openDashboard(server, null);
        // Drains pending work so that a crash or finish caused by the faulty replies would surface
        // before the asserts.
        Host.settle();
        assertFalse(dash.isFinishing());
        // The user stored at login survives the failed refresh.
        assertEquals("1001", PrefUtils.getCurrentUser(dash).getEmployee_code());

        ((NavigationView) dash.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        // Robolectric records the intent instead of starting the activity, so the test builds
        // UserProfile from it by hand.
        UserProfile profile = Robolectric.buildActivity(UserProfile.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        Host.settle();
        // The manager field stays empty and the screen stays up.
        assertEquals("", text(profile.getWindow().getDecorView(), R.id.prof_report_manager).getText().toString());
    }

    @Test
    public void resignedEmployeeIsSentAway() throws IOException {
        Host.logIn("1", "1004", "pass4");
        // openDashboard is not used here: it reads the stored user, which this test expects to be
        // cleared, and it waits for a device token.
        DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Code 1004 is expected to be turned away: the activity finishes, a toast says why, and
        // the stored user is removed.
        Host.waitFor(dash::isFinishing);
        assertEquals("You Are Not Allowed To Login", ShadowToast.getTextOfLatestToast());
        assertNull(PrefUtils.getCurrentUser(dash));
    }

    @Test
    public void headerOpensProfileWithManagersName() throws IOException {
        Host.logIn("1", "1001", "pass1");
        DashBoard dash = openDashboard(server, null);
        ((NavigationView) dash.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(UserProfile.class.getName(), next.getComponent().getClassName());

        UserProfile profile = Robolectric.buildActivity(UserProfile.class, next).setup().get();
        TextView manager = text(profile.getWindow().getDecorView(), R.id.prof_report_manager);
        // The reporting manager's name arrives asynchronously, so the test polls until the field
        // is non-empty.
        Host.waitFor(() -> manager.getText().length() > 0);
        assertEquals("Vikram Rao", manager.getText().toString());
        assertEquals("1001", text(profile.getWindow().getDecorView(), R.id.prof_emp_code).getText().toString());
    }

    @Test
    public void homeShowsGreetingQrBirthdaysAnniversariesNoticesAndPettyCash() throws IOException {
        // Today's month and day become a birthday of employee 12 and a joining date five years
        // back for employee 10. The test therefore holds on any run date, and the year minus 5
        // yields the "5 Year(s) Completed" text checked below.
        Calendar today = Calendar.getInstance();
        String monthDay = new SimpleDateFormat("MM-dd", Locale.US).format(new Date());
        server.db.employee("12").addProperty("birth_date", "1990-" + monthDay);
        server.db.employee("10").addProperty("joining_date", (today.get(Calendar.YEAR) - 5) + "-" + monthDay);
        Host.logIn("1", "1001", "pass1");
        DashBoard dash = openDashboard(server, null);
        // The home fragment is whatever sits in content_frame right after start.
        View home = dash.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // Both the petty cash rows and the service-length text fill asynchronously, so neither can
        // be asserted before this wait.
        Host.waitFor(() -> ((ViewGroup) home.findViewById(R.id.lnr_paticase)).getChildCount() > 0
                && text(home, R.id.txt_completion).getText().length() > 0);

        String greeting = text(home, R.id.txt_grettings).getText().toString();
        assertTrue(greeting, greeting.startsWith("Good "));
        assertEquals("Amit Patel", text(home, R.id.txt_emp_name).getText().toString());
        assertEquals("Engineer", text(home, R.id.txt_emp_status).getText().toString());
        // Only the shape is checked, since the years and months depend on the run date.
        assertTrue(text(home, R.id.txt_completion).getText().toString().matches("You Completed \\d+ Years \\d+ Months"));
        ImageView qr = (ImageView) home.findViewById(R.id.img_scanner_code);
        // A non-zero bitmap width shows an image was generated into the QR view.
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
        assertEquals("Kiran Joshi", text(((ViewGroup) home.findViewById(R.id.lnr_birthday)).getChildAt(0), R.id.name).getText().toString());
        View anniversary = ((ViewGroup) home.findViewById(R.id.lnr_workaniversary)).getChildAt(0);
        assertEquals("Vikram Rao", text(anniversary, R.id.name).getText().toString());
        assertEquals("5 Year(s) Completed", text(anniversary, R.id.dateofbirthd).getText().toString());

        // The notices dialog is found by its content id; the asserts expect some notices listed
        // and the Diwali one left out.
        Dialog notices = dialogWith(R.id.main_dashboard_content);
        List<String> noticeTexts = Host.texts(notices.findViewById(R.id.main_dashboard_content));
        assertTrue(noticeTexts.contains("Annual Safety Week") && noticeTexts.contains("Canteen Timings"));
        assertFalse(noticeTexts.contains("Diwali Greetings"));
        notices.findViewById(R.id.btn_footer).performClick();
        assertFalse(notices.isShowing());

        List<String> pettyCash = Host.texts(home.findViewById(R.id.lnr_paticase));
        // The rendered list is the failure message, so a mismatch shows what the home screen
        // actually listed.
        assertTrue(pettyCash.toString(), pettyCash.contains("Site Expenses") && pettyCash.contains("4270.00"));
        home.findViewById(R.id.btn_transaction).performClick();
        Host.waitFor(() -> dash.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Transaction_Fragment);
        View transactions = dash.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        Host.waitFor(() -> Host.texts(transactions).contains("V-0202"));
        // Takes the second rendered row; the assertion below expects it to be voucher V-0202.
        View row = ((ViewGroup) transactions.findViewById(R.id.recyclerView_leavestatus)).getChildAt(1);
        // Tapping the title expands the row, after which its texts include the description and
        // invoice in display order.
        row.findViewById(R.id.titleblock_leave).performClick();
        // The amount shows with its sign and currency joined by a colon.
        assertEquals(Arrays.asList("2026-07-15", "V-0202", "-730.00:INR", "Hardware items", "Invoice : HW-17"), Host.texts(row));
    }

    @Test
    public void transferRowsKeepTheirOwnDetailsAndDecisions() throws IOException {
        Host.logIn("1", "1010", "mgr1010");
        DashBoard dash = openDashboard(server, null);
        // Manager 1010's dashboard opens a dialog of pending transfers; polling is needed because
        // it appears after the reply arrives.
        Host.waitFor(() -> dialogWith(R.id.sub_contracting_main_container) != null);
        ViewGroup rows = (ViewGroup) dialogWith(R.id.sub_contracting_main_container).findViewById(R.id.sub_contracting_main_container);
        View first = rows.getChildAt(0);
        View second = rows.getChildAt(1);
        assertEquals("501", text(first, R.id.txt_transaction_id).getText().toString());
        assertEquals("502", text(second, R.id.txt_transaction_id).getText().toString());

        // Details load only into the tapped row; the second row's details layout stays without
        // children, so rows do not share detail views.
        first.findViewById(R.id.btn_details).performClick();
        Host.waitFor(() -> first.findViewById(R.id.details_layout).getVisibility() == View.VISIBLE);
        assertTrue(Host.texts(first).containsAll(Arrays.asList("Orion Fabricators", "Laser head bracket")));
        assertEquals(0, ((ViewGroup) second.findViewById(R.id.details_layout)).getChildCount());

        // Counts dialogs before approving so the wait below can detect the new one the approval
        // opens.
        int dialogs = ShadowDialog.getShownDialogs().size();
        first.findViewById(R.id.btn_unpdate).performClick();
        Host.waitForToast("Transfer 501 approved");
        Host.waitFor(() -> ShadowDialog.getShownDialogs().size() > dialogs);
        // Approving removes the row from the container, leaving only the second.
        assertEquals(1, rows.getChildCount());
        // second still points to the 502 view even though it now sits at index 0.
        second.findViewById(R.id.btn_reject).performClick();
        Host.waitForToast("Transfer 502 rejected");
        assertEquals(0, rows.getChildCount());
        // Checks the server rows after the approve and the reject: recId 9001 must hold status 2
        // and 9002 status 3.
        assertEquals("2", server.db.find("transfers", "recId", "9001").get("status").getAsString());
        assertEquals("3", server.db.find("transfers", "recId", "9002").get("status").getAsString());
    }
}
