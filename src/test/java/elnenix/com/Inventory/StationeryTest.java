/*
 * Drives the stationery ordering job through the real activities under Robolectric, with the
 * ApiServer from setUp answering requests and holding the rows that the assertions read from
 * server.db. Before each test, setUp signs in engineer 1001. The static helpers let each test
 * follow one screen into the next. Because next asserts which activity was started and builds it
 * from that intent, it must come after the click that starts it. The first test walks from
 * book-now to a stored order and marks it provided, the second makes three endpoints answer
 * unreadably, and the third sends a not-provided reminder from My Orders.
 */
package elnenix.com.Inventory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import elnenix.com.Host;
import elnenix.com.R;
import elnenix.com.activity.DashBoard;
import stubapi.ApiServer;

import static elnenix.com.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22 through the real screens against the stand-in: drawer book now -> categories -> tabs -> products -> cart -> order; my orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StationeryTest {
    /**
     * Kept so each test can read or fault the server's tables after setUp has created it.
     */
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = signIn();
    }

    /** Engineer 1001 signed in as Login leaves him: the user that login answers, in PrefUtils. */
    static ApiServer signIn() throws Exception {
        // The server is created before logging in, because the login request goes to it and the
        // user it answers is what gets stored.
        ApiServer server = Host.standIn();
        Host.logIn("1", "1001", "pass1");
        return server;
    }

    /** The activity that the screen started, created as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once. When nothing was started, the null fails on getComponent before the
        // class check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the lifecycle through resume with the intent's extras, as a real launch
        // would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static List<String> texts(Activity a) {
        // Runs 50 ms of posted main-looper work first, so text set by replies or delayed posts is
        // in the views before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return Host.texts(a.getWindow().getDecorView());
    }

    static String text(Activity a, int id) {
        // The cast is unchecked, so the id must name a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row views of a RecyclerView once the reply has filled it. */
    static View row(Activity a, int list, int position) {
        return Host.row(a.findViewById(list), position);
    }

    /** Checkout: the footer asks for a purpose, the order goes out and My Orders opens. */
    static MyOrderList order(CartActivity cart, String purpose) {
        // Only the footer click opens the purpose dialog, so the latest dialog is read after it.
        click(cart.getWindow().getDecorView(), R.id.footerblock_cart_Act);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_description)).setText(purpose);
        dialog.findViewById(R.id.btn_submit).performClick();
        // The cart starts My Orders asynchronously. peekNextStartedActivity leaves the intent in
        // place, so next can still take it once the wait ends.
        Host.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        return next(cart, MyOrderList.class);
    }

    static ViewGroup orders(MyOrderList screen, int count) {
        ViewGroup rows = screen.findViewById(R.id.maincontainer);
        // Waits for exactly count rows, so a screen that settles on a different number never
        // satisfies the wait.
        Host.waitFor(() -> rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void bookNowOrdersFromCategoriesThroughCartAndConfirmsIt() throws Exception {
        DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
        dash.findViewById(R.id.nav_booknow).performClick();
        InventryMain main = next(dash, InventryMain.class);
        ListView categories = main.findViewById(R.id.homepageListview);
        // The two category rows come from the reply, so the list's texts are read only once both
        // rows are laid out.
        Host.waitFor(() -> categories.getChildCount() == 2);
        assertTrue(texts(main).containsAll(Arrays.asList("Stationery", "Printer Supplies")));

        categories.getChildAt(0).performClick();
        Sub_Category sub = next(main, Sub_Category.class);
        // A second of looper time lets the pager build its first page, which getChildAt(0) then
        // returns, before the grid is looked up inside it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = sub.findViewById(R.id.my_viewpager);
        GridView grid = pager.getChildAt(0).findViewById(R.id.gridview);
        Host.waitFor(() -> grid.getChildCount() == 3);
        assertTrue(texts(sub).containsAll(Arrays.asList("Stationery", "Printer Supplies", "Pens", "Notebooks", "Files & Folders")));

        grid.getChildAt(0).performClick();
        ProductList_Activty products = next(sub, ProductList_Activty.class);
        // Rows 0 and 2 are Blue Ball Pen at 10 Rs and Highlighter at 36 Rs. The products screen
        // then shows a count of 2 and a total of 10 + 36 = (46 Rs).
        click(row(products, R.id.my_recycler_view, 0), R.id.product_list_singlerow_btn_add);
        click(row(products, R.id.my_recycler_view, 2), R.id.product_list_singlerow_btn_add);
        assertTrue(texts(products).containsAll(Arrays.asList("Blue Ball Pen", "Black Gel Pen", "Highlighter", "2", "(46 Rs)")));
        Host.screenshot(products, new File("target/stationery_products.png"));

        click(products.getWindow().getDecorView(), R.id.footer);
        CartActivity cart = next(products, CartActivity.class);
        // Asking for row 1 waits until the cart list holds both added lines before its texts are
        // read.
        row(cart, R.id.my_recycler_view123, 1);
        assertTrue(texts(cart).containsAll(Arrays.asList("10 Rs ( 10 Rs * 1 Qty )", "36 Rs ( 36 Rs * 1 Qty )", "( Rs.46)")));

        MyOrderList orders = order(cart, "Team meeting");
        // The order is looked up by the purpose typed in the dialog. Its lines must list exactly
        // the two added products, in the order they were added, each with qty 1.
        JsonObject stored = server.db.find("orders", "purpose", "Team meeting");
        assertEquals("[{\"id\":\"1\",\"product_id\":\"101\",\"product\":\"Blue Ball Pen\",\"price\":\"10\",\"qty\":\"1\"},"
                + "{\"id\":\"2\",\"product_id\":\"103\",\"product\":\"Highlighter\",\"price\":\"36\",\"qty\":\"1\"}]", stored.get("lines").toString());
        // Three rows are expected: the new order at row 0 and the two that the user already has on
        // the server, which the third test sees before any ordering.
        ViewGroup rows = orders(orders, 3);
        assertTrue(Host.texts(rows.getChildAt(0)).containsAll(Arrays.asList("46 Rs", "2", "Blue Ball Pen", "Highlighter", "Not provided", "Provided")));
        Host.screenshot(orders, new File("target/stationery_orders.png"));

        // Provided sets the stored status to 1 and the row text to Answered. The wait re-reads the
        // container because its rows are rebuilt after the reply.
        click(rows.getChildAt(0), R.id.btn_provided);
        Host.waitFor(() -> Host.texts(orders(orders, 3).getChildAt(0)).contains("Answered"));
        assertEquals("1", stored.get("status").getAsString());
        assertEquals(0, new Item_adding_cart(orders).total_product_count(1));
    }

    @Test
    public void unreadableRepliesLeaveTheStationeryScreensEmpty() {
        for (String endpoint : new String[]{"inventoryMaster", "inventoryProduct", "orderList"}) {
            // Each of the three list endpoints answers with status 200 but a body that the screens
            // cannot read.
            server.fault(endpoint, 200);
        }
        InventryMain main = Robolectric.buildActivity(InventryMain.class).setup().get();
        ProductList_Activty products = CartRulesTest.productList();
        MyOrderList orders = Robolectric.buildActivity(MyOrderList.class).setup().get();
        // Lets the three failing replies arrive before the empty states are checked.
        Host.settle();
        assertEquals(0, ((ListView) main.findViewById(R.id.homepageListview)).getCount());
        // With an unreadable reply, the product list is left with no adapter at all rather than an
        // empty one.
        assertNull(((RecyclerView) products.findViewById(R.id.my_recycler_view)).getAdapter());
        assertEquals(0, ((ViewGroup) orders.findViewById(R.id.maincontainer)).getChildCount());
    }

    @Test
    public void myOrdersSendsNotProvidedForAnOpenOrder() {
        DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
        dash.findViewById(R.id.nav_myorder).performClick();
        MyOrderList screen = next(dash, MyOrderList.class);
        // Order 2 is the open one and is shown first of the two rows, with 680 Rs across Box File
        // and A4 Paper Ream.
        View open = orders(screen, 2).getChildAt(0);
        assertTrue(Host.texts(open).containsAll(Arrays.asList("680 Rs", "Box File", "A4 Paper Ream", "Not provided", "Provided")));
        assertTrue(Host.texts(orders(screen, 2).getChildAt(1)).contains("170 Rs"));

        click(open, R.id.btn_notprovided);
        JsonObject order = server.db.find("orders", "id", "2");
        // The wait also needs row 0 to be a new view, which shows the list was rebuilt from the
        // reply. The order keeps status 0 and still offers both buttons.
        Host.waitFor(() -> "1".equals(order.get("reminders").getAsString()) && orders(screen, 2).getChildAt(0) != open);
        assertEquals("0", order.get("status").getAsString());
        assertTrue(Host.texts(orders(screen, 2).getChildAt(0)).containsAll(Arrays.asList("Not provided", "Provided")));
    }
}
