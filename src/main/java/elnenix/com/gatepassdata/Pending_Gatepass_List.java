/*
 * Shows the signed-in employee's gate passes whose status is Pending, as a pull-to-refresh list of
 * cards that expand on tap. onCreateView wires the views and calls Update, and the swipe gesture
 * calls Update again. Update asks the server through getGatepassList. Its callback parses the
 * reply into gatepassArrayList and calls setUplist, which attaches a fresh adapter over that list
 * and switches between the list and the no-data text. Each request shows a blocking progress
 * dialog that both callbacks dismiss. The inner adapter binds each pass to a card whose detail
 * block starts collapsed and opens or closes when its title block is tapped.
 */
package elnenix.com.gatepassdata;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.GatepassList;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class Pending_Gatepass_List extends Fragment {

    UserDetail userDetail;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Pending_Gatepass_Adapter gatepass_adapter;
    RecyclerView recyclerView;
    TextView text_no_data;
    int mExpandedPosition = -1;

    /**
     * Starts empty and each successful load replaces it with a new list rather than changing it in
     * place; the adapter built in setUplist holds whichever list this field refers to at that
     * moment.
     */
    ArrayList<GatepassList.Gatepasslistmains> gatepassArrayList =new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.pending_gatepass_fragment,container,false);
        mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.pullToRefresh);
        // Read once each time the view is created; Update dereferences it on every load, so it
        // must be set before the first Update call below.
        userDetail= PrefUtils.getCurrentUser(getContext());
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView_leavestatus);
        text_no_data=(TextView)view.findViewById(R.id.text_no_data);


        mSwipeRefreshLayout.setColorSchemeResources
                (R.color.colorPrimary
                        , android.R.color.holo_green_dark
                        , android.R.color.holo_orange_dark
                        , android.R.color.holo_blue_dark);

        // A swipe reloads through the same path as the first load, so every refresh replaces the
        // whole list and adapter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Update();
            }
        });
        // Initial load; it runs every time the fragment's view is recreated, not only the first
        // time the fragment is shown.
        Update();
        return view;
    }

    public void Update(){
        // Removes any scroll listeners still attached to the list before the reload replaces its
        // adapter.
        recyclerView.clearOnScrollListeners();
        getGatepassList(userDetail.getEmployee_master_id(),"Pending");
        // The refresh spinner stops as soon as the request is queued, not when the reply arrives;
        // the progress dialog opened in getGatepassList covers the wait instead.
        mSwipeRefreshLayout.setRefreshing(false);

    }


    /**
     * Queues the request with Retrofit's enqueue, so the network call runs off the main thread
     * while the callbacks run on it and may update views directly.
     */
    private void getGatepassList(String emp_id, String status) {
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIClient.getClient().create(APIInterface.class)
                .getGatepassList(emp_id,status).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before the isAdded check, so the dialog closes even when the fragment
                // was detached while the request was in flight.
                ProgressdialogUtility.dismiss_dialog();
                // Once the fragment is detached, getContext() returns null and this view hierarchy
                // is no longer shown, so the reply is dropped.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body in one go; a read failure lands in the
                        // catch below and leaves the previous list and adapter in place.
                        String result = response.body().string();
                        // The server returns a bare array; wrap it so Gson can map it onto the model
                        String json = "{data :" + result + "}";
                        // Gson's fromJson(String) reads in lenient mode, which is what lets it
                        // accept the unquoted data key in the wrapped text.
                        GatepassList model = new GsonBuilder().create().fromJson(json,
                                GatepassList.class);

                        // An empty reply empties the list too, so a pass just decided leaves it.
                        gatepassArrayList = model.getGatepasslistmains();

                        setUplist();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply leaves the current list as it is; only a short toast reports
                    // it.
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Concatenating with an empty string turns a null exception message into the text
                // null before it is logged.
                Log.d("Failed", "" + t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
                // Same guard as in onResponse, applied after the dialog has already been
                // dismissed.
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Builds a new adapter and layout manager on each load rather than notifying the old one. The
     * adapter holds the same list object as gatepassArrayList.
     */
    private void setUplist() {
        gatepass_adapter=new Pending_Gatepass_Adapter(gatepassArrayList);


        // Because both the layout manager and the adapter are new, the list is drawn again from
        // its first row after every refresh.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(gatepass_adapter);
        // An empty result hides the list and shows text_no_data, and a non-empty one does the
        // reverse, so after each load exactly one of the two views is visible.
        if (gatepassArrayList.size()==0){
            text_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            text_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Binds one GatepassList.Gatepasslistmains per row from the list it was given at construction.
     * A later reassignment of gatepassArrayList reaches the screen only through the new adapter
     * that setUplist builds.
     */
    private class Pending_Gatepass_Adapter extends RecyclerView.Adapter<Pending_Gatepass_Adapter.ViewHolder>{

        ArrayList<GatepassList.Gatepasslistmains> pendingGatepasslistmains;
        public Pending_Gatepass_Adapter(ArrayList<GatepassList.Gatepasslistmains> pendingGatepasslistmains) {
            this.pendingGatepasslistmains = pendingGatepasslistmains;
        }

        @Override
        public Pending_Gatepass_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout width and height set on the row's root
            // view are not resolved against the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_gatepass_row_layout,null);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // The submission time goes through dataFormater, while the out time and the status are
            // shown exactly as the server sent them.
            holder.txt_fromdate.setText(dataFormater(pendingGatepasslistmains.get(position).getSubmission_date_time()));
            holder.txt_todate.setText(pendingGatepasslistmains.get(position).getOut_time());
            holder.txt_status.setText(pendingGatepasslistmains.get(position).getStatus());

            // Each label is prefixed in code; a null field from the server shows as the text null
            // after its label.
            holder.txt_total_day.setText("Type :" + pendingGatepasslistmains.get(position).getReason());
            holder.txt_submission.setText("From :" + pendingGatepasslistmains.get(position).getCompanyName());
            holder.txt_aapro_reject_date.setText("To :" + pendingGatepasslistmains.get(position).getTodec());
            holder.txt_description.setText("Approved By :" + pendingGatepasslistmains.get(position).getApprovedby());
            holder.txt_in_time.setText("Security In Time :" + pendingGatepasslistmains.get(position).getSecurity_in_time());
            holder.txt_out_time.setText("Security Out Time :" + pendingGatepasslistmains.get(position).getSecurity_out_time());

            // Both icons are hidden on every row, so the click listeners set on them below never
            // receive a tap.
            holder.img_delete.setVisibility(View.GONE);
            holder.img_edit.setVisibility(View.GONE);

            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            holder.img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                }
            });

            // Every bind collapses the detail block, so a row always starts collapsed and never
            // carries over the expanded state of an earlier bind.
            holder.detailBlock.setVisibility(View.GONE);
            holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffe0cc"));

            // The tap toggles only this holder's detail block and leaves every other row as it is.
            holder.titleBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (holder.detailBlock.getVisibility() == View.VISIBLE) {
                        holder.detailBlock.setVisibility(View.GONE);
                    } else {
                        holder.detailBlock.setVisibility(View.VISIBLE);
                    }

                }
            });

        }
        @Override
        public int getItemCount() {
            return pendingGatepasslistmains.size();
        }
        private Dialog openDialogForConfirmation(String title, String message){

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

               builder.setMessage("Are you sure Want to Delete?")
                       .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {

                               dialog.dismiss();
                           }
                       })
                       .setNegativeButton("No", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                               //  Action for 'NO' Button
                               dialog.dismiss();
                           }
                       });
               builder.show();

            return builder.create();
        }
        /**
         * Converts a day-month-year string with dashes into the same fields with slashes. On a
         * ParseException the stack trace is printed and an empty string is returned. Text after a
         * valid leading date, such as a time, is ignored, because DateFormat.parse(String) does
         * not have to consume the whole input.
         */
        public String dataFormater(String date)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = null;
            try {
                date1 = dateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String convertedDate = "";
            if (date1 != null) {
                convertedDate = formatter.format(date1);
            }
            return convertedDate;

        }

        /**
         * Returning the position gives each row its own view type, so a holder is reused only for
         * the same position and onCreateViewHolder runs once for each new position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up every child view once when the holder is created, so each bind only sets text,
         * visibility and listeners.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_fromdate,txt_status,txt_todate,txt_total_day,txt_submission,txt_aapro_reject_date,txt_description,txt_in_time,txt_out_time;
            ImageView img_delete,img_edit;
            LinearLayout detailBlock,titleBlock;
            CardView detailblock_cardview;


            public ViewHolder(View itemView) {
                super(itemView);

                txt_fromdate = (TextView)itemView.findViewById(R.id.text_fromdate);
                txt_todate = (TextView)itemView.findViewById(R.id.text_todate);
                txt_status = (TextView)itemView.findViewById(R.id.text_status);
                detailBlock=itemView.findViewById(R.id.detail_block_co_gp);
                titleBlock=itemView.findViewById(R.id.titleblock_gp);
                detailblock_cardview=itemView.findViewById(R.id.detailblock_cardview_gp);

                txt_total_day = (TextView)itemView.findViewById(R.id.txt_total_day);
                txt_submission = (TextView)itemView.findViewById(R.id.txt_submission);
                txt_aapro_reject_date = (TextView)itemView.findViewById(R.id.txt_aapro_reject_date);
                txt_description = (TextView)itemView.findViewById(R.id.txt_description);
                txt_in_time = (TextView)itemView.findViewById(R.id.txt_in_time);
                txt_out_time = (TextView)itemView.findViewById(R.id.txt_out_time);
                img_delete=itemView.findViewById(R.id.img_delete);
                img_edit=itemView.findViewById(R.id.img_edit);


            }
        }


    }
}
