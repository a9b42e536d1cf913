// Stand-in for the app's HTTP API: gate passes, attendance (punches) and the holiday lists by state.
// Also registers OfficeEndpoints and InventoryEndpoints.
// Own tables: gatepasses (id, employee_master_id, purpose_of_leave, reason, Returnable, CompanyName, Todec,
//   out_time, manager_id, manager, status, submitted "yyyy-MM-dd HH:mm:ss", approve_ID, approved_on,
//   reject_reason, security_out_time, security_in_time),
//   punches (id, employee_master_id, date, time "HH:mm", type in/out, location, description).
// Seed rows may give "days_ago" instead of a date; it is turned into a date counted back from today.
package stubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubapi.Db.blank;
import static stubapi.Db.s;

public class WorkEndpoints {
    static final int LATE_AFTER = 9 * 60 + 30;     // in after 09:30 counts as late coming
    static final int EARLY_BEFORE = 17 * 60 + 30;  // last out before 17:30 counts as early going
    static final int HALF_DAY_UNDER = 270;         // fewer worked minutes than this is a half day

    static void register(ApiServer s) {
        Db db = s.db;
        seedDates(db);

        s.add("Gatepass_insert", r -> insertGatepass(db, r));
        s.add("gatePassListEmployeeSide", r -> employeeGatepasses(db, r.p("EMP_ID"), r.p("Status")));
        for (String name : new String[]{"gatepass_mangerside_pending_list", "gatepass_mangerside_Approved_list",
                "gatepass_mangerside_Rejected_list"}) {
            s.add(name, r -> managerGatepasses(db, r.p("manager_id"), r.p("Status")));
        }
        s.add("gatepass_mangerside_approval", r -> approveGatepass(db, r));

        s.add("attendance_employee_list", r -> team(db, r.p("manager_id")));
        s.add("company_code_by_empid", r -> {
            JsonObject e = db.employee(r.p("empmaster_id"));
            JsonObject c = e == null ? null : db.company(s(e, "company_list_id"));
            return c == null ? "0" : s(c, "company_code");
        });
        s.add("attandance_employee", r -> attendance(db, r));
        s.add("updatePunch", r -> updatePunch(db, r));

        String[][] states = {{"Gujarat", "Gujarat"}, {"AndraPradesh", "Andhra Pradesh"}, {"Delhi", "Delhi"},
                {"karnataka", "Karnataka"}, {"Kerala", "Kerala"}, {"Mumbai", "Maharashtra"}, {"Surat", "Surat"},
                {"TamilNadu", "Tamilnadu"}, {"WestBengal", "West Bengal"}};
        for (String[] st : states) {
            s.add("holidayList" + st[0], r -> holidays(db, st[1]));
        }

        OfficeEndpoints.register(s);
        InventoryEndpoints.register(s);
    }

    // ---------------------------------------------------------------- gate passes

