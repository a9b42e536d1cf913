/*
 * Fetches the signed-in employee's gate passes with status "Rejected" from the API and shows them
 * as cards whose detail section starts hidden and opens on tap. Creating the view and each
 * pull-to-refresh call Update, which enqueues the request. The asynchronous callback wraps the raw
 * JSON array in an object, parses it with Gson, stores the resulting list in gatepassArrayList and
 * then builds a fresh adapter over it. HTTP errors and network failures only show a toast and
 * leave whatever list is already displayed.
 */
package elnenix.com.gatepassdata;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.model.GatepassList;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

/**
 * Lists the signed-in employee's gate passes fetched with status "Rejected", one expandable card
 * per pass. Pull-to-refresh reloads the list.
 */
public class Rejected_Gatepass_list extends Fragment {
    RecyclerView recyclerView;
    UserDetail userDetail;
    /**
     * Starts empty and is replaced, not filled in place, each time a response is parsed.
     */
    ArrayList<GatepassList.Gatepasslistmains>gatepassArrayList=new ArrayList<>();
    /**
     * Rebuilt on every successful load rather than notified of changes.
     */
    Pending_Gatepass_Adapter gatepass_adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;

    public Rejected_Gatepass_list() {
  }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.rejected_gatepass_fragment,container,false);
        mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.pullToRefresh);
        // The user must already be stored in preferences; Update reads its employee id on every
        // load.
        userDetail= PrefUtils.getCurrentUser(getContext());
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView_leavestatus);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,android.R.color.holo_green_dark,android.R.color.holo_orange_dark,android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                Update();
            }
        });
        // The first load starts here, so the list stays empty until the callback arrives.
        Update();
        return view;
    }
    /**
     * The spinner is turned off right after the request is enqueued, not when the response
     * arrives, so the refresh indicator can vanish before new data appears.
     */
    public void Update(){
        recyclerView.clearOnScrollListeners();
        getGatepassList(userDetail.getEmployee_master_id(),"Rejected",getContext());
        mSwipeRefreshLayout.setRefreshing(false);
    }
    /**
     * The context is captured for the toasts because the callback runs after this method has
     * returned.
     */
    private void getGatepassList(String employee_id, String status, final Context context) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.getGatepassList(employee_id,  status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {

                        // The body can be read as a string only once, so it is kept in result for
                        // the wrapping below.
                        String result= response.body().string();
                        // A bare array such as [{...},{...}] becomes {data :[{...},{...}]}, an
                        // object with one member; the unquoted key is accepted by Gson's lenient
                        // parsing.
                        String json="{data :"+result+"}" ;

                        Gson gson = new GsonBuilder().create();
                        GatepassList gatepassList=gson.fromJson(json,GatepassList.class);
                        // The parsed list, empty or not, is kept as the backing data, and the
                        // adapter built next holds this same reference.
                        gatepassArrayList=gatepassList.getGatepasslistmains();
                        // Runs only after the new list is assigned, because the adapter takes the
                        // list reference it is given.
                        setUplist();
                    }catch (IOException e){e.printStackTrace();}
                } else {
                    // Reached for any non-2xx status; the previous list stays on screen.
                    Toast.makeText(context,"Server is Down",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Called when the request could not be completed at all, such as with no
                // connection.
                Toast.makeText(context,"Network Connection error",Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * A new layout manager and adapter are set on every load, so the scroll position goes back to
     * the top.
     */
    private void setUplist() {
        gatepass_adapter=new Pending_Gatepass_Adapter(gatepassArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(gatepass_adapter);
    }

    private class Pending_Gatepass_Adapter extends RecyclerView.Adapter<Pending_Gatepass_Adapter.ViewHolder>{
        ArrayList<GatepassList.Gatepasslistmains>pendingGatepasslistmains;
        public Pending_Gatepass_Adapter(ArrayList<GatepassList.Gatepasslistmains> pendingGatepasslistmains) {
            this.pendingGatepasslistmains=pendingGatepasslistmains;
        }

        @Override
        public Pending_Gatepass_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.rejected_gatepass_row_layout,null);
            return new Pending_Gatepass_Adapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final Pending_Gatepass_Adapter.ViewHolder holder, int position) {
            // Submission date is converted from dd-MM-yyyy to dd/MM/yyyy; the out time is shown as
            // received.
            holder.txt_fromdate.setText(dataFormater(pendingGatepasslistmains.get(position).getSubmission_date_time()));
            holder.txt_todate.setText(pendingGatepasslistmains.get(position).getOut_time());
            holder.txt_status.setText(pendingGatepasslistmains.get(position).getStatus());
            holder.txt_total_day.setText("Type :"+pendingGatepasslistmains.get(position).getReason());
            holder.txt_submission.setText("From :"+pendingGatepasslistmains.get(position).getCompanyName());
            holder.txt_aapro_reject_date.setText("To :"+pendingGatepasslistmains.get(position).getTodec());
            holder.txt_description.setText("Approved By :"+pendingGatepasslistmains.get(position).getApprovedby());
            holder.txt_in_time.setText("Security In Time :"+pendingGatepasslistmains.get(position).getSecurity_in_time());
            holder.txt_out_time.setText("Security Out Time :"+pendingGatepasslistmains.get(position).getSecurity_out_time());
            // Reset on every bind so a reused holder never keeps an expanded state from a previous
            // binding.
            holder.detailBlock.setVisibility(View.GONE);
            holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffcccc"));
            // Tapping the title toggles the detail block between visible and gone.
            holder.titleBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.detailBlock.getVisibility() == View.VISIBLE) {
                        holder.detailBlock.setVisibility(View.GONE);
                    }
                    else
                        holder.detailBlock.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return pendingGatepasslistmains.size();
        }

        /**
         * Each position is its own view type, so a holder is only ever reused for the same
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        /**
         * Parses with the dash pattern and reformats with slashes; text that fails to parse is
         * logged and an empty string is returned.
         */
        public String dataFormater(String date){
            String data_response="";
            SimpleDateFormat spf=new SimpleDateFormat("dd-MM-yyyy");
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            Date newDate=null;
            try {
                newDate = spf.parse(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // newDate stays null only when parsing threw, which gives the empty result.
            if(newDate!=null){

                data_response=df.format(newDate);
            }

            return data_response;
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView txt_fromdate,txt_todate,txt_status,txt_action,txt_total_day,txt_submission,txt_aapro_reject_date,txt_description,txt_in_time,txt_out_time;

            LinearLayout detailBlock,titleBlock;
            CardView detailblock_cardview;
            public ViewHolder(View itemView) {
                super(itemView);
                txt_fromdate=(TextView)itemView.findViewById(R.id.text_fromdate);
                txt_todate=(TextView)itemView.findViewById(R.id.text_todate);
                txt_status=(TextView)itemView.findViewById(R.id.text_status);
                txt_action=(TextView)itemView.findViewById(R.id.text_action);
                detailBlock=(LinearLayout)itemView.findViewById(R.id.detail_block_co_gr);
                titleBlock=(LinearLayout)itemView.findViewById(R.id.titleblock_gr);
                detailblock_cardview=(CardView)itemView.findViewById(R.id.detailblock_cardview_gr);
                txt_total_day=(TextView)itemView.findViewById(R.id.txt_total_day);
                txt_submission=(TextView)itemView.findViewById(R.id.txt_submission);
                txt_aapro_reject_date=(TextView)itemView.findViewById(R.id.txt_aapro_reject_date);
                txt_description=(TextView)itemView.findViewById(R.id.txt_description);
                txt_in_time=(TextView)itemView.findViewById(R.id.txt_in_time);
                txt_out_time=(TextView)itemView.findViewById(R.id.txt_out_time);
            }
        }
    }

}
