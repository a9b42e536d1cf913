/*
 * Walks each leave job reached from the DashBoard drawer: balance, rules, apply, and status with
 * edit and delete, plus back navigation between these screens. Each test signs in employee 1001 or
 * 1002 against the ApiServer from setUp, opens a screen with Host.open, and then reads its views
 * or the server's leaves rows. Two tests leave a screen through OdCoTest.leaveTab before its
 * answer arrives, to show the request still completes there. In the last test, server.fault makes
 * the update endpoint fail.
 */
package elnenix.com;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.ApplyLeave_Co_OD_P_Fragment;
import elnenix.com.fragment.DashBoard_Fragment;
import elnenix.com.fragment.Leave_Co_ODStatus_Fragment;
import elnenix.com.leavedata.LeaveBalance_Fragment;
import elnenix.com.leavedata.LeaveRules_Freagment;
import elnenix.com.leavedata.Leave_Fragmenmt;
import elnenix.com.leavedata.Leave_Status_Fragmenmt;
import stubapi.ApiServer;

import static elnenix.com.Desk.fill;
import static elnenix.com.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leave jobs from the drawer: balance, rules, apply, status with delete. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
    }

    @Test
    public void leaveBalance() throws Exception {
        View screen = Host.open(Host.signIn("1002", "pass2"), R.id.nav_leave_bal, LeaveBalance_Fragment.class).getView();
        // The four counts are joined with spaces so that one assert checks all of them in field
        // order: PL, UPL, LWP, CO.
        assertEquals("12 6 0 2", text(screen, R.id.txt_pl) + " " + text(screen, R.id.txt_upl) + " "
                + text(screen, R.id.txt_lwp) + " " + text(screen, R.id.txt_co));
    }

    @Test
    public void leaveRulesTellTheLockDate() throws Exception {
        View screen = Host.open(Host.signIn("1001", "pass1"), R.id.nav_leave_rule, LeaveRules_Freagment.class).getView();
        WebView web = screen.findViewById(R.id.mywebview);
        // The rules reach the WebView as HTML data, so their text is checked through the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("not before the lock date"));
    }

    @Test
    public void applyLeave() throws Exception {
        // Clearing employee 11's leaves makes the row that Desk.newest returns the one submitted
        // here.
        Desk.clear(server, "leaves", "11");
        DashBoard dashBoard = Host.signIn("1001", "pass1");
        View form = Host.open(dashBoard, R.id.nav_apply_leave, Leave_Fragmenmt.class).getView();
        form.findViewById(R.id.PlanedLeav).performClick();
        Calendar from = Desk.next(server, Host.day(5), Calendar.MONDAY);
        form.findViewById(R.id.edit_start_date).performClick();
        Host.pickDate(from);
        form.findViewById(R.id.edit_to_date).performClick();
        Host.pickDate(Desk.plus(from, 2));
        // Second half on the From day takes half a day off, so Monday to Wednesday is stored as
        // 2.5 with from_half SH.
        form.findViewById(R.id.rbt_from_second_half).performClick();
        fill(form, R.id.edit_purpose, "Wedding");
        fill(form, R.id.edit_address, "Surat");
        fill(form, R.id.edit_contact_nub, "9825000111");
        form.findViewById(R.id.btn_submit).performClick();
        Host.settle();

        assertEquals("Leave applied successfully", Host.toast());
        JsonObject leave = Desk.newest(server, "leaves");
        assertEquals("11 PLAN LEAVE " + Desk.iso(from) + " SH 2.5 Pending",
                Desk.fields(leave, "employee_master_id", "leave_type", "leave_from", "from_half", "day_count", "status"));
        Host.page(dashBoard, DashBoard_Fragment.class);
    }

    @Test
    public void backToTheApplyAndStatusScreensShowsTheirPagesAgain() throws Exception {
        DashBoard dashBoard = Host.signIn("1001", "pass1");
        Host.open(dashBoard, R.id.nav_apply_leave, Leave_Fragmenmt.class);
        // Three screens are opened in turn, so the first back returns to the status pager and the
        // second to the apply pager. Each wait checks that its page content was rebuilt: the
        // 28/12/2026 leave in the status list, and the submit button on the apply page.
        Host.open(dashBoard, R.id.nav_leave_status, Leave_Status_Fragmenmt.class);
        Host.open(dashBoard, R.id.nav_leave_bal, LeaveBalance_Fragment.class);
        dashBoard.onBackPressed();
        View statusPager = Host.page(dashBoard, Leave_Co_ODStatus_Fragment.class).getView().findViewById(R.id.pager);
        Host.waitFor(() -> Host.texts(statusPager).contains("28/12/2026"));
        dashBoard.onBackPressed();
        View applyPager = Host.page(dashBoard, ApplyLeave_Co_OD_P_Fragment.class).getView().findViewById(R.id.pager);
        Host.waitFor(() -> applyPager.findViewById(R.id.btn_submit) != null);
    }

    @Test
    public void editALeaveFromTheStatusList() throws Exception {
        View screen = Host.open(Host.signIn("1001", "pass1"), R.id.nav_leave_status, Leave_Status_Fragmenmt.class).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView_leavestatus);
        View dialog = OdCoTest.editFirst(list);
        fill(dialog, R.id.edit_purpose, "Year end trip with family");
        Host.click(dialog, R.id.edit_to_date);
        Calendar to = Calendar.getInstance();
        // The new To date is 30 December 2026 because the leave being edited starts on 28/12/2026.
        to.set(2026, Calendar.DECEMBER, 30);
        Host.pickDate(to);
        Host.click(dialog, R.id.btn_submit);

        assertEquals("Leave updated successfully", Host.toast());
        View row = Host.row(list, 0);
        assertEquals("28/12/2026 30/12/2026 Description :Year end trip with family",
                text(row, R.id.text_fromdate) + " " + text(row, R.id.text_todate) + " " + text(row, R.id.txt_description));
    }

    @Test
    public void deleteTheLastLeaveEmptiesTheStatusList() throws Exception {
        DashBoard dashBoard = Host.signIn("1002", "pass2");
        View screen = Host.open(dashBoard, R.id.nav_leave_status, Leave_Status_Fragmenmt.class).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView_leavestatus);
        View row = Host.row(list, 0);
        // Employee 1002's only leave, id 4, starts on 14/12/2026 and is still Pending, so deleting
        // it empties the list.
        assertEquals("14/12/2026 Pending", text(row, R.id.text_fromdate) + " " + text(row, R.id.text_status));
        row.findViewById(R.id.img_delete).performClick();
        // The delete goes through a confirmation alert, and its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();

        assertEquals("Leave deleted successfully", Host.toast());
        assertNull(server.db.find("leaves", "id", "4"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void statusAnswersAfterLeavingAndFailedEdit() throws Exception {
        DashBoard dashBoard = Host.signIn("1002", "pass2");
        Host.open(dashBoard, R.id.nav_leave_status, Leave_Co_ODStatus_Fragment.class);
        // The status screen is opened as the tabbed fragment, and the leave list is found on its
        // page through Host.page.
        RecyclerView list = Host.page(dashBoard, Leave_Status_Fragmenmt.class).getView().findViewById(R.id.recyclerView_leavestatus);
        View dialog = OdCoTest.editFirst(list);
        fill(dialog, R.id.edit_purpose, "Cousin's wedding at Surat");
        dialog.findViewById(R.id.btn_submit).performClick();
        // the user goes to the OD tab before the answer comes
        OdCoTest.leaveTab(dashBoard, Leave_Co_ODStatus_Fragment.class, 2);
        // The edit still reaches the server after the tab was left.
        assertEquals("Cousin's wedding at Surat", Desk.fields(server.db.find("leaves", "id", "4"), "purpose"));

        // The list is looked up again from tab 0's fragment rather than reused from before
        // leaving.
        list = Desk.tab(dashBoard, 0, Leave_Status_Fragmenmt.class).getView().findViewById(R.id.recyclerView_leavestatus);
        // With the update endpoint failing at status 0, the edit toasts a network error. The
        // delete after it is not faulted, and once answered after leaving the tab again it removes
        // leave 4.
        server.fault("leaveform_update_details1", 0);
        Host.click(OdCoTest.editFirst(list), R.id.btn_submit);
        assertEquals("Network Connection error", Host.toast());
        Host.row(list, 0).findViewById(R.id.img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OdCoTest.leaveTab(dashBoard, Leave_Co_ODStatus_Fragment.class, 2);
        assertNull(server.db.find("leaves", "id", "4"));
    }
}
