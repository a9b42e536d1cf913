// Stand-in for the app's HTTP API: leave, OD, CO and P requests, the employee's and the manager's side.
package stubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubapi.Db.blank;
import static stubapi.Db.s;

public class RequestEndpoints {
    private static final String ISO = Db.ISO;

    static void register(ApiServer server) {
        Db db = server.db;

        // ---- lookups used by the forms

        server.add("leavebalance", r -> balance(db, r.p("EMPLOYEE_MASTER_ID")));

        server.add("holidayListforleaveform", r -> {
            JsonArray out = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            List<JsonObject> rows = sorted(db.table("holidays"), "holiday_date");
            for (JsonObject h : rows) {
                if (!seen.add(s(h, "holiday_date"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("index", String.valueOf(seen.size()));
                o.addProperty("holiday", Db.reformat(s(h, "holiday_date"), "dd/MM/yyyy"));
                o.addProperty("holidayName", s(h, "holiday_name"));
                o.addProperty("holidayDate", s(h, "holiday_date"));
                out.add(o);
            }
            return out;
        });

        // The earliest date a request may be made for: the lock date the office has set (settings row
        // leaveCoLockDate, yyyy-MM-dd), else the start (26th) of the current attendance period.
        server.add("leaveCoLockDate", r -> {
            JsonObject set = db.find("settings", "name", "leaveCoLockDate");
            if (set != null) return Db.reformat(s(set, "value"), "dd/MM/yyyy");
            Calendar c = Calendar.getInstance();
            if (c.get(Calendar.DAY_OF_MONTH) < 26) c.add(Calendar.MONTH, -1);
            c.set(Calendar.DAY_OF_MONTH, 26);
            return Db.format(c.getTime(), "dd/MM/yyyy");
        });

        // The latest date a CO may be claimed for: yesterday (work already done).
        server.add("leaveCoLockMaxDate", r -> {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -1);
            return Db.format(c.getTime(), "dd/MM/yyyy");
        });

        server.add("holidayCheckForCW", r -> {
            String day = Db.reformat(r.p("date"), ISO);
            return String.valueOf(!day.isEmpty() && db.find("holidays", "holiday_date", day) != null);
        });

        // ---- leave

        server.add("Leaveform_insertNew", r -> {
            JsonObject e = db.employee(r.p("employee_master_id"));
            Date from = Db.date(r.p("fromDate"));
            Date to = Db.date(r.p("toDate"));
            if (e == null) return "Employee not found";
            if (from == null || to == null) return "Please select From and To date";
            if (to.before(from)) return "To date must not be before From date";
            if (blank(r.p("purposeOfLeave"))) return "Please enter reason";
            synchronized (db) {
                if (overlaps(db, "leaves", s(e, "employee_master_id"), from, to, "leave_from", "leave_to")) {
                    return "Leave already applied for the selected dates";
                }
                JsonObject l = new JsonObject();
                l.addProperty("employee_master_id", s(e, "employee_master_id"));
                l.addProperty("leave_type", orElse(r.p("leavetype"), "PLAN LEAVE"));
                l.addProperty("from_half", orElse(r.p("leavefromDate"), "FF"));
                l.addProperty("to_half", orElse(r.p("leavetoDate"), "FF"));
                l.addProperty("sunday", orElse(r.p("sunday"), "FALSE"));
                l.addProperty("holiday", orElse(r.p("holiday"), "FALSE"));
                setLeave(l, r, from, to);
                l.addProperty("reporting_manager", orElse(r.p("reportingManager"), s(e, "under_manager_id")));
                l.addProperty("status", "Pending");
                l.addProperty("reason", "");
                l.addProperty("submission_date", Db.now());
                l.addProperty("approval_rejected_date", "");
                db.insert("leaves", l);
            }
            return "Leave applied successfully";
        });

        server.add("leavestatus", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : newestFirst(db.where("leaves", "employee_master_id", r.p("EMPLOYEE_MASTER_ID")))) {
                out.add(leaveRow(db, l));
            }
            return out;
        });

        // The employee's edit of a leave that is still Pending.
        server.add("leaveform_update_details1", r -> {
            Date from = Db.date(r.p("fromDate"));
            Date to = Db.date(r.p("toDate"));
            synchronized (db) {
                JsonObject l = db.find("leaves", "id", r.p("leave_id"));
                if (l == null || !s(l, "employee_master_id").equals(r.p("employee_master_id"))) return "Leave not found";
                if (!"Pending".equals(s(l, "status"))) return s(l, "status") + " leave can not be edited";
                if (from == null || to == null || to.before(from)) return "Please select valid dates";
                if (blank(r.p("purposeOfLeave"))) return "Please enter reason";
                setLeave(l, r, from, to);
            }
            return "Leave updated successfully";
        });

        server.add("leave_delete_employee_side", r -> delete(db, "leaves", r.p("id"), "Leave"));

        // ---- OD

        server.add("Odform_insertNew", r -> {
            JsonObject e = db.employee(r.p("employee_master_id"));
            Date from = Db.date(r.p("StartDate"));
            Date to = Db.date(r.p("EndDate"));
            if (e == null) return "Employee not found";
            if (from == null || to == null) return "Please select From and To date";
            if (to.before(from)) return "End date must not be before start date";
            synchronized (db) {
                if (overlaps(db, "ods", s(e, "employee_master_id"), from, to, "start_date", "end_date")) {
                    return "OD already applied for the selected dates";
                }
                JsonObject o = new JsonObject();
                o.addProperty("employee_master_id", s(e, "employee_master_id"));
                o.addProperty("under_manager_id", orElse(r.p("reportingManager"), s(e, "under_manager_id")));
                o.addProperty("status", "Pending");
                o.addProperty("reason", "");
                o.addProperty("submission_date", Db.now());
                o.addProperty("approval_rejected_date", "");
                setOd(o, r, from, to);
                db.insert("ods", o);
            }
            return "OD applied successfully";
        });

        server.add("OD_status", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : newestFirst(db.where("ods", "employee_master_id", r.p("EMPLOYEE_MASTER_ID")))) {
                out.add(odRow(db, o));
            }
            return out;
        });

        // An edited OD goes back to the manager as Pending.
        server.add("odform_update_details1", r -> {
            Date from = Db.date(r.p("StartDate"));
            Date to = Db.date(r.p("EndDate"));
            synchronized (db) {
                JsonObject o = db.find("ods", "id", r.p("OD_Id"));
                String refused = editable(o, "OD");
                if (refused != null) return refused;
                if (from == null || to == null || to.before(from)) return "Please select valid dates";
                setOd(o, r, from, to);
                o.addProperty("status", "Pending");
                o.addProperty("reason", "");
                o.addProperty("approval_rejected_date", "");
            }
            return "OD updated successfully";
        });

        server.add("od_delete_employee_side", r -> delete(db, "ods", r.p("id"), "OD"));

        // ---- CO

        server.add("coforminsert_new", r -> {
            JsonObject e = db.employee(r.p("employee_master_id"));
            Date day = Db.date(r.p("fromDate"));
            if (e == null) return "Employee not found";
            if (day == null) return "Please select date";
            synchronized (db) {
                if (overlaps(db, "cos", s(e, "employee_master_id"), day, day, "co_date", "co_date")) {
                    return "CO already applied for the selected date";
                }
                JsonObject c = new JsonObject();
                c.addProperty("employee_master_id", s(e, "employee_master_id"));
                c.addProperty("under_manager_id", orElse(r.p("reportingManager"), s(e, "under_manager_id")));
                c.addProperty("status", "Pending");
                c.addProperty("reason", "");
                c.addProperty("submission_date", Db.now());
                c.addProperty("approval_rejected_date", "");
                setCo(c, r, day);
                db.insert("cos", c);
            }
            return "CO applied successfully";
        });

        server.add("CO_status", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : newestFirst(db.where("cos", "employee_master_id", r.p("EMPLOYEE_MASTER_ID")))) {
                out.add(coRow(db, c));
            }
            return out;
        });

        server.add("coform_update_details1", r -> {
            Date day = Db.date(r.p("fromDate"));
            synchronized (db) {
                JsonObject c = db.find("cos", "id", r.p("CO_ID"));
                String refused = editable(c, "CO");
                if (refused != null) return refused;
                if (day == null) return "Please select date";
                setCo(c, r, day);
                c.addProperty("status", "Pending");
                c.addProperty("reason", "");
                c.addProperty("approval_rejected_date", "");
            }
            return "CO updated successfully";
        });

        server.add("CO_delete_employee_side", r -> delete(db, "cos", r.p("id"), "CO"));

        // ---- P (service attendance)

        server.add("serviceAttendanceInsert", r -> {
            JsonObject e = db.employee(r.p("emp_id"));
            Date day = Db.date(r.p("date"));
            if (e == null) return "Employee not found";
            if (day == null) return "Please select date";
            if (blank(r.p("desc"))) return "Please select description";
            synchronized (db) {
                if (overlaps(db, "ps", s(e, "employee_master_id"), day, day, "date", "date")) {
                    return "P already applied for the selected date";
                }
                JsonObject p = new JsonObject();
                p.addProperty("employee_master_id", s(e, "employee_master_id"));
                p.addProperty("date", Db.format(day, ISO));
                p.addProperty("description", r.p("desc"));
                p.addProperty("start_time", orElse(r.p("starttime"), ""));
                p.addProperty("end_time", orElse(r.p("endtime"), ""));
                p.addProperty("status", "Pending");
                p.addProperty("comment", "");
                p.addProperty("approved_by", "");
                p.addProperty("submission_date", Db.now());
                db.insert("ps", p);
            }
            return "P applied successfully";
        });

        // The employee's P entries of one month (Month_id 1..12) of Year_ID (default: this year).
        server.add("service_attendance_list", r -> {
            String year = blank(r.p("Year_ID")) ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR)) : r.p("Year_ID");
            String month = r.p("Month_id");
            JsonArray out = new JsonArray();
            for (JsonObject p : sorted(db.where("ps", "employee_master_id", r.p("EMPLOYEE_MASTER_ID")), "date")) {
                Date d = Db.date(s(p, "date"));
                if (d == null) continue;
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                if (!year.equals(String.valueOf(c.get(Calendar.YEAR)))
                        || !String.valueOf(c.get(Calendar.MONTH) + 1).equals(month)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("DATE", Db.format(d, "dd/MM/yyyy"));
                o.addProperty("Status", s(p, "status"));
                o.addProperty("comment", s(p, "comment"));
                out.add(o);
            }
            return out;
        });

        // ---- manager side: the team's requests by status and date range (d/M/yyyy)

        server.add("leave_managerside_detail", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : teamRows(db, "leaves", r, "leave_from", "leave_to")) out.add(leaveRow(db, l));
            return out;
        });

        server.add("co_managerside_detail", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : teamRows(db, "cos", r, "co_date", "co_date")) out.add(coRow(db, c));
            return out;
        });

        server.add("od_managerside_detail", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : teamRows(db, "ods", r, "start_date", "end_date")) out.add(odRow(db, o));
            return out;
        });

        server.add("p_managerside_detail", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : teamRows(db, "ps", r, "date", "date")) {
                JsonObject e = db.employee(s(p, "employee_master_id"));
                JsonObject o = new JsonObject();
                o.addProperty("service_attendance_id", s(p, "id"));
                o.addProperty("DATE", Db.reformat(s(p, "date"), "dd-MM-yyyy"));
                o.addProperty("Status", s(p, "status"));
                o.addProperty("Ename", Db.fullname(e));
                o.addProperty("description", s(p, "description"));
                o.addProperty("currdate", s(p, "submission_date"));
                o.addProperty("currtime", s(p, "start_time"));
                o.addProperty("endtime", s(p, "end_time"));
                o.add("employeeBean", employeeBean(e));
                out.add(o);
            }
            return out;
        });

        // ---- manager side: decisions

        server.add("MultipleLeaveApproved", r -> decide(db, "leaves", r.p("folderIds"), r.p("status"), null, "leave"));

        server.add("MultiplECOApproved", r -> decide(db, "cos", r.p("folderIds"), r.p("status"), r.p("remark"), "CO"));

        server.add("od_data_approval_managerside", r -> decide(db, "ods", r.p("OD_Id"), r.p("status"), r.p("remarks"), "OD"));

        server.add("MultiplePApproved", r -> {
            String reply = decide(db, "ps", r.p("SID"), r.p("Status"), null, "P");
            synchronized (db) {
                for (String id : ids(r.p("SID"))) {
                    JsonObject p = db.find("ps", "id", id);
                    if (p != null && !"Pending".equals(s(p, "status"))) p.addProperty("approved_by", orElse(r.p("user_id"), ""));
                }
            }
            return reply;
        });
    }

    // ---- balances

    /** This year's allotment less the approved leaves taken this year; days beyond a balance are without pay. */
    static JsonObject balance(Db db, String empId) {
        JsonObject a = db.find("leaveBalances", "employee_master_id", empId);
        BigDecimal plan = dec(s(a, "plan"));
        BigDecimal unplan = dec(s(a, "unplan"));
        BigDecimal co = dec(s(a, "co"));
        BigDecimal lwp = BigDecimal.ZERO;
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        for (JsonObject c : db.where("cos", "employee_master_id", empId)) {
            if ("Approved".equals(s(c, "status")) && s(c, "co_date").startsWith(year)) co = co.add(BigDecimal.ONE);
        }
        for (JsonObject l : sorted(db.where("leaves", "employee_master_id", empId), "leave_from")) {
            if (!"Approved".equals(s(l, "status")) || !s(l, "leave_from").startsWith(year)) continue;
            BigDecimal days = dec(s(l, "day_count"));
            boolean planned = "PLAN LEAVE".equalsIgnoreCase(s(l, "leave_type"));
            BigDecimal left = planned ? plan : unplan;
            BigDecimal taken = days.min(left.max(BigDecimal.ZERO));
            lwp = lwp.add(days.subtract(taken));
            if (planned) plan = plan.subtract(taken);
            else unplan = unplan.subtract(taken);
        }
        JsonObject out = new JsonObject();
        out.addProperty("CO", text(co));
        out.addProperty("Plan_Leave", text(plan));
        out.addProperty("Unplan_Leave", text(unplan));
        out.addProperty("Leave_without_pay", text(lwp));
        return out;
    }

    private static BigDecimal dec(String v) {
        BigDecimal d = number(v);
        return d == null ? BigDecimal.ZERO : d;
    }

    private static BigDecimal number(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(BigDecimal d) {
        d = d.stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    // ---- rows as the app reads them

    private static JsonObject employeeBean(JsonObject e) {
        JsonObject b = new JsonObject();
        b.addProperty("employee_master_id", s(e, "employee_master_id"));
        b.addProperty("firstname", s(e, "firstname"));
        b.addProperty("lastname", s(e, "lastname"));
        return b;
    }

    private static JsonObject leaveRow(Db db, JsonObject l) {
        JsonObject o = new JsonObject();
        o.addProperty("leave_id", s(l, "id"));
        o.addProperty("leave_From", s(l, "leave_from"));
        o.addProperty("leave_To", s(l, "leave_to"));
        o.addProperty("status", s(l, "status"));
        o.addProperty("day_count", s(l, "day_count"));
        o.addProperty("submission_date", s(l, "submission_date"));
        o.addProperty("approval_rejected_date", s(l, "approval_rejected_date"));
        o.addProperty("purpose_of_Leave", s(l, "purpose"));
        o.addProperty("holiday", s(l, "sunday_count"));
        o.addProperty("number", s(l, "number"));
        o.addProperty("address", s(l, "address"));
        o.addProperty("reason", s(l, "reason"));
        o.add("employeeBean", employeeBean(db.employee(s(l, "employee_master_id"))));
        return o;
    }

    private static JsonObject odRow(Db db, JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("OD_ID", s(d, "id"));
        o.addProperty("OD_StartDate", s(d, "start_date"));
        o.addProperty("OD_EndDate", s(d, "end_date"));
        o.addProperty("OD_StartTime", s(d, "start_time"));
        o.addProperty("OD_EndTime", s(d, "end_time"));
        o.addProperty("OD_TotalDay", s(d, "total_day"));
        o.addProperty("status", s(d, "status"));
        o.addProperty("description", s(d, "description"));
        o.addProperty("reason", s(d, "reason"));
        o.addProperty("under_manager_id", s(d, "under_manager_id"));
        o.add("employeeBean", employeeBean(db.employee(s(d, "employee_master_id"))));
        return o;
    }

    private static JsonObject coRow(Db db, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("CO_ID", s(c, "id"));
        o.addProperty("CO_date", s(c, "co_date"));
        o.addProperty("start_time", s(c, "start_time"));
        o.addProperty("end_time", s(c, "end_time"));
        o.addProperty("total_Hours", s(c, "total_hours"));
        o.addProperty("status", s(c, "status"));
        o.addProperty("decripction", s(c, "description"));
        o.addProperty("reason", s(c, "reason"));
        o.add("employeeBean", employeeBean(db.employee(s(c, "employee_master_id"))));
        return o;
    }

    // ---- writes

    private static void setLeave(JsonObject l, Request r, Date from, Date to) {
        l.addProperty("leave_from", Db.format(from, ISO));
        l.addProperty("leave_to", Db.format(to, ISO));
        l.addProperty("day_count", number(r.p("numdays")) != null ? r.p("numdays") : days(from, to) + ".0");
        l.addProperty("sunday_count", orElse(r.p("numdays4"), "0"));
        l.addProperty("purpose", r.p("purposeOfLeave"));
        l.addProperty("address", orElse(r.p("contactAddress"), ""));
        l.addProperty("number", orElse(r.p("contactNumberDuringLeave"), ""));
    }

    private static void setOd(JsonObject o, Request r, Date from, Date to) {
        o.addProperty("start_date", Db.format(from, ISO));
        o.addProperty("end_date", Db.format(to, ISO));
        o.addProperty("start_time", orElse(r.p("starttime"), ""));
        o.addProperty("end_time", orElse(r.p("endtime"), ""));
        String n = r.p("numdays");
        o.addProperty("total_day", n != null && n.trim().matches("\\d+") ? n.trim() : String.valueOf(days(from, to)));
        o.addProperty("description", orElse(r.p("describe"), ""));
    }

    private static void setCo(JsonObject c, Request r, Date day) {
        c.addProperty("co_date", Db.format(day, ISO));
        c.addProperty("start_time", orElse(r.p("starttime"), ""));
        c.addProperty("end_time", orElse(r.p("endtime"), ""));
        c.addProperty("total_hours", orElse(r.p("totalhours"), ""));
        c.addProperty("description", orElse(r.p("describe"), ""));
    }

    /** null when the request may be edited, else the refusal. */
    private static String editable(JsonObject row, String what) {
        if (row == null) return what + " not found";
        String st = s(row, "status");
        if ("Approved".equals(st) || "Cancelled".equals(st)) return st + " " + what + " can not be edited";
        return null;
    }

    /** The employee's delete: a request not yet approved is removed. */
    private static String delete(Db db, String table, String id, String what) {
        synchronized (db) {
            JsonObject row = db.find(table, "id", id);
            if (row == null) return what + " not found";
            if ("Approved".equals(s(row, "status"))) return "Approved " + what + " can not be deleted";
            db.table(table).remove(row);
            return what + " deleted successfully";
        }
    }

    /** The manager's decision on pending requests; ids come one or comma-joined ("7,9,"). */
    private static String decide(Db db, String table, String idList, String status, String remark, String what) {
        String st = "approved".equalsIgnoreCase(status) ? "Approved" : "rejected".equalsIgnoreCase(status) ? "Rejected" : null;
        if (st == null) return "Invalid status";
        int n = 0;
        synchronized (db) {
            for (String id : ids(idList)) {
                JsonObject row = db.find(table, "id", id);
                if (row == null || !"Pending".equals(s(row, "status"))) continue;
                row.addProperty("status", st);
                row.addProperty("approval_rejected_date", Db.now());
                if (remark != null && row.has("reason")) row.addProperty("reason", remark);
                n++;
            }
        }
        if (n == 0) return "No pending " + what + " request selected";
        return n + " " + what + " request" + (n > 1 ? "s " : " ") + st;
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        if (list == null) return out;
        for (String id : list.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    // ---- queries

    /** The team's rows (employees reporting to manager_id) of a status, overlapping fromDate..toDate or sent in it
     *  (the default range ends today, and a planned leave lies ahead). */
    private static List<JsonObject> teamRows(Db db, String table, Request r, String startKey, String endKey) {
        Date from = Db.date(r.p("fromDate"));
        Date to = Db.date(r.p("toDate"));
        String status = r.p("Status");
        List<JsonObject> out = new ArrayList<>();
        String manager = r.p("manager_id");
        if (blank(manager) || "99".equals(manager)) return out;
        for (JsonObject e : db.team(manager)) {
            for (JsonObject row : db.where(table, "employee_master_id", s(e, "employee_master_id"))) {
                if (status != null && !status.equalsIgnoreCase(s(row, "status"))) continue;
                Date start = Db.date(s(row, startKey));
                Date end = Db.date(s(row, endKey));
                Date sent = Db.date(s(row, "submission_date"));
                boolean overlaps = !(from != null && end != null && end.before(from)) && !(to != null && start != null && start.after(to));
                boolean sentIn = sent != null && !(from != null && sent.before(from)) && !(to != null && sent.after(to));
                if (overlaps || sentIn) out.add(row);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> s(o, startKey)).reversed());
        return out;
    }

    /** True when the employee has a pending or approved request in the table overlapping from..to. */
    private static boolean overlaps(Db db, String table, String empId, Date from, Date to, String startKey, String endKey) {
        for (JsonObject row : db.where(table, "employee_master_id", empId)) {
            String st = s(row, "status");
            if (!"Pending".equals(st) && !"Approved".equals(st)) continue;
            Date start = Db.date(s(row, startKey));
            Date end = Db.date(s(row, endKey));
            if (start != null && end != null && !end.before(from) && !start.after(to)) return true;
        }
        return false;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(s(o, "id"))).reversed());
        return rows;
    }

    private static List<JsonObject> sorted(Iterable<? extends JsonElement> rows, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing((JsonObject o) -> s(o, key)));
        return out;
    }

    /** Days from..to, both counted. */
    private static long days(Date from, Date to) {
        return Math.round((to.getTime() - from.getTime()) / 86400000.0) + 1;
    }

    private static String orElse(String v, String dflt) {
        return v == null ? dflt : v;
    }
}
