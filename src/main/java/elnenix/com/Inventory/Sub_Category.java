/*
 * Shows the main categories as pages of a parent fragment and opens the page whose index was
 * stored earlier in "MyPrefs". The category list comes from the object cached by
 * PrefUtils.getMainCategory. onCreate reads the navigation flags, builds the cart helper, finds
 * the fragment, sets up the toolbar and then adds one page per category. The toolbar's back and
 * cart buttons write an origin flag to "MyPrefs", start InventryMain or CartActivity, and finish
 * this screen.
 */
package elnenix.com.Inventory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.model.ModelData_Home_Main_Category;

public class Sub_Category extends AppCompatActivity {
    ModelData_Home_Main_Category mainCategory;
    String title;
    int position;
    TextView category_title,itemcount_wishlist,itemcount_cart;
    ImageView btn_back,btn_wishlist,btn_cart, btn_search;
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    String myresponce;
    FragmentParent fragmentParent;

    Item_adding_cart item_adding_cart;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub__category);

        pref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = pref.edit();
        mainCategory= PrefUtils.getMainCategory(getApplicationContext());

        // "from_home_list_adapter" is a one-shot flag: a "yes" is reset to "no" at once, so the
        // left-slide transition runs only on that arrival.
        String backvalue = pref.getString("from_home_list_adapter", "");
        if (backvalue.equals("yes")){

            editor.putString("from_home_list_adapter","no");
            editor.commit();

            overridePendingTransition(R.anim.left_in,R.anim.left_out);
        }

        // This has to be created before initialize_actionbar, which asks it for the product count
        // shown on the cart badge.
        item_adding_cart=new Item_adding_cart(Sub_Category.this);



        title = pref.getString("category_title","");
        // With no stored index, the first page (0) is selected.
        position = pref.getInt("position_selected",0);

        // The fragment is looked up here because the page loop below uses it.
        getIDs();
        initialize_actionbar();
        // Any exception, such as one from a missing cached category or a fragment not found in the
        // layout, is only printed, so the screen stays open with whatever pages were added.
        try {

            // Pages are added in list order, so the stored position indexes this list; for
            // example, position 2 selects the third main category.
            for (int i = 0; i< mainCategory.getMainCategories().size(); i++){
                String str_title = mainCategory.getMainCategories().get(i).getTitle();
                String id = mainCategory.getMainCategories().get(i).getCate_id();
                ArrayList<ModelData_Home_Main_Category.MainCategory.SubCategory> subcategories= mainCategory.getMainCategories().get(i).getSubCategoryArrayList();
                fragmentParent.addPage(str_title,id,subcategories);
            }

            fragmentParent.setCurrentItem(position, true);

        }

        catch (Exception  e){
            e.printStackTrace();

        }

    }

    private void getIDs(){
        fragmentParent = (FragmentParent)getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
    }

    private void initialize_actionbar() {

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        category_title=(TextView)toolbar.findViewById(R.id.title);
        btn_back=(ImageView)toolbar.findViewById(R.id.btn_bck_productlist_act);
        itemcount_cart=(TextView)toolbar.findViewById(R.id.itemcount_actionbar_sub_act);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is stored before InventryMain is
                // started.
                editor.putString("backfrom_sub_Cat","yes");
                editor.commit();
                Intent i=new Intent(Sub_Category.this, InventryMain.class);
                startActivity(i);
                overridePendingTransition(R.anim.right_in,R.anim.right_out);
                finish();
            }
        });

        btn_cart=(ImageView)toolbar.findViewById(R.id.btnservicelistact);

        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(Sub_Category.this, CartActivity.class);
                // This marks the cart screen as opened from this screen.
                editor.putString("clicked_from","subcat");
                editor.commit();

                startActivity(i);
                finish();
            }
        });

        // The badge shows the count returned for argument 1, converted to text.
        itemcount_cart.setText(Integer.toString(item_adding_cart.total_product_count(1)));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
