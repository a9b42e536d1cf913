/*
 * Checks the rules of the stationery cart, signed in through StationeryTest.signIn against the
 * stub server. cart() seeds the SQLite-backed Item_adding_cart directly. productList() opens the
 * product list for sub-category 11, and openCart() opens the cart. The tests tap plus, minus,
 * delete and the footer through Host.click, which settles replies before the next assertion.
 * Totals on the labels are compared with the counts in the store and with the order the server
 * saves. NATIVE graphics mode lets bitmaps be compressed and text measured for real.
 */
package elnenix.com.Inventory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import elnenix.com.Host;
import elnenix.com.R;
import stubapi.ApiServer;

import static elnenix.com.Host.click;
import static elnenix.com.Inventory.StationeryTest.next;
import static elnenix.com.Inventory.StationeryTest.order;
import static elnenix.com.Inventory.StationeryTest.row;
import static elnenix.com.Inventory.StationeryTest.text;
import static elnenix.com.Inventory.StationeryTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart's rules: counts kept by plus and minus, totals at the latest price, deleted and emptied rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartRulesTest {
    /**
     * Returned by StationeryTest.signIn, so tests can add products or read stored orders.
     */
    ApiServer server;

    @Before
    public void signIn() throws Exception {
        server = StationeryTest.signIn();
    }

    /** Rows already in the SQLite cart, as the product list leaves them: product id, title, unit price, count. */
    static Item_adding_cart cart(Object... rows) {
        Item_adding_cart store = new Item_adding_cart(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // One 4x4 PNG is the picture for every seeded row; only its bytes are stored.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        int total = 0;
        // Arguments come in groups of four, with a fixed unit "Pcs" and "0%" per row. rows.length
        // must be a multiple of four, or reading rows[i + 3] runs past the end.
        for (int i = 0; i < rows.length; i += 4) {
            store.insert_Into_cart_DB((Integer) rows[i], (String) rows[i + 1], png.toByteArray(), "Pcs", "0%", (String) rows[i + 2], (Integer) rows[i + 3]);
            // For example, cart(101, ..., 2, 103, ..., 1) sums to a total of 3.
            total += (Integer) rows[i + 3];
        }
        // The total-count row is created at 0 and then set to the sum of the seeded counts.
        store.insert_total_item_in_cart(0);
        store.update_total_item_in_cart(total);
        return store;
    }

    /** The pens of sub-category 11, as a tap on its grid cell opens them. */
    static ProductList_Activty productList() {
        return Robolectric.buildActivity(ProductList_Activty.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductList_Activty.class).putExtra("sub_cat", "11")).setup().get();
    }

    static CartActivity openCart() {
        return Robolectric.buildActivity(CartActivity.class).setup().get();
    }

    @Test
    public void plusAndMinusKeepCountsAndTotalAtTheLatestPrice() {
        ProductList_Activty products = productList();
        // Positions 0 and 2 hold products 101 and 103, as the store checks below confirm.
        View pen = row(products, R.id.my_recycler_view, 0), highlighter = row(products, R.id.my_recycler_view, 2);
        click(pen, R.id.product_list_singlerow_btn_add);
        click(pen, R.id.product_list_singlerow_btn_add);
        click(highlighter, R.id.product_list_singlerow_btn_add);
        Item_adding_cart store = products.item_adding_cart;
        // Two taps on the pen and one on the highlighter give counts 2 and 1 and a total of 3; the
        // amount is 2 × 10 + 1 × 36 = 56.
        assertEquals(Arrays.asList(2, 1, 3), Arrays.asList(store.get_current_item_count(101), store.get_current_item_count(103), store.total_product_count(1)));
        assertEquals("3", text(products, R.id.itemcount_actionbar_productview));
        assertEquals("(56 Rs)", text(products, R.id.total_amount_in_checkout_label));

        click(pen, R.id.product_list_singlerow_btn_remove);
        click(pen, R.id.product_list_singlerow_btn_remove);
        // Two minus taps bring the pen to zero: its count label goes blank and the total drops to
        // 1 item and 36 Rs. The zero row still stays in the cart table, which keeps size 2.
        assertEquals("", ((android.widget.TextView) pen.findViewById(R.id.pp_cont)).getText().toString());
        assertEquals(Arrays.asList("1", "(36 Rs)"), Arrays.asList(text(products, R.id.itemcount_actionbar_productview), text(products, R.id.total_amount_in_checkout_label)));
        assertEquals(2, store.getDataFromDB_cart().size());

        click(pen, R.id.product_list_singlerow_btn_remove);
        // A minus tap at zero only shows a toast and leaves the table and the total unchanged.
        assertEquals("no item in current cart", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1, 1), Arrays.asList(store.getDataFromDB_cart().size(), store.total_product_count(1)));

        click(highlighter, R.id.product_list_singlerow_btn_remove);
        assertEquals("0", text(products, R.id.itemcount_actionbar_productview));
        // Once the last item is removed, the count reads 0 and the footer is hidden.
        assertEquals(View.GONE, products.findViewById(R.id.footer).getVisibility());
    }

    @Test
    public void productListStartsFromWhatTheCartHoldsAndKeepsItWhileScrolled() {
        // Twenty copies of product 102, with ids 130 to 149, make the list long enough that
        // position 22 scrolls the first rows out and back.
        for (int i = 0; i < 20; i++) {
            JsonObject pen = server.db.find("products", "id", "102").deepCopy();
            pen.addProperty("id", String.valueOf(130 + i));
            server.db.table("products").add(pen);
        }
        cart(101, "Blue Ball Pen", "10", 2);
        ProductList_Activty products = productList();
        row(products, R.id.my_recycler_view, 0);
        // The label starts from the seeded cart, 2 × 10 = 20, and must still read 20 after the
        // first row is bound again.
        assertEquals("(20 Rs)", text(products, R.id.total_amount_in_checkout_label));
        row(products, R.id.my_recycler_view, 22);
        row(products, R.id.my_recycler_view, 0);
        assertEquals("(20 Rs)", text(products, R.id.total_amount_in_checkout_label));
    }

    @Test
    public void cartTotalCountsEveryRowEvenBelowTheScreen() {
        // Counts 2+1+1+1+2+1 = 8 and amounts 20+25+36+60+90+114 = 345, including rows that lie
        // below the screen.
        cart(101, "Blue Ball Pen", "10", 2, 102, "Black Gel Pen", "25", 1, 103, "Highlighter", "36", 1,
                111, "Long Notebook", "60", 1, 112, "Spiral Notepad A5", "45", 2, 121, "Box File", "114", 1);
        CartActivity cart = openCart();
        row(cart, R.id.my_recycler_view123, 0);
        assertEquals(Arrays.asList("8", "( Rs.345)"), Arrays.asList(text(cart, R.id.itemcount_actionbar_productview), text(cart, R.id.txt_cart_grand_total)));
    }

    @Test
    public void cartFooterShowsTheGrandTotal() {
        ProductList_Activty products = productList();
        click(row(products, R.id.my_recycler_view, 0), R.id.product_list_singlerow_btn_add);
        click(products.getWindow().getDecorView(), R.id.footer);
        CartActivity cart = next(products, CartActivity.class);
        row(cart, R.id.my_recycler_view123, 0);
        // Host.shown keeps only what fits on one line of the label's width, so the total must not
        // be cut off.
        assertEquals("( Rs.10)", Host.shown(cart.findViewById(R.id.txt_cart_grand_total)));
    }

    @Test
    public void deletedAndEmptiedRowsAreNotOrdered() {
        // The gel pen is seeded at count 0. Deleting row 0, the blue pen, leaves only the
        // highlighter to count: 1 item for 36 Rs.
        cart(101, "Blue Ball Pen", "10", 2, 103, "Highlighter", "36", 1, 102, "Black Gel Pen", "25", 0);
        CartActivity cart = openCart();
        click(row(cart, R.id.my_recycler_view123, 0), R.id.deletebtn);
        assertEquals(Arrays.asList("1", "( Rs. 36)"), Arrays.asList(text(cart, R.id.itemcount_actionbar_productview), text(cart, R.id.txt_cart_grand_total)));
        assertTrue(texts(cart).contains("Highlighter") && !texts(cart).contains("Blue Ball Pen"));

        // The stored lines hold only the highlighter, so neither the deleted row nor the
        // zero-count row is ordered.
        order(cart, "Desk");
        JsonObject stored = server.db.find("orders", "purpose", "Desk");
        assertEquals("[{\"id\":\"1\",\"product_id\":\"103\",\"product\":\"Highlighter\",\"price\":\"36\",\"qty\":\"1\"}]", stored.get("lines").toString());

        // A single-row cart; deleting its only row shows the empty-cart message and hides the
        // footer block.
        cart(111, "Long Notebook", "60", 1);
        CartActivity last = openCart();
        click(row(last, R.id.my_recycler_view123, 0), R.id.deletebtn);
        assertEquals(View.VISIBLE, last.findViewById(R.id.layout_msg_cart).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.footerblock_cart_Act).getVisibility());
    }

    @Test
    public void cartOpenedFromTheCategoriesGoesBackToThem() {
        InventryMain main = Robolectric.buildActivity(InventryMain.class).setup().get();
        // This button opens the cart from the categories screen; Back from that cart must start
        // InventryMain.
        click(main.getWindow().getDecorView(), R.id.btnservicelistact);
        CartActivity cart = next(main, CartActivity.class);
        click(cart.getWindow().getDecorView(), R.id.btn_bck_productlist_act);
        assertEquals(InventryMain.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartOpenedFromAProductListGoesBackToItsProducts() {
        ProductList_Activty products = productList();
        click(products.getWindow().getDecorView(), R.id.btnservicelistact);
        // The intent the list started is replayed to build the cart, carrying whatever the list
        // put on it.
        Intent toCart = shadowOf(products).getNextStartedActivity();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, toCart).setup().get();
        click(cart.getWindow().getDecorView(), R.id.btn_bck_productlist_act);
        assertTrue(Host.texts(row(next(cart, ProductList_Activty.class), R.id.my_recycler_view, 2)).contains("Highlighter"));

        // The same intent again, this time leaving with the system Back instead of the back
        // button.
        CartActivity again = Robolectric.buildActivity(CartActivity.class, toCart).setup().get();
        again.onBackPressed();
        assertTrue(Host.texts(row(next(again, ProductList_Activty.class), R.id.my_recycler_view, 2)).contains("Highlighter"));

        // Opening the cart through the footer after adding an item, Back must still return to a
        // product list showing the highlighter at position 2.
        click(row(products, R.id.my_recycler_view, 0), R.id.product_list_singlerow_btn_add);
        click(products.getWindow().getDecorView(), R.id.footer);
        CartActivity fromFooter = next(products, CartActivity.class);
        fromFooter.onBackPressed();
        assertTrue(Host.texts(row(next(fromFooter, ProductList_Activty.class), R.id.my_recycler_view, 2)).contains("Highlighter"));
    }
}
