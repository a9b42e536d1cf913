/*
 * Shows the top-level inventory categories and routes the user onward from them. onCreate opens
 * the "MyPrefs" preferences and the cart database and wires the toolbar. It then calls
 * maincatlist(), which fetches the category JSON asynchronously, parses it with Gson, saves the
 * model through PrefUtils and binds its category list to the ListView through the inner
 * Home_ListAdapter. Tapping a row records the chosen title and position in "MyPrefs" and opens
 * Sub_Category. The toolbar shows the cart total from Item_adding_cart and either opens
 * CartActivity or returns to DashBoard.
 */
package elnenix.com.Inventory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.ModelData_Home_Main_Category;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class InventryMain extends AppCompatActivity {

    ListView mylistview;
    TextView itemcont_cart,itemcont_wishlist;
    ImageView carticon,btn_back,myorders;
    LinearLayout cart_count_background;
    Item_adding_cart item_adding_cart;
    /**
     * Editor on the "MyPrefs" file; the cart icon listener writes through it, so it must be set in
     * onCreate before the toolbar can be tapped.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences pref;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref= getSharedPreferences("MyPrefs",MODE_PRIVATE);
        editor= pref.edit();
        // Created before initialised_actionbar(), which reads the cart total from this helper when
        // it fills the toolbar count.
        item_adding_cart=new Item_adding_cart(InventryMain.this);
        // The layout must be set before the findViewById calls below, or those lookups find no
        // views.
        setContentView(R.layout.activity_inventry_main);
        mylistview=(ListView)findViewById(R.id.homepageListview);
        initialised_actionbar();
        maincatlist();




    }


    void  maincatlist(){
        // The dialog is dismissed in both callbacks, so success, HTTP error and network failure
        // all close it.
        ProgressdialogUtility.showdilog(InventryMain.this,"Please wait");
        APIInterface apiService_main =APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiService_main.getmaincategory();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                // Only 2xx responses are parsed; any other status leaves the list as it was and
                // shows the toast below.
                if (response.isSuccessful()) {
                    String json_main_cat;
                    try {
                        // A response body can be read only once, so the string is kept and handed
                        // to Gson rather than read again.
                        json_main_cat = response.body().string();
                        Gson gson = new GsonBuilder().create();
                        ModelData_Home_Main_Category modelData_home_main_category=gson.fromJson(json_main_cat,ModelData_Home_Main_Category.class);
                        PrefUtils.setMaincategory(modelData_home_main_category,getApplicationContext());
                        Home_ListAdapter adapter=new Home_ListAdapter(getApplicationContext(),modelData_home_main_category.getMainCategories());
                        mylistview.setAdapter(adapter);
                    }
                    catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(InventryMain.this,"Server is Down",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                // Runs when no HTTP response arrived at all, such as no connection or a timeout,
                // as distinct from the error-status branch above.
                Toast.makeText(InventryMain.this,"Network Connection error",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Binds one row per main category, showing only its title; it keeps the caller's list by
     * reference, so getCount() follows that list's size.
     */
    public class Home_ListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        public SharedPreferences pref;
        public SharedPreferences.Editor editor;
        private List<ModelData_Home_Main_Category.MainCategory> datalist;

        public Home_ListAdapter(Context context,List<ModelData_Home_Main_Category.MainCategory> datalist) {
            this.context=context;
            this.datalist=datalist;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Preferences are reopened on every bind, and the click listener below commits through
            // the editor captured here.
            pref= context.getSharedPreferences("MyPrefs", MODE_PRIVATE);
            editor= pref.edit();
            if(inflater==null){
                inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // Recycled rows are reused as they are; only the title text and click listener are
            // reset on each bind, so anything else set on a row carries over.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.new_single_row_home,null);
            }
            final TextView title=(TextView)convertView.findViewById(R.id.title);
            title.setText(datalist.get(position).getTitle());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Title, position and the "from_home_list_adapter" flag are written together
                    // and committed synchronously before Sub_Category starts, so all three are
                    // stored when it opens.
                    editor.putString("category_title", title.getText().toString());
                    editor.putInt("position_selected", position);
                    editor.putString("from_home_list_adapter", "yes");
                    editor.commit();
                    Intent intent = new Intent(context.getApplicationContext(), Sub_Category.class);
                    // The adapter holds the application context, not the activity, and starting an
                    // activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }


    }

    private void initialised_actionbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        itemcont_cart=(TextView)toolbar.findViewById(R.id.itemcount_actionbar_productview);
        carticon = (ImageView)toolbar.findViewById(R.id.btnservicelistact);
        cart_count_background = (LinearLayout)toolbar.findViewById(R.id.cart_count_backgound);
        // The count background starts hidden, but the count text itself is still filled in at the
        // end of this method.
        cart_count_background.setVisibility(View.GONE);
        btn_back=(ImageView)toolbar.findViewById(R.id.btn_bck_productlist_act);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent back=new Intent(InventryMain.this,DashBoard.class);
                startActivity(back);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        });
        carticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "clicked_from" = "home" is committed before CartActivity starts, so the value is
                // stored when that screen opens.
                editor.putString("clicked_from", "home");
                editor.commit();
                Intent intent = new Intent(InventryMain.this,CartActivity.class);
                startActivity(intent);
            }
        });

        // Reads the total kept in row ID 1 of the cart-total table; total_product_count returns 0
        // when that row does not exist.
        itemcont_cart.setText(String.valueOf(item_adding_cart.total_product_count(1)));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
