package elnenix.com;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import elnenix.com.activity.DashBoard;
import elnenix.com.codata.CO_Fragment;
import elnenix.com.fragment.ApplyLeave_Co_OD_P_Fragment;
import elnenix.com.fragment.Leave_Co_ODStatus_Fragment;
import elnenix.com.oddata.OD_Fragment;
import elnenix.com.oddata.OD_Status_Fragment;
import stubapi.ApiServer;

import static elnenix.com.Desk.click;
import static elnenix.com.Desk.text;
import static org.junit.Assert.assertEquals;

/** The rules the OD and CO forms rest on: date windows, the OD day count, the CO hour rules, the messages. */
@RunWith(RobolectricTestRunner.class)
public class OdCoFormTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
        Desk.lockDate(server, Desk.day(-20));
    }

    private View applyTab(int position, Class<? extends android.support.v4.app.Fragment> page) throws Exception {
        DashBoard dashBoard = Desk.signIn("1001", "pass1", null);
        Desk.open(dashBoard, R.id.nav_apply_leave, ApplyLeave_Co_OD_P_Fragment.class);
        return Desk.tab(dashBoard, position, page).getView();
    }

    private static String iso(Calendar day) {
        return Desk.format(day, "yyyy-MM-dd");
    }

    @Test
    public void odDayCountWindowAndMessages() throws Exception {
        Desk.clear(server, "ods", "11");
        View form = applyTab(2, OD_Fragment.class);
        EditText description = form.findViewById(R.id.edit_purpose);
        click(form, R.id.btn_submit);
        assertEquals("enter description", description.getError());
        description.setText("Site visit");
        click(form, R.id.btn_submit);
        assertEquals("enter valid description", description.getError());
        description.setText("Site visit for the laser machine service");
        click(form, R.id.btn_submit);
        assertEquals("select From date", Desk.toast());
        click(form, R.id.edit_from_date);
        assertEquals(iso(Desk.day(-20)) + " " + iso(Desk.day(60)), Desk.window());
        Desk.pickDate(Desk.day(2));
        click(form, R.id.btn_submit);
        assertEquals("select To date", Desk.toast());
        click(form, R.id.edit_end_date);
        Desk.pickDate(Desk.day(1));
        assertEquals("0", text(form, R.id.edit_address));
        click(form, R.id.btn_submit);
        assertEquals("select start time ", Desk.toast());
        click(form, R.id.edit_holiday);
        Desk.pickTime(10, 0);
        click(form, R.id.btn_submit);
        assertEquals("select end time", Desk.toast());
        click(form, R.id.edit_total_day);
        Desk.pickTime(17, 0);
        click(form, R.id.btn_submit);
        assertEquals("Enter valid date", Desk.toast());
        click(form, R.id.edit_end_date);
        Desk.pickDate(Desk.day(2));
        assertEquals("1", text(form, R.id.edit_address));
        click(form, R.id.btn_submit);
        assertEquals("1", Desk.fields(Desk.newest(server, "ods"), "total_day"));
    }

    @Test
    public void odEditCountsBothEnds() throws Exception {
        DashBoard dashBoard = Desk.signIn("1002", "pass2", null);
        Desk.open(dashBoard, R.id.nav_leave_status, Leave_Co_ODStatus_Fragment.class);
        View dialog = OdCoTest.editFirst(Desk.tab(dashBoard, 2, OD_Status_Fragment.class).getView().findViewById(R.id.recyclerView_leavestatus));
        click(dialog, R.id.edit_from_date);
        Desk.pickDate(Desk.day(3));
        click(dialog, R.id.edit_end_date);
        Desk.pickDate(Desk.day(2));
        assertEquals("0", text(dialog, R.id.edit_total_day));
        click(dialog, R.id.btn_submit);
        assertEquals("Please check your day count \n its should not less than 0", Desk.toast());
        click(dialog, R.id.edit_end_date);
        Desk.pickDate(Desk.day(3));
        assertEquals("1", text(dialog, R.id.edit_total_day));
        click(dialog, R.id.btn_submit);
        assertEquals(iso(Desk.day(3)) + " " + iso(Desk.day(3)) + " 1",
                Desk.fields(server.db.find("ods", "id", "2"), "start_date", "end_date", "total_day"));
    }

    @Test
    public void coHourRulesAndWindow() throws Exception {
        Desk.clear(server, "cos", "11");
        Calendar workday = Desk.next(server, Desk.day(-16), Calendar.TUESDAY);
        Calendar sunday = Desk.next(server, Desk.day(-14), Calendar.SUNDAY);
        Calendar holiday = Desk.next(server, Desk.day(-16), Calendar.WEDNESDAY);
        Desk.addHoliday(server, holiday);
        View form = applyTab(1, CO_Fragment.class);
        ((EditText) form.findViewById(R.id.edit_purpose)).setText("Dispatch");
        click(form, R.id.edit_edntime);
        assertEquals("Please First Select Start Time", Desk.toast());
        click(form, R.id.btn_submit);
        assertEquals("Select StartTime And EndTime", Desk.toast());
        click(form, R.id.edit_end_date);
        assertEquals(iso(Desk.day(-20)) + " " + iso(Desk.day(-1)), Desk.window());
        Desk.pickDate(workday);

        // a working day: from 18:00 only, and more than three hours
        click(form, R.id.edit_starttime);
        Desk.pickDate(workday);
        Desk.pickTime(17, 0);
        assertEquals("You can not apply CO on working Hours", Desk.toast());
        assertEquals("", text(form, R.id.edit_starttime));
        hours(form, workday, 18, 0, 21, 0);
        assertEquals("3.0", text(form, R.id.edit_total_day));
        click(form, R.id.btn_submit);
        assertEquals("Please Complate 3 hours  to apply CO", Desk.toast());

        // a Sunday: any hour, still more than three hours; a holiday: any hour, any length
        click(form, R.id.edit_end_date);
        Desk.pickDate(sunday);
        hours(form, sunday, 9, 0, 11, 0);
        assertEquals("2.0", text(form, R.id.edit_total_day));
        click(form, R.id.btn_submit);
        assertEquals("Please Complate 3 hours  to apply CO", Desk.toast());
        click(form, R.id.edit_end_date);
        Desk.pickDate(holiday);
        hours(form, holiday, 9, 0, 10, 0);
        click(form, R.id.btn_submit);
        assertEquals("CO applied successfully", Desk.toast());
        assertEquals(iso(holiday) + " 1.0", Desk.fields(Desk.newest(server, "cos"), "co_date", "total_hours"));
    }

    private static void hours(View form, Calendar day, int startHour, int startMinute, int endHour, int endMinute) {
        click(form, R.id.edit_starttime);
        Desk.pickDate(day);
        Desk.pickTime(startHour, startMinute);
        click(form, R.id.edit_edntime);
        Desk.pickDate(day);
        Desk.pickTime(endHour, endMinute);
    }
}
