/*
 * Shows a manager the gate passes waiting on their decision and lets them expand each one, approve
 * it or reject it with a reason. Update asks the server for the manager's "Pending" list; the
 * reply is parsed with Gson and handed to a freshly built Pending_Gatepass_Adapter. Approving or
 * rejecting sends the decision, then calls Update again so the list reloads, and shows the
 * server's reply text as a toast. The id passed to newInstance marks one gate pass whose detail
 * block opens by itself when its row is bound. Each network callback stops early once the fragment
 * is no longer attached to an activity.
 */
package elnenix.com.gatepassdata;

import android.app.Dialog;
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.GatepassPandingModel;
import elnenix.com.model.GatepassPandingModel.Gatepasslistmains;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class Pending_EmployeeGatepass_Fragement extends Fragment {
    RecyclerView recyclerView;
    /**
     * Replaced, not refilled, on each successful fetch; the adapter built afterwards holds this
     * same list instance.
     */
    ArrayList<Gatepasslistmains> gatepassArrayList = new ArrayList<>();
    Pending_Gatepass_Adapter gatepass_adapter;
    UserDetail userDetail;
    /**
     * Holds the most recently opened reject dialog so its buttons can dismiss it.
     */
    Dialog rejectDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Gate pass id read from the arguments; the matching row opens its detail block on bind.
     */
    int id;

    /**
     * Stores the id as a Serializable (an autoboxed Integer) under "id", which onCreateView casts
     * back; the fragment must be created this way or that read finds no arguments.
     */
    public Pending_EmployeeGatepass_Fragement newInstance(int id) {
        Pending_EmployeeGatepass_Fragement f = new Pending_EmployeeGatepass_Fragement();
        Bundle args = new Bundle();
        args.putSerializable("id", id);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emp_gatepass_status, container, false);
        id = (int) getArguments().getSerializable("id");
        mSwipeRefreshLayout=(SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);
        // Read once per view creation; Update needs its manager bean for the manager id.
        userDetail= PrefUtils.getCurrentUser(getContext());
        recyclerView=(RecyclerView)rootView.findViewById(R.id.myrecyclerview);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // Pull-to-refresh reruns the same pending-list fetch as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Update();
            }
        });
        // Every view creation starts with a fresh load, for example when returning from the back
        // stack.
        Update();
        return rootView;
    }

    public void Update()
    {
        recyclerView.clearOnScrollListeners();
        getGatepassList(userDetail.getManagerBean().getManager_id(),"Pending");
        // This runs right after the request is queued, not when it returns, so the swipe spinner
        // stops at once and the progress dialog stands in for it.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void getGatepassList(String managerId, String status) {
        // Dismissed in both onResponse and onFailure, so the dialog closes whatever the outcome.
        ProgressdialogUtility.showdilog(getActivity(),"Please Wait");

        Call<ResponseBody> call= APIClient.getClient().create(APIInterface.class).getpending_gatepass_managerside(managerId,status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                // The dialog is dismissed before this check, so it closes even when the fragment
                // has gone and the list is not touched.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        // The server returns a bare array; wrap it so Gson can map it onto the model
                        String data_string = "{data :" + response.body().string() + "}";
                        Gson gson = new GsonBuilder().create();
                        // Gson's fromJson reads leniently, which is what lets the unquoted data
                        // key in the wrapped text parse.
                        GatepassPandingModel pojo = gson.fromJson(data_string, GatepassPandingModel.class);
                        // An empty result empties the list too, so a pass just decided leaves it.
                        gatepassArrayList = pojo.getGatepasslistmains();
                        setUplist();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Any non-2xx status gets this same message, whatever the cause.
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged; the user sees the dialog close and the old
                // list stay.
                Log.d("Failed",""+t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
            }
        });

    }

    private void setUplist() {
        // A new adapter per fetch rebinds every row, so no change notifications are needed.
        gatepass_adapter = new Pending_Gatepass_Adapter(gatepassArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(gatepass_adapter);
    }

    /**
     * Binds each pending gate pass to an expandable row with accept and reject buttons.
     */
    private class Pending_Gatepass_Adapter extends RecyclerView.Adapter<Pending_Gatepass_Adapter.ViewHolder> {
        ArrayList<Gatepasslistmains> pendingGatepasslistmains;

        public Pending_Gatepass_Adapter(ArrayList<Gatepasslistmains> pendingGatepasslistmains) {
            this.pendingGatepasslistmains = pendingGatepasslistmains;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gatepass_list_pending_managerside, null);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.txt_name.setText(pendingGatepasslistmains.get(position).getEmployeeBean().getFullname());
            holder.txt_submission.setText(dataFormater(pendingGatepasslistmains.get(position).getSubmission_date_time()));
            holder.txt_type.setText(pendingGatepasslistmains.get(position).getPurpose_of_leave());
            holder.txt_empcode.setText(pendingGatepasslistmains.get(position).getEmployeeBean().getEmployee_code());
            holder.txt_department.setText(pendingGatepasslistmains.get(position).getEmployeeBean().getDepartmentBean().getDepartment_name());
            holder.txt_outtime.setText(pendingGatepasslistmains.get(position).getOut_time());
            holder.txt_from.setText(pendingGatepasslistmains.get(position).getCompanyName());
            holder.txt_to.setText(pendingGatepasslistmains.get(position).getTodec());
            holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffe0cc"));
            // Tapping the title toggles the detail block: when visible it slides out and is hidden
            // afterwards, otherwise it is shown and slides in; alpha is reset to full first in
            // both cases.
            holder.titleblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(holder.detailBlock.getVisibility()== View.VISIBLE)
                    {
                        holder.detailBlock.setAlpha(1.0f);
                        final Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_right);
                        holder.detailBlock.startAnimation(slide);
                        slide.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Hiding waits for the end of the animation so the slide-out stays
                                // visible while it plays.
                                holder.detailBlock.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    else
                    {
                        holder.detailBlock.setVisibility(View.VISIBLE);
                        holder.detailBlock.setAlpha(1.0f);
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_left);
                        holder.detailBlock.startAnimation(animation);
                    }
                }
            });

            holder.img_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this row's gate pass id and the id of the employee who asked for it.
                    opendialog_reject(pendingGatepasslistmains.get(position).getGate_pass_id(),pendingGatepasslistmains.get(position).getEmployeeBean().getEmployee_master_id());
                }
            });
            holder.img_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logged-in user's employee master id is sent as the deciding manager's
                    // id.
                    approve_getpass(userDetail.getEmployee_master_id(),"",pendingGatepasslistmains.get(position).getGate_pass_id());
                }
            });
          // Expand the gate pass this fragment was opened for
          if(id ==Integer.valueOf(pendingGatepasslistmains.get(position).getGate_pass_id()) )
          {
              // Integer.valueOf parses the row's string id, so that id must be numeric; for
              // example, opened with id 42, the row whose gate pass id is "42" expands without a
              // tap.
              holder.detailBlock.setVisibility(View.VISIBLE);
              holder.detailBlock.setAlpha(1.0f);
              Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_left);
              holder.detailBlock.startAnimation(animation);
          }
           }

        /**
         * Parses the server's "yyyy-MM-dd HH:mm:ss a" text and reformats it as day/month/year;
         * when parsing fails the stack trace is printed and an empty string is shown instead.
         */
        public String dataFormater(String dateText) {
            SimpleDateFormat formatterOrg = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a");
            DateFormat formatterNew1 = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            try {
                date = formatterOrg.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                return formatterNew1.format(date);
            } else {
                return "";
            }
        }


        @Override
        public int getItemCount() {
            // Row count follows the list given to the constructor; an empty list shows no rows.
            return pendingGatepasslistmains.size();
        }

        /**
         * Looks up each row's views once so binding only sets their values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_name, txt_submission,txt_type,txt_empcode,txt_department,txt_outtime,txt_from,txt_to;
            ImageView img_accept,img_reject;
            LinearLayout detailBlock,titleblock;
            CardView detailblock_cardview;

            public ViewHolder(View itemView) {
                super(itemView);
                txt_name = (TextView) itemView.findViewById(R.id.txt_name);
                txt_submission = (TextView) itemView.findViewById(R.id.txt_submission);
                txt_type = (TextView) itemView.findViewById(R.id.txttype);
                img_accept=(ImageView)itemView.findViewById(R.id.actionbtn);
                img_reject=(ImageView)itemView.findViewById(R.id.actionbtn1);
                detailBlock=(LinearLayout)itemView.findViewById(R.id.lnr_detail_block);
                titleblock=(LinearLayout)itemView.findViewById(R.id.titleblock);
                txt_empcode=(TextView)itemView.findViewById(R.id.txt_emp_code);
                txt_department=(TextView)itemView.findViewById(R.id.txt_departmen);
                txt_outtime=(TextView)itemView.findViewById(R.id.txt_outtime);
                txt_from=(TextView)itemView.findViewById(R.id.txt_from);
                txt_to=(TextView)itemView.findViewById(R.id.txt_to);
                detailblock_cardview=(CardView)itemView.findViewById(R.id.detailblock_cardview);
            }
        }
    }

    /**
     * Sends the fixed status "Approved" for one gate pass; on success the pending list is
     * reloaded, so the approved pass drops out of it.
     */
    private void approve_getpass(String managerid,String availfor,String gatepassId) {
        ProgressdialogUtility.showdilog(getActivity(),"Please wait");
        Call<ResponseBody> call= APIClient.getClient().create(APIInterface.class).approve_gatepass_manager(managerid,"Approved",gatepassId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                // Skips both the reload and the toast if the fragment was detached while the
                // request was in flight.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // The reload is queued before the reply is read, so the toast may appear while
                    // the progress dialog is up again.
                    Update();
                    try {
                        // The reply is a plain message, shown to the user as-is.
                        String data_string = response.body().string();
                        Toast.makeText(getContext(), data_string, Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed",""+t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
            }
        });
    }

    /**
     * Builds a new full-width, untitled dialog on each tap; the ids are captured so submit can
     * hand them to reject_getpass.
     */
    private void opendialog_reject(final String getpass_id, final String empid) {
        rejectDialog = new Dialog(getContext());
        rejectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rejectDialog.setContentView(R.layout.dialog_reject_getpass);
        rejectDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText edt_reason=(EditText)rejectDialog.findViewById(R.id.edt_reason);
        Button btn_submit=(Button)rejectDialog.findViewById(R.id.btn_submit);
        Button btn_close=(Button)rejectDialog.findViewById(R.id.btn_close);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason=edt_reason.getText().toString();
                // Only a fully empty reason is refused; a reason of only spaces still goes
                // through.
                if(!reason.equals(""))
                {
                    // Dismissing first means the dialog is gone before the request is sent, and
                    // nothing reopens it if the request fails.
                    rejectDialog.dismiss();
                    reject_getpass(empid,getpass_id,reason);
                }
                else {
                    edt_reason.setError("Provide reason");
                }
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectDialog.dismiss();
            }
        });
        rejectDialog.show();

    }

    /**
     * Sends the fixed status "Rejected" with the reason; unlike approving, no progress dialog is
     * shown.
     */
    private void reject_getpass(final String empid, String getpass_id,String reason) {

        Call<ResponseBody> call= APIClient.getClient().create(APIInterface.class).reject_gatepass_manager(empid,"Rejected",getpass_id,reason);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {

                    // Reloading the list removes the rejected pass once the server no longer
                    // reports it as pending.
                    Update();
                    try {
                        String data_string = response.body().string();
                        Toast.makeText(getContext(), data_string, Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed rejection is only logged, so the pass stays in the list and the user
                // can try again.
                Log.d("Failed",""+t.getMessage());
            }
        });

    }

}
