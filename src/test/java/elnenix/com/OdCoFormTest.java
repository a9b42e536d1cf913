package elnenix.com;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import elnenix.com.codata.CO_Fragment;
import elnenix.com.codata.CO_Status_Fragment;
import elnenix.com.fragment.Leave_Co_ODStatus_Fragment;
import elnenix.com.oddata.OD_Fragment;
import elnenix.com.oddata.OD_Status_Fragment;
import stubapi.ApiServer;

import static elnenix.com.Desk.iso;
import static elnenix.com.Host.click;
import static elnenix.com.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the OD and CO forms rest on: date windows, the OD day count, the CO hour rules, the messages. */
@RunWith(RobolectricTestRunner.class)
public class OdCoFormTest {

    private ApiServer server;

    /**
     * Runs before each test, so no test sees rows or faults left by another; the lock date set
     * here is the earliest day the OD and CO pickers offer.
     */
    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
        Desk.lockDate(server, Host.day(-20));
    }

    /**
     * The OD form checks the description, then the From date, To date, start time and end time,
     * and last that the day count is positive. The count is To minus From plus one, so both ends
     * count.
     */
    @Test
    public void odDayCountWindowAndMessages() throws Exception {
        Desk.clear(server, "ods", "11");
        View form = Desk.applyTab(2, OD_Fragment.class);
        EditText description = form.findViewById(R.id.edit_purpose);
        click(form, R.id.btn_submit);
        // An empty description and a short one get different errors; the longer text set next
        // passes and lets the date checks run.
        assertEquals("enter description", description.getError());
        description.setText("Site visit");
        click(form, R.id.btn_submit);
        assertEquals("enter valid description", description.getError());
        description.setText("Site visit for the laser machine service");
        click(form, R.id.btn_submit);
        assertEquals("select From date", Host.toast());
        click(form, R.id.edit_from_date);
        // The From picker runs from the lock date to sixty days ahead.
        assertEquals(iso(Host.day(-20)) + " " + iso(Host.day(60)), Desk.window());
        Host.pickDate(Host.day(2));
        click(form, R.id.btn_submit);
        assertEquals("select To date", Host.toast());
        click(form, R.id.edit_end_date);
        Host.pickDate(Host.day(1));
        // From two days ahead to one day ahead gives 1 - 2 + 1 = 0, shown at once in edit_address,
        // which holds the count on this form.
        assertEquals("0", text(form, R.id.edit_address));
        click(form, R.id.btn_submit);
        assertEquals("select start time ", Host.toast());
        // On this form edit_holiday takes the start time and edit_total_day the end time, as the
        // messages show.
        click(form, R.id.edit_holiday);
        Host.pickTime(10, 0);
        click(form, R.id.btn_submit);
        assertEquals("select end time", Host.toast());
        click(form, R.id.edit_total_day);
        Host.pickTime(17, 0);
        click(form, R.id.btn_submit);
        // With every field filled, the zero count is what gets refused.
        assertEquals("Enter valid date", Host.toast());
        click(form, R.id.edit_end_date);
        Host.pickDate(Host.day(2));
        // Both ends on the same day give 2 - 2 + 1 = 1.
        assertEquals("1", text(form, R.id.edit_address));
        click(form, R.id.edit_from_date);
        Host.pickDate(Host.day(1));
        // Moving From back a day makes it 2 - 1 + 1 = 2; the count follows whichever end changes.
        assertEquals("2", text(form, R.id.edit_address));
        click(form, R.id.btn_submit);
        // The stored total_day is the count shown on the form.
        assertEquals("2", Desk.fields(Desk.newest(server, "ods"), "total_day"));
    }

    /**
     * Unlike the apply form, the OD edit dialog keeps its count in edit_total_day and refuses a
     * zero count with its own message. Employee 1002's first row is record 2, as the final check
     * reads it.
     */
    @Test
    public void odEditCountsBothEnds() throws Exception {
        DashBoard dashBoard = Host.signIn("1002", "pass2");
        Host.open(dashBoard, R.id.nav_leave_status, Leave_Co_ODStatus_Fragment.class);
        View dialog = OdCoTest.editFirst(Desk.tab(dashBoard, 2, OD_Status_Fragment.class).getView().findViewById(R.id.recyclerView_leavestatus));
        click(dialog, R.id.edit_from_date);
        Host.pickDate(Host.day(3));
        click(dialog, R.id.edit_end_date);
        Host.pickDate(Host.day(2));
        // From three days ahead to two days ahead gives 2 - 3 + 1 = 0.
        assertEquals("0", text(dialog, R.id.edit_total_day));
        click(dialog, R.id.btn_submit);
        assertEquals("Please check your day count \n its should not less than 0", Host.toast());
        click(dialog, R.id.edit_end_date);
        Host.pickDate(Host.day(3));
        assertEquals("1", text(dialog, R.id.edit_total_day));
        click(dialog, R.id.edit_from_date);
        Host.pickDate(Host.day(2));
        // From day 2 to day 3 counts both ends, 3 - 2 + 1 = 2, and the start, end and count are
        // stored together.
        assertEquals("2", text(dialog, R.id.edit_total_day));
        click(dialog, R.id.btn_submit);
        assertEquals(iso(Host.day(2)) + " " + iso(Host.day(3)) + " 2",
                Desk.fields(server.db.find("ods", "id", "2"), "start_date", "end_date", "total_day"));
    }

    /**
     * Checks the CO messages raised before any time is picked, then the date window, then one case
     * for each kind of day. The total must exceed three hours except on a day added as a holiday.
     */
    @Test
    public void coHourRulesAndWindow() throws Exception {
        Desk.clear(server, "cos", "11");
        Calendar workday = Desk.next(server, Host.day(-16), Calendar.TUESDAY);
        Calendar sunday = Desk.next(server, Host.day(-14), Calendar.SUNDAY);
        Calendar holiday = Desk.next(server, Host.day(-16), Calendar.WEDNESDAY);
        Desk.addHoliday(server, holiday);
        View form = Desk.applyTab(1, CO_Fragment.class);
        EditText description = form.findViewById(R.id.edit_purpose);
        description.setText("Dispatch");
        // The end-time field will not open before a start time is set.
        click(form, R.id.edit_edntime);
        assertEquals("Please First Select Start Time", Host.toast());
        click(form, R.id.btn_submit);
        assertEquals("Select StartTime And EndTime", Host.toast());
        click(form, R.id.edit_end_date);
        // Unlike OD, the CO picker stops at yesterday.
        assertEquals(iso(Host.day(-20)) + " " + iso(Host.day(-1)), Desk.window());
        Host.pickDate(workday);

        // a working day: from 18:00 only, and more than three hours
        click(form, R.id.edit_starttime);
        Host.pickDate(workday);
        Host.pickTime(17, 0);
        assertEquals("You can not apply CO on working Hours", Host.toast());
        // A refused start time leaves the field blank rather than keeping the time.
        assertEquals("", text(form, R.id.edit_starttime));
        hours(form, workday, 18, 0, 21, 0);
        // The total reads hours.minutes: 18:00 to 21:00 gives 3.00, and exactly three hours is
        // still refused on submit.
        assertEquals("3.00", text(form, R.id.edit_total_day));
        click(form, R.id.btn_submit);
        assertEquals("Please Complate 3 hours  to apply CO", Host.toast());

        // a Sunday: any hour, still more than three hours; a holiday: any hour, any length
        click(form, R.id.edit_end_date);
        Host.pickDate(sunday);
        hours(form, sunday, 9, 0, 11, 0);
        // 9:00 to 11:00 gives 2.00, too short even though a Sunday allows morning hours.
        assertEquals("2.00", text(form, R.id.edit_total_day));
        click(form, R.id.btn_submit);
        assertEquals("Please Complate 3 hours  to apply CO", Host.toast());
        click(form, R.id.edit_end_date);
        Host.pickDate(holiday);
        hours(form, holiday, 9, 0, 10, 0);
        // The description is checked only after the hours pass; the empty-table check that follows
        // proves the refusal sent nothing.
        description.setText("");
        click(form, R.id.btn_submit);
        assertEquals("Enter Description", description.getError());
        assertTrue(server.db.where("cos", "employee_master_id", "11").isEmpty());
        description.setText("Dispatch");
        click(form, R.id.btn_submit);
        assertEquals("CO applied successfully", Host.toast());
        // One hour on the holiday is stored as 1.00 under that date.
        assertEquals(iso(holiday) + " 1.00", Desk.fields(Desk.newest(server, "cos"), "co_date", "total_hours"));
    }

    /**
     * The CO edit dialog starts from the stored start time, so changing only the end gives a total
     * measured from the record's 18:00. An end of 22:05 gives 4:05 and 22:10 gives 4:10, written
     * with a colon rather than the apply form's dot.
     */
    @Test
    public void coEditStartsFromTheRecordTimes() throws Exception {
        DashBoard dashBoard = Host.signIn("1001", "pass1");
        Host.open(dashBoard, R.id.nav_leave_status, Leave_Co_ODStatus_Fragment.class);
        RecyclerView list = Desk.tab(dashBoard, 1, CO_Status_Fragment.class).getView().findViewById(R.id.recyclerView_leavestatus);
        View dialog = OdCoTest.editFirst(list);
        // A first edit that changes only the description is sent and accepted on its own.
        Desk.fill(dialog, R.id.edit_description, "Urgent order dispatch to Pune");
        click(dialog, R.id.btn_submit);
        assertEquals("CO updated successfully", Host.toast());
        dialog = OdCoTest.editFirst(list);
        click(dialog, R.id.text_end_time);
        Host.pickTime(22, 5);
        assertEquals("4:05", text(dialog, R.id.edit_total_hour));
        click(dialog, R.id.text_end_time);
        Host.pickTime(22, 10);
        assertEquals("4:10", text(dialog, R.id.edit_total_hour));
        click(dialog, R.id.btn_submit);
        assertEquals("Urgent order dispatch to Pune 6:00 PM 10:10 PM 4:10",
                Desk.fields(server.db.find("cos", "id", "2"), "description", "start_time", "end_time", "total_hours"));

        // an end before the start gives no total and no edit
        dialog = OdCoTest.editFirst(list);
        click(dialog, R.id.text_end_time);
        Host.pickTime(13, 30);
        // 13:30 is before the record's 18:00 start, so no total is shown.
        assertEquals("", text(dialog, R.id.edit_total_hour));
        click(dialog, R.id.btn_submit);
        // A blank total is refused with the edit dialog's own message, and the record keeps its
        // earlier end time.
        assertEquals("Please Complate 3 hours and 5 min  to apply CO", Host.toast());
        assertEquals("10:10 PM", Desk.fields(server.db.find("cos", "id", "2"), "end_time"));
    }

    /**
     * After a valid pair of times, picking a refused time clears that field, so the earlier total
     * is not sent. A reversed pair gives no total, and a failed call hides the shared progress
     * dialog.
     */
    @Test
    public void coSendsNoRefusedReversedOrFailedTimes() throws Exception {
        Desk.clear(server, "cos", "11");
        Calendar workday = Desk.next(server, Host.day(-16), Calendar.TUESDAY);
        View form = Desk.applyTab(1, CO_Fragment.class);
        Desk.fill(form, R.id.edit_purpose, "Dispatch");
        click(form, R.id.edit_end_date);
        Host.pickDate(workday);

        // a refused start or end drops the total of the times before it
        hours(form, workday, 18, 0, 22, 0);
        // A 17:00 start on a Tuesday is refused and clears the start, so the end field asks for a
        // start again.
        click(form, R.id.edit_starttime);
        Host.pickDate(workday);
        Host.pickTime(17, 0);
        click(form, R.id.btn_submit);
        assertEquals("Select StartTime And EndTime", Host.toast());
        click(form, R.id.edit_edntime);
        assertEquals("Please First Select Start Time", Host.toast());
        hours(form, workday, 18, 0, 22, 0);
        // A refused end after a valid start clears the pair the same way.
        click(form, R.id.edit_edntime);
        Host.pickDate(workday);
        Host.pickTime(17, 0);
        click(form, R.id.btn_submit);
        assertEquals("Select StartTime And EndTime", Host.toast());

        // an end before the start gives no total
        hours(form, workday, 23, 0, 19, 0);
        // 23:00 to 19:00 runs backwards, so the total stays blank and submit asks for both times
        // again.
        assertEquals("", text(form, R.id.edit_total_day));
        click(form, R.id.btn_submit);
        assertEquals("Select StartTime And EndTime", Host.toast());
        assertTrue(server.db.where("cos", "employee_master_id", "11").isEmpty());

        // a dropped connection takes the progress dialog down and says so
        hours(form, workday, 18, 0, 22, 0);
        // The fault on the CO insert call makes the next submit fail.
        server.fault("coforminsert_new", 0);
        click(form, R.id.btn_submit);
        assertEquals("Network Connection error", Host.toast());
        // The progress dialog is a static field shared by the forms; a failed call must not leave
        // it showing.
        assertFalse(ProgressdialogUtility.dialog.isShowing());
    }

    /**
     * Each CO time field opens a date picker and then a time picker, so each field needs both
     * picks. The start goes first because the end field refuses to open without one.
     */
    private static void hours(View form, Calendar day, int startHour, int startMinute, int endHour, int endMinute) {
        click(form, R.id.edit_starttime);
        Host.pickDate(day);
        Host.pickTime(startHour, startMinute);
        click(form, R.id.edit_edntime);
        Host.pickDate(day);
        Host.pickTime(endHour, endMinute);
    }
}
