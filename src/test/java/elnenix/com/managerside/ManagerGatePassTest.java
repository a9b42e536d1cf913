/*
 * Checks manager 10's gate-pass status screen against the stub ApiServer. It covers the pending
 * tab's approve and reject actions, the approved and rejected tabs, late replies and a
 * notification deep link. Passes are filed for employee 11 through gatePass. The manager then
 * signs in as 1010 and opens ManagetSide_GatepssStatus_Fragment, where Team.tab picks a ViewPager
 * page and Team.row finds a list row by its text. Outcomes are read from the lists and from
 * server.db, and in the first test also from employee 1001's own rejected list.
 */
package elnenix.com.managerside;

import android.app.Dialog;
import android.support.v4.app.Fragment;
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

import elnenix.com.GatePassTest;
import elnenix.com.Host;
import elnenix.com.R;
import elnenix.com.activity.DashBoard;
import elnenix.com.gatepassdata.Approved_EmpoyeeGatePass_Fragment;
import elnenix.com.gatepassdata.Pending_EmployeeGatepass_Fragement;
import elnenix.com.gatepassdata.Rejected_EmployeeGatePass_Fragment;
import elnenix.com.gatepassdata.Rejected_Gatepass_list;
import stubapi.ApiServer;
import stubapi.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Manager 10's gate-pass tabs: his team's pending passes (approve, reject with a reason), approved and rejected. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Team.TALL)
public class ManagerGatePassTest {
    /**
     * Set up again per test, so the seeded passes appear on the tabs next to those filed here.
     */
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
    }

    /**
     * Files a returnable official pass for employee 11 reporting to manager 10, differing only in
     * its destination. The returned id is what a notification carries.
     */
    String gatePass(String to) throws Exception {
        return Team.apply(server, "gatepasses", "Gatepass_insert", "employee_master_id", "11", "purpose_of_leave", "Official",
                "reason", "Court hearing", "Returnable", "Yes", "CompanyName", "E - 30", "Todec", to, "outTime", "2:30 PM",
                "manager_id", "10", "manager", "1");
    }

    @Test
    public void teamPassesAreApprovedOrRejectedWithAReason() throws Exception {
        // Two new pending passes join the seeded ones.
        gatePass("District Court");
        gatePass("Passport Office");
        DashBoard manager = Host.signIn("1010", "mgr1010");
        Host.open(manager, R.id.nav_employegatepass_statuslist, ManagetSide_GatepssStatus_Fragment.class);
        RecyclerView pending = Team.tab(manager, 0, Pending_EmployeeGatepass_Fragement.class, R.id.myrecyclerview);
        Team.row(pending, "Tata Motors Workshop");   // pass 3 of employee 12
        assertFalse(Team.words(pending).contains("GST Bhavan"));   // pass 5 reports to manager 1

        // actionbtn approves at once, without a dialog, and the row leaves the list once it is
        // reloaded.
        Team.row(pending, "District Court").findViewById(R.id.actionbtn).performClick();
        Host.waitForToast("Gate pass Approved successfully");
        Host.waitFor(() -> !Team.words(pending).contains("District Court"));

        // actionbtn1 opens a reject dialog that requires a reason.
        Team.row(pending, "Passport Office").findViewById(R.id.actionbtn1).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        EditText reason = reject.findViewById(R.id.edt_reason);
        // An empty reason is refused on the field, and the dialog stays open.
        reject.findViewById(R.id.btn_submit).performClick();
        assertEquals("Provide reason", String.valueOf(reason.getError()));
        assertTrue(reject.isShowing());
        reason.setText("Month-end audit");
        reject.findViewById(R.id.btn_submit).performClick();
        Host.waitForToast("Gate pass Rejected successfully");
        Host.waitFor(() -> !Team.words(pending).contains("Passport Office"));

        // deciding the last ones empties the list
        Team.row(pending, "Tata Motors Workshop").findViewById(R.id.actionbtn).performClick();
        Host.waitFor(() -> !Team.words(pending).contains("Tata Motors Workshop"));
        Team.row(pending, "City Hospital").findViewById(R.id.actionbtn).performClick();
        // A child count of 0 shows that no pending rows remain for manager 10 once the four passes
        // are decided.
        Host.waitFor(() -> pending.getChildCount() == 0);

        Host.open(manager, R.id.nav_employegatepass_statuslist, ManagetSide_GatepssStatus_Fragment.class);   // the neighbouring tab was loaded before
        RecyclerView approved = Team.tab(manager, 1, Approved_EmpoyeeGatePass_Fragment.class, R.id.myrecyclerview);
        Team.row(approved, "District Court", "Approved");
        RecyclerView rejected = Team.tab(manager, 2, Rejected_EmployeeGatePass_Fragment.class, R.id.myrecyclerview);
        Team.row(rejected, "Passport Office", "Rejected");
        // The reason typed in the dialog is stored on the pass as reject_reason.
        assertEquals("Month-end audit", Db.s(server.db.find("gatepasses", "Todec", "Passport Office"), "reject_reason"));

        DashBoard employee = Host.signIn("1001", "pass1");
        Host.open(employee, R.id.nav_gatepass_list, elnenix.com.gatepassdata.GatePass_list_Fragment.class);
        // The employee sees the rejection on the second tab of his own list, with a To : prefix
        // before the destination.
        RecyclerView own = Team.tab(employee, 1, Rejected_Gatepass_list.class, R.id.recyclerView_leavestatus);
        Team.row(own, "To :Passport Office");
    }

    /** The shown tab page of this class, whichever fragment manager holds it. */
    static <T extends Fragment> T page(DashBoard dash, Class<T> page) {
        // Class.cast gives a typed result without an unchecked cast.
        return page.cast(Team.find(dash.getSupportFragmentManager().getFragments(), page));
    }

    @Test
    public void approvedAndRejectedTabsEmptyOutWhenTheServerListsNone() throws Exception {
        DashBoard manager = Host.signIn("1010", "mgr1010");
        Host.open(manager, R.id.nav_employegatepass_statuslist, ManagetSide_GatepssStatus_Fragment.class);
        RecyclerView approved = Team.tab(manager, 1, Approved_EmpoyeeGatePass_Fragment.class, R.id.myrecyclerview);
        // One seeded row per tab, present before the deletion below.
        Team.row(approved, "Shree Vendors, Naroda", "Approved");
        RecyclerView rejected = Team.tab(manager, 2, Rejected_EmployeeGatePass_Fragment.class, R.id.myrecyclerview);
        Team.row(rejected, "SBI Branch, Andheri", "Rejected");

        // Removing ids 1 and 2 leaves the server nothing to list on either tab.
        server.db.table("gatepasses").remove(server.db.find("gatepasses", "id", "1"));
        server.db.table("gatepasses").remove(server.db.find("gatepasses", "id", "2"));
        page(manager, Approved_EmpoyeeGatePass_Fragment.class).Update();   // pull-to-refresh
        page(manager, Rejected_EmployeeGatePass_Fragment.class).Update();
        // A single settle covers both refreshes.
        Host.settle();
        assertEquals(0, approved.getAdapter().getItemCount());
        assertEquals(0, rejected.getAdapter().getItemCount());
        // An empty reply must still hide the progress bar.
        assertEquals(View.GONE, page(manager, Approved_EmpoyeeGatePass_Fragment.class).getView().findViewById(R.id.progresbar).getVisibility());
    }

    @Test
    public void repliesThatComeAfterSwipingAwayFromPendingAreDropped() throws Exception {
        DashBoard manager = Host.signIn("1010", "mgr1010");
        Host.open(manager, R.id.nav_employegatepass_statuslist, ManagetSide_GatepssStatus_Fragment.class);
        ViewPager pager = manager.findViewById(R.id.pager);
        RecyclerView pending = Team.tab(manager, 0, Pending_EmployeeGatepass_Fragement.class, R.id.myrecyclerview);
        // The approval reaches the server even though, as the test's name says, its reply comes
        // after the pager has moved to tab 2 and is dropped.
        Team.row(pending, "City Hospital").findViewById(R.id.actionbtn).performClick();
        GatePassTest.leaveBeforeTheReply(manager, () -> pager.setCurrentItem(2, false));
        assertEquals("Approved", Db.s(server.db.find("gatepasses", "Todec", "City Hospital"), "status"));

        // Goes back to the pending page so that it exists again before its refresh is called.
        Team.tab(manager, 0, Pending_EmployeeGatepass_Fragement.class, R.id.myrecyclerview);
        Host.settle();
        // This time the late reply is a failure.
        server.fault("gatepass_mangerside_pending_list", 500);
        page(manager, Pending_EmployeeGatepass_Fragement.class).Update();   // pull-to-refresh
        GatePassTest.leaveBeforeTheReply(manager, () -> pager.setCurrentItem(2, false));
        // The pager stays on tab 2, so the late failure moved nothing.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void managersNotificationOpensThePendingPass() throws Exception {
        String id = gatePass("District Court");
        // Extras type 4 with the pass id open the pending list with that pass's details expanded
        // and the others collapsed.
        DashBoard manager = Host.signIn("1010", "mgr1010", "type", "4", "id", id, "user", "1");
        RecyclerView pending = Team.tab(manager, 0, Pending_EmployeeGatepass_Fragement.class, R.id.myrecyclerview);
        assertEquals(View.VISIBLE, Team.row(pending, "District Court").findViewById(R.id.lnr_detail_block).getVisibility());
        assertEquals(View.GONE, Team.row(pending, "City Hospital").findViewById(R.id.lnr_detail_block).getVisibility());
    }
}
