/*
 * Tests the self attendance fragment, whose rows cover one pay period from the 26th of one month
 * to the 25th of the next. Each test seeds punches, holidays or OD records on the ApiServer, opens
 * the screen signed in, and compares the shown dates with a list built by days() between the ends
 * that periodEnd() gives. Month changes go through pickMonth, which waits until the fragment swaps
 * in a new adapter, the sign that a load has finished. Rows are then found by their date.
 */
package elnenix.com;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.fragment.Self_In_Out_Fragment;
import stubapi.ApiServer;
import stubapi.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Self attendance: the 26th-to-25th period (today's, a picked month's, across the year end), punch adjustment, status colours. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * Matches the punchDate text in the screen's list, so the output of shown() compares directly
     * with that of days().
     */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
    }

    /** The 25th that ends the period holding the day. */
    static LocalDate periodEnd(LocalDate day) {
        // A day after the 25th belongs to the period ending next month: day 27 gives the 25th of
        // the following month, while day 10 or the 25th itself gives the 25th of its own month.
        // plusMonths runs before withDayOfMonth, which is safe at month ends because every month
        // has a 25th.
        return day.getDayOfMonth() > 25 ? day.plusMonths(1).withDayOfMonth(25) : day.withDayOfMonth(25);
    }

    /**
     * Lists every day from `from` to `to` inclusive, in the screen's format, and is empty when
     * `from` is after `to`. From the 26th of a 31-day month to the 25th of the next it yields 6 +
     * 25 = 31 entries.
     */
    static List<String> days(LocalDate from, LocalDate to) {
        List<String> out = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            out.add(d.format(SHOWN));
        }
        return out;
    }

    /**
     * Signs in through Host.signIn, opens the nav_in_out drawer item, and returns only after the
     * first load has set an adapter on the list.
     */
    static Self_In_Out_Fragment openAttendance(String code, String password) {
        Self_In_Out_Fragment screen = Host.open(Host.signIn(code, password), R.id.nav_in_out, Self_In_Out_Fragment.class);
        Host.waitFor(() -> list(screen).getAdapter() != null);
        return screen;
    }

    static RecyclerView list(Self_In_Out_Fragment screen) {
        return screen.getView().findViewById(R.id.recyclerview_self_inout);
    }

    static List<String> shown(Self_In_Out_Fragment screen) {
        // Reads the fragment's own selfInoutList rather than its views, so rows that are not laid
        // out on screen are counted too.
        return screen.selfInoutList.stream().map(d -> d.getPunchDate()).collect(Collectors.toList());
    }

    /** Picks the month (1-12) in the month spinner and waits for its period on screen. */
    static void pickMonth(Self_In_Out_Fragment screen, int month) {
        Spinner spinner = screen.getView().findViewById(R.id.monthspinner);
        // If the target month is already selected, setSelection would change nothing and no load
        // would follow. So the spinner first moves to the next month and waits for its load (month
        // % 12 + 1, so 12 goes to 1). The recursion goes one level only, because the next month is
        // never the selected one.
        if (spinner.getSelectedItemPosition() == month - 1) {
            pickMonth(screen, month % 12 + 1);
        }
        // The adapter before the change; the wait below ends only when the fragment has installed
        // a different one.
        RecyclerView.Adapter<?> before = list(screen).getAdapter();
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // one callback, after layout, as on a phone
        spinner.setSelection(month - 1);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        Host.waitFor(() -> list(screen).getAdapter() != before);
    }

    static View row(Self_In_Out_Fragment screen, LocalDate day) {
        // Looks the day up by its position in selfInoutList, using the screen's date format; a day
        // outside the period gives index -1.
        return Host.row(list(screen), shown(screen).indexOf(day.format(SHOWN)));
    }

    static void punch(ApiServer server, String employee, LocalDate day, String time, String type) {
        // Seeds one punch with ISO date text from LocalDate.toString() and a fixed location value.
        server.db.insert("punches", obj("employee_master_id", employee, "date", day.toString(), "time", time, "type", type,
                "location", "E - 30"));
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        // Reads the arguments as key-value pairs. With an odd count the last key has no value and
        // is skipped, because the loop stops once i + 1 reaches the length.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    @Test
    public void showsTodaysPeriodThenAPickedMonthAndAdjustsItsMissedPunch() {
        LocalDate today = LocalDate.now();
        // Two periods back from today's: if today is the 10th, end is the 25th two months earlier
        // and start is the 26th of the month before that.
        LocalDate end = periodEnd(today).minusMonths(2);
        LocalDate start = end.minusMonths(1).withDayOfMonth(26);
        // A Sunday row shows no adjust button (see the last test), so in that case the
        // half-punched day moves to the Monday.
        LocalDate missed = start.getDayOfWeek() == DayOfWeek.SUNDAY ? start.plusDays(1) : start;
        // With only an in punch, the day counts as a missed punch and offers adjustment.
        punch(server, "11", missed, "09:00", "in");

        Self_In_Out_Fragment screen = openAttendance("1001", "pass1");
        // Today's period is cut off at today rather than running on to its 25th.
        assertEquals(days(periodEnd(today).minusMonths(1).withDayOfMonth(26), today), shown(screen));

        // Picking a month shows the period that ends on that month's 25th.
        pickMonth(screen, end.getMonthValue());
        assertEquals(days(start, end), shown(screen));
        View adjust = row(screen, missed).findViewById(R.id.lnrTImer);
        assertEquals(View.VISIBLE, adjust.getVisibility());
        adjust.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spnLocation)).setSelection(2);
        // Opens the time picker; Host.pickTime then answers it with 18:30, which is stored as the
        // out punch time.
        dialog.findViewById(R.id.lnrTimer).performClick();
        Host.pickTime(18, 30);
        ((EditText) dialog.findViewById(R.id.edtReason)).setText("Forgot to punch out");
        // Saved before submitting, so the wait can tell when the reload after a successful update
        // has happened.
        RecyclerView.Adapter<?> before = list(screen).getAdapter();
        dialog.findViewById(R.id.btnSubmit).performClick();

        // the same period comes back once, the day now complete
        Host.waitFor(() -> list(screen).getAdapter() != before);
        assertEquals("Punch out updated successfully", Host.toast());
        assertEquals(days(start, end), shown(screen));
        // The added out punch completes the day, so its adjust button is hidden after the reload.
        assertEquals(View.GONE, row(screen, missed).findViewById(R.id.lnrTImer).getVisibility());
        JsonObject stored = server.db.find("punches", "description", "Forgot to punch out");
        // The spinner's third entry (index 2) is expected to be stored as location "A - 8", and
        // the picked time as an "out" punch on the missed day.
        assertEquals(Arrays.asList(missed.toString(), "18:30", "out", "A - 8"), Arrays.asList(Db.s(stored, "date"),
                Db.s(stored, "time"), Db.s(stored, "type"), Db.s(stored, "location")));
    }

    @Test
    public void failedLoadsSayWhyAndLaterMonthsStillLoad() throws Exception {
        // With a 500 answer on the attendance call, the screen must report it with a toast and
        // close its progress dialog rather than leave it showing.
        server.fault("attandance_employee", 500);
        // Opened without openAttendance, because that helper waits for an adapter the failed load
        // may never set.
        Self_In_Out_Fragment screen = Host.open(Host.signIn("1001", "pass1"), R.id.nav_in_out, Self_In_Out_Fragment.class);
        assertEquals("Server is Down", Host.toast());
        assertFalse(ProgressdialogUtility.dialog.isShowing());

        server.reset(); // the server answers again
        // The period two months back, picked now that the server answers normally again.
        LocalDate end = periodEnd(LocalDate.now()).minusMonths(2);
        pickMonth(screen, end.getMonthValue());
        assertEquals(days(end.minusMonths(1).withDayOfMonth(26), end), shown(screen));

        // another month fails to come; the rows on screen follow the emptied list as it is scrolled
        server.fault("attandance_employee", 0);
        // The property is set around the selection as in pickMonth. The index chosen is end's
        // month plus one, with December wrapping to January, so it differs from the month on
        // screen.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) screen.getView().findViewById(R.id.monthspinner)).setSelection(end.getMonthValue() % 12);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // With status 0 the expected toast is the connection error, not "Server is Down".
        Host.waitForToast("Network Connection error");
        // Scrolling makes the RecyclerView rebind; no children left shows that the adapter now
        // reports an empty list instead of keeping the old rows.
        list(screen).scrollBy(0, 5000);
        assertEquals(0, list(screen).getChildCount());
    }

    @Test
    public void januaryShowsDecember26thOnwardThenJanuaryTo25th() throws Exception {
        Self_In_Out_Fragment screen = openAttendance("1001", "pass1");
        // January's period begins in the previous December.
        pickMonth(screen, 1);
        List<String> expected = new ArrayList<>();
        // Each entry is {month sent to the server, first day kept, last day kept}. December's
        // answer gives days 26 to 31 and January's gives days 1 to 25, in that order, which is the
        // order the screen must show.
        for (String[] half : new String[][]{{"12", "26", "31"}, {"1", "1", "25"}}) {
            for (JsonElement d : answer("1001", half[0])) {
                String date = d.getAsJsonObject().get("punchDate").getAsString();
                // punchDate is dd/MM/yyyy, so its first two characters are the day of the month.
                int day = Integer.parseInt(date.substring(0, 2));
                if (day >= Integer.parseInt(half[1]) && day <= Integer.parseInt(half[2])) {
                    expected.add(date);
                }
            }
        }
        assertEquals(expected, shown(screen));
        for (String date : shown(screen)) {
            // A second check that does not rely on the server's answers: every shown date must
            // fall on December 26th to 31st or on a January day up to the 25th.
            assertEquals(date, true, date.matches("(2[6-9]|3[01])/12/\\d{4}|([01]\\d|2[0-5])/01/\\d{4}"));
        }
    }

    /** The stand-in's answer for one month, asked as the app asks it. */
    static JsonArray answer(String code, String month) throws Exception {
        // Uses the same base URL property the app is pointed at, with the endpoint name appended.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("elnenix.api.url") + "attandance_employee").openConnection();
        // Enabling output makes HttpURLConnection send a POST carrying the form body below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // A form-encoded body with the employee code and the month number as text, e.g.
            // month_id=12 for December.
            out.write(("emp_code=" + code + "&month_id=" + month).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() return the whole body as one token. The answer must be
            // a JSON array, or getAsJsonArray throws.
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonArray();
        }
    }

    @Test
    public void statusTextColoursAndAdjustButtonFollowTheDaysFlags() {
        // Works in the period two months back, so every day in it is already past.
        LocalDate end = periodEnd(LocalDate.now()).minusMonths(2);
        List<LocalDate> weekdays = new ArrayList<>();
        LocalDate sunday = null;
        // Collects, in date order, the period's first Sunday and every other day that is not
        // already a holiday; the first five of these weekdays each get one situation below.
        for (LocalDate d = end.minusMonths(1).withDayOfMonth(26); !d.isAfter(end); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.SUNDAY) {
                sunday = sunday == null ? d : sunday;
            } else if (server.db.find("holidays", "holiday_date", d.toString()) == null) {
                weekdays.add(d);
            }
        }
        // The rows are seeded for employee_master_id "12", the account opened as 1002 below. A
        // 09:00 to 18:00 pair is expected to read Present.
        punch(server, "12", weekdays.get(0), "09:00", "in");
        punch(server, "12", weekdays.get(0), "18:00", "out");
        // A 09:00 to 12:00 pair is expected to read Present(HD).
        punch(server, "12", weekdays.get(1), "09:00", "in");
        punch(server, "12", weekdays.get(1), "12:00", "out");
        // A holiday keyed by state on a day that had none; the row is expected to read Holiday.
        server.db.insert("holidays", obj("state", "Maharashtra", "holiday_name", "Foundation Day", "holiday_date",
                weekdays.get(2).toString()));
        // An approved OD covering a single day with no punches is expected to read Present(OD).
        server.db.insert("ods", obj("employee_master_id", "12", "start_date", weekdays.get(3).toString(),
                "end_date", weekdays.get(3).toString(), "status", "Approved"));
        punch(server, "12", weekdays.get(4), "09:00", "in");

        Self_In_Out_Fragment screen = openAttendance("1002", "pass2");
        pickMonth(screen, end.getMonthValue());
        // Columns are day, status text, text colour resource, card background and adjust button
        // visibility; only the miss punch row shows the button.
        Object[][] expected = {
                {weekdays.get(0), "Present", R.color.green, "#b3ffcc", View.GONE},
                {weekdays.get(1), "Present(HD)", R.color.orange, "#ffe0cc", View.GONE},
                {weekdays.get(2), "Holiday", R.color.holiday_color, "#e6f9ff", View.GONE},
                {weekdays.get(3), "Present(OD)", R.color.red, "#ffcccc", View.GONE},
                {weekdays.get(4), "Miss Punch", R.color.red, "#ffcccc", View.VISIBLE},
                {sunday, "Sunday", R.color.sunday_color, "#e6f9ff", View.GONE}};
        for (Object[] e : expected) {
            View row = row(screen, (LocalDate) e[0]);
            TextView status = row.findViewById(R.id.status);
            // Comparing all four values as one list makes a failure report every mismatch for the
            // row at once.
            assertEquals(Arrays.asList(e[1], screen.getResources().getColor((Integer) e[2]), Color.parseColor((String) e[3]), e[4]),
                    Arrays.asList(status.getText().toString(), status.getCurrentTextColor(),
                            ((CardView) row.findViewById(R.id.detailblock_cardview)).getCardBackgroundColor().getDefaultColor(),
                            row.findViewById(R.id.lnrTImer).getVisibility()));
        }
    }
}
