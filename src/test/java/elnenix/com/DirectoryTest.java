/*
 * Robolectric tests of the directory screens reached from DashBoard's drawer: holiday lists, CUG
 * numbers, extension tabs, company addresses and production data. Most tests sign in with
 * Host.signIn, open a screen with Host.open, wait for its RecyclerView with shownList and compare
 * GatePassTest.rows against rows built straight from server.db, so expectations follow the seeded
 * data rather than fixed copies. Other tests register server.fault on a named request and then
 * either leave the screen before the reply lands or check that the list keeps no adapter.
 */
package elnenix.com;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.A_8_Fragment;
import elnenix.com.fragment.CUG_Fragment;
import elnenix.com.fragment.CompanyAddress_Fragment;
import elnenix.com.fragment.DashBoard_Fragment;
import elnenix.com.fragment.E_2_Fragment;
import elnenix.com.fragment.E_30_Fragment;
import elnenix.com.fragment.Extension_fragment;
import elnenix.com.fragment.HolidayList_Fragment;
import elnenix.com.fragment.ProductionData_Fragment;
import elnenix.com.fragment.Surat_Fragment;
import stubapi.ApiServer;

import static elnenix.com.GatePassTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubapi.Db.s;

/** Holiday lists by state, CUG numbers with search, extension tabs, company addresses, production data with search. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    /**
     * Rebuilt in setUp before each test, so edits to its tables never leak between tests.
     */
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
    }

    static RecyclerView shownList(Fragment screen, int id) {
        RecyclerView list = screen.getView().findViewById(id);
        // Polls until an adapter is set and holds at least one item, so it suits only lists
        // expected to be non-empty.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** This year's holidays of the state as the list shows them: name, date, compensatory work date. */
    List<List<String>> holidays(String state) {
        String year = String.valueOf(LocalDate.now().getYear());
        // Adds a holiday on this year's 1 May with compensatory work on 25 April, so each checked
        // state has a row with the optional third cell.
        server.db.insert("holidays", AttendanceTest.obj("state", state, "holiday_name", "Foundation Day",
                "holiday_date", year + "-05-01", "compensatory_work", year + "-04-25"));
        // Keeps only this year's holidays of the state, sorted by the date string; yyyy-MM-dd is
        // fixed width, so string order equals date order.
        List<JsonObject> rows = server.db.where("holidays", "state", state).stream()
                .filter(h -> s(h, "holiday_date").startsWith(year))
                .sorted((a, b) -> s(a, "holiday_date").compareTo(s(b, "holiday_date"))).collect(Collectors.toList());
        List<List<String>> out = new ArrayList<>();
        for (JsonObject h : rows) {
            List<String> row = new ArrayList<>(Arrays.asList(s(h, "holiday_name"), shown(s(h, "holiday_date"))));
            // The compensatory work date is appended only when present, so expected rows have two
            // or three cells.
            if (!s(h, "compensatory_work").isEmpty()) {
                row.add(shown(s(h, "compensatory_work")));
            }
            out.add(row);
        }
        return out;
    }

    Stream<JsonObject> table(String name) {
        // Streams every row of the table as a JsonObject; a non-object element would make
        // getAsJsonObject throw.
        return StreamSupport.stream(server.db.table(name).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    static String shown(String isoDate) {
        // Rewrites yyyy-MM-dd as dd/MM/yyyy, e.g. year-05-01 becomes 01/05/year; input with fewer
        // than two hyphens throws ArrayIndexOutOfBoundsException.
        String[] p = isoDate.split("-");
        return p[2] + "/" + p[1] + "/" + p[0];
    }

    @Test
    public void holidayListOfTheUsersStateForThisYear() {
        // Expectations are built before sign-in, so the inserted row is stored before the screen
        // fetches.
        List<List<String>> expected = holidays("Gujarat");
        Fragment screen = Host.open(Host.signIn("1001", "pass1"), R.id.nav_holiday_list, HolidayList_Fragment.class);
        assertEquals(expected, rows(shownList(screen, R.id.recyclerrview_extension)));
        // When the user's state has holidays, the state spinner stays hidden.
        assertEquals(View.GONE, screen.getView().findViewById(R.id.spinner).getVisibility());
    }

    @Test
    public void holidayListOfAPickedStateWhenTheUsersStateHasNone() {
        // Moves employee 11 to Goa, which this test expects to have no holidays, so the screen
        // offers the state spinner instead.
        server.db.employee("11").addProperty("state", "Goa");
        List<List<String>> expected = holidays("Maharashtra");
        Fragment screen = Host.open(Host.signIn("1001", "pass1"), R.id.nav_holiday_list, HolidayList_Fragment.class);
        Spinner states = screen.getView().findViewById(R.id.spinner);
        assertEquals(View.VISIBLE, states.getVisibility());
        // The test relies on spinner position 6 being Maharashtra, as the next assert confirms.
        states.setSelection(6);
        assertEquals("Maharashtra", states.getSelectedItem());
        RecyclerView list = shownList(screen, R.id.recyclerrview_extension);
        assertEquals(expected, rows(list));

        // Removes every Surat holiday, so picking position 7 is expected to show an empty list
        // that replaces the Maharashtra rows.
        server.db.where("holidays", "state", "Surat").forEach(server.db.table("holidays")::remove);
        states.setSelection(7);
        Host.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void cugNumbersByNameWithSearch() {
        Fragment screen = Host.open(Host.signIn("1001", "pass1"), R.id.nav_cug_no, CUG_Fragment.class);
        RecyclerView list = shownList(screen, R.id.recyclerView_cuglist);
        // Expected rows are sorted by name, the order the CUG list is expected to show.
        List<List<String>> all = table("cug")
                .sorted((a, b) -> s(a, "name").compareTo(s(b, "name")))
                .map(c -> Arrays.asList(s(c, "name"), s(c, "cug_no"))).collect(Collectors.toList());
        assertEquals(all, rows(list));

        SearchView search = screen.getView().findViewById(R.id.search_cug_no);
        // The lowercase entry Amit Patel is the only expected match for "PAT", so the search
        // ignores case.
        search.setQuery("PAT", false);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList(Arrays.asList("Amit Patel", "9825100111")), rows(list));
        // Tapping expands the row with designation, email and city after name and number.
        Host.row(list, 0).performClick();
        assertEquals(Arrays.asList("Amit Patel", "9825100111", "Engineer", "amit.patel@alpha.example", "Ahmedabad"),
                Host.texts(Host.row(list, 0)));
        // Clearing the query must bring back the full list.
        search.setQuery("", false);
        Host.waitFor(() -> list.getAdapter().getItemCount() == all.size());
    }

    @Test
    public void extensionNumbersOfEachLocationInItsTab() {
        DashBoard dash = Host.signIn("1001", "pass1");
        Fragment screen = Host.open(dash, R.id.nav_extension_no, Extension_fragment.class);
        TabLayout tabs = screen.getView().findViewById(R.id.tabs);
        String[] locations = {"E - 30", "A - 8", "E - 2", "Surat"};
        Class<?>[] pages = {E_30_Fragment.class, A_8_Fragment.class, E_2_Fragment.class, Surat_Fragment.class};
        for (int i = 0; i < 4; i++) {
            // Tab titles drop the spaces of the location names, so "E - 30" shows as "E-30".
            assertEquals(locations[i].replace(" ", ""), tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            // Idling the main looper lets the selected page be created before Host.page looks it
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = Host.page(dash, pages[i].asSubclass(Fragment.class));
            List<List<String>> expected = server.db.where("extensions", "location", locations[i]).stream()
                    .map(x -> Arrays.asList(s(x, "name"), s(x, "ext_no"), s(x, "department"))).collect(Collectors.toList());
            assertEquals(expected, rows(shownList(tab, R.id.recyclerrview_extension)));
        }

        // Going to CUG and pressing back returns to the extension screen, whose pager must fill
        // again; the Surat Office entry shows it did.
        Host.open(dash, R.id.nav_cug_no, CUG_Fragment.class);
        dash.onBackPressed();
        View pager = Host.page(dash, Extension_fragment.class).getView().findViewById(R.id.pager);
        Host.waitFor(() -> Host.texts(pager).contains("Surat Office"));
    }

    @Test
    public void listsLeftBeforeTheirRequestsFailSayNothing() {
        DashBoard dash = Host.signIn("1001", "pass1");
        // A fault with code 0 on the Gujarat holiday request, then the screen is left right after
        // its fragment commits, so the failing reply lands once the fragment is gone.
        server.fault("holidayListGujarat", 0);
        Host.drawer(dash, R.id.nav_holiday_list).performClick();
        // Forces the holiday fragment to start, and so send its request, before back is pressed.
        dash.getSupportFragmentManager().executePendingTransactions();
        dash.onBackPressed();
        Host.settle();
        Host.page(dash, DashBoard_Fragment.class);

        ViewPager pager = Host.open(dash, R.id.nav_extension_no, Extension_fragment.class).getView().findViewById(R.id.pager);
        // Showing page 3 first lets the early pages load before the fault. The test then jumps to
        // page 0 and away to page 1 without settling, so page 0's failing request finishes after
        // it is left.
        pager.setCurrentItem(3, false);
        Host.settle();
        server.fault("gatePassLocationE30", 0);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        dash.onBackPressed();
        Host.settle();
        Host.page(dash, DashBoard_Fragment.class);
    }

    @Test
    public void unreadableRepliesLeaveTheListsEmpty() {
        server.db.employee("11").addProperty("state", "Goa");
        // Code-200 faults on the address and holiday requests; both lists are expected to keep a
        // null adapter rather than an empty one.
        server.fault("addressList", 200);
        server.fault("holidayListMumbai", 200);
        DashBoard dash = Host.signIn("1001", "pass1");
        Fragment addresses = Host.open(dash, R.id.nav_company_address, CompanyAddress_Fragment.class);
        assertEquals(null, ((RecyclerView) addresses.getView().findViewById(R.id.recyclerview_address)).getAdapter());
        Fragment holidays = Host.open(dash, R.id.nav_holiday_list, HolidayList_Fragment.class);
        ((Spinner) holidays.getView().findViewById(R.id.spinner)).setSelection(6);
        Host.settle();
        assertEquals(null, ((RecyclerView) holidays.getView().findViewById(R.id.recyclerrview_extension)).getAdapter());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void extensionRowShowsTheWholeName() {
        DashBoard dash = Host.signIn("1001", "pass1");
        Fragment screen = Host.open(dash, R.id.nav_extension_no, Extension_fragment.class);
        ((TabLayout) screen.getView().findViewById(R.id.tabs)).getTabAt(3).select();
        RecyclerView surat = shownList(Host.page(dash, Surat_Fragment.class), R.id.recyclerrview_extension);
        assertEquals("Surat Office", Host.shown(Host.row(surat, 0).findViewById(R.id.txt_name)));
    }

    @Test
    public void companyAddresses() {
        Fragment screen = Host.open(Host.signIn("1001", "pass1"), R.id.nav_company_address, CompanyAddress_Fragment.class);
        List<List<String>> expected = table("addresses")
                .map(a -> Arrays.asList(s(a, "name"), s(a, "address"), s(a, "telephone"), s(a, "fax"), s(a, "gst_no")))
                .collect(Collectors.toList());
        assertEquals(expected, rows(shownList(screen, R.id.recyclerview_address)));
    }

    @Test
    public void productionDataSearchedByModelOnly() {
        Fragment screen = Host.open(Host.signIn("1001", "pass1"), R.id.nav_productdata, ProductionData_Fragment.class);
        RecyclerView list = shownList(screen, R.id.recyclerrview_extension);
        // Before any search every production row is listed.
        assertEquals(server.db.table("production").size(), list.getAdapter().getItemCount());
        SearchView search = screen.getView().findViewById(R.id.search_cug_no);
        // "lmm" matches model LMM-20F, so search ignores case.
        search.setQuery("lmm", false);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList(Arrays.asList("PRJ-1192", "Laser Marking Machine", "Shivam Jewellers", "LMM-20F")),
                rows(list));
        // Shivam appears only in the customer column, and search covers the model alone, so no
        // rows remain.
        search.setQuery("Shivam", true);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void pagesLeftBeforeTheirRequestFailsStayQuiet() {
        DashBoard dash = Host.signIn("1001", "pass1");
        server.fault("productiondata", 0);
        Host.drawer(dash, R.id.nav_productdata).performClick();
        dash.getSupportFragmentManager().executePendingTransactions();
        dash.onBackPressed(); // left while its list is on the way
        Host.settle();
        Fragment extensions = Host.open(dash, R.id.nav_extension_no, Extension_fragment.class);

        // the Surat tab is left for the first one while its list is on the way
        TabLayout tabs = extensions.getView().findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        Host.settle();
        // The fault is set after tab 1 has loaded, so only later requests fail, such as the E-30
        // page's fetch when tab 0 is selected.
        server.fault("gatePassLocationE30", 0);
        tabs.getTabAt(2).select();
        tabs.getTabAt(0).select();
        Host.waitForToast("Network Connection error"); // the first tab's own failure, while it is shown
    }
}
