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

import static elnenix.com.Host.click;
import static elnenix.com.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The P jobs (apply, status by month and year) and the rules of the P form. */
@RunWith(RobolectricTestRunner.class)
public class PTest {

    /**
     * Shown both when a Sunday is picked and again when the form is submitted with it.
     */
    private static final String SUNDAY = "Please select Another date.\n you can no apply P on Sunday";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
        // Employee 11 is the one signed in as 1001, so these tests start with no P rows for the
        // status list or the newest-row checks.
        Desk.clear(server, "ps", "11");
    }

    @Test
    public void applyP() throws Exception {
        View form = Desk.applyTab(3, P_Fragment.class);
        // Today, or yesterday when today is a Sunday, since the form refuses Sundays and its
        // window ends today.
        Calendar day = Host.day(0).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? Host.day(-1) : Host.day(0);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        click(form, R.id.edit_from_date);
        Host.pickDate(day);
        click(form, R.id.edit_holiday);
        Host.pickTime(14, 0);
        click(form, R.id.edit_total_day);
        Host.pickTime(17, 30);
        click(form, R.id.btn_submit);

        // Spinner position 1 stored the description Official Work with no typed text, and 14:00 to
        // 17:30 is kept as 12-hour text.
        assertEquals("P applied successfully", Host.toast());
        assertEquals(Desk.iso(day) + " Official Work 2:00 PM 5:30 PM Pending",
                Desk.fields(Desk.newest(server, "ps"), "date", "description", "start_time", "end_time", "status"));
    }

    @Test
    public void pSentThenLeftIsStillApplied() throws Exception {
        DashBoard dashBoard = Host.signIn("1001", "pass1");
        Host.open(dashBoard, R.id.nav_apply_leave, ApplyLeave_Co_OD_P_Fragment.class);
        View form = Desk.tab(dashBoard, 3, P_Fragment.class).getView();
        Calendar day = Host.day(0).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? Host.day(-1) : Host.day(0);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        click(form, R.id.edit_from_date);
        Host.pickDate(day);
        click(form, R.id.edit_holiday);
        Host.pickTime(9, 0);
        click(form, R.id.edit_total_day);
        Host.pickTime(10, 0);
        form.findViewById(R.id.btn_submit).performClick();
        // Back is pressed before any settle, so the screen is already gone when the answer
        // arrives.
        dashBoard.onBackPressed();
        Host.settle();
        assertEquals(Desk.iso(day) + " 9:00 AM", Desk.fields(Desk.newest(server, "ps"), "date", "start_time"));
    }

    @Test
    public void pStatusByMonthAndYear() throws Exception {
        // A row on the 15th of this month this year and another a year earlier, with different
        // statuses, show that the list filters on both spinners.
        Calendar thisYear = Host.day(0);
        thisYear.set(Calendar.DAY_OF_MONTH, 15);
        Calendar lastYear = Desk.plus(thisYear, 0);
        lastYear.add(Calendar.YEAR, -1);
        store(thisYear, "Approved");
        store(lastYear, "Rejected");
        // otherMonth is the month before, (month + 11) % 12, so January (0) gives December (11).
        int month = thisYear.get(Calendar.MONTH), otherMonth = (month + 11) % 12;

        DashBoard dashBoard = Host.signIn("1001", "pass1");
        Host.open(dashBoard, R.id.nav_leave_status, Leave_Co_ODStatus_Fragment.class);
        View screen = Desk.tab(dashBoard, 3, P_Status_Fragment.class).getView();
        Spinner months = screen.findViewById(R.id.sp_month), years = screen.findViewById(R.id.sp_year);
        RecyclerView list = screen.findViewById(R.id.recyclerView_pstatus);
        assertTrue(Host.texts(years).contains(String.valueOf(thisYear.get(Calendar.YEAR))));
        // Choosing another month first makes the return to month a real change of selection, so
        // the spinner reports it and the list is fetched.
        select(months, otherMonth);
        select(months, month);
        assertEquals(Host.format(thisYear, "dd/MM/yyyy") + " Approved", text(Host.row(list, 0), R.id.txt_date) + " " + text(Host.row(list, 0), R.id.txt_dec));

        // Year position 1 holds the year before, as the row found under it shows; a month with no
        // rows leaves an empty adapter.
        select(years, 1);
        select(months, otherMonth);
        assertEquals(0, list.getAdapter().getItemCount());
        select(months, month);
        assertEquals(Host.format(lastYear, "dd/MM/yyyy") + " Rejected", text(Host.row(list, 0), R.id.txt_date) + " " + text(Host.row(list, 0), R.id.txt_dec));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void dateRulesAndMessages() throws Exception {
        // The P form checks the From date, including the Sunday rule, then the start time, then
        // the end time, and last the description. Its picker covers the last five days up to
        // today.
        View form = Desk.applyTab(3, P_Fragment.class);
        click(form, R.id.btn_submit);
        assertEquals("select From date", Host.toast());
        click(form, R.id.edit_from_date);
        assertEquals(Desk.iso(Host.day(-5)) + " " + Desk.iso(Host.day(0)), Desk.window());
        Calendar sunday = Host.day(-5);
        while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            sunday.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The first Sunday counting forward from five days back.
        Host.pickDate(sunday);
        assertEquals(SUNDAY, Host.toast());
        // Clearing the toasts means the next check sees only the message raised by the submit.
        ShadowToast.reset();
        click(form, R.id.btn_submit);
        assertEquals(SUNDAY, Host.toast());
        click(form, R.id.edit_from_date);
        // Moves one day off the Sunday: back if the Sunday is today, since the window ends today,
        // otherwise forward.
        Host.pickDate(Desk.plus(sunday, sunday.equals(Host.day(0)) ? -1 : 1));
        click(form, R.id.btn_submit);
        assertEquals("select start time ", Host.toast());
        click(form, R.id.edit_holiday);
        Host.pickTime(10, 0);
        click(form, R.id.btn_submit);
        assertEquals("select end time", Host.toast());
        click(form, R.id.edit_total_day);
        Host.pickTime(11, 0);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(3);
        // At position 3 the description comes from edit_purpose, which is then cleared to get the
        // missing-description message.
        Host.settle();
        ((EditText) form.findViewById(R.id.edit_purpose)).setText("");
        click(form, R.id.btn_submit);
        assertEquals("select description", Host.toast());
        // The refusal sent nothing.
        assertTrue(server.db.where("ps", "employee_master_id", "11").isEmpty());
        Desk.fill(form, R.id.edit_purpose, "Tender opening");
        click(form, R.id.btn_submit);
        assertEquals("Tender opening", Desk.fields(Desk.newest(server, "ps"), "description"));
    }

    private void store(Calendar day, String status) {
        JsonObject p = new JsonObject();
        p.addProperty("employee_master_id", "11");
        p.addProperty("date", Desk.iso(day));
        p.addProperty("status", status);
        p.addProperty("comment", "");
        server.db.insert("ps", p);
    }

    /**
     * Settling after each selection lets the spinner's callback and the list's answer arrive
     * before the caller checks the rows.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        Host.settle();
    }
}
