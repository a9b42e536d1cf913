// Stand-in for the app's HTTP API: stationery categories, products, orders and their confirmation.
// Registered from WorkEndpoints. Own tables: categories (id, name, description, parent_id: "" for a main
//   category, else the main category's id), products (id, category_id = a sub-category, name, weight, price,
//   discount, latest_price, stock, coupencode, description),
//   orders (id, employee_master_id, purpose, orderDate yyyy-MM-dd, status 0 pending / 1 provided, reminders,
//   lines: [{id, product_id, product, price, qty}]).
package stubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import static stubapi.Db.blank;
import static stubapi.Db.s;
import static stubapi.OfficeEndpoints.num;
import static stubapi.OfficeEndpoints.obj;
import static stubapi.OfficeEndpoints.plain;
import static stubapi.WorkEndpoints.newestFirst;
import static stubapi.WorkEndpoints.rows;

/**
 * Serves the stationery screens from the shared Db, with each handler holding the Db's lock so the
 * lookups and inserts of one request do not interleave with another's. Main categories are the
 * rows with an empty parent_id, and each gets the sub-categories whose parent_id is its id;
 * products are listed by sub-category id. An order pairs product_idarr and qtyarr by position,
 * skips unknown product ids, prices each line at the product's latest_price and is stored with
 * status "0". The order list sums quantity and price times quantity per order, and confirmation
 * either closes an open order or raises its reminder count.
 */
public class InventoryEndpoints {

    static void register(ApiServer s) {
        Db db = s.db;

        // {"data": [main category with "category": [sub-categories]]}
        s.add("inventoryMaster", r -> {
            synchronized (db) {
                JsonArray mains = new JsonArray();
                for (JsonObject c : db.where("categories", "parent_id", "")) {
                    JsonObject m = obj("inventory_master_id", s(c, "id"), "name", s(c, "name"),
                            "description", s(c, "description"));
                    JsonArray subs = new JsonArray();
                    for (JsonObject sc : db.where("categories", "parent_id", s(c, "id"))) {
                        subs.add(obj("inventory_category_id", s(sc, "id"), "name", s(sc, "name"),
                                "description", s(sc, "description")));
                    }
                    m.add("category", subs);
                    mains.add(m);
                }
                return data(mains);
            }
        });
        s.add("inventoryProduct", r -> {
            synchronized (db) {
                JsonArray out = new JsonArray();
                for (JsonObject p : db.where("products", "category_id", r.p("cat_id"))) {
                    out.add(obj("inventory_product_id", s(p, "id"), "name", s(p, "name"), "weight", s(p, "weight"),
                            "price", s(p, "price"), "discount", s(p, "discount"), "latest_price", s(p, "latest_price"),
                            "stock", s(p, "stock"), "coupencode", s(p, "coupencode"), "description", s(p, "description")));
                }
                return data(out);
            }
        });
        // repeated product_idarr / qtyarr / pricearr; the product table's latest price is charged;
        // a quantity under 1 refuses the whole order
        s.add("inventoryOrder", r -> {
            synchronized (db) {
                if (db.employee(r.p("emp_id")) == null) return "Employee not found";
                if (blank(r.p("purpose"))) return "Please enter purpose";
                List<String> ids = r.all("product_idarr"), qtys = r.all("qtyarr");
                JsonArray lines = new JsonArray();
                for (int i = 0; i < ids.size() && i < qtys.size(); i++) {
                    JsonObject p = db.find("products", "id", ids.get(i));
                    BigDecimal qty = num(qtys.get(i));
                    if (p == null) continue;
                    if (qty == null || qty.signum() <= 0) return "Invalid quantity for " + s(p, "name");
                    JsonObject l = obj("id", String.valueOf(lines.size() + 1), "product_id", s(p, "id"),
                            "product", s(p, "name"), "price", s(p, "latest_price"), "qty", plain(qty));
                    lines.add(l);
                }
                if (lines.size() == 0) return "No products to order";
                JsonObject o = obj("employee_master_id", r.p("emp_id"), "purpose", r.p("purpose").trim(),
                        "orderDate", Db.format(new Date(), Db.ISO), "status", "0", "reminders", "0");
                o.add("lines", lines);
                db.insert("orders", o);
                return "Order placed successfully. Order No. " + s(o, "id");
            }
        });
        s.add("orderList", r -> {
            synchronized (db) {
                JsonArray out = new JsonArray();
                for (JsonObject o : newestFirst(db.where("orders", "employee_master_id", r.p("emp_id")))) {
                    BigDecimal qty = BigDecimal.ZERO, amount = BigDecimal.ZERO;
                    JsonArray lines = new JsonArray();
                    for (JsonElement x : o.getAsJsonArray("lines")) {
                        JsonObject l = x.getAsJsonObject();
                        BigDecimal q = num(s(l, "qty")), p = num(s(l, "price"));
                        qty = qty.add(q);
                        amount = amount.add(p.multiply(q));
                        lines.add(obj("product", s(l, "product"), "price", s(l, "price"), "qty", s(l, "qty"),
                                "order_line_id", s(o, "id") + "-" + s(l, "id")));
                    }
                    JsonObject m = obj("order_id", s(o, "id"), "orderDate", Db.reformat(s(o, "orderDate"), "dd-MM-yyyy"),
                            "totalQty", plain(qty), "totalAmount", plain(amount));
                    m.addProperty("status", Integer.parseInt(s(o, "status")));
                    m.add("orderLine", lines);
                    out.add(m);
                }
                return data(out);
            }
        });
        // status "1": provided (closes the order); "0": not provided yet (a reminder, the order stays open)
        s.add("order_confirmation", r -> {
            synchronized (db) {
                JsonObject o = db.find("orders", "id", r.p("order_id"));
                if (o == null) return "Order not found";
                if (!"0".equals(s(o, "status"))) return "Order already confirmed";
                if ("1".equals(r.p("status"))) {
                    o.addProperty("status", "1");
                    return "Order marked as provided";
                }
                if ("0".equals(r.p("status"))) {
                    o.addProperty("reminders", String.valueOf(Integer.parseInt("0" + s(o, "reminders")) + 1));
                    return "Reminder sent";
                }
                return "Invalid status";
            }
        });
    }

    static JsonObject data(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("data", a);
        return o;
    }
}
