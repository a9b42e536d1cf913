// Stand-in for the app's HTTP API: log-in, account, dashboard, petty cash and transfer endpoints.
package stubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubapi.Db.blank;
import static stubapi.Db.s;

/**
 * Registers the account-side endpoints on the ApiServer by name, each one a handler that reads
 * form fields through r.p and answers from rows of the server's shared Db. Replies are either Gson
 * trees or plain-text messages; login, for example, answers a UserDetail object built by
 * userDetail on success and a message string otherwise. The three handlers that change rows
 * (reset_pwd, fcm_data_insert_update and erpTransferStatusUpdate) do so inside synchronized (db).
 * The dashboard reply is put together by dashboard from the private helpers: yearsToday picks out
 * colleagues whose birth or joining date falls on today's month and day, experience counts whole
 * months of service, and pic builds photo paths from the server's photo URL. Transfers move from
 * status "1" to "2" or "3" only through erpTransferStatusUpdate, and dashboard lists only those
 * still at "1".
 */
public class AccountEndpoints {

    static void register(ApiServer server) {
        Db db = server.db;

        server.add("companylist", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : db.table("companies")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("company_list_id", s(c, "company_list_id"));
                o.addProperty("company_name", s(c, "company_name"));
                o.addProperty("company_code", s(c, "company_code"));
                out.add(o);
            }
            return out;
        });

        // Success: the bare UserDetail object; failure: a plain-text message.
        server.add("login", r -> {
            String code = r.p("employeecode");
            String password = r.p("password");
            if (blank(code) || blank(password)) return "Please enter employee code and password";
            JsonObject e = db.employeeByCode(code.trim());
            if (e == null || !s(e, "company_list_id").equals(r.p("companyId")) || !s(e, "password").equals(password)) {
                return "Invalid employee code or password";
            }
            return userDetail(db, e);
        });

        server.add("reset_pwd", r -> {
            JsonObject e = db.employeeByCode(r.p("emp_code"));
            if (e == null || !s(e, "company_list_id").equals(r.p("company_id"))) return "Invalid employee code";
            String newPass = r.p("new_pass");
            if (!s(e, "password").equals(r.p("old_pass"))) return "Old password is incorrect";
            if (blank(newPass)) return "Please enter new password";
            if (!newPass.equals(r.p("re_pass"))) return "New password and confirm password do not match";
            if (newPass.equals(s(e, "employee_code"))) return "New password must not be the same as employee code";
            synchronized (db) {
                e.addProperty("password", newPass);
            }
            return "Password changed successfully";
        });

        // A bare UserDetail object, or JSON null when there is no such employee.
        server.add("user_detail", r -> {
            JsonObject e = db.employeeByCode(r.p("employeecode"));
            if (e == null || !s(e, "company_list_id").equals(r.p("companyId"))) return JsonNull.INSTANCE;
            return userDetail(db, e);
        });

        server.add("employeeResignStatus", r -> {
            JsonObject e = db.employee(r.p("emp_id"));
            return e == null || "true".equals(s(e, "resigned")) ? "true" : "false";
        });

        server.add("fcm_data_insert_update", r -> {
            String empId = r.p("emp_id");
            if (db.employee(empId) == null) return "Employee not found";
            synchronized (db) {
                JsonObject t = db.find("tokens", "employee_master_id", empId);
                if (t == null) {
                    t = new JsonObject();
                    t.addProperty("employee_master_id", empId);
                    db.insert("tokens", t);
                }
                t.addProperty("fcm_token", r.p("fcmToken"));
                t.addProperty("mob_num", r.p("mobNum"));
                t.addProperty("device", r.p("device"));
                t.addProperty("updated", Db.now());
            }
            return "Token updated successfully";
        });

        server.add("dashboardData", r -> dashboard(server, r.p("emp_id")));

        // The accounts the employee keeps, each with its balance per currency.
        server.add("pattyCashData", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : db.where("pettyCash", "employee_master_id", r.p("emp_id"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"name", "note1", "note2", "note3", "accnum"}) o.addProperty(k, s(a, k));
                Map<String, BigDecimal> balance = new LinkedHashMap<>();
                for (JsonObject t : db.where("pettyCashTransactions", "accnum", s(a, "accnum"))) {
                    BigDecimal old = balance.getOrDefault(s(t, "currency"), BigDecimal.ZERO);
                    balance.put(s(t, "currency"), old.add(new BigDecimal(s(t, "amount"))));
                }
                JsonArray currencies = new JsonArray();
                for (Map.Entry<String, BigDecimal> b : balance.entrySet()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("currency", b.getKey());
                    c.addProperty("amount", b.getValue().setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                    currencies.add(c);
                }
                o.add("currencyMains", currencies);
                out.add(o);
            }
            return out;
        });

        server.add("pattyCashTransaction", r -> {
            List<JsonObject> rows = db.where("pettyCashTransactions", "accnum", r.p("accNum"));
            rows.sort((a, b) -> s(a, "date").compareTo(s(b, "date")));
            JsonArray out = new JsonArray();
            for (JsonObject t : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("Voucher", s(t, "voucher"));
                o.addProperty("Invoice", s(t, "invoice"));
                o.addProperty("Description", s(t, "description"));
                o.addProperty("Date", s(t, "date"));
                o.addProperty("Transaction", s(t, "amount"));
                o.addProperty("Currency", s(t, "currency"));
                out.add(o);
            }
            return out;
        });

        server.add("transferDetails", r -> {
            JsonObject t = transfer(db, r.p("transferId"), r.p("recId"));
            JsonObject details = new JsonObject();
            for (String k : new String[]{"custName", "vendorName", "retName"}) details.addProperty(k, s(t, k));
            JsonObject out = new JsonObject();
            out.add("details", details);
            out.add("lines", t != null && t.has("lines") ? t.get("lines") : new JsonArray());
            return out;
        });

        // value "2" approves, "3" rejects a transfer that awaits approval (status "1").
        server.add("erpTransferStatusUpdate", r -> {
            String value = r.p("value");
            synchronized (db) {
                JsonObject t = db.find("transfers", "recId", r.p("recid"));
                if (t == null) return "Transfer not found";
                if (!"2".equals(value) && !"3".equals(value)) return "Invalid status";
                if (!"1".equals(s(t, "status"))) return "Transfer " + s(t, "transferId") + " is already "
                        + ("2".equals(s(t, "status")) ? "approved" : "rejected");
                t.addProperty("status", value);
                t.addProperty("decided", Db.now());
                return "Transfer " + s(t, "transferId") + ("2".equals(value) ? " approved" : " rejected");
            }
        });

        // The approvers for someone reporting to MANAGERID: that manager, then his own manager.
        server.add("gatePassmanager", r -> {
            JsonArray out = new JsonArray();
            JsonObject m = db.employee(r.p("MANAGERID"));
            if (m != null) {
                out.add(managerRow(m));
                JsonObject next = db.employee(s(m, "under_manager_id"));
                if (next != null && next != m) out.add(managerRow(next));
            }
            return out;
        });
    }

    private static JsonObject managerRow(JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("Manager_ID", s(e, "employee_master_id"));
        o.addProperty("Manager", Db.fullname(e));
        return o;
    }

    private static JsonObject transfer(Db db, String transferId, String recId) {
        for (JsonObject t : db.where("transfers", "transferId", transferId)) {
            if (blank(recId) || recId.equals(s(t, "recId"))) return t;
        }
        return null;
    }

    /** The employee as the app's UserDetail (birth date as dd-MM-yyyy). */
    static JsonObject userDetail(Db db, JsonObject e) {
        JsonObject u = new JsonObject();
        for (String k : new String[]{"employee_master_id", "employee_code", "password", "firstname", "lastname",
                "email_id", "location", "mob_num", "marital_status", "gender", "under_manager_id", "sub_department", "state"}) {
            u.addProperty(k, s(e, k));
        }
        u.addProperty("fullname", Db.fullname(e));
        u.addProperty("birth_date", Db.reformat(s(e, "birth_date"), "dd-MM-yyyy"));
        if (!blank(s(e, "employee_ref_code"))) u.addProperty("employee_ref_code", s(e, "employee_ref_code"));
        JsonObject c = db.company(s(e, "company_list_id"));
        u.add("companyListBean", bean("company_list_id", s(e, "company_list_id"), "company_code", s(c, "company_code")));
        u.add("departmentBean", bean("department_id", s(e, "department_id"), "department_name", s(e, "department_name")));
        u.add("roleBean", bean("role_id", s(e, "role_id"), "role_type", s(e, "role_type")));
        u.add("managerBean", bean("manager_id", s(e, "manager_id")));
        return u;
    }

    private static JsonObject bean(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** Photo location without the scheme, as the dashboard prepends "http://". */
    private static String pic(ApiServer server, JsonObject e) {
        JsonObject c = server.db.company(s(e, "company_list_id"));
        return server.photoUrl().replaceFirst("^http://", "") + s(c, "photo_folder") + "/" + s(e, "employee_code") + ".bmp";
    }

    /** Whole years from the date to today, or -1 when its month and day are not today's. */
    private static int yearsToday(String isoDate) {
        Date d = Db.date(isoDate);
        if (d == null) return -1;
        Calendar then = Calendar.getInstance();
        then.setTime(d);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.MONTH) != now.get(Calendar.MONTH)
                || then.get(Calendar.DAY_OF_MONTH) != now.get(Calendar.DAY_OF_MONTH)) return -1;
        return now.get(Calendar.YEAR) - then.get(Calendar.YEAR);
    }

    /** "N Years M Months" of service from the joining date to today. */
    private static String experience(String joining) {
        Date d = Db.date(joining);
        if (d == null) return "";
        Calendar from = Calendar.getInstance();
        from.setTime(d);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) months--;
        months = Math.max(months, 0);
        return months / 12 + " Years " + months % 12 + " Months";
    }

    private static JsonObject dashboard(ApiServer server, String empId) {
        Db db = server.db;
        JsonObject user = db.employee(empId);
        String company = s(user, "company_list_id");
        JsonArray birthdays = new JsonArray();
        JsonArray anniversaries = new JsonArray();
        List<JsonObject> colleagues = new ArrayList<>(db.where("employees", "company_list_id", company));
        for (JsonObject e : colleagues) {
            if ("true".equals(s(e, "resigned"))) continue;
            if (yearsToday(s(e, "birth_date")) >= 0) {
                JsonObject o = new JsonObject();
                o.addProperty("name", Db.fullname(e));
                o.addProperty("department", s(e, "department_name"));
                o.addProperty("birthdate", Db.format(Db.date(s(e, "birth_date")), "dd MMMM"));
                o.addProperty("pic", pic(server, e));
                o.addProperty("profile", pic(server, e));
                birthdays.add(o);
            }
            int years = yearsToday(s(e, "joining_date"));
            if (years >= 1) {
                JsonObject o = new JsonObject();
                o.addProperty("name", Db.fullname(e));
                o.addProperty("department", s(e, "department_name"));
                o.addProperty("Aniversary", String.valueOf(years));
                o.addProperty("pic", pic(server, e));
                o.addProperty("profile", pic(server, e));
                anniversaries.add(o);
            }
        }
        JsonArray notices = new JsonArray();
        Date today = Db.today();
        for (JsonElement el : db.table("notices")) {
            JsonObject n = el.getAsJsonObject();
            Date from = Db.date(s(n, "from_date"));
            Date to = Db.date(s(n, "to_date"));
            if ((from != null && from.after(today)) || (to != null && to.before(today))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"header", "content", "footer"}) o.addProperty(k, s(n, k));
            notices.add(o);
        }
        JsonArray transfers = new JsonArray();
        for (JsonObject t : db.where("transfers", "approver_id", empId)) {
            if (!"1".equals(s(t, "status"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("transferId", s(t, "transferId"));
            o.addProperty("recId", s(t, "recId"));
            transfers.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("notification_list", notices);
        out.add("birthday_list", birthdays);
        out.add("aniversery_list", anniversaries);
        out.add("transferApproval", transfers);
        out.addProperty("experience", experience(s(user, "joining_date")));
        out.addProperty("isBirthday", user != null && yearsToday(s(user, "birth_date")) >= 0 ? 1 : 0);
        out.addProperty("isAnniversary", user != null && yearsToday(s(user, "joining_date")) >= 1 ? 1 : 0);
        out.addProperty("versionCode", 20086);
        return out;
    }
}
