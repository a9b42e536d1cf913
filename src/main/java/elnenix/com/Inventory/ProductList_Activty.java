/*
 * Shows the products of one sub-category fetched from the server and lets the user change each
 * product's cart quantity, keeping the toolbar badge, footer and running total in step. onCreate
 * reads the sub-category id from the intent and wires the toolbar and footer. getproductlist then
 * requests the list with Retrofit, parses it with Gson and hands it to the inner adapter. Each
 * row's add and remove buttons write quantities and the overall item count through
 * Item_adding_cart, then report back through the addcount callbacks that this activity implements.
 * Screen-to-screen state passes through the "MyPrefs" shared preferences, which both the activity
 * and the adapter open.
 */
package elnenix.com.Inventory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.ModelData_Product_list_act;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class ProductList_Activty extends AppCompatActivity implements addcount {
    private RecyclerView recyclerView;
    /**
     * Only onAdd_total_amount and onRemove_total_amount change this, so it holds the net sum of
     * the prices the adapter has reported since the activity was created.
     */
    int totalamount=0;
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    String subcat_id;
    Product_list_Recycler_Adapter recycler_adapter;
    ImageView btn_back,carticon;
    LinearLayout footer,cart_count_background;
    Toolbar toolbar;
    TextView itemcont_cart,checkout, itemcont_wishlist,txt_total_amount;
    String product_count,wishlist_count;
    private ProgressDialog pDialog;
    ItemCount_database itemCount_database;
    Item_adding_cart item_adding_cart;
    int cart_item_count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list__activty);
        pref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = pref.edit();


            // The sub-category id is both the request parameter for getproductlist and the
            // "sub_cat" extra handed to CartActivity from the footer and from the cart icon.
            subcat_id = getIntent().getStringExtra("sub_cat");
            itemCount_database = new ItemCount_database(this);
            item_adding_cart = new Item_adding_cart(this);

            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
            // Must run before the cart-count check below, because it is what assigns
            // cart_count_background; moving it later would make those visibility calls hit a null
            // field.
            initialised_actionbar();

            String back_from_product_view = pref.getString("from_product_view_back_Btn", "");
            String back_from_cartview = pref.getString("back_from_cartview", "");
            String back_from_wishlist = pref.getString("click_from_wishlist_act", "");

            // When any of the three return flags is "yes", all three are reset to "no" in one
            // commit and the reverse slide is used. A later creation with no flag set therefore
            // gets the forward slide again.
            if (back_from_product_view.equals("yes") || back_from_cartview.equals("yes") || back_from_wishlist.equals("yes")) {
                editor.putString("from_product_view_back_Btn", "no");
                editor.putString("back_from_cartview", "no");
                editor.putString("click_from_wishlist_act", "no");
                editor.commit();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            } else {
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }

            checkout = (TextView) findViewById(R.id.txt_checkout_product_list);
            txt_total_amount = (TextView) findViewById(R.id.total_amount_in_checkout_label);
            footer = (LinearLayout) findViewById(R.id.footer);
            footer.setOnClickListener(new View.OnClickListener() {      // click listener on footer to show the cart list
                @Override
                public void onClick(View v) {
                    // commit writes synchronously, so "clicked_from" is already stored when
                    // CartActivity starts.
                    editor.putString("clicked_from","product_list_Act");
                    editor.commit();
                    Intent gotonext = new Intent(ProductList_Activty.this, CartActivity.class);
                    gotonext.putExtra("sub_cat",subcat_id);
                    startActivity(gotonext);

                }
            });
            // Hidden first, then shown again only if the stored cart total is non-zero.
            footer.setVisibility(View.GONE);


            cart_item_count = item_adding_cart.total_product_count(1);


            // For example, a stored total of 0 hides both the footer and the badge, while a total
            // of 3 shows both.
            if (cart_item_count == 0) {
                footer.setVisibility(View.GONE);
                cart_count_background.setVisibility(View.GONE);
            } else {
                footer.setVisibility(View.VISIBLE);
                cart_count_background.setVisibility(View.VISIBLE);
            }

            // The key defaults to true, so the total-item row is inserted with 0 only on the first
            // run; the flag is then stored as false and never set back by this code.
            boolean insert_total_item = pref.getBoolean("total_item_cart_insert_qery", true);
            if (insert_total_item) {
                editor.putBoolean("total_item_cart_insert_qery", false);
                editor.commit();
                item_adding_cart.insert_total_item_in_cart(0);
            }



            // The request is asynchronous, so the list and any cart totals only appear once
            // onResponse builds the adapter.
            getproductlist();


    }


    /**
     * Looks up the toolbar views, hides the count badge until a non-zero count is known, and wires
     * navigation. The cart icon and the footer start CartActivity in the same way.
     */
    private void initialised_actionbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_prodcut_list);
        itemcont_cart = (TextView)toolbar.findViewById(R.id.itemcount_actionbar_productview);
        carticon = (ImageView)toolbar.findViewById(R.id.btnservicelistact);

        cart_count_background = (LinearLayout)toolbar.findViewById(R.id.cart_count_backgound);
        cart_count_background.setVisibility(View.GONE);

         btn_back = (ImageView) toolbar.findViewById(R.id.btn_bck_productlist_act);
         btn_back.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Opens Sub_Category explicitly and finishes this activity, instead of relying on
                 // whatever is below it in the back stack.
                 Intent i = new Intent(ProductList_Activty.this,Sub_Category.class);
                 startActivity(i);
                 overridePendingTransition(R.anim.right_in, R.anim.right_out);
                 finish();
             }
         });

        carticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor.putString("clicked_from","product_list_Act");
                editor.commit();

                Intent gotonext = new Intent(ProductList_Activty.this,CartActivity.class);
                gotonext.putExtra("sub_cat",subcat_id);
                startActivity(gotonext);

            }
        });
        // The badge starts from the stored total; later changes arrive through onCartCountChanged.
        itemcont_cart.setText(Integer.toString(item_adding_cart.total_product_count(1)));


    }


    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


        finish();

    }

    @Override
    public void onAddWishlist(int item_in_wishlist) {
        wishlist_count = Integer.toString(item_in_wishlist);
        itemcont_wishlist.setText(wishlist_count);
    }

    @Override
    public void onAdd_total_amount(int new_item_price) {

        // For example, a total of 100 plus a reported 49 shows "(149 Rs)".
        totalamount=totalamount+new_item_price;
        txt_total_amount.setText("("+totalamount+" Rs)");
    }

    @Override
    public void onRemove_total_amount(int new_item_price) {

        // Subtracts the single-unit price reported by the remove button; no lower bound is applied
        // here.
        totalamount=totalamount-new_item_price;
        txt_total_amount.setText("("+totalamount+" Rs)");
    }

    @Override
    public void onCartCountChanged(int item_count) {
        // Mirrors the onCreate rule: a count of 0 hides the footer and the badge, and any other
        // count shows both.
        if(item_count==0)
        {
            footer.setVisibility(View.GONE);
            cart_count_background.setVisibility(View.GONE);
        }
        else
        {
            footer.setVisibility(View.VISIBLE);
            cart_count_background.setVisibility(View.VISIBLE);
        }
        product_count = Integer.toString(item_count);
        itemcont_cart.setText(product_count);


        // The new total is also stored as a string under "total_item" and committed synchronously.
        editor.putString("total_item",product_count);
        editor.commit();

    }





    void getproductlist()
    {
        // The dialog is dismissed at the start of both onResponse and onFailure, so it closes
        // whichever way the call ends.
        ProgressdialogUtility.showdilog(this,"Please wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.getproductlist(subcat_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()){

                    try {
                        // Reads the whole body into a string in one go; a read error lands in the
                        // catch below.
                        String productdata = response.body().string();
                        Gson gson = new GsonBuilder().create();
                        ModelData_Product_list_act pojo_product_list_act =  gson.fromJson(productdata, ModelData_Product_list_act.class);
                        // The adapter gets the application context, which it also uses to open the
                        // cart store and the preferences.
                        recycler_adapter = new Product_list_Recycler_Adapter( getApplicationContext(), pojo_product_list_act.getProductDetailArrayList());
                        recyclerView.setAdapter(recycler_adapter);
                        // onBindViewHolder checks the listener for null before reporting a row's
                        // cart value, so the listener has to be in place for bound rows to add to
                        // the total.
                        recycler_adapter.setListener(ProductList_Activty.this);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                        LinearLayoutManager my_layout = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(my_layout);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }


                }
                else {


                    // A non-2xx status leaves the list empty and shows only this toast.
                    Toast.makeText(ProductList_Activty.this, "Server is Down", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                ProgressdialogUtility.dismiss_dialog();

                Toast.makeText(ProductList_Activty.this, "Network Connection error", Toast.LENGTH_SHORT).show();



            }
        });


    }









    /**
     * Binds each product row and turns its add and remove taps into cart-store writes plus
     * addcount callbacks. The count shown in a row is always read back from the store, not kept
     * per row.
     */
    public class  Product_list_Recycler_Adapter extends RecyclerView.Adapter<Product_list_Recycler_Adapter.ViewHolder> {

        private List<ModelData_Product_list_act.proudctdetail> datalist;
        Context acontext;
        private addcount listener;
        int total_item_in_cart;
        public  SharedPreferences pref;
        public SharedPreferences.Editor editor;
        int totalunit = 0;
        int wishlist_count_from_adapter = 0;
        Item_adding_cart item_adding_cart;
        /**
         * Shared by all rows; every bind and click handler reloads it from the store before using
         * it, so a value left by another row does no harm.
         */
        int itemcount = 0;
        int item_total,item_price,price_alredy_cart_item=0;
        String current_item_count;
        // Products already bound once; their cart value is in the total, so a rebind on scrolling
        // adds nothing.
        Set<Integer> bound_products = new HashSet<>();
        public Product_list_Recycler_Adapter(Context context, List<ModelData_Product_list_act.proudctdetail> datalist) {
            // The list is held by reference, not copied.
            this.datalist = datalist;
            this.acontext = context;
        }

        public void setListener(addcount listener) {
            this.listener = listener;
        }


        @Override
        public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_single_row, null);
            ViewHolder viewHolder = new ViewHolder(view);
            // Each created holder replaces this field with a new Item_adding_cart. Binding can
            // rely on the field being set because RecyclerView creates a holder before it binds
            // one.
            item_adding_cart = new Item_adding_cart(acontext);
            pref = acontext.getSharedPreferences("MyPrefs", MODE_PRIVATE);
            editor = pref.edit();


            return viewHolder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Both counts are re-read on every bind; a click later overwrites totalunit with the
            // new cart total.
            totalunit = item_adding_cart.getrowcount_cart();
            wishlist_count_from_adapter = item_adding_cart.getrowcount_wishlist();

            final ModelData_Product_list_act.proudctdetail detailList = datalist.get(position);
            // The numeric id keys both the cart rows and bound_products; a non-numeric id throws
            // NumberFormatException here.
            final int product_id = Integer.parseInt(detailList.getProduct_id());


            holder.txt_title.setText(detailList.getTitle());
            holder.description.setText(detailList.getDescription());
            holder.pre_price.setText(detailList.getPre_price()+" Rs");
            // OR-ing in the flag keeps the view's existing paint flags and adds the
            // strike-through.
            holder.pre_price.setPaintFlags(holder.pre_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.discount.setText(detailList.getDiscount());
            holder.latest_price.setText(detailList.getLatest_price());
            holder.unit.setText(detailList.getUnit());
            // The image is scaled to 60x60 and centre-cropped; the same drawable is shown while it
            // loads and if it fails.
            Picasso.get().load(detailList.getImage()).resize(60, 60).centerCrop().error(R.drawable.sltl).placeholder(R.drawable.sltl).into(holder.product_image);

            itemcount = item_adding_cart.get_current_item_count(product_id);
            boolean first_bind = bound_products.add(product_id);
            if (itemcount == 0) {
                holder.itemcount.setText("");

            }
            else
            {
                // The price is read back from the text just set and truncated. For example, 3 in
                // the cart at "49.90" gives 3 * 49 = 147, reported only on the product's first
                // bind.
                item_price =(int)(Double.parseDouble(holder.latest_price.getText().toString()));
                price_alredy_cart_item = itemcount*item_price;
                if (listener != null && first_bind) {
                    listener.onAdd_total_amount(price_alredy_cart_item);
                }

                current_item_count = Integer.toString(itemcount);
                holder.itemcount.setText(current_item_count);
            }






            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The values are taken from the row's views, so the cart row stores exactly
                    // what the user sees.
                    String price_in_string = holder.latest_price.getText().toString();
                    String title_value_in_string = holder.txt_title.getText().toString();
                    String unit = holder.unit.getText().toString();
                    String dis = holder.discount.getText().toString();
                    // The cast requires the image view to hold a BitmapDrawable. Its pixels are
                    // stored as PNG bytes with the cart row, and PNG is lossless, so the quality
                    // argument has no effect.
                    Bitmap icon = ((BitmapDrawable) holder.product_image.getDrawable()).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();


                    // Truncates the unit price; for example, "25.50" becomes 25.
                    item_total =(int) Double.parseDouble(price_in_string);//1 item price

                    int rows_in_cart=item_adding_cart.count_product_in_cart(product_id); //we will check if it is available in databs //if 0 it is not availabe

                    if (rows_in_cart==0) //its not availabe so curent_item_count will be 1
                    {
                        itemcount = item_adding_cart.get_current_item_count(product_id); // 0
                        itemcount = itemcount+1;//1

                        // The overall item total is raised and stored before the product row is
                        // written, in both branches.
                        total_item_in_cart = item_adding_cart.total_product_count(1);
                        total_item_in_cart = total_item_in_cart + 1;
                        item_adding_cart.update_total_item_in_cart(total_item_in_cart);



                        item_adding_cart.insert_Into_cart_DB(product_id,title_value_in_string,byteArray,unit,dis,price_in_string,itemcount);
                        current_item_count = Integer.toString(itemcount);
                        holder.itemcount.setText(current_item_count);
                        if (itemcount == 0) {
                            holder.itemcount.setText("");
                        }
                            else
                        {
                            current_item_count = Integer.toString(itemcount);
                            holder.itemcount.setText(current_item_count);
                        }

                    }
                    else //its already in the cart, so the stored quantity is increased
                    {
                        itemcount = item_adding_cart.get_current_item_count(product_id); // getting current quntiy value from database
                        itemcount = itemcount+1;

                        total_item_in_cart = item_adding_cart.total_product_count(1);
                        total_item_in_cart = total_item_in_cart + 1;
                        item_adding_cart.update_total_item_in_cart(total_item_in_cart);


                        item_adding_cart.update_into_cart_DB(product_id,title_value_in_string,byteArray,unit,dis,price_in_string,itemcount);
                        String count = Integer.toString(itemcount);
                        holder.itemcount.setText(count);

                        if (itemcount == 0) {
                            holder.itemcount.setText("");
                        }
                            else
                        {
                            String count1 = Integer.toString(itemcount);
                            holder.itemcount.setText(count1);
                        }
                    }



                        // After either branch, total_item_in_cart holds the new overall total.
                        totalunit = total_item_in_cart;

                        // For example, with a stored total of 4 and a price of "25.50", the badge
                        // becomes 5 and the amount rises by 25.
                        if (listener != null) {
                            listener.onCartCountChanged(totalunit);
                            listener.onAdd_total_amount(item_total);

                        }

                }
            });


            holder.btn_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title_value_in_string = holder.txt_title.getText().toString();
                    String unit = holder.unit.getText().toString();
                    String dis = holder.discount.getText().toString();
                    String price_in_string = holder.latest_price.getText().toString();
                    Bitmap icon = ((BitmapDrawable) holder.product_image.getDrawable()).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    // This truncated price is what onRemove_total_amount subtracts, matching what
                    // the add button added.
                    int price =(int)(Double.parseDouble(price_in_string));

                    // A stored count of 0 means the row was already decremented to zero earlier.
                    // That row is now deleted by title, and no callback fires, so the badge and
                    // the total stay unchanged.
                    itemcount = item_adding_cart.get_current_item_count(product_id);
                    if (itemcount == 0) {
                        item_adding_cart.deleteRow_cart(title_value_in_string);
                        Toast.makeText(acontext,"no item in current cart",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The quantity and the overall total each drop by one, and the total is
                        // stored before the product row.
                        itemcount = itemcount - 1;
                        total_item_in_cart = item_adding_cart.total_product_count(1);
                        total_item_in_cart = total_item_in_cart-1;
                        item_adding_cart.update_total_item_in_cart(total_item_in_cart);

                        // At quantity 0 the row is updated, not deleted, so the next remove press
                        // takes the delete branch above.
                        item_adding_cart.update_into_cart_DB(product_id,title_value_in_string,byteArray,unit,dis,price_in_string,itemcount);


                    // A zero quantity is shown as a blank label rather than "0", as in
                    // onBindViewHolder.
                    if (itemcount == 0) {
                        holder.itemcount.setText("");
                    }
                    else
                    {
                        current_item_count = Integer.toString(itemcount);
                        holder.itemcount.setText(current_item_count);
                    }
                        totalunit = total_item_in_cart;

                    // Reports the new total and one unit's truncated price, so the footer, badge
                    // and amount follow each decrement.
                    if (listener != null) {
                        listener.onCartCountChanged(totalunit);
                        listener.onRemove_total_amount(price);

                    }
                }
                }
            });



        holder.txt_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        }




        @Override
        public int getItemCount() {return datalist.size();}






        /**
         * Looks up each row's child views once per inflated row, so that binding only sets values
         * and listeners.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public ModelData_Product_list_act feed;
            public TextView txt_title,description,pre_price,discount,unit,latest_price,itemcount;
            public ImageView img,btn_add,btn_remove,img_wishlist_red,img_wishlist_brown;
            public LinearLayout layout;
            public LinearLayout myrelativeview;
            public ImageView product_image;
            public ViewHolder(View itemview)
            {
                super(itemview);

                txt_title = (TextView) itemview.findViewById(R.id.productlist_singlerow_product_title);
                description = (TextView) itemview.findViewById(R.id.productlist_singlerow_product_weight);
                unit = (TextView) itemview.findViewById(R.id.productlist_singlerow_product_unit);
                discount = (TextView) itemview.findViewById(R.id.productlist_singlerow_product_discount);
                pre_price = (TextView) itemview.findViewById(R.id.productlist_singlerow_previous_price);
                latest_price = (TextView) itemview.findViewById(R.id.productlist_singlerow_latest_price);
                itemcount = (TextView) itemview.findViewById(R.id.pp_cont);
                product_image = (ImageView) itemview.findViewById(R.id.product_imge_product_list_row);

                btn_add = (ImageView) itemview.findViewById(R.id.product_list_singlerow_btn_add);
                btn_remove = (ImageView) itemview.findViewById(R.id.product_list_singlerow_btn_remove);
                img_wishlist_brown = (ImageView) itemview.findViewById(R.id.add_to_wishlist_brow);
                layout = (LinearLayout)itemview.findViewById(R.id.layout_product_discount);
                myrelativeview = (LinearLayout)itemview.findViewById(R.id.mainrelativelayout);



                itemview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }



    }





    }
