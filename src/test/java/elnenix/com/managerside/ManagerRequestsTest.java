/*
 * Covers manager 10's leave, CO, OD and P decision screen against the stub ApiServer. Requests are
 * filed directly on the server with Team.apply for employees 11 and 12, next to seeded ones. The
 * manager then signs in as 1010, opens ManagerSide_Emp_Leave_Co_Od_Status and acts on rows, found
 * by date or text, in the tab for each kind. Results are checked through toasts, rows leaving or
 * staying in lists, and the status column in server.db. Several tests make endpoints fail, where a
 * 500 is shown as Server is Down and a 0 as Network Connection error, and check that
 * ProgressdialogUtility's dialog is taken down.
 */
package elnenix.com.managerside;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elnenix.com.Host;
import elnenix.com.R;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import stubapi.ApiServer;
import stubapi.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Manager 10's Leave, CO, OD and P tabs over what his employees 11 and 12 applied for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Team.TALL)
public class ManagerRequestsTest {
    /**
     * Its db holds the leaves, cos, ods and ps tables that status reads.
     */
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
        // a fresh start of the app: no range picked on the screen yet
        ManagerSide_Emp_Leave_Co_Od_Status.fromdate = null;
        ManagerSide_Emp_Leave_Co_Od_Status.todate = null;
    }

    /**
     * Files a planned leave from Team.day(from) to Team.day(to), counted in days from today, and
     * returns the new id.
     */
    String leave(String emp, int from, int to) throws Exception {
        return Team.apply(server, "leaves", "Leaveform_insertNew", "employee_master_id", emp, "fromDate", Team.day(from),
                "toDate", Team.day(to), "purposeOfLeave", "Wedding", "leavetype", "PLAN LEAVE");
    }

    /**
     * Files a one-day CO of 4 hours, from 9:00 AM to 1:00 PM, and returns its id.
     */
    String co(String emp, int day) throws Exception {
        return Team.apply(server, "cos", "coforminsert_new", "employee_master_id", emp, "fromDate", Team.day(day),
                "starttime", "9:00 AM", "endtime", "1:00 PM", "totalhours", "4.0", "describe", "Stock count");
    }

    /**
     * Status of the row with that id in the given table.
     */
    String status(String table, String id) {
        return Db.s(server.db.find(table, "id", id), "status");
    }

    @Test
    public void leaveAppliedByEmployeeIsApprovedByHisManagerAndHeSeesIt() throws Exception {
        String id = leave("11", 60, 61);
        DashBoard manager = Host.signIn("1010", "mgr1010");
        Host.open(manager, R.id.nav_emp_leave_status_manager_side, ManagerSide_Emp_Leave_Co_Od_Status.class);
        RecyclerView list = Team.tab(manager, 0, Managerside_Emp_Leave_Status_Fragmenmt.class, R.id.recyclerView_pendin_leave);
        // img_edit opens a dialog whose approve button sends the decision.
        Team.row(list, Team.day(60)).findViewById(R.id.img_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_approve).performClick();
        // The count in the toast is the number of requests decided, here 1.
        Host.waitForToast("1 leave request Approved");
        Host.waitFor(() -> !Team.words(list).contains(Team.day(60)));
        assertEquals("Approved", status("leaves", id));

        DashBoard employee = Host.signIn("1001", "pass1");
        Host.open(employee, R.id.nav_leave_status, elnenix.com.fragment.Leave_Co_ODStatus_Fragment.class);
        RecyclerView own = Team.tab(employee, 0, elnenix.com.leavedata.Leave_Status_Fragmenmt.class, R.id.recyclerView_leavestatus);
        // The employee's own leave status tab shows the same row as Approved.
        assertTrue(Host.texts(Team.row(own, Team.day(60))).contains("Approved"));
    }

    @Test
    public void coOdAndPAreDecidedOnTheirTabs() throws Exception {
        // Two COs of employee 12, two and three days back: one to reject and one to tick.
        String rejected = co("12", -2), ticked = co("12", -3);
        String od = Team.apply(server, "ods", "Odform_insertNew", "employee_master_id", "11", "StartDate", Team.day(-2),
                "EndDate", Team.day(-2), "starttime", "10:00 AM", "endtime", "4:00 PM", "numdays", "1", "describe", "Site visit");
        String p = Team.apply(server, "ps", "serviceAttendanceInsert", "emp_id", "12", "date", Team.day(-2), "desc", "Bank Work");
        DashBoard manager = Host.signIn("1010", "mgr1010");
        Host.open(manager, R.id.nav_emp_leave_status_manager_side, ManagerSide_Emp_Leave_Co_Od_Status.class);

        // CO: reject one with a reason, approve another by ticking it and pressing the footer button
        RecyclerView cos = Team.tab(manager, 1, Managerside_Emp_CO_Status_Fragment.class, R.id.recyclerView_pendin_leave);
        // The reason typed in the dialog is sent with the rejection and stored in the reason
        // column.
        Team.row(cos, Team.day(-2)).findViewById(R.id.img_edit).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        ((EditText) reject.findViewById(R.id.reason_aprove_reject_dialog)).setText("Not a holiday");
        reject.findViewById(R.id.btn_reject).performClick();
        Host.waitFor(() -> !Team.words(cos).contains(Team.day(-2)));
        // Ticking a checkbox lets the footer row's Approve selected button send the ticked COs.
        Team.row(cos, Team.day(-3)).findViewById(R.id.checkbox).performClick();
        Team.row(cos, "Approve selected").findViewById(R.id.btn_submit).performClick();
        Host.waitFor(() -> !Team.words(cos).contains(Team.day(-3)));
        assertEquals("Rejected", status("cos", rejected));
        assertEquals("Not a holiday", Db.s(server.db.find("cos", "id", rejected), "reason"));
        assertEquals("Approved", status("cos", ticked));

        // OD: approve with a remark in the dialog that shows the request
        RecyclerView ods = Team.tab(manager, 2, Managerside_Emp_OD_Status_Fragment.class, R.id.recyclerView_pendin_leave);
        Team.row(ods, Team.day(-2)).findViewById(R.id.img_edit).performClick();
        Dialog approve = ShadowDialog.getLatestDialog();
        // The dialog shows the request's description before the decision.
        assertTrue(Host.texts(approve.getWindow().getDecorView()).contains("Site visit"));
        ((EditText) approve.findViewById(R.id.reason_aprove_reject_dialog)).setText("Fine");
        approve.findViewById(R.id.btn_approve).performClick();
        Host.waitForToast("1 OD request Approved");
        assertEquals("Approved", status("ods", od));

        // P: reject
        RecyclerView ps = Team.tab(manager, 3, Managerside_Emp_P_Status_Fragment.class, R.id.recyclerView_pendin_p);
        // On the P tab, img_delete opens the dialog used to reject.
        Team.row(ps, Team.day(-2)).findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reject).performClick();
        Host.waitForToast("1 P request Rejected");
        assertEquals("Rejected", status("ps", p));
        // approved_by records the deciding manager, 10, even for a rejection.
        assertEquals("10", Db.s(server.db.find("ps", "id", p), "approved_by"));
    }

    @Test
    public void tabsFollowTheStatusAndTheSearchedDates() throws Exception {
        String approved = leave("12", 60, 60);
        // Approved directly on the server, so it never shows on the pending tab.
        Team.post(server, "MultipleLeaveApproved", "folderIds", approved, "status", "Approved");
        leave("11", 62, 62);
        co("12", -20);
        co("12", -2);
        DashBoard manager = Host.signIn("1010", "mgr1010");
        Host.open(manager, R.id.nav_emp_leave_status_manager_side, ManagerSide_Emp_Leave_Co_Od_Status.class);

        // rd_approved switches the leave tab to approved requests: day 60 shows, while the pending
        // day 62 does not.
        manager.findViewById(R.id.rd_approved).performClick();
        RecyclerView leaves = Team.tab(manager, 0, Managerside_Emp_Leave_Status_Fragmenmt.class, R.id.recyclerView_pendin_leave);
        Team.row(leaves, Team.day(60));
        assertFalse(Team.words(leaves).contains(Team.day(62)));
        // Back to pending, so the dated search below runs over pending rows.
        manager.findViewById(R.id.rd_pending).performClick();

        manager.findViewById(R.id.btn_leve_co_od).performClick();
        // A search without dates is refused.
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
        // The range from 25 to 15 days back includes the CO on day −20 but not the one on day −2.
        pick(manager, R.id.t_startDate, -25);
        pick(manager, R.id.t_endDate, -15);
        manager.findViewById(R.id.btn_leve_co_od).performClick();
        // the CO tab built beside the one shown, then built again after going to the P tab and back
        for (int i = 0; i < 2; i++) {
            RecyclerView cos = Team.tab(manager, 1, Managerside_Emp_CO_Status_Fragment.class, R.id.recyclerView_pendin_leave);
            Team.row(cos, Team.day(-20));
            assertFalse(Team.words(cos).contains(Team.day(-2)));
            Team.tab(manager, 3, Managerside_Emp_P_Status_Fragment.class, R.id.recyclerView_pendin_p);
        }
    }

    @Test
    public void bulkApprovalSendsTheTickedLeavesOnly() throws Exception {
        // Three pending leaves: employee 11's and employee 12's both on day 60, and employee 12's
        // on day 63.
        String kept = leave("11", 60, 60), unticked = leave("12", 60, 60), later = leave("12", 63, 63);
        DashBoard manager = Host.signIn("1010", "mgr1010");
        Host.open(manager, R.id.nav_emp_leave_status_manager_side, ManagerSide_Emp_Leave_Co_Od_Status.class);
        RecyclerView list = Team.tab(manager, 0, Managerside_Emp_Leave_Status_Fragmenmt.class, R.id.recyclerView_pendin_leave);

        // Two rows share day 60, so the employee name picks the right one.
        Team.row(list, "Amit Patel", Team.day(60)).findViewById(R.id.checkbox).performClick();
        View second = Team.row(list, "Kiran Joshi", Team.day(60)).findViewById(R.id.checkbox);
        // Ticking twice leaves the box unticked, so only employee 11's leave is sent and the toast
        // counts 1.
        second.performClick();
        second.performClick();
        Team.row(list, "Approve selected").findViewById(R.id.btn_submit).performClick();
        Host.waitForToast("1 leave request Approved");
        assertEquals("Approved", status("leaves", kept));
        assertEquals("Pending", status("leaves", unticked));

        // select-all (shown once a row is ticked) sends every listed leave
        Team.row(list, Team.day(63)).findViewById(R.id.checkbox).performClick();
        // select_all appears only after the list updates, so the test waits for it.
        Host.waitFor(() -> list.findViewById(R.id.select_all).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.select_all).performClick();
        Team.row(list, "Approve selected").findViewById(R.id.btn_submit).performClick();
        // One send approves both remaining leaves of employee 12.
        Host.waitFor(() -> !Team.words(list).contains(Team.day(63)));
        assertEquals("Approved", status("leaves", unticked));
        assertEquals("Approved", status("leaves", later));
    }

    @Test
    public void tappingARowOpensThatRow() throws Exception {
        leave("11", 60, 60);
        leave("12", 63, 63);
        Team.apply(server, "ps", "serviceAttendanceInsert", "emp_id", "12", "date", Team.day(-2), "desc", "Bank Work");
        Team.apply(server, "ps", "serviceAttendanceInsert", "emp_id", "12", "date", Team.day(-3), "desc", "Customer Visit");
        DashBoard manager = Host.signIn("1010", "mgr1010");
        Host.open(manager, R.id.nav_emp_leave_status_manager_side, ManagerSide_Emp_Leave_Co_Od_Status.class);
        // For each tab, the date of the row to tap and of a row that must stay closed: leaves on
        // days 60 and 63, P requests on days −2 and −3.
        String[][] tabs = {{Team.day(60), Team.day(63)}, {Team.day(-2), Team.day(-3)}};
        for (int t = 0; t < 2; t++) {
            // Tab 0 holds leaves and tab 3 holds P requests, each with its own list id.
            RecyclerView list = t == 0
                    ? Team.tab(manager, 0, Managerside_Emp_Leave_Status_Fragmenmt.class, R.id.recyclerView_pendin_leave)
                    : Team.tab(manager, 3, Managerside_Emp_P_Status_Fragment.class, R.id.recyclerView_pendin_p);
            View first = Team.row(list, tabs[t][0]), other = Team.row(list, tabs[t][1]);
            // Only the tapped row expands its detail block.
            first.performClick();
            assertEquals(View.VISIBLE, first.findViewById(R.id.lnr_detail_block).getVisibility());
            assertEquals(View.GONE, other.findViewById(R.id.lnr_detail_block).getVisibility());
        }
    }

    @Test
    public void managersNotificationOpensTheTabWithTheRequestOpen() throws Exception {
        String id = co("12", -2);
        co("12", -3);
        // Extras type 2 with the CO's id open the screen as a notification would.
        DashBoard manager = Host.signIn("1010", "mgr1010", "type", "2", "id", id, "user", "1");
        // The pager is built after sign-in, so the test waits for it before reading its page.
        Host.waitFor(() -> manager.findViewById(R.id.pager) != null);
        // Page 1 is the CO tab.
        assertEquals(1, ((ViewPager) manager.findViewById(R.id.pager)).getCurrentItem());
        RecyclerView cos = Team.tab(manager, 1, Managerside_Emp_CO_Status_Fragment.class, R.id.recyclerView_pendin_leave);
        assertEquals(View.VISIBLE, Team.row(cos, Team.day(-2)).findViewById(R.id.lnr_detail_block).getVisibility());
        // The other CO of the same employee stays collapsed.
        assertEquals(View.GONE, Team.row(cos, Team.day(-3)).findViewById(R.id.lnr_detail_block).getVisibility());
    }

    @Test
    public void aFailedBulkApprovalIsToldAndTheNextSendsOnlyWhatIsTicked() throws Exception {
        DashBoard manager = Host.signIn("1010", "mgr1010");
        Host.open(manager, R.id.nav_emp_leave_status_manager_side, ManagerSide_Emp_Leave_Co_Od_Status.class);
        RecyclerView leaves = Team.tab(manager, 0, Managerside_Emp_Leave_Status_Fragmenmt.class, R.id.recyclerView_pendin_leave);
        RecyclerView cos = Team.tab(manager, 1, Managerside_Emp_CO_Status_Fragment.class, R.id.recyclerView_pendin_leave);
        // Each case gives the endpoint to fail, the seeded row to tick, the failure toast, and the
        // toast for a send with nothing ticked.
        String[][] cases = {{"MultipleLeaveApproved", "Year end trip", "Server is Down", "No pending leave request selected"},
                {"MultiplECOApproved", "Urgent order dispatch", "Network Connection error", "No pending CO request selected"}};
        for (int t = 0; t < 2; t++) {
            RecyclerView list = t == 0 ? leaves : cos;
            // Code 500 for leaves gives Server is Down, and 0 for COs gives Network Connection
            // error.
            server.fault(cases[t][0], t == 0 ? 500 : 0);
            Team.row(list, cases[t][1]).findViewById(R.id.checkbox).performClick();
            Team.row(list, "Approve selected").findViewById(R.id.btn_submit).performClick();
            Host.waitForToast(cases[t][2]);
            // The progress dialog must close on failure too.
            assertFalse(ProgressdialogUtility.dialog.isShowing());
            // unticked again and the server back up: nothing ticked is sent
            Team.row(list, cases[t][1]).findViewById(R.id.checkbox).performClick();
            server.reset();
            Team.row(list, "Approve selected").findViewById(R.id.btn_submit).performClick();
            // After unticking, nothing is sent and the screen says that none is selected.
            Host.waitForToast(cases[t][3]);
        }
        // Neither the failed send nor the empty one changed leave 3 or CO 2.
        assertEquals("Pending", status("leaves", "3"));
        assertEquals("Pending", status("cos", "2"));
    }

    @Test
    public void failedCallsTakeTheSpinnerDownAndSaySo() throws Exception {
        DashBoard manager = Host.signIn("1010", "mgr1010");
        Host.open(manager, R.id.nav_emp_leave_status_manager_side, ManagerSide_Emp_Leave_Co_Od_Status.class);
        // Leave: the decision goes through, the list's reload after it is refused
        RecyclerView leaves = Team.tab(manager, 0, Managerside_Emp_Leave_Status_Fragmenmt.class, R.id.recyclerView_pendin_leave);
        // Only the list reload is faulted, so the approval is stored while the toast reports the
        // failed reload.
        server.fault("leave_managerside_detail", 500);
        Team.row(leaves, "Fever").findViewById(R.id.img_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_approve).performClick();
        Host.waitForToast("Server is Down");
        assertFalse(ProgressdialogUtility.dialog.isShowing());
        // The Fever row is leave 4.
        assertEquals("Approved", status("leaves", "4"));

        // P: the decision fails; then it goes through and the list's reload is refused
        RecyclerView ps = Team.tab(manager, 3, Managerside_Emp_P_Status_Fragment.class, R.id.recyclerView_pendin_p);
        // Now the decision itself fails, with code 0.
        server.fault("MultiplePApproved", 0);
        Team.row(ps, "Customer Visit").findViewById(R.id.img_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_approve).performClick();
        Host.waitForToast("Network Connection error");
        assertFalse(ProgressdialogUtility.dialog.isShowing());
        server.reset();
        // After the reset only the reload fails, so the second approval is stored and the failed
        // reload is reported.
        server.fault("p_managerside_detail", 500);
        Team.row(ps, "Customer Visit").findViewById(R.id.img_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_approve).performClick();
        Host.waitForToast("Server is Down");
        assertFalse(ProgressdialogUtility.dialog.isShowing());
        assertEquals("Approved", status("ps", "1"));
    }

    @Test
    public void leavingTheScreenBeforeADecisionIsAnsweredKeepsTheAppUp() throws Exception {
        DashBoard manager = Host.signIn("1010", "mgr1010");
        // Per index, the tab's page class and the seeded row to act on.
        Class<?>[] pages = {Managerside_Emp_Leave_Status_Fragmenmt.class, Managerside_Emp_CO_Status_Fragment.class,
                Managerside_Emp_OD_Status_Fragment.class, Managerside_Emp_P_Status_Fragment.class};
        String[] rows = {"Fever", "Urgent order dispatch", "Vehicle registration at RTO office", "Customer Visit"};
        for (int t = 0; t < 4; t++) {
            Host.open(manager, R.id.nav_emp_leave_status_manager_side, ManagerSide_Emp_Leave_Co_Od_Status.class);
            // Tab 3 uses its own list id.
            RecyclerView list = Team.tab(manager, t, pages[t], t == 3 ? R.id.recyclerView_pendin_p : R.id.recyclerView_pendin_leave);
            // The CO row is acted on with img_delete alone. The other tabs use img_edit followed
            // by the dialog's approve button.
            Team.row(list, rows[t]).findViewById(t == 1 ? R.id.img_delete : R.id.img_edit).performClick();
            if (t != 1) ShadowDialog.getLatestDialog().findViewById(R.id.btn_approve).performClick();
            manager.onBackPressed();   // before the answer comes
            // Settling delivers the replies after the screen has gone.
            Host.settle();
        }
        // All four decisions still reach the server.
        assertEquals("Approved", status("leaves", "4"));
        assertEquals("Approved", status("cos", "2"));
        assertEquals("Approved", status("ods", "2"));
        assertEquals("Approved", status("ps", "1"));
    }

    /** Picks a date (today + days) with the date picker that the view opens. */
    static void pick(DashBoard dash, int view, int days) {
        // The click opens the date picker, and Host.day(days) is the date chosen in it.
        dash.findViewById(view).performClick();
        Host.pickDate(Host.day(days));
    }
}
