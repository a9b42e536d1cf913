package elnenix.com.managerside;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elnenix.com.Host;
import elnenix.com.R;
import elnenix.com.activity.DashBoard;
import stubapi.ApiServer;

/** What the manager-side tests share: the tabs, list rows, and a request sent as the employee app sends it. */
final class Team {

    /** A screen tall enough to show every row of these short lists. */
    static final String TALL = "w400dp-h3000dp";

    private Team() {
    }

    /** A form POST to the stand-in, as the app's Retrofit client sends it; the reply text. */
    static String post(ApiServer server, String endpoint, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) reply.write(b, 0, n);
        }
        return reply.toString("UTF-8");
    }

    /** Sends a request as the employee app does; the id the stand-in gives it. */
    static String apply(ApiServer server, String table, String endpoint, String... fields) throws Exception {
        String id = String.valueOf(server.db.nextId(table));
        post(server, endpoint, fields);
        if (server.db.find(table, "id", id) == null) throw new AssertionError(endpoint + " stored nothing");
        return id;
    }

    /** Shows tab i of the screen's pager; the view with this id in that tab's page (of this class), once built. */
    static <T extends View> T tab(DashBoard dash, int i, Class<?> page, int id) {
        ViewPager pager = dash.findViewById(R.id.pager);
        pager.setCurrentItem(i);
        Fragment[] found = new Fragment[1];
        Host.waitFor(() -> (found[0] = find(dash.getSupportFragmentManager().getFragments(), page)) != null);
        return found[0].getView().findViewById(id);
    }

    /** The last shown fragment of this class, nested ones included. */
    static Fragment find(List<Fragment> fragments, Class<?> page) {
        Fragment hit = null;
        for (Fragment f : fragments) {
            if (page.isInstance(f) && f.getView() != null) hit = f;
            Fragment nested = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), page) : null;
            if (nested != null) hit = nested;
        }
        return hit;
    }

    /** The list row holding these texts (shown or folded away), once the list shows it. */
    static View row(RecyclerView list, String... texts) {
        View[] hit = new View[1];
        Host.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (words(list.getChildAt(i)).containsAll(Arrays.asList(texts))) hit[0] = list.getChildAt(i);
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /** Every text in the view, shown or folded away. */
    static List<String> words(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(words(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Today plus n days, dd/MM/yyyy. */
    static String day(int n) {
        return Host.format(Host.day(n), "dd/MM/yyyy");
    }
}
