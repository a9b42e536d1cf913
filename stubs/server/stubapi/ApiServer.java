// Stand-in for the app's HTTP API (Hrms_Api), its employee photos and its speed-test image.
// A small loopback server on the JDK http server; endpoints are registered by name.
package stubapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {
    public interface Endpoint { Object handle(Request r) throws Exception; }

    public final Db db;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Integer> faults = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private ApiServer(Db db, HttpServer http) {
        this.db = db;
        this.http = http;
        AccountEndpoints.register(this);
        RequestEndpoints.register(this);
        WorkEndpoints.register(this);
    }

    public static ApiServer start(File dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ApiServer s = new ApiServer(new Db(dataFile), http);
        http.createContext("/Hrms_Api/api/", s::api);
        http.createContext("/HRMS/img/", s::photo);
        http.createContext("/Support/BatchImage/", s::speedImage);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubapi");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return s;
    }

    public String apiUrl() { return base() + "/Hrms_Api/api/"; }
    public String photoUrl() { return base() + "/HRMS/img/"; }
    public String speedTestUrl() { return base() + "/Support/BatchImage/HPIM0050w800.JPG"; }
    public void stop() { http.stop(0); }
    public void reset() throws IOException {
        faults.clear();
        db.reset();
        WorkEndpoints.seedDates(db);
    }
    public void add(String endpoint, Endpoint e) { endpoints.put(endpoint, e); }
    /** Until the next reset, the endpoint answers with this HTTP status, or with 0 drops the connection (a network failure). */
    public void fault(String endpoint, int status) { faults.put(endpoint, status); }

    private String base() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Integer fault = faults.get(name);
        if (fault != null) {
            if (fault == 0) {
                ex.close();
            } else {
                send(ex, fault, "text/plain; charset=UTF-8", "Server error".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Endpoint e = endpoints.get(name);
        if (e == null) {
            send(ex, 404, "text/plain; charset=UTF-8", ("No endpoint " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Object out = e.handle(new Request(ex));
            if (out instanceof String) {
                send(ex, 200, "text/plain; charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception err) {
            err.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    // GET /HRMS/img/<folder>/<employee_code>.bmp: a plain generated picture for an existing employee.
    private void photo(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        String code = file.endsWith(".bmp") ? file.substring(0, file.length() - 4) : file;
        if (db.find("employees", "employee_code", code) == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/bmp", image(code, "bmp", 64, 64));
    }

    private void speedImage(HttpExchange ex) throws IOException {
        // The speed-test body is a newly encoded 800x600 JPEG on every call, so its byte size is
        // whatever ImageIO produces, not the size of a fixed file.
        send(ex, 200, "image/jpeg", image("speed", "jpg", 800, 600));
    }

    // A solid picture coloured from the seed, with its initial as a lighter block.
    private static byte[] image(String seed, String format, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x204060 | (seed.hashCode() & 0x3f3f3f)));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xe0e0e0));
        g.fillOval(w / 4, h / 8, w / 2, h / 2);
        g.fillRect(w / 8, h * 5 / 8, w * 3 / 4, h * 3 / 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // Manual run: java stubapi.ApiServer [data.json]
    public static void main(String[] args) throws Exception {
        ApiServer s = start(new File(args.length > 0 ? args[0] : "stubs/server/data.json"));
        System.out.println(s.apiUrl());
        System.out.println(s.photoUrl());
        System.out.println(s.speedTestUrl());
        Thread.currentThread().join();
    }
}
