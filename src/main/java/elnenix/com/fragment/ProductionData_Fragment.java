/*
 * Fetches production records from a web endpoint through Retrofit, parses them with Gson and lists
 * them in a RecyclerView that a SearchView filters by model name. onCreateView wires the search
 * listener and starts the request. A successful, non-empty response stores the records and calls
 * setUplist, which creates and attaches the adapter. productiondata holds every fetched record and
 * filtterred_Productiondata holds the rows the adapter binds; the filter reads the first and
 * replaces the second.
 */
package elnenix.com.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.model.ProductionData;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class ProductionData_Fragment extends Fragment {

    RecyclerView recyclerrview_extension;
    ProductionData_Adapter adapter;

    SearchView search_cug_no;

    /**
     * Holds the full fetched set; each successful fetch replaces it rather than appending to it.
     */
    ArrayList<ProductionData.DataDetail>productiondata=new ArrayList<>();
    /**
     * Holds the rows the adapter shows. After a fetch, or after an empty query, it is the same
     * list object as productiondata.
     */
    ArrayList<ProductionData.DataDetail>filtterred_Productiondata= new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View subView = inflater.inflate(R.layout.fragment_productiondata, container, false);

        recyclerrview_extension = subView.findViewById(R.id.recyclerrview_extension);
        search_cug_no=subView.findViewById(R.id.search_cug_no);

        search_cug_no.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The adapter is null until the response arrives, so queries typed earlier are
                // dropped and are not reapplied once the list loads.
                if(adapter != null)
                    adapter.getFilter().filter(s);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if(adapter != null)
                    adapter.getFilter().filter(s);
                return false;

            }
        });

        // The request runs on every view creation, so a recreated view fetches again.
        getProductionData();
        return subView;
    }

    private void getProductionData(){
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.getProductionData();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        // The response is a bare JSON array; wrap it so it maps onto ProductionData
                        String data="{data"+" :"+response.body().string()+"}";
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        ProductionData production = gson.fromJson(data,ProductionData.class);

                        // An empty array leaves both lists and the adapter untouched, so the
                        // screen stays blank and search does nothing.
                        if(production.getDataDetails().size()!=0){
                            productiondata=production.getDataDetails();

                            // Sharing one instance means the unfiltered view needs no copy.
                            filtterred_Productiondata=productiondata;
                            setUplist();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The fragment may be detached by the time the callback runs, and getContext would
                // then have no context for the toast.
                if (!isAdded()) return;
                Log.d("Failed", "" + t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call builds a new adapter over the current lists and shows it in a vertical linear
     * layout.
     */
    private void setUplist(){
        adapter = new ProductionData_Adapter();
        recyclerrview_extension.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerrview_extension.setAdapter(adapter);
    }

    private class ProductionData_Adapter extends RecyclerView.Adapter<ProductionData_Adapter.ViewHolder> implements Filterable {
        public ProductionData_Adapter() {

        }

        @Override
        public ProductionData_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.production_row_layout, null);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ProductionData_Adapter.ViewHolder holder, final int position) {
            // Positions index the filtered list, so the rows follow the current search.
            holder.txtprojectnum.setText(filtterred_Productiondata.get(position).getProject_no());
            holder.txtmachinename.setText(filtterred_Productiondata.get(position).getMachine_name());
            holder.txtclientname.setText(filtterred_Productiondata.get(position).getCustomer_name());
            holder.txt_modelname.setText(filtterred_Productiondata.get(position).getModel());
        }
        @Override
        public int getItemCount() {
            return filtterred_Productiondata.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Matching is a case-insensitive substring test on the model: query "ab"
                    // matches model "XABY" because both sides are lowercased before contains is
                    // called.
                    String charString = charSequence.toString();
                    // This runs off the main thread, so the result is built in a local list; the
                    // adapter's list changes only in publishResults, right before the notify.
                    ArrayList<ProductionData.DataDetail> result;
                    // An empty query restores the full set by reference, without copying.
                    if (charString.isEmpty()) {
                        result = productiondata;
                    } else {
                        ArrayList<ProductionData.DataDetail> filteredList = new ArrayList<>();
                        int i = 0;
                        for (ProductionData.DataDetail list : productiondata) {
                            if (list.getModel().toLowerCase().contains(charString.toLowerCase())) {
                                // The count only feeds the log line after the loop.
                                i++;
                                filteredList.add(list);
                            } else {
                                Log.e("match found : ", "no");
                            }
                        }
                        Log.e("match count : ", String.valueOf(i));
                        result = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // This runs on the main thread, so swapping the bound list here and notifying
                    // right after keeps the adapter consistent. The cast holds because
                    // performFiltering always stores an ArrayList.
                    filtterred_Productiondata = (ArrayList<ProductionData.DataDetail>) filterResults.values;
                    adapter.notifyDataSetChanged();
                }
            };
        }

        /**
         * Looks up the four TextViews once per inflated row, so binding only sets their text.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtprojectnum, txtmachinename, txtclientname,txt_modelname;

            public ViewHolder(View itemView) {
                super(itemView);
                this.txtprojectnum = itemView.findViewById(R.id.txt_projectnumb);
                this.txtmachinename = itemView.findViewById(R.id.txt_machineName);
                this.txtclientname = itemView.findViewById(R.id.txt_clientname);
                this.txt_modelname= itemView.findViewById(R.id.txt_modelname);
            }
        }
    }
}
