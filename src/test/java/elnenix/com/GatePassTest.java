/*
 * Tests the gate-pass screens against the stub server, whose data each test reads or edits through
 * server.db. Employee 1001 applies through Apply_Gatepass_Fragment, which fill() completes and
 * which checks its fields one by one. Employee 1002 sees its passes split over the Pending and
 * Rejected tabs of GatePass_list_Fragment, reached through page() and read with rows().
 * server.fault is set before a call to make that named call fail, and leaveBeforeTheReply()
 * navigates away while replies are still unhandled. Together they show that late replies and
 * failures do not disturb the page shown next. Notification extras of type 4 open the list
 * directly.
 */
package elnenix.com;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.DashBoard_Fragment;
import elnenix.com.gatepassdata.Apply_Gatepass_Fragment;
import elnenix.com.gatepassdata.GatePass_list_Fragment;
import elnenix.com.gatepassdata.Pending_Gatepass_List;
import elnenix.com.gatepassdata.Rejected_Gatepass_list;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;
import okhttp3.OkHttpClient;
import stubapi.ApiServer;
import stubapi.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gate passes: apply (with its checks in order), my gate passes in the Pending and Rejected tabs, the type 4 notification. */
@RunWith(RobolectricTestRunner.class)
public class GatePassTest {

    /**
     * One server is shared by every test; standIn() resets its data instead of restarting it, so
     * edits made to db in one test do not carry into the next.
     */
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
    }

    /** The shown texts of each row of a list, scrolling to each in turn. */
    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        // The null check on the adapter sits in the loop condition, so a list not yet filled gives
        // an empty result instead of throwing. Host.row scrolls each position into view first,
        // because a RecyclerView binds only the rows near the screen.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.add(Host.texts(Host.row(list, i)));
        }
        return out;
    }

    @Test
    public void applyGatePassStoresItPendingForTheManagers() {
        DashBoard dash = Host.signIn("1001", "pass1");
        Apply_Gatepass_Fragment form = Host.open(dash, R.id.nav_gatepass, Apply_Gatepass_Fragment.class);
        View v = form.getView();
        LinearLayout managers = v.findViewById(R.id.auth_layout);
        // Manager names arrive with a later reply; waiting for the first child avoids reading an
        // empty layout.
        Host.waitFor(() -> managers.getChildCount() > 0);
        // Expects the signed-in employee's name first, then the first two manager rows of
        // auth_layout.
        assertEquals(Arrays.asList("Amit Patel", "Vikram Rao", "Harish Desai"),
                Arrays.asList(((TextView) v.findViewById(R.id.txt_emp_name)).getText().toString(),
                        Host.texts(managers).get(0), Host.texts(managers).get(1)));

        fill(v);
        v.findViewById(R.id.btn_submit).performClick();

        // A successful submit replaces the form with the dashboard fragment, which shows that the
        // insert reply was handled.
        Host.waitFor(() -> dash.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashBoard_Fragment);
        assertEquals("Gate pass applied successfully", Host.toast());
        JsonObject stored = server.db.find("gatepasses", "reason", "Vendor visit");
        // These values follow from fill(): pickTime(14, 5) gives "2:05 PM", radio_official gives
        // "Official", round-trip position 1 gives "Yes", and location index 1 is stored as "E -
        // 30". A new pass is "Pending"; the ids come from employee 1001's data on the stub server.
        assertEquals(Arrays.asList("11", "Official", "2:05 PM", "E - 30", "Naroda", "Yes", "10", "1", "Pending"),
                Arrays.asList(Db.s(stored, "employee_master_id"), Db.s(stored, "purpose_of_leave"), Db.s(stored, "out_time"),
                        Db.s(stored, "CompanyName"), Db.s(stored, "Todec"), Db.s(stored, "Returnable"),
                        Db.s(stored, "manager_id"), Db.s(stored, "manager"), Db.s(stored, "status")));
    }

    /** Fills the form: official, out at 2:05 PM, "Vendor visit" to "Naroda", the first location, round trip. */
    static void fill(View v) {
        // The time picker that edit_at_time opens must be answered by pickTime before the next
        // field is set.
        v.findViewById(R.id.radio_official).performClick();
        v.findViewById(R.id.edit_at_time).performClick();
        Host.pickTime(14, 5);
        ((EditText) v.findViewById(R.id.edit_remark)).setText("Vendor visit");
        ((EditText) v.findViewById(R.id.edit_to_des)).setText("Naroda");
        ((Spinner) v.findViewById(R.id.sp_from_location)).setSelection(1);
        ((Spinner) v.findViewById(R.id.sp_round_trip)).setSelection(1);
        // Spinner selections are reported through the main looper, so idling lets the form record
        // both choices before the caller submits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Once the replies to the requests sent are in, but before the app reads them, leaves the page (Back, another tab). */
    public static void leaveBeforeTheReply(DashBoard dash, Runnable leave) throws InterruptedException {
        // The Retrofit client's call factory is the app's OkHttpClient, whose dispatcher counts
        // the calls still in flight.
        OkHttpClient client = (OkHttpClient) APIClient.getClient().callFactory();
        // Polls up to 500 times at 20 ms each, about ten seconds, without idling the main looper.
        // Replies therefore arrive, but their callbacks stay queued until after leave.run().
        for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
        leave.run();
        // Commits the navigation at once, so the queued callbacks run against a fragment that has
        // already gone when settle() idles the looper.
        dash.getSupportFragmentManager().executePendingTransactions();
        Host.settle();
    }

    @Test
    public void aReplyAfterLeavingTheFormIsDroppedAndANetworkFailureIsSaid() throws Exception {
        DashBoard dash = Host.signIn("1001", "pass1");
        View v = Host.open(dash, R.id.nav_gatepass, Apply_Gatepass_Fragment.class).getView();
        fill(v);
        v.findViewById(R.id.btn_submit).performClick();
        // The first submit's reply reaches a form already popped by Back; the stored row shows
        // that the server still accepted it.
        leaveBeforeTheReply(dash, dash::onBackPressed);
        assertEquals("Pending", Db.s(server.db.find("gatepasses", "reason", "Vendor visit"), "status"));

        View again = Host.open(dash, R.id.nav_gatepass, Apply_Gatepass_Fragment.class).getView();
        fill(again);
        // Status 0 produces the network-failure toast, and the latest dialog must be closed
        // afterwards.
        server.fault("Gatepass_insert", 0);
        again.findViewById(R.id.btn_submit).performClick();
        Host.settle();
        assertEquals("Network Connection error", Host.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void applyGatePassChecksEachInputInOrderAndSendsNothingUntilAllPass() {
        DashBoard dash = Host.signIn("1001", "pass1");
        Apply_Gatepass_Fragment form = Host.open(dash, R.id.nav_gatepass, Apply_Gatepass_Fragment.class);
        View v = form.getView();
        EditText remark = v.findViewById(R.id.edit_remark);
        EditText destination = v.findViewById(R.id.edit_to_des);
        View submit = v.findViewById(R.id.btn_submit);
        // Counted before any tap, so the final check proves that no submit reached the server.
        int before = server.db.table("gatepasses").size();

        // The checks fire in a fixed order: type, out time, remark, destination, location, round
        // trip. Each fix exposes the next check. Remark and destination report as EditText errors,
        // the others as toasts.
        submit.performClick();
        assertEquals("Select Gatepass Type", Host.toast());
        v.findViewById(R.id.radio_personal).performClick();
        submit.performClick();
        assertEquals("Select Out Time", Host.toast());
        v.findViewById(R.id.edit_at_time).performClick();
        Host.pickTime(12, 30);
        submit.performClick();
        assertEquals("Please Enter Remark", String.valueOf(remark.getError()));
        remark.setText("Bank work");
        submit.performClick();
        assertEquals("Please Enter To Destination", String.valueOf(destination.getError()));
        destination.setText("SBI");
        submit.performClick();
        assertEquals("Please Select Location", Host.toast());
        ((Spinner) v.findViewById(R.id.sp_from_location)).setSelection(2);
        // Lets the location listener run; round trip is left unset so the last check is reached.
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        assertEquals("Please Select Round Trip", Host.toast());
        assertEquals(before, server.db.table("gatepasses").size());
    }

    @Test
    public void myGatePassesListPendingAndManagerRejectedPassesInTheirTabs() {
        // Employee 1002's data holds one pending pass from yesterday and one rejected pass from
        // five days ago, as the expected rows below show.
        DashBoard dash = Host.signIn("1002", "pass2");
        GatePass_list_Fragment tabs = Host.open(dash, R.id.nav_gatepass_list, GatePass_list_Fragment.class);
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tabs);
        assertEquals("Pending", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Rejected", tabLayout.getTabAt(1).getText().toString());

        RecyclerView pending = page(tabs, Pending_Gatepass_List.class);
        Host.waitFor(() -> pending.getAdapter() != null);
        // Dates are built from Host.day, so the expected text follows the server's notion of
        // today, here yesterday in dd/MM/yyyy.
        assertEquals(Arrays.asList(Arrays.asList(Host.format(Host.day(-1), "dd/MM/yyyy"), "2:15 PM", "Pending")), rows(pending));

        // pass 2 was rejected by the manager, who stores "Rejected"
        tabLayout.getTabAt(1).select();
        // Looked up after the tab is selected; page() idles the looper first so the selected tab's
        // page is attached.
        RecyclerView rejected = page(tabs, Rejected_Gatepass_list.class);
        Host.waitFor(() -> rejected.getAdapter() != null);
        View row = Host.row(rejected, 0);
        // Tapping the title block expands the row, so its texts then include type, from, to,
        // approver and the empty security times.
        row.findViewById(R.id.titleblock_gr).performClick();
        assertEquals(Arrays.asList(Host.format(Host.day(-5), "dd/MM/yyyy"), "3:00 PM", "Rejected", "Type :Bank work", "From :A - 8",
                "To :SBI Branch, Andheri", "Approved By :Vikram Rao", "Security In Time :", "Security Out Time :"),
                Host.texts(row));
        assertEquals(1, rejected.getAdapter().getItemCount());
    }

    @Test
    public void aPassTheManagerDecidedLeavesPendingOnRefresh() throws Exception {
        DashBoard dash = Host.signIn("1002", "pass2");
        GatePass_list_Fragment tabs = Host.open(dash, R.id.nav_gatepass_list, GatePass_list_Fragment.class);
        RecyclerView pending = page(tabs, Pending_Gatepass_List.class);
        Host.waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1);

        // Approves pass 10 straight through the API, with no screen involved, so that only the
        // refresh can reveal the change.
        APIClient.getClient().create(APIInterface.class).approve_gatepass_manager("10", "Approved", "3").execute();
        ((Pending_Gatepass_List) tabs.getChildFragmentManager().getFragments().get(0)).Update();   // pull-to-refresh
        // After the refresh the list is fetched again, and the decided pass no longer shows under
        // Pending.
        Host.settle();
        assertEquals(0, pending.getAdapter().getItemCount());
    }

    @Test
    public void myPendingPassesDropAnErrorOrFailureThatComesAfterLeaving() throws Exception {
        DashBoard dash = Host.signIn("1002", "pass2");
        // Runs once with status 500 and once with 0, the case that produces the network-error
        // toast elsewhere in this class.
        for (int status : new int[]{500, 0}) {
            GatePass_list_Fragment tabs = Host.open(dash, R.id.nav_gatepass_list, GatePass_list_Fragment.class);
            page(tabs, Pending_Gatepass_List.class);
            // Set after page() so that the tab's first load succeeds and only the refresh fails.
            server.fault("gatePassListEmployeeSide", status);
            ((Pending_Gatepass_List) tabs.getChildFragmentManager().getFragments().get(0)).Update();   // pull-to-refresh
            leaveBeforeTheReply(dash, dash::onBackPressed);
            // The dashboard must still be resumed, which shows that the late error or failure
            // callback left it alone.
            assertTrue(Host.page(dash, DashBoard_Fragment.class).isResumed());
        }
    }

    @Test
    public void gatePassNotificationOpensMyGatePassesWithNoDataWhenNothingIsPending() {
        // Approving pass 4 means the notification opens a list that has nothing pending.
        server.db.find("gatepasses", "id", "4").addProperty("status", "Approved");
        // The extras make DashBoard open GatePass_list_Fragment instead of the dashboard.
        DashBoard dash = Host.signIn("1001", "pass1", "type", "4", "id", "4", "user", "0");
        Fragment shown = dash.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof GatePass_list_Fragment);
        // The test picks the page by class, so it does not depend on the order of the child
        // fragments.
        View pendingPage = ((GatePass_list_Fragment) shown).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Pending_Gatepass_List).findFirst().get().getView();
        TextView noData = pendingPage.findViewById(R.id.text_no_data);
        // The no-data text appears only once the list reply is handled, so the test waits for it.
        Host.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pendingPage.findViewById(R.id.recyclerView_leavestatus).getVisibility());
    }

    static RecyclerView page(GatePass_list_Fragment tabs, Class<?> type) {
        // Idling first lets the tab pages attach before they are searched; if no page matches, the
        // method throws an AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerView_leavestatus);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
