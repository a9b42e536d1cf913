/*
 * Shows the cart rows stored by Item_adding_cart, keeps the grand total and the item count in step
 * as rows are deleted, and submits the cart as an order. onCreate loads the rows into dbList and
 * hands that same list to the inner RecyclerView adapter. The adapter reports back through the
 * totalprice callbacks: onpricedone after each bind, and onRemove_product_amount with
 * onRemove_product_count after each delete. Tapping the footer asks for a purpose in a dialog, and
 * submitting it calls booknow, which sends the order through Retrofit and, on success, clears the
 * cart and opens MyOrderList. The toolbar back icon and the back key return to the screen named by
 * the "clicked_from" preference.
 */
package elnenix.com.Inventory;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class CartActivity extends AppCompatActivity implements totalprice {
    Item_adding_cart item_adding_cart;
    private RecyclerView recyclerView;
    Cart_act_Recycler_Adapter recycleradapter;
    List<Cart_datamodel> dbList;
    LinearLayout msg_cart;
    LinearLayout footerblock;
    TextView grand_total, empty_cart;
    TextView checkout;
    /**
     * totalprice holds the last sum reported by the adapter minus the line totals of deleted rows;
     * total_item_in_cart holds the stored item count minus the quantities of deleted rows.
     */
    int totalprice = 0, total_item_in_cart = 0;
    /**
     * clicked_from is read once in onCreate and defaults to "", which falls into the else branches
     * that open InventryMain.
     */
    String grandtotal, empid, purpose, clicked_from;
    ArrayList<Integer> productid = new ArrayList<>();
    ArrayList<Integer> productqty = new ArrayList<>();
    ArrayList<String> productprice = new ArrayList<>();
    ArrayList<String> primaryEmailIds = new ArrayList<>();
    ArrayList<String> secondaryEmailIds = new ArrayList<>();
    Boolean flag;
    Dialog purposedialog;
    ImageView wishlist;
    TextView itemcount_cart, itemcount_wishlist;
    ImageView btn_back;
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    UserDetail user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        item_adding_cart = new Item_adding_cart(CartActivity.this);
        // dbList is the same list object the adapter gets below, so rows the adapter removes are
        // also gone when booknow reads it.
        dbList = item_adding_cart.getDataFromDB_cart();
        user = PrefUtils.getCurrentUser(getApplicationContext());
        empid = user.getEmployee_master_id();
        total_item_in_cart = item_adding_cart.total_product_count(1);
        pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = pref.edit();
        clicked_from = pref.getString("clicked_from", "");
        // initialise_actionbar needs item_adding_cart and clicked_from, so it has to run after
        // both are set above.
        initialise_actionbar();
        msg_cart = (LinearLayout) findViewById(R.id.layout_msg_cart);
        footerblock = (LinearLayout) findViewById(R.id.footerblock_cart_Act);
        empty_cart = (TextView) findViewById(R.id.empty_cart);
        checkout = (TextView) findViewById(R.id.txt_product_view_add_to_wishlist);
        // With no items the empty-cart message shows and the footer that starts checkout is
        // hidden.
        if (total_item_in_cart == 0) {
            msg_cart.setVisibility(View.VISIBLE);
            footerblock.setVisibility(View.GONE);
        } else {
            msg_cart.setVisibility(View.GONE);
            footerblock.setVisibility(View.VISIBLE);
        }

        empty_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent i = new Intent(CartActivity.this, InventryMain.class);
                startActivity(i);
            }
        });

        /*****************recycler view *******************************/
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view123);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recycleradapter = new Cart_act_Recycler_Adapter(this, dbList);
        recyclerView.setAdapter(recycleradapter);
        // Rows are bound during layout, after onCreate returns, so both the listener and
        // grand_total (looked up just below) are set before the first onpricedone call.
        recycleradapter.setListener(this);

        /************footer block work *********************/
        grand_total = (TextView) findViewById(R.id.txt_cart_grand_total);


        footerblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opendialog_purpose();
            }
        });


    }

    private void opendialog_purpose() {
        // A new Dialog is built on each footer tap and dismissed only when a non-empty purpose is
        // submitted.
        purposedialog = new Dialog(CartActivity.this);
        purposedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        purposedialog.setContentView(R.layout.dialog_purpose);
        // The dialog spans the screen width and takes only the height of its content.
        purposedialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        purposedialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        final EditText edtpurpose = (EditText) purposedialog.findViewById(R.id.edit_description);

        Button btn_submit = (Button) purposedialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purpose = edtpurpose.getText().toString();
                // An empty purpose leaves the dialog open with an error on the field; only a
                // non-empty purpose leads to booknow.
                if (TextUtils.isEmpty(purpose)) {
                    edtpurpose.setError("enter purposer Please");
                } else {
                    purposedialog.dismiss();
                    booknow();
                }
            }

        });
        purposedialog.show();
    }

    /*setting the action bar*/
    private void initialise_actionbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_back = (ImageView) toolbar.findViewById(R.id.btn_bck_productlist_act);
        itemcount_cart = (TextView) toolbar.findViewById(R.id.itemcount_actionbar_productview);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target screen depends on clicked_from; "product_view" only sets the
                // from_cart_back_Btn flag and neither starts another screen nor finishes this one.
                if (clicked_from.equals("home")) {
                    Intent i = new Intent(CartActivity.this, InventryMain.class);
                    startActivity(i);
                    finish();

                } else if (clicked_from.equals("subcat")) {
                    Intent i = new Intent(CartActivity.this, Sub_Category.class);
                    startActivity(i);
                    finish();
                } else if (clicked_from.equals("product_list_Act")) {
                    Intent i = new Intent(CartActivity.this, ProductList_Activty.class);
                    // The sub_cat value this activity was started with is passed on, so the
                    // product list opens the same subcategory; it is null when the extra was never
                    // set.
                    i.putExtra("sub_cat", getIntent().getStringExtra("sub_cat"));
                    editor.putString("back_from_cartview", "yes");
                    editor.commit();

                    startActivity(i);
                    finish();
                } else if (clicked_from.equals("product_view")) {
                    editor.putString("from_cart_back_Btn", "yes");
                    editor.commit();
                } else {
                    Intent i = new Intent(CartActivity.this, InventryMain.class);
                    startActivity(i);
                    finish();
                }
            }
        });
        // The toolbar count is the stored total item count read from Item_adding_cart.
        total_item_in_cart = item_adding_cart.total_product_count(1);
        itemcount_cart.setText(Integer.toString(total_item_in_cart));


    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity by default, and then the matching branch
        // starts the screen named by clicked_from; for "product_view" only the default back
        // applies.
        super.onBackPressed();
        if (clicked_from.equals("home")) {
            Intent i = new Intent(CartActivity.this, InventryMain.class);
            startActivity(i);
            finish();
        } else if (clicked_from.equals("subcat")) {
            Intent i = new Intent(CartActivity.this, Sub_Category.class);
            startActivity(i);
            finish();
        } else if (clicked_from.equals("product_list_Act")) {
            Intent i = new Intent(CartActivity.this, ProductList_Activty.class);
            i.putExtra("sub_cat", getIntent().getStringExtra("sub_cat"));

            editor.putString("back_from_cartview", "yes");
            editor.commit();
            startActivity(i);
            finish();

        } else if (clicked_from.equals("product_view")) {

        } else {
            Intent i = new Intent(CartActivity.this, InventryMain.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Called once per row bind with the sum over all rows, so any call sets the shown total. For
     * example, rows of 100x2 and 50x1 report 250.
     */
    @Override
    public void onpricedone(int totalprice) {
        // Kept so that onRemove_product_amount can subtract a deleted row's line total from the
        // latest sum.
        this.totalprice = totalprice;
        grandtotal = Integer.toString(totalprice);
        grand_total.setText("( Rs." + grandtotal + ")");
    }

    void booknow() {
        // The progress dialog is dismissed in both onResponse and onFailure.
        ProgressdialogUtility.showdilog(CartActivity.this, "Please wait");
        // These three lists are parallel: index i of each describes the same cart row. They are
        // filled here from the rows still in the list (the adapter removes deleted rows from
        // dbList), leaving out rows brought to zero.
        productid.clear();
        productqty.clear();
        productprice.clear();
        if (dbList.size() != 0) {
            for (int i = 0; i < dbList.size(); i++) {
                if (dbList.get(i).getProduct_count() == 0) {
                    continue;
                }
                productid.add(dbList.get(i).getProduct_id());
                productqty.add(dbList.get(i).getProduct_count());
                productprice.add(dbList.get(i).getPrice());
            }
        }
        APIInterface apiServices = APIClient.getClient().create(APIInterface.class);
        // primaryEmailIds and secondaryEmailIds are sent as initialised, because nothing in this class
        // adds to them.
        Call<ResponseBody> call = apiServices.ordernow(empid, purpose, productid, productqty, productprice, primaryEmailIds, secondaryEmailIds);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the UI can be updated there directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //dissmiss the progress dialog
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {
                    try {
                        // If reading the body throws IOException, the catch only prints it, so the
                        // cart table is not cleared and the screen stays open.
                        response.body().string();
                        item_adding_cart.Delete_Cart_Table();
                        // The stored item total is reset to 0 along with the cart table, so other
                        // screens see an empty cart.
                        item_adding_cart.update_total_item_in_cart(0);
                        finish();
                        Intent i = new Intent(CartActivity.this, MyOrderList.class);
                        // These flags clear the task, so the back key on the order list cannot
                        // return to the submitted cart.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a non-2xx status the cart is kept and the user can submit again.
                    Toast.makeText(CartActivity.this, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(CartActivity.this, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onRemove_product_amount(int price) {
        // For example, a total of 250 minus a deleted row with a line total of 200 (100 x 2) gives
        // 50.
        totalprice = totalprice - price;
        grand_total.setText("( Rs. " + totalprice + ")");
    }

    @Override
    public void onRemove_product_count(int count) {
        // For example, a count of 3 minus a deleted row's quantity of 2 gives 1; reaching 0 hides
        // the footer, so checkout cannot start on an empty cart.
        total_item_in_cart = total_item_in_cart - count;
        if (total_item_in_cart == 0) {
            footerblock.setVisibility(View.GONE);
            empty_cart.setVisibility(View.VISIBLE);
            msg_cart.setVisibility(View.VISIBLE);
        } else {
            footerblock.setVisibility(View.VISIBLE);
            empty_cart.setVisibility(View.GONE);
        }
        itemcount_cart.setText(Integer.toString(total_item_in_cart));
    }

    /*Recyclyer adapdter*/
    public class Cart_act_Recycler_Adapter extends RecyclerView.Adapter<Cart_act_Recycler_Adapter.ViewHolder> {
        List<Cart_datamodel> data = new ArrayList<>();
        Context context;
        Item_adding_cart item_adding_cart;
        /**
         * This is separate from the activity's totalprice and is recomputed from the full list on
         * every bind.
         */
        int totalprice = 0;
        int totalcount_in_cart;
        String product_count;
        private totalprice listener;

        public Cart_act_Recycler_Adapter(Context context, List<Cart_datamodel> data) {
            this.context = context;
            this.data = data;

        }

        public void setListener(totalprice listener) {
            this.listener = listener;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //Inflate the layout, initialize the View Holder
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_activty_listvie_single_row, null);
            ViewHolder holder = new ViewHolder(v);

            // A new Item_adding_cart is made for each created holder; holders are always created
            // before binding, so onBindViewHolder finds it set.
            item_adding_cart = new Item_adding_cart(context);
            return holder;
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final int qunty_int = data.get(position).getProduct_count();
            final String qunty_str = Integer.toString(qunty_int);
            String price_per_unit = data.get(position).getPrice();
            // The price string is parsed as a double and truncated to an int, so "99.90" becomes
            // 99 and a quantity of 3 gives a line total of 297; a non-numeric price throws
            // NumberFormatException.
            final int price = (int) Double.parseDouble(price_per_unit);
            int line_total = price * qunty_int;
            // Sum of the line totals of every row in the list (rows below the screen are not bound
            // yet), reported after each bind.
            totalprice = 0;
            for (Cart_datamodel row : data) {
                totalprice = totalprice + (int) Double.parseDouble(row.getPrice()) * row.getProduct_count();
            }
            if (listener != null) {
                listener.onpricedone(totalprice);
            }
            final String total_price_for_single_product = Integer.toString(line_total);

            product_count = Integer.toString(qunty_int);
            holder.title.setText(data.get(position).getTitle());
            holder.total_price.setText(total_price_for_single_product + " Rs ( " + price_per_unit + " Rs * " + qunty_str + " Qty )");
            holder.product_img.setImageBitmap(getImage(data.get(position).getImg()));
            // A zero-quantity row is deleted from the stored cart table on bind, and booknow also
            // leaves such rows out of the order.
            if (qunty_int == 0) {
                item_adding_cart.deleteRow_cart(data.get(position).getTitle());
            }

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the bound position goes stale once earlier rows are removed
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String productname = data.get(current).getTitle();
                    // The stored total is lowered by this row's quantity, for example 5 stored
                    // minus 2 gives 3, before the row itself is deleted by title.
                    totalcount_in_cart = item_adding_cart.total_product_count(1);
                    totalcount_in_cart = totalcount_in_cart - qunty_int;
                    item_adding_cart.update_total_item_in_cart(totalcount_in_cart);
                    item_adding_cart.deleteRow_cart(productname);
                    // data is the activity's dbList, so this removal also drops the row from the
                    // order that booknow builds.
                    data.remove(current);
                    notifyItemRemoved(current);
                    // The line total computed at bind time is parsed back to an int and passed to
                    // the activity to subtract from the grand total.
                    int pr_price = Integer.parseInt(total_price_for_single_product);

                    if (Cart_act_Recycler_Adapter.this.listener != null) {
                        Cart_act_Recycler_Adapter.this.listener.onRemove_product_amount(pr_price);
                        Cart_act_Recycler_Adapter.this.listener.onRemove_product_count(qunty_int);
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /*****************
         * Holder class
         **********************/

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView price;
            public TextView qunty;
            public TextView total_price;
            public ImageView img, product_img;


            public ViewHolder(View view) {
                super(view);
                total_price = (TextView) view.findViewById(R.id.total_price_cart_singlrow);
                title = (TextView) view.findViewById(R.id.title);
                img = (ImageView) view.findViewById(R.id.deletebtn);
                product_img=(ImageView)view.findViewById(R.id.image);


            }
        }

        public Bitmap getImage(byte[] image) {
            // decodeByteArray returns null when the bytes are not a decodable image, which leaves
            // the ImageView with no bitmap; a null array throws at image.length.
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        }
    }

}
