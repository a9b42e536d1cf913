package elnenix.com;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.util.Calendar;

import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.ApplyLeave_Co_OD_P_Fragment;
import stubapi.ApiServer;
import stubapi.Db;

import static elnenix.com.Host.format;

/** The employee's side of the request screens as the tests drive them: pages, tabs, forms, dates from today. */
final class Desk {

    private Desk() {
    }

    /** Taps a tab of the tab screen on show and returns its page. */
    static <T extends Fragment> T tab(DashBoard dashBoard, int position, Class<T> page) {
        TabLayout tabs = dashBoard.findViewById(R.id.content_frame).findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        Host.settle();
        return Host.page(dashBoard, page);
    }

    /** Employee 1001's apply screen (Leave, CO, OD, P) on the tab of that page. */
    static View applyTab(int position, Class<? extends Fragment> page) {
        DashBoard dashBoard = Host.signIn("1001", "pass1");
        Host.open(dashBoard, R.id.nav_apply_leave, ApplyLeave_Co_OD_P_Fragment.class);
        return tab(dashBoard, position, page).getView();
    }

    /** Stores the office's lock date (the stand-in's leaveCoLockDate). */
    static void lockDate(ApiServer server, Calendar day) {
        JsonObject row = server.db.find("settings", "name", "leaveCoLockDate");
        if (row == null) {
            row = new JsonObject();
            row.addProperty("name", "leaveCoLockDate");
            server.db.table("settings").add(row);
        }
        row.addProperty("value", iso(day));
    }

    /** Adds a holiday on that day. */
    static void addHoliday(ApiServer server, Calendar day) {
        JsonObject row = new JsonObject();
        row.addProperty("state", "Gujarat");
        row.addProperty("holiday_name", "Test holiday");
        row.addProperty("holiday_date", iso(day));
        server.db.insert("holidays", row);
    }

    static void fill(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /** The open date picker's first and last day, yyyy-MM-dd. */
    static String window() {
        return iso(millis(Host.datePicker().getDatePicker().getMinDate())) + " "
                + iso(millis(Host.datePicker().getDatePicker().getMaxDate()));
    }

    static String iso(Calendar day) {
        return format(day, Db.ISO);
    }

    static Calendar millis(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    static Calendar plus(Calendar c, int days) {
        Calendar out = (Calendar) c.clone();
        out.add(Calendar.DAY_OF_MONTH, days);
        return out;
    }

    static boolean holiday(ApiServer server, Calendar c) {
        return server.db.find("holidays", "holiday_date", iso(c)) != null;
    }

    /** The first day from c on with the given weekday that is no holiday. */
    static Calendar next(ApiServer server, Calendar c, int weekday) {
        Calendar out = (Calendar) c.clone();
        while (out.get(Calendar.DAY_OF_WEEK) != weekday || holiday(server, out)) {
            out.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** Drops the employee's stored requests of a table, so dates from today meet none of them. */
    static void clear(ApiServer server, String table, String empId) {
        server.db.where(table, "employee_master_id", empId).forEach(server.db.table(table)::remove);
    }

    /** Stored fields, space-separated. */
    static String fields(JsonObject row, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            out.append(out.length() > 0 ? " " : "").append(Db.s(row, key));
        }
        return out.toString();
    }

    /** The newest stored row of a table. */
    static JsonObject newest(ApiServer server, String table) {
        return server.db.find(table, "id", String.valueOf(server.db.nextId(table) - 1));
    }
}
