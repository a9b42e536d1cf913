/*
 * Lists CUG phone entries fetched from the server and lets the user narrow them by employee name.
 * onCreateView starts the request and wires a SearchView whose text changes run the adapter's
 * Filter. On a successful, non-empty reply the full list goes into cuglistMain and an adapter is
 * attached. The adapter draws from filtered_cuglist, which the filter replaces after each query. A
 * progress dialog covers the request and is dismissed in both callbacks.
 */
package elnenix.com.fragment;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.CUGList;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class CUG_Fragment extends Fragment {

    CUGList cugList;

    RecyclerView recyclerView_cuglist;

    CUGlist_Adapter cuGlist_adapter;

    /**
     * The full, unfiltered list. The filter always searches this list, so each new query starts
     * from every entry again.
     */
    ArrayList<CUGList.CugListmain> cuglistMain = new ArrayList<>();
    /**
     * The list currently shown. It is the same object as cuglistMain until a non-empty query
     * produces a separate match list.
     */
    ArrayList<CUGList.CugListmain> filtered_cuglist = new ArrayList<>();

    SearchView search_cug_no;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_cug,container,false);


        DashBoard.settitle("CUG list ");

        // Queued before the search view exists. The listener below checks for a null adapter
        // because typing can happen before the reply has built one.
        getCuglist(getContext());
        recyclerView_cuglist=view.findViewById(R.id.recyclerView_cuglist);
        search_cug_no=view.findViewById(R.id.search_cug_no);

        search_cug_no.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (cuGlist_adapter!=null){
                    cuGlist_adapter.getFilter().filter(s);
                }
                // Returning false lets SearchView run its default submit action after the filter
                // has been started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (cuGlist_adapter!=null){
                    cuGlist_adapter.getFilter().filter(s);

                }

                return false;
            }
        });
        return view;
    }

    /**
     * Shows the blocking dialog, queues the CUG request, and fills the list through setUplist when
     * the parsed data is non-empty. The context passed in is captured for the error toasts.
     */
    private void getCuglist(final Context context) {
        ProgressdialogUtility.showdilog(getActivity(),"Please Wait");
        APIInterface apiInterface= APIClient.getClient().create(APIInterface.class);

        Call<ResponseBody> cugcall=apiInterface.getCUGList();

        cugcall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before any parsing, so a parse error still clears it.
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful())
                {
                    try {
                        String json = response.body().string();
                        // The bare response is wrapped under a key named data so Gson can read it
                        // as a CUGList object.
                        String json2 = "{data :" + json + "}";
                        Gson gson = new GsonBuilder().create();
                        cugList = gson.fromJson(json2, CUGList.class);

                        // An empty result leaves the adapter null, so later search input is
                        // ignored.
                        if (cugList.getCugListmains().size() != 0) {
                            cuglistMain = cugList.getCugListmains();

                            setUplist();

                        }

                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Any non-2xx status gets this message, whatever the actual error code.
                    Toast.makeText(context, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", t.getMessage() + "");
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(context, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replacing the adapter also resets filtered_cuglist through the adapter constructor, so any
     * earlier filter is lost.
     */
    private void setUplist() {
        cuGlist_adapter=new CUGlist_Adapter(cuglistMain);
        recyclerView_cuglist.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView_cuglist.setAdapter(cuGlist_adapter);

    }

    /**
     * The row count and row contents come from the outer filtered_cuglist, not from this adapter's
     * own list field. The filter therefore changes what is shown by replacing that outer list.
     */
    private class CUGlist_Adapter extends RecyclerView.Adapter<CUGlist_Adapter.ViewHolder> implements Filterable {
        public CUGlist_Adapter(ArrayList<CUGList.CugListmain> cugListmains) {
            this.cugList = cugListmains;

            // The shown list starts as the same object as the full list, so with no query every
            // entry is displayed.
            filtered_cuglist=cugListmains;
        }

        ArrayList<CUGList.CugListmain> cugList;

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_cuglist,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // The position indexes the filtered list. After a filter, row 0 is the first match,
            // not the first server entry.
            holder.txt_emp_name.setText(filtered_cuglist.get(position).getEMPNAME());
            holder.txt_cug_no.setText(filtered_cuglist.get(position).getCUGNO());
            holder.txt_designation.setText(filtered_cuglist.get(position).getDESIGNATION());
            holder.txt_email_id.setText(filtered_cuglist.get(position).getEMAILID());
            holder.txt_location.setText(filtered_cuglist.get(position).getLOCATION());

            // Tapping a row shows or hides its designation, email and location block. The
            // visibility lives on the view holder, which RecyclerView may reuse for another
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (holder.detailblock.getVisibility()==View.VISIBLE)
                    {
                        holder.detailblock.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.detailblock.setVisibility(View.VISIBLE);
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            // Must match the list read in onBindViewHolder, or binding would index past the end.
            return filtered_cuglist.size();

        }

        @Override
        public Filter getFilter() {
            // A new Filter is created on each call. Filter runs performFiltering on a worker
            // thread and publishResults on the main thread.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {

                    String charString = charSequence.toString();

                    // The result is built here and handed over in publishResults; the list the
                    // adapter reads on the main thread is not touched from this thread.
                    ArrayList<CUGList.CugListmain> result;


                    // An empty query restores the full list object itself, which is how clearing
                    // the search box shows every entry again.
                    if (charString.isEmpty()) {

                        result = cuglistMain;
                    } else {

                        ArrayList<CUGList.CugListmain> filteredList = new ArrayList<>();

                        int count=0;

                        // Both sides are lowercased, so an entry named "ALPHA BETA" matches the
                        // query "ph" because "alpha beta" contains "ph". A name with no match is
                        // skipped.
                        for (CUGList.CugListmain cug : cuglistMain) {

                            // keep entries whose employee name contains the search text, ignoring case

                            if (cug.getEMPNAME().toLowerCase().contains(charString.toLowerCase())) {
                                count++;

                                filteredList.add(cug);

                                Log.e("match found : ", "yes");
                                Log.e("charString : ", charString);
                                Log.e("name : ", cug.getEMPNAME());
                            } else {
                                Log.e("match found : ", "no");
                            }
                        }

                        // The count is only logged. The number of matches shown is
                        // filteredList.size().
                        Log.e("match count : ", String.valueOf(count));

                        result = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Swapping the shown list here, on the main thread, keeps getItemCount and
                    // onBindViewHolder reading one consistent list.
                    filtered_cuglist = (ArrayList<CUGList.CugListmain>) results.values;
                    cuGlist_adapter.notifyDataSetChanged();
                }
            };

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_emp_name;
            TextView txt_cug_no;
            final LinearLayout detailblock;
            LinearLayout titleblock;
            TextView txt_designation,txt_email_id,txt_location;
            final ImageView plush_img;
            public ViewHolder(View itemView) {
                super(itemView);
                txt_emp_name = itemView.findViewById(R.id.text_task_date);
                txt_cug_no = itemView.findViewById(R.id.text_hospital_name);

                detailblock=itemView.findViewById(R.id.lnr_detail_block);

                titleblock=itemView.findViewById(R.id.titleblock);

                txt_designation=itemView.findViewById(R.id.txt_designation);

                txt_email_id=itemView.findViewById(R.id.txt_email_id);

                txt_location=itemView.findViewById(R.id.txt_location);

                plush_img=itemView.findViewById(R.id.downarrow);
            }
        }



    }
}
