package elnenix.com;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.ApplyLeave_Co_OD_P_Fragment;
import elnenix.com.fragment.Leave_Co_ODStatus_Fragment;
import elnenix.com.fragment.P_Fragment;
import elnenix.com.fragment.P_Status_Fragment;
import stubapi.ApiServer;

import static elnenix.com.Desk.click;
import static elnenix.com.Desk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The P jobs (apply, status by month and year) and the rules of the P form. */
@RunWith(RobolectricTestRunner.class)
public class PTest {

    private static final String SUNDAY = "Please select Another date.\n you can no apply P on Sunday";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
        Desk.clear(server, "ps", "11");
    }

    private View form() throws Exception {
        DashBoard dashBoard = Desk.signIn("1001", "pass1", null);
        Desk.open(dashBoard, R.id.nav_apply_leave, ApplyLeave_Co_OD_P_Fragment.class);
        return Desk.tab(dashBoard, 3, P_Fragment.class).getView();
    }

    @Test
    public void applyP() throws Exception {
        View form = form();
        Calendar day = Desk.day(0).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? Desk.day(-1) : Desk.day(0);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        click(form, R.id.edit_from_date);
        Desk.pickDate(day);
        click(form, R.id.edit_holiday);
        Desk.pickTime(14, 0);
        click(form, R.id.edit_total_day);
        Desk.pickTime(17, 30);
        click(form, R.id.btn_submit);

        assertEquals("P applied successfully", Desk.toast());
        assertEquals(Desk.format(day, "yyyy-MM-dd") + " Official Work 2:0 PM 5:30 PM Pending",
                Desk.fields(Desk.newest(server, "ps"), "date", "description", "start_time", "end_time", "status"));
    }

    @Test
    public void pStatusByMonthAndYear() throws Exception {
        Calendar thisYear = Desk.day(0);
        thisYear.set(Calendar.DAY_OF_MONTH, 15);
        Calendar lastYear = Desk.plus(thisYear, 0);
        lastYear.add(Calendar.YEAR, -1);
        store(thisYear, "Approved");
        store(lastYear, "Rejected");
        int month = thisYear.get(Calendar.MONTH), otherMonth = (month + 11) % 12;

        DashBoard dashBoard = Desk.signIn("1001", "pass1", null);
        Desk.open(dashBoard, R.id.nav_leave_status, Leave_Co_ODStatus_Fragment.class);
        View screen = Desk.tab(dashBoard, 3, P_Status_Fragment.class).getView();
        Spinner months = screen.findViewById(R.id.sp_month), years = screen.findViewById(R.id.sp_year);
        RecyclerView list = screen.findViewById(R.id.recyclerView_pstatus);
        assertTrue(Host.texts(years).contains(String.valueOf(thisYear.get(Calendar.YEAR))));
        select(months, otherMonth);
        select(months, month);
        assertEquals(Desk.format(thisYear, "dd/MM/yyyy") + " Approved", text(Desk.row(list, 0), R.id.txt_date) + " " + text(Desk.row(list, 0), R.id.txt_dec));

        select(years, 1);
        select(months, otherMonth);
        assertEquals(0, list.getAdapter().getItemCount());
        select(months, month);
        assertEquals(Desk.format(lastYear, "dd/MM/yyyy") + " Rejected", text(Desk.row(list, 0), R.id.txt_date) + " " + text(Desk.row(list, 0), R.id.txt_dec));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void dateRulesAndMessages() throws Exception {
        View form = form();
        click(form, R.id.btn_submit);
        assertEquals("select From date", Desk.toast());
        click(form, R.id.edit_from_date);
        assertEquals(Desk.format(Desk.day(-5), "yyyy-MM-dd") + " " + Desk.format(Desk.day(0), "yyyy-MM-dd"), Desk.window());
        Calendar sunday = Desk.day(-5);
        while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            sunday.add(Calendar.DAY_OF_MONTH, 1);
        }
        Desk.pickDate(sunday);
        assertEquals(SUNDAY, Desk.toast());
        ShadowToast.reset();
        click(form, R.id.btn_submit);
        assertEquals(SUNDAY, Desk.toast());
        click(form, R.id.edit_from_date);
        Desk.pickDate(Desk.plus(sunday, sunday.equals(Desk.day(0)) ? -1 : 1));
        click(form, R.id.btn_submit);
        assertEquals("select start time ", Desk.toast());
        click(form, R.id.edit_holiday);
        Desk.pickTime(10, 0);
        click(form, R.id.btn_submit);
        assertEquals("select end time", Desk.toast());
        click(form, R.id.edit_total_day);
        Desk.pickTime(11, 0);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(3);
        Desk.settle();
        ((EditText) form.findViewById(R.id.edit_purpose)).setText("");
        click(form, R.id.btn_submit);
        assertEquals("select description", Desk.toast());
        assertTrue(server.db.where("ps", "employee_master_id", "11").isEmpty());
    }

    private void store(Calendar day, String status) {
        JsonObject p = new JsonObject();
        p.addProperty("employee_master_id", "11");
        p.addProperty("date", Desk.format(day, "yyyy-MM-dd"));
        p.addProperty("status", status);
        p.addProperty("comment", "");
        server.db.insert("ps", p);
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        Desk.settle();
    }
}
