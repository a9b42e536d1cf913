/*
 * Checks the leave form's own rules through the Apply Leave fragment opened from the DashBoard
 * drawer, with the ApiServer holding the holidays, the lock date and the submitted leaves. setUp
 * first clears employee 11's leaves, so Desk.newest and the emptiness checks see only rows this
 * test adds, and then signs in 1001. Each test calls openForm to get a form view before the
 * private helpers click, pick dates and fill fields on it. Dates are taken relative to today
 * through Host.day and Desk.next, so the expectations hold whatever day the tests run.
 */
package elnenix.com;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.ApplyLeave_Co_OD_P_Fragment;
import elnenix.com.leavedata.Leave_Fragmenmt;
import stubapi.ApiServer;

import static elnenix.com.Desk.iso;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the leave form rests on: date windows and lock date, half days, Sundays and holidays, messages. */
@RunWith(RobolectricTestRunner.class)
public class LeaveFormTest {

    private ApiServer server;
    private DashBoard dashBoard;
    /**
     * Root view of the most recently opened form. openForm reassigns it, so the helpers always act
     * on the latest copy.
     */
    private View form;

    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
        Desk.clear(server, "leaves", "11");
        dashBoard = Host.signIn("1001", "pass1");
    }

    private void openForm() {
        // The form is opened again after a lock-date change, because the new lock date is read
        // only when the form opens.
        form = Host.open(dashBoard, R.id.nav_apply_leave, Leave_Fragmenmt.class).getView();
    }

    private String minDate() {
        // Desk.window gives the picker's bounds as two dates joined by a space, so the first ten
        // characters are the earliest selectable day.
        return Desk.window().substring(0, 10);
    }

    private String text(int id) {
        return Host.text(form, id);
    }

    private void click(int id) {
        Host.click(form, id);
    }

    private void dates(Calendar from, Calendar to) {
        // From is picked before To, because the To picker's earliest day follows the chosen From
        // date.
        click(R.id.edit_start_date);
        Host.pickDate(from);
        click(R.id.edit_to_date);
        Host.pickDate(to);
    }

    private void fill(int id, String text) {
        Desk.fill(form, id, text);
    }

    /** A planned one-day leave on that day with its reason and contact, submitted without waiting for the answer. */
    private void submitDay(Calendar day) {
        click(R.id.PlanedLeav);
        dates(day, day);
        fill(R.id.edit_purpose, "Family function");
        fill(R.id.edit_address, "Rajkot");
        fill(R.id.edit_contact_nub, "9825000111");
        // Clicks submit without settling, so the caller decides whether the answer arrives before
        // it moves on.
        form.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void dateWindowsAndLockDate() {
        // A lock date 30 days back is older than every window tested here, so the leave type alone
        // sets the earliest day.
        Desk.lockDate(server, Host.day(-30));
        openForm();
        click(R.id.PlanedLeav);
        click(R.id.edit_start_date);
        // A planned leave cannot start earlier than five days from today.
        assertEquals(iso(Host.day(5)), minDate());
        Host.datePicker().dismiss();
        click(R.id.UnPlanedLeav);
        click(R.id.edit_start_date);
        // An unplanned leave may start from ten days back up to four days ahead.
        assertEquals(iso(Host.day(-10)) + " " + iso(Host.day(4)), Desk.window());
        Host.pickDate(Host.day(-2));
        click(R.id.edit_to_date);
        // Once From is set to two days back, the To picker cannot go earlier than that day.
        assertEquals(iso(Host.day(-2)), minDate());
        Host.datePicker().dismiss();

        // a lock date later than ten days back is the earliest start
        Desk.lockDate(server, Host.day(-3));
        openForm();
        click(R.id.UnPlanedLeav);
        click(R.id.edit_start_date);
        assertEquals(iso(Host.day(-3)) + " " + iso(Host.day(4)), Desk.window());
    }

    @Test
    public void halfDayTotals() {
        openForm();
        click(R.id.PlanedLeav);
        Calendar monday = Desk.next(server, Host.day(5), Calendar.MONDAY);
        dates(monday, monday);
        // A single Monday counts 1.0, and with From equal to To the To second-half choice is
        // disabled.
        assertEquals("1.0", text(R.id.edit_total_day));
        assertFalse(form.findViewById(R.id.rbt_to_second_half).isEnabled());
        click(R.id.edit_to_date);
        Host.pickDate(Desk.plus(monday, 3));
        // Monday to Thursday counts 4.0. From first half takes 0.5 off (3.5), To second half takes
        // another 0.5 (3.0), and switching From back to full day restores 0.5 (3.5).
        assertEquals("4.0", text(R.id.edit_total_day));
        click(R.id.rbt_from_first_half);
        assertEquals("3.5", text(R.id.edit_total_day));
        click(R.id.rbt_to_second_half);
        assertEquals("3.0", text(R.id.edit_total_day));
        click(R.id.rbt_from_fullday);
        assertEquals("3.5", text(R.id.edit_total_day));
        fill(R.id.edit_purpose, "Family function");
        fill(R.id.edit_address, "Rajkot");
        fill(R.id.edit_contact_nub, "9825000111");
        click(R.id.btn_submit);
        // The stored row keeps the count shown and the radio states at submit: from full day (FF)
        // and to second half (SH).
        assertEquals("3.5 FF SH", Desk.fields(Desk.newest(server, "leaves"), "day_count", "from_half", "to_half"));
    }

    @Test
    public void sundaysAndHolidays() {
        Calendar saturday = Desk.next(server, Host.day(5), Calendar.SATURDAY);
        // The holidays fall on the Monday and Tuesday after a Saturday at least five days ahead,
        // and plus 1 is the Sunday between.
        Desk.addHoliday(server, Desk.plus(saturday, 2));
        Desk.addHoliday(server, Desk.plus(saturday, 3));
        openForm();
        click(R.id.PlanedLeav);
        fill(R.id.edit_purpose, "Family function");
        fill(R.id.edit_address, "Rajkot");
        fill(R.id.edit_contact_nub, "9825000111");
        dates(Desk.plus(saturday, 1), Desk.plus(saturday, 2));
        click(R.id.btn_submit);
        // A From date on a Sunday is refused with this toast.
        assertEquals("You have selected Sunday as from Date", Host.toast());
        dates(Desk.plus(saturday, 3), Desk.plus(saturday, 3));
        click(R.id.btn_submit);
        // A From date on a holiday is refused, even for a single day.
        assertEquals("Selected From Date is holiday, you can not apply leave on holidays", Host.toast());

        // Saturday to a Monday holiday: one Sunday inside, both flags set
        dates(saturday, Desk.plus(saturday, 2));
        // The total counts all three days as 3.0, with the Sunday and the holiday included.
        assertEquals("3.0 1", text(R.id.edit_total_day) + " " + text(R.id.edit_holiday));
        click(R.id.btn_submit);
        assertEquals("Leave applied successfully", Host.toast());
        JsonObject leave = Desk.newest(server, "leaves");
        // The stored row sets both flags and counts one Sunday.
        assertEquals("TRUE TRUE 1", Desk.fields(leave, "sunday", "holiday", "sunday_count"));
    }

    @Test
    public void dayBeforeAndAfterSkipASunday() {
        // Called on a bare fragment, so these date helpers need neither a view nor the server.
        Leave_Fragmenmt leave = new Leave_Fragmenmt();
        Calendar saturday = Desk.next(server, Host.day(0), Calendar.SATURDAY);
        Calendar monday = Desk.plus(saturday, 2);
        // Both helpers take dd/MM/yyyy and answer in Desk.iso's form. Across a weekend they skip
        // the Sunday, so Saturday plus one gives Monday and Monday minus one gives Saturday, while
        // other days move by exactly one.
        assertEquals(iso(monday), leave.incrementDateByOne(Host.format(saturday, "dd/MM/yyyy")));
        assertEquals(iso(saturday), leave.decrementDateByOne(Host.format(monday, "dd/MM/yyyy")));
        assertEquals(iso(Desk.plus(monday, 1)), leave.incrementDateByOne(Host.format(monday, "dd/MM/yyyy")));
        assertEquals(iso(Desk.plus(saturday, -1)), leave.decrementDateByOne(Host.format(saturday, "dd/MM/yyyy")));
    }

    @Test
    public void emptyFieldMessages() {
        openForm();
        click(R.id.edit_start_date);
        // Clicking From before a leave type is chosen gives a toast, and so does clicking To
        // before From is set.
        assertEquals("Please select leave Type Plan or UnPlan", Host.toast());
        click(R.id.edit_to_date);
        assertEquals("Select From date First", Host.toast());
        click(R.id.btn_submit);
        // An empty reason is flagged on the field itself, and this check comes before the date
        // toasts.
        assertEquals("Please enter reason", ((EditText) form.findViewById(R.id.edit_purpose)).getError());
        fill(R.id.edit_purpose, "Fever");
        click(R.id.btn_submit);
        assertEquals("select From Date", Host.toast());
        click(R.id.PlanedLeav);
        Calendar monday = Desk.next(server, Host.day(5), Calendar.MONDAY);
        click(R.id.edit_start_date);
        Host.pickDate(monday);
        click(R.id.btn_submit);
        assertEquals("select To Date", Host.toast());
        click(R.id.edit_to_date);
        Host.pickDate(monday);
        click(R.id.btn_submit);
        assertEquals("Please enter Address", ((EditText) form.findViewById(R.id.edit_address)).getError());
        fill(R.id.edit_address, "Rajkot");
        click(R.id.btn_submit);
        assertEquals("Please enter number", ((EditText) form.findViewById(R.id.edit_contact_nub)).getError());
        // None of the refused submits stored a leave for employee 11.
        assertTrue(server.db.where("leaves", "employee_master_id", "11").isEmpty());
    }

    @Test
    public void applyAnswerAfterLeavingAndFailure() {
        Calendar monday = Desk.next(server, Host.day(5), Calendar.MONDAY);
        openForm();
        submitDay(monday);
        // the user goes to the OD tab before the answer comes
        OdCoTest.leaveTab(dashBoard, ApplyLeave_Co_OD_P_Fragment.class, 2);
        // The answer arrives after the fragment has been left for the OD tab, and the leave is
        // still stored with its From date.
        assertEquals(iso(monday), Desk.fields(Desk.newest(server, "leaves"), "leave_from"));

        // Status 0 makes the insert fail. The form must show a network error and leave no progress
        // dialog showing.
        server.fault("Leaveform_insertNew", 0);
        openForm();
        submitDay(Desk.plus(monday, 1));
        Host.settle();
        assertEquals("Network Connection error", Host.toast());
        assertFalse(ProgressdialogUtility.dialog.isShowing());
    }

    @Test
    public void holidayListNotLoaded() {
        // With the holiday list failing at 500, opening shows Server is Down and hides the
        // progress dialog. A submit afterwards ends in a network error and stores nothing.
        server.fault("holidayListforleaveform", 500);
        openForm();
        assertEquals("Server is Down", Host.toast());
        assertFalse(ProgressdialogUtility.dialog.isShowing());
        submitDay(Desk.next(server, Host.day(5), Calendar.MONDAY));
        Host.settle();
        assertEquals("Network Connection error", Host.toast());
        assertTrue(server.db.where("leaves", "employee_master_id", "11").isEmpty());
    }
}
