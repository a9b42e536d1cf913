// Stand-in for the app's HTTP API: directories (CUG, extensions, addresses), production records, complaints,
// QR feedback, vehicle trips and "say thanks". Registered from WorkEndpoints.
// Own tables: cug (id, name, designation, cug_no, email, location), extensions (id, location, name, department,
//   ext_no, company), addresses (id, name, address, telephone, fax, gst_no), production (id, machine_name, date,
//   model, machine_serial_no, sjo_wo_no, project_no, customer_name, place, qms_master_id), complaints, qrScans,
//   vehicles (id, vehicle_name, vehicle_no, status, vehicle_type_id, vehicle_type_name, start_reading),
//   trips (id, vehicle_master_id, employee_master_id, start_reading, end_reading, kilometers, liters, amount,
//   average, image, date), thankReasons (id, reason), thanks (id, sender_id, receiver_id, cont, desc,
//   datetime "yyyy-MM-dd HH:mm:ss"); vehiclePhotos lives in memory only.
package stubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubapi.Db.blank;
import static stubapi.Db.s;
import static stubapi.WorkEndpoints.fullName;
import static stubapi.WorkEndpoints.newestFirst;
import static stubapi.WorkEndpoints.rows;

public class OfficeEndpoints {

    static void register(ApiServer s) {
        Db db = s.db;

        s.add("cugList", r -> {
            synchronized (db) {
                List<JsonObject> list = rows(db.table("cug"));
                list.sort((a, b) -> s(a, "name").compareToIgnoreCase(s(b, "name")));
                JsonArray out = new JsonArray();
                for (JsonObject c : list) {
                    out.add(obj("ID", s(c, "id"), "EMPNAME", s(c, "name"), "DESIGNATION", s(c, "designation"),
                            "CUGNO", s(c, "cug_no"), "EMAILID", s(c, "email"), "LOCATION", s(c, "location")));
                }
                return out;
            }
        });
        s.add("addressList", r -> {
            synchronized (db) {
                JsonArray out = new JsonArray();
                for (JsonObject a : rows(db.table("addresses"))) {
                    out.add(obj("name", s(a, "name"), "address", s(a, "address"), "telephone", s(a, "telephone"),
                            "fax", s(a, "fax"), "gst_no", s(a, "gst_no")));
                }
                return out;
            }
        });
        // LOCATION as the tabs send it ("E - 30", "A - 8", "E - 2", "Surat"); spaces and case do not matter
        s.add("gatePassLocationE30", r -> {
            synchronized (db) {
                JsonArray out = new JsonArray();
                String loc = key(r.p("LOCATION"));
                for (JsonObject x : rows(db.table("extensions"))) {
                    if (loc.isEmpty() || !loc.equals(key(s(x, "location")))) continue;
                    JsonObject o = obj("Name", s(x, "name"), "Department_name", s(x, "department"),
                            "Ext_No", s(x, "ext_no"), "companyname", s(x, "company"));
                    o.addProperty("ID", Integer.parseInt(s(x, "id")));
                    out.add(o);
                }
                return out;
            }
        });
        s.add("productiondata", r -> {
            synchronized (db) {
                JsonArray out = new JsonArray();
                for (JsonObject p : newestFirst(rows(db.table("production")))) {
                    JsonObject o = obj("machine_name", s(p, "machine_name"), "date", s(p, "date"), "model", s(p, "model"),
                            "machine_serial_no", s(p, "machine_serial_no"), "sjo_wo_no", s(p, "sjo_wo_no"),
                            "project_no", s(p, "project_no"), "Customer_name", s(p, "customer_name"),
                            "place", s(p, "place"), "qms_master_id", s(p, "qms_master_id"));
                    o.addProperty("inprocess_machine_history_id", Integer.parseInt(s(p, "id")));
                    out.add(o);
                }
                return out;
            }
        });
        s.add("regComplaint", r -> {
            synchronized (db) {
                if (db.employee(r.p("employeeId")) == null) return "Employee not found";
                if (blank(r.p("problem_nature"))) return "Please select nature of problem";
                if (blank(r.p("problem_desc"))) return "Please add notes";
                JsonObject c = obj("employee_master_id", r.p("employeeId"), "location", r.p("location"),
                        "problem_nature", r.p("problem_nature"), "problem_desc", r.p("problem_desc"),
                        "extention", r.p("extention"), "cartigeCount", r.p("cartigeCount"),
                        "submission_date", r.p("submission_date"), "status", "Open");
                db.insert("complaints", c);
                return "Complaint registered successfully. Complaint No. " + s(c, "id");
            }
        });
        s.add("qrScanner", r -> {
            synchronized (db) {
                if (db.employee(r.p("emp_id")) == null) return "Employee not found";
                if (blank(r.p("msg")) && blank(r.p("title"))) return "Nothing to submit";
                JsonObject q = obj("employee_master_id", r.p("emp_id"), "mobile", r.p("mobile"), "email", r.p("email"),
                        "msg", r.p("msg"), "title", r.p("title"), "dept", r.p("dept"),
                        "datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                db.insert("qrScans", q);
                return "Submitted successfully";
            }
        });

        registerVehicles(s, db);
        registerThanks(s, db);
    }

    // ---------------------------------------------------------------- vehicles

    static void registerVehicles(ApiServer s, Db db) {
        s.add("get_vehicle_list", r -> {
            synchronized (db) {
                JsonArray out = new JsonArray();
                for (JsonObject v : rows(db.table("vehicles"))) {
                    if (!"Active".equalsIgnoreCase(s(v, "status"))) continue;
                    JsonObject o = obj("vehicle_master_id", s(v, "id"), "vehicle_name", s(v, "vehicle_name"),
                            "vehicle_no", s(v, "vehicle_no"), "status", s(v, "status"));
                    o.add("vehicleTypeBean", obj("vehicle_type_id", s(v, "vehicle_type_id"),
                            "vehicle_type_name", s(v, "vehicle_type_name")));
                    out.add(o);
                }
                return out;
            }
        });
        s.add("get_start_reading_vehicle", r -> {
            synchronized (db) {
                return startReading(db, r.p("vehicle_id"));
            }
        });
        // the picture: part "id" = vehicle id, file part "upload" (camera) or "stock" (picker); replies its stored name
        s.add("vehicle_tracking_photo_insert", r -> {
            synchronized (db) {
                JsonObject v = db.find("vehicles", "id", r.p("id"));
                if (v == null) return "Vehicle not found";
                String part = r.file("upload") != null ? "upload" : "stock";
                byte[] data = r.file(part);
                if (data == null || data.length == 0) return "No file";
                String original = r.fileName(part) == null ? "" : r.fileName(part);
                String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : ".jpg";
                JsonObject p = obj("vehicle_master_id", s(v, "id"), "original_name", original,
                        "size", String.valueOf(data.length));
                // This row keeps only the upload's original name and byte count; the picture bytes
                // are dropped, so the returned name points at no stored file.
                db.insert("vehiclePhotos", p);
                String name = "vehicle_" + s(v, "id") + "_" + s(p, "id") + ext;
                p.addProperty("name", name);
                return name;
            }
        });
        // companyId carries the vehicle id (the app sends it there)
        s.add("vehicle_data_insert", r -> {
            synchronized (db) {
                if (db.employee(r.p("employee_master_id")) == null) return "Employee not found";
                JsonObject v = db.find("vehicles", "id", r.p("companyId"));
                if (v == null || !"Active".equalsIgnoreCase(s(v, "status"))) return "Vehicle not found";
                BigDecimal start = num(startReading(db, s(v, "id"))), end = num(r.p("end_reading"));
                BigDecimal liters = num(r.p("liters")), amount = num(r.p("amount"));
                if (end == null || liters == null || amount == null) return "Please enter end reading, liters and amount";
                if (end.compareTo(start) <= 0) return "End reading should be greater than start reading " + plain(start);
                if (liters.signum() <= 0) return "Liters should be greater than zero";
                BigDecimal km = end.subtract(start);
                JsonObject t = obj("vehicle_master_id", s(v, "id"), "employee_master_id", r.p("employee_master_id"),
                        "start_reading", plain(start), "end_reading", plain(end), "kilometers", plain(km),
                        "liters", plain(liters), "amount", plain(amount),
                        "average", plain(km.divide(liters, 2, java.math.RoundingMode.HALF_UP)),
                        "image", blank(r.p("image")) ? "" : r.p("image"), "date", Db.format(new Date(), Db.ISO));
                db.insert("trips", t);
                return "Vehicle data submitted successfully";
            }
        });
    }

    // The last trip's end reading of the vehicle, else its own start reading.
    static String startReading(Db db, String vehicleId) {
        JsonObject v = db.find("vehicles", "id", vehicleId);
        if (v == null) return "0";
        List<JsonObject> trips = newestFirst(db.where("trips", "vehicle_master_id", s(v, "id")));
        return trips.isEmpty() ? s(v, "start_reading") : s(trips.get(0), "end_reading");
    }

    static BigDecimal num(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (Exception x) {
            return null;
        }
    }

    static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- say thanks

    static void registerThanks(ApiServer s, Db db) {
        s.add("sayThanksEmployeeList", r -> {
            synchronized (db) {
                JsonArray out = new JsonArray();
                for (JsonObject e : rows(db.table("employees"))) {
                    if ("true".equals(s(e, "resigned"))) continue;
                    JsonObject c = db.company(s(e, "company_list_id"));
                    out.add(obj("EmployeeMaster", s(e, "employee_master_id"), "FullName", fullName(e),
                            "CompanyId", c == null ? "" : s(c, "photo_folder"), "empCode", s(e, "employee_code")));
                }
                return out;
            }
        });
        s.add("sayThanksList", r -> {
            synchronized (db) {
                JsonArray out = new JsonArray();
                for (JsonObject t : rows(db.table("thankReasons"))) out.add(obj("contvalue", s(t, "reason")));
                return out;
            }
        });
        // emp repeated per colleague; Purpose is the message, say_thanks_cont the reason ("Other": PleaseSpecify)
        s.add("sayThanksInsert", r -> {
            synchronized (db) {
                JsonObject sender = db.employee(r.p("senderid"));
                if (sender == null) return "Sender not found";
                String reason = r.p("say_thanks_cont");
                if (blank(reason)) return "Please select reason";
                if ("Other".equalsIgnoreCase(reason)) {
                    if (blank(r.p("PleaseSpecify"))) return "Please specify reason";
                    reason = r.p("PleaseSpecify").trim();
                }
                if (blank(r.p("Purpose"))) return "Please enter message";
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                int sent = 0;
                for (String id : r.all("emp")) {
                    if (db.employee(id) == null || id.equals(s(sender, "employee_master_id"))) continue;
                    db.insert("thanks", obj("sender_id", s(sender, "employee_master_id"), "receiver_id", id,
                            "cont", reason, "desc", r.p("Purpose").trim(), "datetime", now));
                    sent++;
                }
                return sent == 0 ? "Please select employee" : "Thank you sent to " + sent + " employee(s)";
            }
        });
        // emp_id: the app sends the e-mail id; an employee_master_id is taken too
        s.add("sayThanksListEmployee", r -> {
            synchronized (db) {
                JsonObject e = db.find("employees", "email_id", r.p("emp_id"));
                if (e == null) e = db.employee(r.p("emp_id"));
                JsonObject out = new JsonObject();
                JsonArray received = new JsonArray(), sent = new JsonArray();
                out.addProperty("statusCode", e == null ? "404" : "200");
                out.addProperty("msg", e == null ? "Employee not found" : "Success");
                if (e != null) {
                    for (JsonObject t : newestFirst(db.where("thanks", "receiver_id", s(e, "employee_master_id")))) {
                        received.add(thank(t, db.employee(s(t, "sender_id"))));
                    }
                    for (JsonObject t : newestFirst(db.where("thanks", "sender_id", s(e, "employee_master_id")))) {
                        sent.add(thank(t, db.employee(s(t, "receiver_id"))));
                    }
                }
                out.add("recelist", received);
                out.add("sendlist", sent);
                return out;
            }
        });
    }

    static JsonObject thank(JsonObject t, JsonObject other) {
        String when;
        try {
            when = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(t, "datetime")));
        } catch (Exception x) {
            when = s(t, "datetime");
        }
        return obj("datetime", when, "desc", s(t, "desc"), "cont", s(t, "cont"), "FULLNAME", fullName(other));
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    static String key(String v) {
        return v == null ? "" : v.replace(" ", "").toLowerCase(Locale.ENGLISH);
    }
}
