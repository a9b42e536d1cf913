package elnenix.com;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import elnenix.com.codata.CO_Fragment;
import elnenix.com.codata.CO_Status_Fragment;
import elnenix.com.fragment.ApplyLeave_Co_OD_P_Fragment;
import elnenix.com.fragment.Leave_Co_ODStatus_Fragment;
import elnenix.com.oddata.OD_Fragment;
import elnenix.com.oddata.OD_Status_Fragment;
import stubapi.ApiServer;

import static elnenix.com.Desk.fill;
import static elnenix.com.Host.click;
import static elnenix.com.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The OD and CO jobs: apply, status with edit and delete, and the status screen opened from a notification. */
@RunWith(RobolectricTestRunner.class)
public class OdCoTest {

    private ApiServer server;

    /**
     * No lock date is set here, so applyCo sets its own before opening the CO form.
     */
    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
    }

    /** Deletes the first row of a status list, as its delete icon and the confirmation do. */
    static void deleteFirst(RecyclerView list) {
        // The delete is sent only after the positive button of the latest alert dialog is pressed.
        // settle then lets the answer and the list update arrive before the caller checks them.
        Host.row(list, 0).findViewById(R.id.img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
    }

    /** Opens the edit dialog of the first row of a status list. */
    static View editFirst(RecyclerView list) {
        // The edit dialog is taken as the latest dialog, and its decor view is returned so callers
        // can find the dialog's own fields by id.
        Host.row(list, 0).findViewById(R.id.img_edit).performClick();
        Host.settle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Moves the tab screen on show to another tab at once, as a swipe does, and lets the answers come. */
    static void leaveTab(DashBoard dashBoard, Class<? extends Fragment> tabs, int position) {
        ((ViewPager) Host.page(dashBoard, tabs).getView().findViewById(R.id.pager)).setCurrentItem(position, false);
        // Without smooth scrolling the page changes at once, so answers still on their way arrive
        // only after the tab has been left.
        Host.settle();
    }

    /**
     * From one day ahead to three days ahead counts 3 - 1 + 1 = 3 days. The times are stored as
     * 12-hour text with AM or PM, and the new record as Pending.
     */
    @Test
    public void applyOd() throws Exception {
        Desk.clear(server, "ods", "11");
        View form = Desk.applyTab(2, OD_Fragment.class);
        click(form, R.id.edit_from_date);
        Host.pickDate(Host.day(1));
        click(form, R.id.edit_end_date);
        Host.pickDate(Host.day(3));
        click(form, R.id.edit_holiday);
        Host.pickTime(9, 30);
        click(form, R.id.edit_total_day);
        Host.pickTime(18, 0);
        fill(form, R.id.edit_purpose, "Installation at the customer's plant");
        click(form, R.id.btn_submit);

        assertEquals("OD applied successfully", Host.toast());
        assertEquals(Desk.iso(Host.day(1)) + " 3 9:30 AM 6:00 PM Pending",
                Desk.fields(Desk.newest(server, "ods"), "start_date", "total_day", "start_time", "end_time", "status"));
    }

    @Test
    public void odStatusEditAndDelete() throws Exception {
        DashBoard dashBoard = Host.signIn("1002", "pass2");
        Host.open(dashBoard, R.id.nav_leave_status, Leave_Co_ODStatus_Fragment.class);
        RecyclerView list = Desk.tab(dashBoard, 2, OD_Status_Fragment.class).getView().findViewById(R.id.recyclerView_leavestatus);
        View dialog = editFirst(list);
        // The dialog opens filled from the record.
        assertEquals("09/12/2026", text(dialog, R.id.edit_from_date));
        click(dialog, R.id.edit_end_date);
        Calendar end = Calendar.getInstance();
        end.set(2026, Calendar.DECEMBER, 10);
        Host.pickDate(end);
        // The new end date gives a two-day count, worked out in the dialog before submit.
        assertEquals("2", text(dialog, R.id.edit_total_day));
        click(dialog, R.id.edit_start_time);
        Host.pickTime(12, 40);
        assertEquals("12:40 PM", text(dialog, R.id.edit_start_time));
        click(dialog, R.id.btn_submit);
        assertEquals("OD updated successfully", Host.toast());
        // After the update, the row's txt_total_day view reads the new start time, so the list
        // shows the edited record.
        assertEquals("Start Time :12:40 PM", text(Host.row(list, 0), R.id.txt_total_day));
        assertEquals("2026-12-10 2", Desk.fields(server.db.find("ods", "id", "2"), "end_date", "total_day"));

        deleteFirst(list);
        assertEquals("OD deleted successfully", Host.toast());
        assertNull(server.db.find("ods", "id", "2"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Fills employee 1001's OD form for one day, 9:30 AM to 6:00 PM, and taps Submit without waiting for the answer. */
    private static void submitOd(DashBoard dashBoard, Calendar day) {
        View form = Desk.tab(dashBoard, 2, OD_Fragment.class).getView();
        click(form, R.id.edit_from_date);
        Host.pickDate(day);
        click(form, R.id.edit_end_date);
        Host.pickDate(day);
        click(form, R.id.edit_holiday);
        Host.pickTime(9, 30);
        click(form, R.id.edit_total_day);
        Host.pickTime(18, 0);
        fill(form, R.id.edit_purpose, "Installation at the customer's plant");
        form.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * A submit whose answer arrives after the user leaves the OD tab is still stored. A failed
     * submit shows the network message and hides the shared progress dialog.
     */
    @Test
    public void odApplyAnswerAfterLeavingAndFailure() throws Exception {
        Desk.clear(server, "ods", "11");
        DashBoard dashBoard = Host.signIn("1001", "pass1");
        Host.open(dashBoard, R.id.nav_apply_leave, ApplyLeave_Co_OD_P_Fragment.class);
        // submitOd finds the OD tab's view through Desk.tab on each call rather than keeping one.
        submitOd(dashBoard, Host.day(1));
        // the user goes to the Leave tab before the answer comes
        leaveTab(dashBoard, ApplyLeave_Co_OD_P_Fragment.class, 0);
        assertEquals(Desk.iso(Host.day(1)), Desk.fields(Desk.newest(server, "ods"), "start_date"));

        // The fault on the OD insert call makes the second submit fail.
        server.fault("Odform_insertNew", 0);
        submitOd(dashBoard, Host.day(5));
        // submitOd does not wait, so settle is needed here before the toast is read.
        Host.settle();
        assertEquals("Network Connection error", Host.toast());
        assertFalse(ProgressdialogUtility.dialog.isShowing());
    }

    @Test
    public void odStatusAnswersAfterLeavingAndFailedEdit() throws Exception {
        DashBoard dashBoard = Host.signIn("1002", "pass2");
        Host.open(dashBoard, R.id.nav_leave_status, Leave_Co_ODStatus_Fragment.class);
        RecyclerView list = Desk.tab(dashBoard, 2, OD_Status_Fragment.class).getView().findViewById(R.id.recyclerView_leavestatus);
        View dialog = editFirst(list);
        fill(dialog, R.id.edit_purpose, "Service visit at the Pune plant");
        dialog.findViewById(R.id.btn_submit).performClick();
        leaveTab(dashBoard, Leave_Co_ODStatus_Fragment.class, 0);
        assertEquals("Service visit at the Pune plant", Desk.fields(server.db.find("ods", "id", "2"), "description"));

        // The list is looked up again after the tab switch rather than reusing the earlier
        // reference.
        list = Desk.tab(dashBoard, 2, OD_Status_Fragment.class).getView().findViewById(R.id.recyclerView_leavestatus);
        server.fault("odform_update_details1", 0);
        click(editFirst(list), R.id.btn_submit);
        assertEquals("Network Connection error", Host.toast());
        // The delete is confirmed here by hand, without deleteFirst's settle, so the tab can be
        // left before the answer arrives.
        Host.row(list, 0).findViewById(R.id.img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        leaveTab(dashBoard, Leave_Co_ODStatus_Fragment.class, 0);
        assertNull(server.db.find("ods", "id", "2"));
    }

    /**
     * 18:00 to 21:30 on a working Tuesday passes the three-hour rule, and the total is written
     * 3.30, hours then minutes, not 3.5.
     */
    @Test
    public void applyCo() throws Exception {
        Desk.clear(server, "cos", "11");
        Desk.lockDate(server, Host.day(-20));
        View form = Desk.applyTab(1, CO_Fragment.class);
        Calendar workday = Desk.next(server, Host.day(-16), Calendar.TUESDAY);
        click(form, R.id.edit_end_date);
        Host.pickDate(workday);
        click(form, R.id.edit_starttime);
        Host.pickDate(workday);
        Host.pickTime(18, 0);
        click(form, R.id.edit_edntime);
        Host.pickDate(workday);
        Host.pickTime(21, 30);
        assertEquals("3.30", text(form, R.id.edit_total_day));
        fill(form, R.id.edit_purpose, "Urgent order dispatch");
        click(form, R.id.btn_submit);

        assertEquals("CO applied successfully", Host.toast());
        assertEquals(Desk.iso(workday) + " 6:00 PM 9:30 PM 3.30 Pending",
                Desk.fields(Desk.newest(server, "cos"), "co_date", "start_time", "end_time", "total_hours", "status"));
    }

    @Test
    public void coStatusEditAndDelete() throws Exception {
        // Removing record 1 leaves record 2 as employee 1001's only CO. It is therefore the first
        // row, and the list is empty after its delete.
        server.db.table("cos").remove(server.db.find("cos", "id", "1"));
        DashBoard dashBoard = Host.signIn("1001", "pass1");
        Host.open(dashBoard, R.id.nav_leave_status, Leave_Co_ODStatus_Fragment.class);
        RecyclerView list = Desk.tab(dashBoard, 1, CO_Status_Fragment.class).getView().findViewById(R.id.recyclerView_leavestatus);
        View dialog = editFirst(list);
        click(dialog, R.id.text_start_time);
        Host.pickTime(18, 0);
        click(dialog, R.id.text_end_time);
        Host.pickTime(22, 10);
        // 18:00 to 22:10 is four hours ten minutes, shown as 4:10.
        assertEquals("4:10", text(dialog, R.id.edit_total_hour));
        click(dialog, R.id.btn_submit);
        assertEquals("CO updated successfully", Host.toast());
        assertEquals("6:00 PM 10:10 PM 4:10", Desk.fields(server.db.find("cos", "id", "2"), "start_time", "end_time", "total_hours"));

        deleteFirst(list);
        assertEquals("CO deleted successfully", Host.toast());
        assertNull(server.db.find("cos", "id", "2"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void unreadableCoListLeavesTheTabEmpty() throws Exception {
        // With a fault set on the CO status call, the CO tab never gets an adapter, and the list
        // stays empty rather than failing.
        server.fault("CO_status", 200);
        DashBoard dashBoard = Host.signIn("1001", "pass1");
        Host.open(dashBoard, R.id.nav_leave_status, Leave_Co_ODStatus_Fragment.class);
        RecyclerView list = Desk.tab(dashBoard, 1, CO_Status_Fragment.class).getView().findViewById(R.id.recyclerView_leavestatus);
        assertNull(list.getAdapter());
    }

    @Test
    public void statusOpensOnTheNotifiedTab() throws Exception {
        // The extras passed to sign-in open the status screen with the pager on item 2, the OD
        // tab, whose first row shows employee 1002's pending record.
        DashBoard dashBoard = Host.signIn("1002", "pass2", "type", "3", "id", "2", "user", "0");
        ViewPager pager = Host.page(dashBoard, Leave_Co_ODStatus_Fragment.class).getView().findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        RecyclerView list = Host.page(dashBoard, OD_Status_Fragment.class).getView().findViewById(R.id.recyclerView_leavestatus);
        assertEquals("Pending", text(Host.row(list, 0), R.id.text_status));
    }
}
