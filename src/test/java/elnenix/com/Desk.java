package elnenix.com;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;
import okhttp3.OkHttpClient;
import stubapi.ApiServer;
import stubapi.Db;

import static org.robolectric.Shadows.shadowOf;

/** The employee's side of the request screens as the tests drive them: signed in, drawer, pickers, dates from today. */
final class Desk {

    private Desk() {
    }

    /** Signs in as Login does (company 1) and opens DashBoard, optionally from a notification's extras. */
    static DashBoard signIn(String code, String password, Intent intent) throws IOException {
        String user = APIClient.getClient_dumy().create(APIInterface.class).Login("1", code, password).execute().body().string();
        PrefUtils.setCurrentUser(new Gson().fromJson(user, UserDetail.class), RuntimeEnvironment.getApplication());
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class, intent).setup().get();
        settle();
        return dashBoard;
    }

    /** Taps a drawer item and returns the page of the given class once its replies are in. */
    static <T extends Fragment> T open(DashBoard dashBoard, int navId, Class<T> page) {
        dashBoard.findViewById(navId).performClick();
        settle();
        return page(dashBoard, page);
    }

    /** The newest page of the class on screen. */
    static <T extends Fragment> T page(DashBoard dashBoard, Class<T> page) {
        T out = null;
        for (Fragment f : dashBoard.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isAdded()) {
                out = page.cast(f);
            }
        }
        if (out == null) {
            throw new AssertionError("no " + page.getSimpleName() + " on screen");
        }
        return out;
    }

    /** Taps a tab of the tab screen on show and returns its page. */
    static <T extends Fragment> T tab(DashBoard dashBoard, int position, Class<T> page) {
        TabLayout tabs = dashBoard.findViewById(R.id.content_frame).findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        settle();
        return page(dashBoard, page);
    }

    /** Stores the office's lock date (the stand-in's leaveCoLockDate). */
    static void lockDate(ApiServer server, Calendar day) {
        JsonObject row = server.db.find("settings", "name", "leaveCoLockDate");
        if (row == null) {
            row = new JsonObject();
            row.addProperty("name", "leaveCoLockDate");
            server.db.table("settings").add(row);
        }
        row.addProperty("value", format(day, Db.ISO));
    }

    /** Adds a holiday on that day. */
    static void addHoliday(ApiServer server, Calendar day) {
        JsonObject row = new JsonObject();
        row.addProperty("state", "Gujarat");
        row.addProperty("holiday_name", "Test holiday");
        row.addProperty("holiday_date", format(day, Db.ISO));
        server.db.insert("holidays", row);
    }

    static void click(View view, int id) {
        view.findViewById(id).performClick();
        settle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void fill(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /** Runs the main looper until every call to the stand-in has been answered and handled. */
    static void settle() {
        OkHttpClient client = (OkHttpClient) APIClient.getClient_dumy().callFactory();
        Host.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DatePickerDialog datePicker() {
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /** The open date picker's first and last day, yyyy-MM-dd. */
    static String window() {
        return format(millis(datePicker().getDatePicker().getMinDate()), Db.ISO) + " "
                + format(millis(datePicker().getDatePicker().getMaxDate()), Db.ISO);
    }

    /** Picks the day in the open date picker and presses OK. */
    static void pickDate(Calendar day) {
        DatePickerDialog picker = datePicker();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Picks the time in the open time picker and presses OK. */
    static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Today plus days, at midnight. */
    static Calendar day(int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(Db.today());
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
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

    static String format(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    static boolean holiday(ApiServer server, Calendar c) {
        return server.db.find("holidays", "holiday_date", format(c, Db.ISO)) != null;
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

    /** The row at a position of a shown list, laid out as on a phone screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
