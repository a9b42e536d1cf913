// Stand-in for the app's HTTP API: its data, loaded from the JSON data file into memory
// (never written back). Every table is a top-level array of objects; ids are strings; dates yyyy-MM-dd.
// Rows of the tables the endpoint files share (all values strings):
//   companies: company_list_id ("1".."8"), company_code, company_name, photo_folder (the app's folder for that id)
//   employees (flat): employee_master_id, employee_code (numeric), password, firstname, lastname, email_id,
//     birth_date, joining_date, location, mob_num, marital_status, gender, under_manager_id (the manager's
//     employee_master_id), sub_department, employee_ref_code, state, company_list_id, department_id,
//     department_name, role_id, role_type, manager_id ("99" = not a manager, else his employee_master_id),
//     resigned ("true"/"false")
//   holidays: id, state (as UserDetail.state: Gujarat, Andhra Pradesh, Delhi, Karnataka, Kerala, Maharashtra,
//     Surat, Tamilnadu, West Bengal), holiday_name, holiday_date, holiday_optional, compensatory_work ("" = none),
//     company_name
//   Requests have id, employee_master_id, status (Pending/Approved/Rejected/Cancelled), submission_date and
//   approval_rejected_date (yyyy-MM-dd HH:mm:ss) and:
//   leaves: leave_type (PLAN LEAVE/UNPLAN LEAVE), leave_from, leave_to, from_half, to_half, day_count,
//     sunday_count, sunday, holiday, purpose, address, number, reporting_manager, reason
//   ods: start_date, end_date, start_time, end_time, total_day, description, under_manager_id, reason
//   cos: co_date, start_time, end_time, total_hours, description, under_manager_id, reason
//   ps: date, description, start_time, end_time, comment, approved_by
package stubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Db {
    private final File file;
    private JsonObject data;

    public Db(File file) throws IOException {
        this.file = file;
        reset();
    }

    /** Drops what was stored and reads the data file again. */
    public synchronized void reset() throws IOException {
        try (Reader r = Files.newBufferedReader(file.toPath())) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
    }

    public synchronized JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** Max numeric "id" of the table + 1. */
    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), "id")));
            } catch (Exception ignored) {
            }
        }
        return max + 1;
    }

    /** Gives the row the next id (as a string), appends it and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", String.valueOf(nextId(table)));
        table(table).add(row);
        return row;
    }

    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(s(o, key))) return o;
        }
        return null;
    }

    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(s(o, key))) out.add(o);
        }
        return out;
    }

    public JsonObject employee(String employeeMasterId) {
        return find("employees", "employee_master_id", employeeMasterId);
    }

    public JsonObject employeeByCode(String employeeCode) {
        return find("employees", "employee_code", employeeCode);
    }

    /** The employees whose under_manager_id is this manager's employee_master_id. */
    public List<JsonObject> team(String managerEmployeeMasterId) {
        return where("employees", "under_manager_id", managerEmployeeMasterId);
    }

    public static String fullname(JsonObject employee) {
        return (s(employee, "firstname") + " " + s(employee, "lastname")).trim();
    }

    public JsonObject company(String companyListId) {
        return find("companies", "company_list_id", companyListId);
    }

    /** A field as a string ("" when absent or null). */
    public static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    // Dates: the data file keeps yyyy-MM-dd; the app sends several forms.
    public static final String ISO = "yyyy-MM-dd";

    /** Parses yyyy-MM-dd, dd-MM-yyyy, dd/MM/yyyy, yyyy/MM/dd (time part ignored); null if none fits. */
    public static Date date(String v) {
        if (blank(v)) return null;
        v = v.trim();
        if (v.indexOf(' ') > 0) v = v.substring(0, v.indexOf(' '));
        String[] forms = v.matches("\\d{4}[-/].*")
                ? new String[]{"yyyy-MM-dd", "yyyy/MM/dd"} : new String[]{"dd-MM-yyyy", "dd/MM/yyyy"};
        for (String f : forms) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f);
                df.setLenient(false);
                return df.parse(v);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String format(Date d, String pattern) {
        return d == null ? "" : new SimpleDateFormat(pattern).format(d);
    }

    /** Re-formats a date given in any accepted form; "" when it does not parse. */
    public static String reformat(String v, String pattern) {
        return format(date(v), pattern);
    }

    /** The current date and time as yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static Date today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
