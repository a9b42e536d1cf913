/*
 * Fragment that shows the subcategories of one main category in a grid. onCreateView reads the
 * "id" and "subcategory_array" arguments, datacall turns each subcategory into a
 * Model_gridview_fragment1 in datalist, and one second later initialization attaches an
 * Adapter_gridveiw_fragment1 over that list. The fragment needs its arguments bundle to be set,
 * because getArguments() is used without a null check.
 */
package elnenix.com.Inventory;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.json.JSONException;

import elnenix.com.R;
import elnenix.com.model.ModelData_Home_Main_Category;

public class FragmentChild extends Fragment{
    private ArrayList<Model_gridview_fragment1> datalist;
    ExpandableHeightGridView gridview;
    Adapter_gridveiw_fragment1 adapter;
    ArrayList<ModelData_Home_Main_Category.MainCategory.SubCategory> sub_cat_array;
    String id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child, container, false);
        // Both values come from the arguments bundle; a fragment created without arguments throws
        // NullPointerException here.
        id = (String) getArguments().getSerializable("id");
        sub_cat_array=(ArrayList<ModelData_Home_Main_Category.MainCategory.SubCategory>)getArguments().getSerializable("subcategory_array");
        gridview=(ExpandableHeightGridView)view.findViewById(R.id.gridview);

        datalist = new ArrayList<>();
        try {

            // datacall fills datalist synchronously, so the list is complete before the delayed
            // adapter setup reads it; a JSONException is only printed.
            datacall();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The Handler is created on the main thread, so initialization runs there after 1000 ms;
        // until then the grid shows nothing.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initialization();
            }
        }, 1000);


        return view;

    }

    public void initialization(){
        adapter=new Adapter_gridveiw_fragment1(getActivity(),datalist);
        gridview.setExpanded(true);
        gridview.setAdapter(adapter);
    }

    public void datacall() throws JSONException {
        // A null or empty subcategory array leaves datalist empty, and the grid then shows no
        // cells.
        if (sub_cat_array != null && sub_cat_array.size() > 0) {
            for (int i=0;i<sub_cat_array.size();i++){
                Model_gridview_fragment1 m =new Model_gridview_fragment1();
                m.setSub_id(sub_cat_array.get(i).getSub_cate_id());
                m.setTitle(sub_cat_array.get(i).getTitle());
                m.setDescription(sub_cat_array.get(i).getDescription());
                m.setImg(sub_cat_array.get(i).getImage_icon());
                datalist.add(m);
            }
        }
    }

}
