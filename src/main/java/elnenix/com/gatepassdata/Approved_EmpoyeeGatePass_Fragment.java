/*
 * Lists gate passes with Approved status for the signed-in manager, fetched from the server, with
 * a pull-to-refresh that fetches again. Update sends the request with the manager id of the stored
 * user. The callback parses the reply, replaces gatepassArrayList and builds a fresh adapter over
 * it. The inner adapter shows one card per pass, with a title row that slides a detail block in
 * and out when tapped.
 */
package elnenix.com.gatepassdata;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import elnenix.com.model.GatepassPandingModel;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class Approved_EmpoyeeGatePass_Fragment extends Fragment {


    UserDetail userDetail;
    RecyclerView recyclerView;
    Pending_Gatepass_Adapter gatepass_adapter;
    ProgressBar progressBar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced, not appended to, by each successful fetch; the adapter keeps the list it was given
     * when it was built.
     */
    ArrayList<GatepassPandingModel.Gatepasslistmains> gatepassArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emp_gatepass_status, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progresbar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        userDetail = PrefUtils.getCurrentUser(getContext());
        recyclerView = (RecyclerView) view.findViewById(R.id.myrecyclerview);
        // Hidden at start; getGatepassList shows it while a request is pending.
        progressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                Update();


            }
        });
        // Fetches once when the view is created; later fetches come only from pull-to-refresh.
        Update();
        return view;
    }

    /**
     * The refresh indicator is turned off right after the request is queued, not when the answer
     * comes; the progress bar covers the wait instead. The stored user must carry a manager bean,
     * because its manager id is the query key.
     */
    public void Update() {
        // Drops any scroll listeners left on the list from before the refresh.
        recyclerView.clearOnScrollListeners();
        getGatepassList(userDetail.getManagerBean().getManager_id(),"Approved");
        mSwipeRefreshLayout.setRefreshing(false);
    }
    private void getGatepassList(String auth_id,String status) {

        // Hidden again when a list arrives. An HTTP error or a network failure leave it visible.
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // Asks for the passes under this authority id that have the given status string.
        Call<ResponseBody> call = apiInterface.getapproved_gatepass_managerside(auth_id,status);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Ignores answers that arrive after the fragment is detached, since the list, the
                // progress bar and the context all belong to it.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();

                        // Wraps the bare JSON reply as the value of a data key so that Gson can
                        // map it onto GatepassPandingModel.
                        json ="{data :" + json + "}";
                        Log.e("approvedlist", json);
                        GatepassPandingModel gatepassPandingModel=new GsonBuilder().create().fromJson(json, GatepassPandingModel.class);
                        // An empty result empties the list too, so passes no longer reported leave it.
                        gatepassArrayList= gatepassPandingModel.getGatepasslistmains();
                        setUplist();
                        progressBar.setVisibility(View.GONE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else
                {
                    // On an HTTP error the list keeps its earlier contents and only a toast is
                    // shown.
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only logged; no message is shown on a network failure.
                Log.d("Failed", t.getMessage() + "");

            }
        });

    }
    /**
     * A new adapter and layout manager are built on every fetch, so the view shows exactly the
     * latest list.
     */
    private void setUplist() {
        gatepass_adapter=new Pending_Gatepass_Adapter(gatepassArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(gatepass_adapter);


    }
    /**
     * Binds each pass to a card with a title row and a collapsible detail block tinted light
     * green.
     */
    private class Pending_Gatepass_Adapter extends RecyclerView.Adapter<Pending_Gatepass_Adapter.ViewHolder> {

        /**
         * The list passed in at construction; later fetches build a new adapter rather than
         * changing this one.
         */
        ArrayList<GatepassPandingModel.Gatepasslistmains> pendingGatepasslistmains;
        public Pending_Gatepass_Adapter(ArrayList<GatepassPandingModel.Gatepasslistmains> pendingGatepasslistmains)
        {
            this.pendingGatepasslistmains=pendingGatepasslistmains;
        }
        @Override
        public Pending_Gatepass_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gatepass_list_rejected_managerside, null);
            Pending_Gatepass_Adapter.ViewHolder viewHolder = new Pending_Gatepass_Adapter.ViewHolder(itemView);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(Pending_Gatepass_Adapter.ViewHolder holder, final int position) {

            // Every field comes from the entry at this position. The nested employee and
            // department beans are read without checks, so they must be present in each entry.
            holder.txt_name.setText(pendingGatepasslistmains.get(position).getEmployeeBean().getFullname());
            holder.txt_submission.setText(dataFormater(pendingGatepasslistmains.get(position).getSubmission_date_time()));
            holder.txt_status.setText(pendingGatepasslistmains.get(position).getStatus());
            holder.txt_department.setText(pendingGatepasslistmains.get(position).getEmployeeBean().getDepartmentBean().getDepartment_name());
            holder.txt_empcode.setText(pendingGatepasslistmains.get(position).getEmployeeBean().getEmployee_code());
            holder.txt_approvedate.setText(pendingGatepasslistmains.get(position).getApprove_ID());
            holder.txt_outtime.setText(pendingGatepasslistmains.get(position).getOut_time());
            holder.txt_reason.setText(pendingGatepasslistmains.get(position).getReason());
            holder.txt_from.setText(pendingGatepasslistmains.get(position).getCompanyName());
            holder.txt_to.setText(pendingGatepasslistmains.get(position).getTodec());
            // Uses the same tint for every card in this list.
            holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#b3ffcc"));
            // Toggles the detail block. When it is visible, it slides out and is set to GONE only
            // when the animation ends, so it stays on screen while moving. When it is hidden, it
            // is made visible first so that the slide-in can be seen.
            holder.titleblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (holder.detailBlock.getVisibility() == View.VISIBLE) {
                        holder.detailBlock.setAlpha(1.0f);
                        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_right);
                        holder.detailBlock.startAnimation(slide);
                        slide.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                holder.detailBlock.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        holder.detailBlock.setVisibility(View.VISIBLE);
                        holder.detailBlock.setAlpha(1.0f);
                        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_left);
                        holder.detailBlock.startAnimation(slide);
                    }




                }
            });
        }
        /**
         * Turns the server's submission timestamp into day/month/year for display. The input must
         * match the pattern yyyy-MM-dd HH:mm:ss a in the default locale. Text that fails to parse
         * prints a stack trace and yields an empty string instead of an exception.
         */
        public String dataFormater(String datatxt)
        {
            SimpleDateFormat serverdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a");
            DateFormat appDate = new SimpleDateFormat("dd/MM/yyyy");
            Date date1=null;
            try {
                date1 = serverdate.parse(datatxt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date1 != null) {
                return appDate.format(date1);
            }else
                return "";
        }
        @Override
        public int getItemCount() {

            // Counts the entries of the list given at construction.
            return pendingGatepasslistmains.size();
        }


        /**
         * Holds a card's views, looked up once for each inflated row. The title row and detail
         * block are what the tap toggle in onBindViewHolder works on.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txt_name,txt_submission,txt_status,txt_department,txt_approvedate,txt_reason,txt_empcode,txt_outtime,txt_from,txt_to;
            CardView detailblock_cardview;
            LinearLayout titleblock, detailBlock;
            public ViewHolder(View itemView) {
                super(itemView);

                txt_name = (TextView) itemView.findViewById(R.id.txt_name);
                txt_submission = (TextView) itemView.findViewById(R.id.txt_submission);
                txt_status = (TextView) itemView.findViewById(R.id.txt_status);
                txt_department=(TextView)itemView.findViewById(R.id.txt_department);
                titleblock = (LinearLayout) itemView.findViewById(R.id.titleblock);
                detailBlock = (LinearLayout) itemView.findViewById(R.id.lnr_detail_block);
                txt_approvedate=(TextView)itemView.findViewById(R.id.txt_aproved_date);
                txt_reason=(TextView)itemView.findViewById(R.id.txt_reason);
                txt_empcode=(TextView)itemView.findViewById(R.id.txt_emp_code);
                txt_outtime=(TextView)itemView.findViewById(R.id.txt_outtime);
                txt_from=(TextView)itemView.findViewById(R.id.txt_from);
                txt_to=(TextView)itemView.findViewById(R.id.txt_to);
                detailblock_cardview=(CardView)itemView.findViewById(R.id.detailblock_cardview);

            }
        }
    }
}
