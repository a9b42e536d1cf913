/*
 * Shows gate passes whose status is Rejected, looked up by the manager id stored with the current
 * user, as a pull-to-refresh list of cards that expand on tap. onCreateView wires the views and
 * calls Update, and the swipe gesture calls Update as well. Update requests the list through
 * getGatepassList. Its callback parses the reply into gatepassArrayList and hands it to setUplist,
 * which attaches a fresh adapter. No progress dialog is shown, and a network failure is only
 * logged. Tapping a card's title block slides its detail block in or out.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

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

public class Rejected_EmployeeGatePass_Fragment extends Fragment {

    UserDetail userDetail;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Pending_Gatepass_Adapter gatepass_adapter;
    RecyclerView recyclerView;
    /**
     * Starts empty and each successful load replaces it with a new list; the adapter created in
     * setUplist holds the list this field refers to at that moment.
     */
    ArrayList<GatepassPandingModel.Gatepasslistmains> gatepassArrayList =new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_emp_gatepass_status,container,false);
        mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.pullToRefresh);

        // Read once each time the view is created; Update reads its manager bean on every load.
        userDetail= PrefUtils.getCurrentUser(getContext());
        recyclerView=(RecyclerView)view.findViewById(R.id.myrecyclerview);

        mSwipeRefreshLayout.setColorSchemeResources
                (R.color.colorPrimary
                        , android.R.color.holo_green_dark
                        , android.R.color.holo_orange_dark
                        , android.R.color.holo_blue_dark);

        // A swipe runs the same Update as the first load, so both replace the whole list and
        // adapter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Update();
            }
        });
        Update();
        return view;
    }
    public void Update(){
        // Removes any scroll listeners left on the list before the reload replaces its adapter.
        recyclerView.clearOnScrollListeners();
        // Queries by the manager id held in the user's manager bean, not by the user's own
        // employee id.
        getGatepassList(userDetail.getManagerBean().getManager_id(),"Rejected");
        // The spinner stops as soon as the request is queued rather than when the reply arrives.
        mSwipeRefreshLayout.setRefreshing(false);

    }


    private void getGatepassList(String manager_id, String status) {
        // Retrofit's enqueue runs the call off the main thread and delivers both callbacks on the
        // main thread, so they may update views directly.
        APIClient.getClient().create(APIInterface.class)
                .getrejected_gatepass_managerside(manager_id,status).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply that arrives after the fragment has been detached is dropped, because
                // getContext() is null by then.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body at once; an IOException is only printed,
                        // and the previous list stays on screen.
                        String result = response.body().string();

                        // The server returns a bare array; wrap it so Gson can map it onto the model
                        String json = "{data :" + result + "}";
                        // Gson's fromJson(String) reads in lenient mode, which lets it accept the
                        // unquoted data key.
                        GatepassPandingModel model = new GsonBuilder().create().fromJson(json,
                                GatepassPandingModel.class);

                        // An empty result empties the list too, so passes no longer reported leave it.
                        gatepassArrayList = model.getGatepasslistmains();
                        setUplist();


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply leaves the list unchanged and shows only a toast.
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A failure is only logged: the list keeps its previous contents and the user sees
                // no message.
                Log.d("Failed", "" + t.getMessage());

            }
        });

    }

    /**
     * Replaces the adapter and layout manager on every load.
     */
    private void setUplist() {
        gatepass_adapter=new Pending_Gatepass_Adapter(gatepassArrayList);


        // The layout manager and adapter are both new on each load; there is no empty-state view,
        // so an empty result simply shows an empty list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(gatepass_adapter);
    }
    /**
     * Adapter over GatepassPandingModel rows; it keeps the list passed to its constructor and
     * reads it for both the count and each bind.
     */
    private class Pending_Gatepass_Adapter extends RecyclerView.Adapter<Pending_Gatepass_Adapter.ViewHolder>{

        ArrayList<GatepassPandingModel.Gatepasslistmains> pendingGatepasslistmains;
        public Pending_Gatepass_Adapter(ArrayList<GatepassPandingModel.Gatepasslistmains> pendingGatepasslistmains) {
            this.pendingGatepasslistmains = pendingGatepasslistmains;
        }

        @Override
        public Pending_Gatepass_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the row root's layout width and height are not
            // resolved against the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gatepass_list_rejected_managerside,null);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Binding reads through getEmployeeBean() and, for the department, through
            // getDepartmentBean(), so every pass in the reply must carry both nested objects for
            // its row to bind.
            holder.txt_name.setText(pendingGatepasslistmains.get(position).getEmployeeBean().getFullname());
            holder.txt_submission.setText(pendingGatepasslistmains.get(position).getSubmission_date_time());
            holder.txt_status.setText(pendingGatepasslistmains.get(position).getStatus());
            holder.txt_department.setText(pendingGatepasslistmains.get(position).getEmployeeBean().getDepartmentBean().getDepartment_name());
            holder.txt_empcode.setText(pendingGatepasslistmains.get(position).getEmployeeBean().getEmployee_code());
            holder.txt_approvedate.setText(pendingGatepasslistmains.get(position).getApprove_ID());
            holder.txt_outtime.setText(pendingGatepasslistmains.get(position).getOut_time());
            holder.txt_reason.setText(pendingGatepasslistmains.get(position).getReason());
            holder.txt_from.setText(pendingGatepasslistmains.get(position).getCompanyName());
            holder.txt_to.setText(pendingGatepasslistmains.get(position).getTodec());


            // Every rejected card gets the same fixed background color, whatever the data.
            holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffcccc"));



            // The tap toggles this row's detail block with a slide animation in each direction;
            // other rows are not affected.
            holder.titleblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Collapse: the block stays visible while slide_to_right plays and is set to
                    // GONE only in onAnimationEnd, so the slide-out can be seen; setAlpha(1) keeps
                    // it fully opaque during the slide.
                    if (holder.detailBlock.getVisibility() == View.VISIBLE) {
                        holder.detailBlock.setAlpha(1);
                        Animation animation= AnimationUtils.loadAnimation(getContext(),R.anim.slide_to_right);
                        holder.detailBlock.startAnimation(animation);
                        // The listener is attached right after startAnimation; the animation only
                        // advances on later frames, so onAnimationEnd is still delivered.
                        animation.setAnimationListener(new Animation.AnimationListener(){

                            @Override
                            public void onAnimationEnd(Animation arg0) {

                                holder.detailBlock.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }

                            @Override
                            public void onAnimationStart(Animation arg0) {

                            }

                        });
                    } else {
                        // Expand: the block is made visible before slide_from_left starts so the
                        // slide has something to draw; no end listener is needed because it stays
                        // visible.
                        holder.detailBlock.setVisibility(View.VISIBLE);
                        holder.detailBlock.setAlpha(1);
                        Animation animation= AnimationUtils.loadAnimation(getContext(),R.anim.slide_from_left);
                        holder.detailBlock.startAnimation(animation);
                    }
                }
            });


        }
        @Override
        public int getItemCount() {
            return pendingGatepasslistmains.size();
        }

        /**
         * Resolves every child view once when the holder is created, so each bind only sets text,
         * color and the tap listener.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {


            TextView txt_name,txt_submission,txt_status,txt_department;
            LinearLayout titleblock,detailBlock;
            TextView txt_approvedate,txt_reason,txt_empcode,txt_outtime,txt_from,txt_to ;
            CardView detailblock_cardview;


            public ViewHolder(View itemView) {
                super(itemView);

                txt_name = (TextView)itemView.findViewById(R.id.txt_name);
                txt_submission = (TextView)itemView.findViewById(R.id.txt_submission);
                txt_status = (TextView)itemView.findViewById(R.id.txt_status);
                txt_department = (TextView)itemView.findViewById(R.id.txt_department);
                titleblock=itemView.findViewById(R.id.titleblock);
                detailBlock=itemView.findViewById(R.id.lnr_detail_block);

                txt_approvedate = (TextView)itemView.findViewById(R.id.txt_aproved_date);
                txt_reason = (TextView)itemView.findViewById(R.id.txt_reason);
                txt_empcode = (TextView)itemView.findViewById(R.id.txt_emp_code);
                txt_outtime = (TextView)itemView.findViewById(R.id.txt_outtime);
                txt_from = (TextView)itemView.findViewById(R.id.txt_from);
                txt_to = (TextView)itemView.findViewById(R.id.txt_to);
                detailblock_cardview=itemView.findViewById(R.id.detailblock_cardview);


            }
        }


    }
}
