/*
 * Shows subcategory entries as grid cells, each with a title, a description and a thumbnail loaded
 * by Picasso, and opens the product list for a subcategory when its cell is tapped. getView reuses
 * a recycled cell's ViewHolder and fills it from the item at that position. Before starting
 * ProductList_Activty, the click handler writes the "startfrom_subcat_adatper" flag to the
 * "MyPrefs" preferences and passes the subcategory id in the "sub_cat" extra.
 */
package elnenix.com.Inventory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import elnenix.com.R;

public class Adapter_gridveiw_fragment1 extends BaseAdapter {
    /**
     * The constructor keeps the caller's list by reference, so getCount and getItem always read
     * its current contents.
     */
    ArrayList<Model_gridview_fragment1> datalist;
    Context context;
    String subcat_id;
   public SharedPreferences pref;
   public SharedPreferences.Editor editor;
    public Adapter_gridveiw_fragment1(Context context, ArrayList<Model_gridview_fragment1> datalist) {
        this.context = context;
        this.datalist = datalist;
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
        // The position doubles as the row id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
         // pref and editor are fetched again on every bind and shared by all cells, but they all
         // point at the same "MyPrefs" file, so any cell's listener writes to the same place.
         pref = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
         editor = pref.edit();
        // A null convertView means there is no recycled cell, so the layout is inflated and its
        // views are cached in a ViewHolder stored as the tag; later binds read the tag and skip
        // findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.sub_category_fragment1_gridvew_singlerow, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title1);
            holder.description = (TextView) convertView.findViewById(R.id.description1);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        Model_gridview_fragment1 data = (Model_gridview_fragment1) getItem(position);
        holder.title.setText(data.getTitle());
        holder.description.setText(data.getDescription());
        holder.subid=data.getSub_id();

        // Picasso shows the sltl drawable while loading and on error, and scales the image to
        // 60x60 with a centre crop.
        if (data.getImg() !=null){
            Picasso.get()
                    .load(data.getImg())
                    .resize(60, 60)
                    .centerCrop()
                    .error(R.drawable.sltl)
                    .placeholder(R.drawable.sltl)
                    .into(holder.thumbnail);
        }
        // This is copied into a final local so the listener keeps this bind's id; the holder field
        // is overwritten when the cell is recycled for another position.
        final String subid = holder.subid;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // commit writes the flag synchronously, so it is stored before the next activity
               // starts.
               editor.putString("startfrom_subcat_adatper","yes");
               editor.commit();

                Intent i=new Intent(context,ProductList_Activty.class);
                i.putExtra("sub_cat",subid);
                context.startActivity(i);


            }
        });
        return convertView;


    }

    private class ViewHolder {
        TextView title, description, date1;
        ImageView thumbnail;
        String subid;
    }


}