    static Object insertGatepass(Db db, Request r) {
        synchronized (db) {
            JsonObject e = db.employee(r.p("employee_master_id"));
            if (e == null) return "Employee not found";
            String[] need = {"purpose_of_leave", "reason", "Returnable", "CompanyName", "Todec", "outTime"};
            for (String k : need) {
                if (blank(r.p(k))) return "Please fill all the details";
            }
            JsonObject g = new JsonObject();
            g.addProperty("employee_master_id", s(e, "employee_master_id"));
            g.addProperty("purpose_of_leave", r.p("purpose_of_leave"));
            g.addProperty("reason", r.p("reason"));
            g.addProperty("Returnable", r.p("Returnable"));
            g.addProperty("CompanyName", r.p("CompanyName"));
            g.addProperty("Todec", r.p("Todec"));
            g.addProperty("out_time", r.p("outTime"));
            g.addProperty("manager_id", blank(r.p("manager_id")) ? s(e, "under_manager_id") : r.p("manager_id"));
            g.addProperty("manager", blank(r.p("manager")) ? "" : r.p("manager"));
            g.addProperty("status", "Pending");
            g.addProperty("submitted", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            db.insert("gatepasses", g);
            return "Gate pass applied successfully";
        }
    }

    static boolean statusMatches(String stored, String asked) {
        return asked != null && stored.equalsIgnoreCase(asked);
    }

    static JsonArray employeeGatepasses(Db db, String empId, String status) {
        synchronized (db) {
            JsonArray out = new JsonArray();
            for (JsonObject g : newestFirst(db.where("gatepasses", "employee_master_id", empId))) {
                if (!statusMatches(s(g, "status"), status)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("gate_pass_id", s(g, "id"));
                o.addProperty("submission_date_time", stamp(g, "dd-MM-yyyy hh:mm:ss a"));
                o.addProperty("EmployeeName", fullName(db.employee(empId)));
                for (String k : new String[]{"purpose_of_leave", "reason", "out_time", "security_in_time",
                        "security_out_time", "status", "CompanyName", "Todec"}) {
                    o.addProperty(k, s(g, k));
                }
                o.addProperty("destination_in_time", "");
                o.addProperty("destination_out_time", "");
                o.addProperty("Approvedby", s(g, "status").equals("Pending") ? "" : fullName(db.employee(s(g, "approve_ID"))));
                out.add(o);
            }
            return out;
        }
    }

    static JsonArray managerGatepasses(Db db, String managerId, String status) {
        synchronized (db) {
            JsonArray out = new JsonArray();
            if (blank(managerId)) return out;
            for (JsonObject g : newestFirst(rows(db.table("gatepasses")))) {
                JsonObject e = db.employee(s(g, "employee_master_id"));
                if (e == null || !statusMatches(s(g, "status"), status)) continue;
                if (!managerId.equals(s(e, "under_manager_id")) && !managerId.equals(s(g, "manager_id"))
                        && !managerId.equals(s(g, "manager"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("gate_pass_id", s(g, "id"));
                for (String k : new String[]{"reason", "purpose_of_leave", "out_time", "Returnable", "status",
                        "approve_ID", "CompanyName", "Todec"}) {
                    o.addProperty(k, s(g, k));
                }
                o.addProperty("gate_entry", s(g, "security_in_time"));
                o.addProperty("other_manager_id", s(g, "manager"));
                o.addProperty("submission_date_time", stamp(g, "yyyy-MM-dd HH:mm:ss a"));
                o.addProperty("emailsend", "1");
                JsonObject b = new JsonObject();
                for (String k : new String[]{"employee_master_id", "email_id", "employee_code", "under_manager_id"}) {
                    b.addProperty(k, s(e, k));
                }
                b.addProperty("fullname", fullName(e));
                b.addProperty("resource_cost", "");
                b.addProperty("photo", s(e, "employee_code") + ".bmp");
                b.addProperty("emailsend", "1");
                JsonObject d = new JsonObject();
                d.addProperty("department_id", s(e, "department_id"));
                d.addProperty("department_name", s(e, "department_name"));
                b.add("departmentBean", d);
                o.add("employeeBean", b);
                out.add(o);
            }
            return out;
        }
    }

    static Object approveGatepass(Db db, Request r) {
        synchronized (db) {
            JsonObject g = db.find("gatepasses", "id", r.p("id"));
            if (g == null) return "Gate pass not found";
            String status = r.p("status");
            if (!"Approved".equals(status) && !"Rejected".equals(status)) return "Invalid status";
            if (!"Pending".equals(s(g, "status"))) return "Gate pass already " + s(g, "status");
            if ("Rejected".equals(status) && blank(r.p("reason"))) return "Please provide reason";
            String owner = s(g, "employee_master_id");
            String by = r.p("empid");
            // a rejection names the pass owner; the deciding manager is then his manager
            if (blank(by) || by.equals(owner)) by = s(db.employee(owner), "under_manager_id");
            g.addProperty("status", status);
            g.addProperty("approve_ID", by);
            g.addProperty("approved_on", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            if ("Rejected".equals(status)) g.addProperty("reject_reason", r.p("reason"));
            return "Gate pass " + status + " successfully";
        }
    }

    // ---------------------------------------------------------------- attendance

    static JsonArray team(Db db, String managerId) {
        synchronized (db) {
            JsonArray out = new JsonArray();
            for (JsonObject e : db.team(managerId)) {
                if ("true".equals(s(e, "resigned"))) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"employee_master_id", "employee_code", "firstname", "lastname",
                        "under_manager_id"}) {
                    o.addProperty(k, s(e, k));
                }
                out.add(o);
            }
            return out;
        }
    }

    // One row per day of the month asked (no year is sent: the latest such month at most one month ahead),
    // up to today, computed from punches, holidays of the employee's state, approved leaves, ODs and COs.
    static JsonArray attendance(Db db, Request r) {
        synchronized (db) {
            JsonArray out = new JsonArray();
            JsonObject e = db.employee(r.p("emp_id"));
            if (e == null && !blank(r.p("emp_code"))) e = db.employeeByCode(r.p("emp_code"));
            int month;
            try {
                month = Integer.parseInt(r.p("month_id").trim());
            } catch (Exception x) {
                return out;
            }
            if (e == null || month < 1 || month > 12) return out;
            Calendar c = Calendar.getInstance();
            c.setTime(Db.today());
            int year = c.get(Calendar.YEAR);
            if (month > c.get(Calendar.MONTH) + 2) year--;
            if (c.get(Calendar.MONTH) == 11 && month == 1) year++;
            Date today = Db.today();
            Date joined = Db.date(s(e, "joining_date"));
            c.set(year, month - 1, 1);
            String id = s(e, "employee_master_id");
            while (c.get(Calendar.MONTH) == month - 1 && !c.getTime().after(today)) {
                Date day = c.getTime();
                if (joined == null || !day.before(joined)) out.add(day(db, e, id, day, c.get(Calendar.DAY_OF_WEEK)));
                c.add(Calendar.DATE, 1);
            }
            return out;
        }
    }

    static JsonObject day(Db db, JsonObject e, String id, Date day, int weekday) {
        String iso = Db.format(day, Db.ISO);
        List<Integer> ins = new ArrayList<>(), outs = new ArrayList<>();
        for (JsonObject p : db.where("punches", "employee_master_id", id)) {
            if (!iso.equals(Db.reformat(s(p, "date"), Db.ISO))) continue;
            int m = minutes(s(p, "time"));
            if (m < 0) continue;
            ("out".equals(s(p, "type")) ? outs : ins).add(m);
        }
        ins.sort(null);
        outs.sort(null);
        int worked = 0;
        for (int i = 0; i < Math.min(ins.size(), outs.size()); i++) {
            worked += Math.max(0, outs.get(i) - ins.get(i));
        }
        int span = ins.isEmpty() || outs.isEmpty() ? 0 : Math.max(0, outs.get(outs.size() - 1) - ins.get(0));
        boolean punched = !ins.isEmpty() || !outs.isEmpty();
        boolean sunday = weekday == Calendar.SUNDAY;
        boolean holiday = false;
        for (JsonObject h : db.where("holidays", "state", s(e, "state"))) {
            if (iso.equals(Db.reformat(s(h, "holiday_date"), Db.ISO))) holiday = true;
        }
        boolean leave = approvedOn(db, "leaves", id, iso, "leave_from", "leave_to");
        boolean od = approvedOn(db, "ods", id, iso, "start_date", "end_date");
        boolean co = approvedOn(db, "cos", id, iso, "co_date", "co_date");
        String status;
        if (sunday) status = "Weekly Off";
        else if (holiday) status = "Holiday";
        else if (!punched) status = od ? "Present" : leave ? "Leave" : "Absent";
        else if (ins.size() != outs.size()) status = "Miss Punch";
        else status = "Present";

        List<String> passes = new ArrayList<>();
        for (JsonObject g : db.where("gatepasses", "employee_master_id", id)) {
            if ("Approved".equals(s(g, "status")) && s(g, "submitted").startsWith(iso)) passes.add(s(g, "purpose_of_leave"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("punchDate", Db.format(day, "dd/MM/yyyy"));
        o.addProperty("TIME", hm(span));
        o.addProperty("status", status);
        o.addProperty("work_hours", hm(worked));
        o.addProperty("Gatepass", String.valueOf(passes.size()));
        o.addProperty("Gatepass_purpose", String.join(",", passes));
        o.addProperty("OD", od ? "OD" : "");
        o.addProperty("CO", co ? "CO" : "");
        o.addProperty("HOLIDAY", holiday && !sunday ? "HOLIDAY" : "");
        o.addProperty("SUNDAY", sunday && !punched ? "SUNDAY" : "");
        o.addProperty("SL", leave && punched ? "SL" : "");
        o.addProperty("HD", "Present".equals(status) && punched && worked < HALF_DAY_UNDER ? "HD" : "");
        o.addProperty("LC", !ins.isEmpty() && ins.get(0) > LATE_AFTER ? "1" : "0");
        o.addProperty("Download", "");
        o.addProperty("EG", !outs.isEmpty() && outs.get(outs.size() - 1) < EARLY_BEFORE ? "1" : "0");
        o.addProperty("PRESENTsunday", sunday && punched ? "(Present) SUNDAY" : "");
        JsonArray pin = new JsonArray(), pout = new JsonArray();
        for (int m : ins) {
            JsonObject x = new JsonObject();
            x.addProperty("In", clock(m));
            pin.add(x);
        }
        for (int m : outs) {
            JsonObject x = new JsonObject();
            x.addProperty("out", clock(m));
            pout.add(x);
        }
        o.add("punchin", pin);
        o.add("punchout", pout);
        return o;
    }

    static boolean approvedOn(Db db, String table, String id, String iso, String fromKey, String toKey) {
        Date d = Db.date(iso);
        for (JsonObject x : db.where(table, "employee_master_id", id)) {
            if (!"Approved".equalsIgnoreCase(s(x, "status"))) continue;
            Date from = Db.date(s(x, fromKey)), to = Db.date(s(x, toKey));
            if (from != null && !d.before(from) && !d.after(to == null ? from : to)) return true;
        }
        return false;
    }

    // A missed punch supplied by the employee: date yyyy-MM-dd, time "yyyy-MM-dd h:mm AM".
    static Object updatePunch(Db db, Request r) {
        synchronized (db) {
            JsonObject e = db.employee(r.p("e_id"));
            if (e == null) return "Employee not found";
            Date day = Db.date(r.p("date"));
            if (day == null) return "Invalid date";
            if (day.after(Db.today())) return "Punch cannot be updated for a future date";
            if (blank(r.p("location"))) return "Please select location";
            if (blank(r.p("description"))) return "Please enter details";
            Date t;
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd h:m a", Locale.ENGLISH);
                f.setLenient(false);
                t = f.parse(r.p("time").trim());
            } catch (Exception x) {
                return "Invalid time";
            }
            String iso = Db.format(day, Db.ISO), id = s(e, "employee_master_id");
            int ins = 0, outs = 0;
            for (JsonObject p : db.where("punches", "employee_master_id", id)) {
                if (!iso.equals(Db.reformat(s(p, "date"), Db.ISO))) continue;
                if ("out".equals(s(p, "type"))) outs++;
                else ins++;
            }
            String time = new SimpleDateFormat("HH:mm").format(t);
            String type = ins > outs ? "out" : outs > ins ? "in" : minutes(time) < 12 * 60 ? "in" : "out";
            JsonObject p = new JsonObject();
            p.addProperty("employee_master_id", id);
            p.addProperty("date", iso);
            p.addProperty("time", time);
            p.addProperty("type", type);
            p.addProperty("location", r.p("location"));
            p.addProperty("description", r.p("description"));
            db.insert("punches", p);
            return "Punch " + type + " updated successfully";
        }
    }

    // ---------------------------------------------------------------- holidays

    static JsonArray holidays(Db db, String state) {
        synchronized (db) {
            List<JsonObject> rows = db.where("holidays", "state", state);
            rows.sort((a, b) -> Db.reformat(s(a, "holiday_date"), Db.ISO).compareTo(Db.reformat(s(b, "holiday_date"), Db.ISO)));
            JsonArray out = new JsonArray();
            for (JsonObject h : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("holiday_id", Integer.parseInt(s(h, "id")));
                o.addProperty("holiday_name", s(h, "holiday_name"));
                o.addProperty("holiday_date", Db.reformat(s(h, "holiday_date"), Db.ISO));
                o.addProperty("compnay_name", s(h, "company_name"));
                o.addProperty("holiday_optional", s(h, "holiday_optional"));
                String cw = Db.reformat(s(h, "compensatory_work"), Db.ISO);
                o.addProperty("Compensatory_work", cw.isEmpty() ? "-" : cw);
                out.add(o);
            }
            return out;
        }
    }

    // ---------------------------------------------------------------- helpers

    static String fullName(JsonObject e) {
        return e == null ? "" : (s(e, "firstname") + " " + s(e, "lastname")).trim();
    }

    static List<JsonObject> rows(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : a) out.add(x.getAsJsonObject());
        return out;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> Integer.compare(Integer.parseInt(s(b, "id")), Integer.parseInt(s(a, "id"))));
        return out;
    }

    // The gate pass's "submitted" stamp in another form.
    static String stamp(JsonObject g, String pattern) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(g, "submitted"));
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
        } catch (Exception x) {
            return "";
        }
    }

    static int minutes(String hhmm) {
        try {
            String[] p = hhmm.trim().split(":");
            return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
        } catch (Exception x) {
            return -1;
        }
    }

    static String hm(int minutes) {
        return String.format(Locale.ENGLISH, "%d:%02d", minutes / 60, minutes % 60);
    }

    static String clock(int minutes) {
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60);
    }

    // Dates of the seed rows that are counted back from today, set again after each reset.
    static void seedDates(Db db) {
        daysAgo(db, "gatepasses", "submitted", "yyyy-MM-dd", "time");
        daysAgo(db, "punches", "date", Db.ISO, null);
        daysAgo(db, "thanks", "datetime", "yyyy-MM-dd", "time");
        daysAgo(db, "trips", "date", Db.ISO, null);
        daysAgo(db, "orders", "orderDate", Db.ISO, null);
    }

    // Seed rows may hold "days_ago": N; it becomes key = today - N days (in the given pattern),
    // followed by " " + the row's timeKey value when a time key is named.
    static void daysAgo(Db db, String table, String key, String pattern, String timeKey) {
        synchronized (db) {
            for (JsonObject o : rows(db.table(table))) {
                if (!o.has("days_ago")) continue;
                Calendar c = Calendar.getInstance();
                c.setTime(Db.today());
                c.add(Calendar.DATE, -o.remove("days_ago").getAsInt());
                String v = Db.format(c.getTime(), pattern);
                if (timeKey != null) v += " " + (o.has(timeKey) ? o.remove(timeKey).getAsString() : "09:00:00");
                o.addProperty(key, v);
            }
        }
    }
}
