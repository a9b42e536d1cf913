/*
 * Shows a manager their team's OD requests in a swipe-to-refresh list and lets them approve or
 * reject the pending ones. onCreateView and Update fetch the list through getOdlistbyEmpId, using
 * the status and date range held in static fields of ManagerSide_Emp_Leave_Co_Od_Status. The
 * response is parsed into odStatus, and setUpList installs a new Od_Adapter over it. The adapter
 * picks the pending or the approved/rejected row layout from that same radioStatus, and in pending
 * mode the row icons open openDialogforApproveReject. Its buttons call approveOd, which posts the
 * decision and, once the call succeeds, fetches the list again under the same range rules.
 */
package elnenix.com.managerside;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.OdStatusList;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class Managerside_Emp_OD_Status_Fragment extends Fragment {
    RecyclerView recyclerView_pendin_leave;
    /**
     * OD_ID to open on first display, read from the arguments; rows whose OD_ID equals it are
     * shown expanded.
     */
    int id;
    /**
     * Holders from the latest bind, kept in fields that the click listeners read back.
     */
    MainViewHolder mainViewHolder;
    ItemViewHolder itemViewHolder;
    /**
     * Position of the one row whose detail block is open; -1 means no row is open.
     */
    int mExpandedPosition = -1;
    UserDetail userDetail;
    /**
     * Latest parsed list. setUpList hands it to a new adapter, and openDialogforApproveReject
     * reads rows from it by position.
     */
    OdStatusList odStatus;
    Dialog dialog_od_edit;
    TextView dialog_txt_emp_name, dialog_txt_description, dialog_txt_from_date, dialog_txt_to_date, dialog_txt_start_time, dialog_txt_end_time, dialog_txt_total_day;
    EditText reason_aprove_reject_dialog;
    Button btn_approve, btn_reject;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Od_Adapter adapter;
    /**
     * Timestamp in yyyy-MM-dd HH:mm:ss, taken once when the view is created and sent by approveOd
     * as the decision time, so it does not advance while the screen stays open.
     */
    String currentdate = "";
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public Managerside_Emp_OD_Status_Fragment() {

    }

    /**
     * Stores the id as a Serializable, which boxes it to an Integer; onCreateView unboxes it with
     * an int cast. The fragment must be built through this method, because onCreateView reads the
     * argument without checking for it.
     */
    public static Managerside_Emp_OD_Status_Fragment newInstance(int id) {
        Managerside_Emp_OD_Status_Fragment fragment = new Managerside_Emp_OD_Status_Fragment();
        Bundle args = new Bundle();
        args.putSerializable("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_leave_status_manager_side, container, false);
        // Opens the "Pref" preference file; the editor is used in binding to reset the stored "id"
        // to 0 once the matching row has been shown.
        pref = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = pref.edit();
        id = (int) getArguments().getSerializable("id");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentdate = sdf.format(new Date());
        mSwipeRefreshLayout = v.findViewById(R.id.pullToRefresh);
        userDetail = PrefUtils.getCurrentUser(getContext());
        recyclerView_pendin_leave = v.findViewById(R.id.recyclerView_pendin_leave);
        // With specificUser set (after a search) the chosen range is used, else the default one.
        if (ManagerSide_Emp_Leave_Co_Od_Status.specificUser) {
            getOdlistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());
        } else {
            getOdlistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate, ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());
        }
        // The four colours cycle on the pull-to-refresh spinner.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Update();
            }
        });
        return v;
    }

    /**
     * Reloads the list with the same range choice as onCreateView. Scroll listeners are cleared
     * first, so none from an earlier load remain attached.
     */
    public void Update() {
        recyclerView_pendin_leave.clearOnScrollListeners();
        if (ManagerSide_Emp_Leave_Co_Od_Status.specificUser == true) {
            getOdlistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());
        } else {
            getOdlistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate, ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());
        }
        // The spinner is stopped as soon as the request is queued, not when data arrives, because
        // the fetch is asynchronous.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Queues a request for the manager's OD list filtered by status and date range. The list is
     * only replaced when the call succeeds; on a failed or unsuccessful call the old adapter stays
     * in place and a toast is shown.
     */
    private void getOdlistbyEmpId(String managerId, String status, String fromdate, String todate, final Context context) {
        Call<ResponseBody> call = APIClient.getClient().create(APIInterface.class).getOdListbyEmpId(managerId, status, fromdate, todate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The raw body is wrapped in an object under a data key before Gson maps
                        // it to OdStatusList; Gson accepts the unquoted key because String-based
                        // fromJson parses leniently.
                        String getresult = "{data :" + response.body().string() + "}";
                        Log.e("LeaveStatus", getresult);
                        odStatus = new GsonBuilder().create().fromJson(getresult, OdStatusList.class);
                        setUpList();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Dismisses any progress dialog that approveOd may still be showing before the
                    // error toast.
                    ProgressdialogUtility.dismiss_dialog();
                    Toast.makeText(context, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                Toast.makeText(context, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every load installs a new layout manager and adapter instead of updating the old adapter, so
     * expansion is redrawn from mExpandedPosition and the id match.
     */
    private void setUpList() {
        recyclerView_pendin_leave.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new Od_Adapter(odStatus);
        recyclerView_pendin_leave.setAdapter(adapter);
    }

    /**
     * Binds OdStatusList rows. The layout is chosen from the global radioStatus, not from each
     * row's own status, so every row in one list uses the same layout.
     */
    public class Od_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        OdStatusList odStatus;

        public Od_Adapter(OdStatusList odStatus) {
            this.odStatus = odStatus;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // "Pending" gives ItemViewHolder rows with edit and delete icons; any other status
            // gives MainViewHolder rows without them. onBindViewHolder branches on the same value,
            // so its casts match the holder created here.
            if (ManagerSide_Emp_Leave_Co_Od_Status.radioStatus.equals("Pending")) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_od_list_row, null);
                return new ItemViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.approved_rejected_od_list_row, null);
                return new MainViewHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (ManagerSide_Emp_Leave_Co_Od_Status.radioStatus.equals("Pending")) {
                itemViewHolder = (ItemViewHolder) holder;
                // Full name is first name plus a space plus last name. The three fields below
                // receive start time, end time and total day in that order.
                itemViewHolder.text_name.setText(odStatus.getOdStatuslistmains().get(position).getEmployeeBean().getFirstname() + " " + odStatus.getOdStatuslistmains().get(position).getEmployeeBean().getLastname());
                // Dates pass through dataFormater, which turns yyyy-MM-dd into dd/MM/yyyy and
                // yields an empty string if parsing fails.
                itemViewHolder.text_fromdate.setText(dataFormater(odStatus.getOdStatuslistmains().get(position).getOD_StartDate()));
                itemViewHolder.text_todate.setText(dataFormater(odStatus.getOdStatuslistmains().get(position).getOD_EndDate()));
                itemViewHolder.txt_total_day.setText(odStatus.getOdStatuslistmains().get(position).getOD_StartTime());
                itemViewHolder.txt_submission.setText(odStatus.getOdStatuslistmains().get(position).getOD_EndTime());
                itemViewHolder.txt_aapro_reject_date.setText(odStatus.getOdStatuslistmains().get(position).getOD_TotalDay());
                itemViewHolder.txt_description.setText(odStatus.getOdStatuslistmains().get(position).getDescription());
                // setOnClickListener keeps one listener, so the expand handler set further down is
                // the one in effect on titleblock.
                itemViewHolder.titleblock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemViewHolder.detailblock.getVisibility() == View.VISIBLE) {
                            itemViewHolder.detailblock.setVisibility(View.GONE);
                        } else {
                            itemViewHolder.detailblock.setVisibility(View.VISIBLE);

                        }
                    }
                });
                // Button Edit & Delete
                if (odStatus.getOdStatuslistmains().get(position).getStatus().equals("Pending")) {
                    // Icons show only when the row's own status is "Pending", even though the list
                    // was requested in pending mode.
                    itemViewHolder.img_edit.setVisibility(View.VISIBLE);
                    itemViewHolder.img_delete.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.img_edit.setVisibility(View.GONE);
                    itemViewHolder.img_delete.setVisibility(View.GONE);
                }
                // Both icons open the same approve/reject dialog for this row; the choice between
                // the two is made by the dialog's buttons.
                itemViewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDialogforApproveReject(position);
                    }
                });
                itemViewHolder.img_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDialogforApproveReject(position);
                    }
                });
                // Example: with row 2 open, a tap on row 4 sets mExpandedPosition to 4.
                // notifyDataSetChanged then rebinds every row, so row 2 closes. A tap on row 4
                // again sets it back to -1.
                final boolean isExpanded = position == mExpandedPosition;
                itemViewHolder.detailblock.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                itemViewHolder.titleblock.setActivated(isExpanded);
                itemViewHolder.titleblock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mExpandedPosition = isExpanded ? -1 : position;
                        // Starts an animated transition on the list so the visibility changes from
                        // the rebind are animated rather than instant.
                        TransitionManager.beginDelayedTransition(recyclerView_pendin_leave);
                        notifyDataSetChanged();
                    }
                });
                // The row matching the requested id is opened, and the stored "id" preference is
                // set to 0 with a synchronous commit. The id field itself keeps its value, so this
                // row opens again on every rebind.
                if (odStatus.getOdStatuslistmains().get(position).getOD_ID().equals(String.valueOf(id))) {
                    itemViewHolder.detailblock.setVisibility(View.VISIBLE);
                    editor.putInt("id", 0);
                    editor.commit();
                }
            } else {
                // The bound position is checked against the list size before the holder is cast
                // and filled.
                if (position < odStatus.getOdStatuslistmains().size()) {
                    mainViewHolder = (MainViewHolder) holder;
                    mainViewHolder.text_name.setText(odStatus.getOdStatuslistmains().get(position).getEmployeeBean().getFirstname() + " " + odStatus.getOdStatuslistmains().get(position).getEmployeeBean().getLastname());
                    mainViewHolder.text_fromdate.setText(dataFormater(odStatus.getOdStatuslistmains().get(position).getOD_StartDate()));
                    mainViewHolder.text_todate.setText(dataFormater(odStatus.getOdStatuslistmains().get(position).getOD_EndDate()));
                    mainViewHolder.txt_total_day.setText(odStatus.getOdStatuslistmains().get(position).getOD_StartTime());
                    mainViewHolder.txt_submission.setText(odStatus.getOdStatuslistmains().get(position).getOD_EndTime());
                    mainViewHolder.txt_aapro_reject_date.setText(odStatus.getOdStatuslistmains().get(position).getOD_TotalDay());
                    mainViewHolder.txt_description.setText(odStatus.getOdStatuslistmains().get(position).getDescription());
                    mainViewHolder.titleblock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mainViewHolder.detailblock.getVisibility() == View.VISIBLE) {
                                mainViewHolder.detailblock.setVisibility(View.GONE);
                            } else {
                                mainViewHolder.detailblock.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    final boolean isExpanded = position == mExpandedPosition;
                    mainViewHolder.detailblock.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                    mainViewHolder.titleblock.setActivated(isExpanded);
                    mainViewHolder.titleblock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mExpandedPosition = isExpanded ? -1 : position;
                            TransitionManager.beginDelayedTransition(recyclerView_pendin_leave);
                            notifyDataSetChanged();
                        }
                    });
                    // Same id handling as in pending mode: the matching row is expanded and the
                    // stored preference is cleared.
                    if (odStatus.getOdStatuslistmains().get(position).getOD_ID().equals(String.valueOf(id))) {
                        mainViewHolder.detailblock.setVisibility(View.VISIBLE);
                        editor.putInt("id", 0);
                        editor.commit();
                    }

                }
            }


        }

        @Override
        public int getItemViewType(int position) {
            // Each position reports its own view type, so a holder is never reused for a different
            // position.
            return position;
        }

        @Override
        public int getItemCount() {
            // Item count is taken straight from the parsed list, so odStatus must hold a list
            // before the adapter is attached.
            return odStatus.getOdStatuslistmains().size();
        }
    }

    /**
     * Builds a new untitled, full-width dialog on every call and fills it from the row at the
     * given position in odStatus. That list must be the one the tapped row was bound from.
     */
    private void openDialogforApproveReject(final int position) {
        dialog_od_edit = new Dialog(getContext());
        dialog_od_edit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_od_edit.setContentView(R.layout.dialog_approve_reject_manger_side_od);
        dialog_od_edit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog_txt_emp_name = dialog_od_edit.findViewById(R.id.dialog_txt_emp_name);
        dialog_txt_description = dialog_od_edit.findViewById(R.id.dialog_txt_description);
        dialog_txt_from_date = dialog_od_edit.findViewById(R.id.dialog_txt_from_date);
        dialog_txt_to_date = dialog_od_edit.findViewById(R.id.dialog_txt_to_date);
        dialog_txt_start_time = dialog_od_edit.findViewById(R.id.dialog_txt_start_time);
        dialog_txt_end_time = dialog_od_edit.findViewById(R.id.dialog_txt_end_time);
        dialog_txt_total_day = dialog_od_edit.findViewById(R.id.dialog_txt_total_day);
        reason_aprove_reject_dialog = dialog_od_edit.findViewById(R.id.reason_aprove_reject_dialog);

        btn_approve = dialog_od_edit.findViewById(R.id.btn_approve);
        btn_reject = dialog_od_edit.findViewById(R.id.btn_reject);

        dialog_txt_emp_name.setText(odStatus.getOdStatuslistmains().get(position).getEmployeeBean().getFirstname() + " " + odStatus.getOdStatuslistmains().get(position).getEmployeeBean().getLastname());
        dialog_txt_description.setText(odStatus.getOdStatuslistmains().get(position).getDescription());
        dialog_txt_from_date.setText(dataFormater(odStatus.getOdStatuslistmains().get(position).getOD_StartDate()));
        dialog_txt_to_date.setText(dataFormater(odStatus.getOdStatuslistmains().get(position).getOD_EndDate()));
        dialog_txt_start_time.setText(odStatus.getOdStatuslistmains().get(position).getOD_StartTime());
        dialog_txt_end_time.setText(odStatus.getOdStatuslistmains().get(position).getOD_EndTime());
        dialog_txt_total_day.setText(odStatus.getOdStatuslistmains().get(position).getOD_TotalDay());

        btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark is whatever the manager typed and may be empty; nothing checks it
                // here.
                String remark = reason_aprove_reject_dialog.getText().toString();
                // The description is sent in the leave-type slot, and the from and to dates are
                // the dialog's displayed dd/MM/yyyy text, not the raw server values.
                String leavetype = odStatus.getOdStatuslistmains().get(position).getDescription();
                String fromdate = dialog_txt_from_date.getText().toString();
                String todate = dialog_txt_to_date.getText().toString();
                String mangager_id = userDetail.getManagerBean().getManager_id();
                approveOd(odStatus.getOdStatuslistmains().get(position).getOD_ID(), odStatus.getOdStatuslistmains().get(position).getEmployeeBean().getEmployee_master_id(), leavetype, fromdate, todate, mangager_id, remark, "Approved");
            }
        });
        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remark = reason_aprove_reject_dialog.getText().toString();
                String leavetype = odStatus.getOdStatuslistmains().get(position).getDescription();
                String fromdate = dialog_txt_from_date.getText().toString();
                String todate = dialog_txt_to_date.getText().toString();
                String mangager_id = userDetail.getManagerBean().getManager_id();
                // Identical to the approve path except for the "Rejected" status string.
                approveOd(odStatus.getOdStatuslistmains().get(position).getOD_ID(), odStatus.getOdStatuslistmains().get(position).getEmployeeBean().getEmployee_master_id(), leavetype, fromdate, todate, mangager_id, remark, "Rejected");
            }
        });
        dialog_od_edit.show();
    }

    /**
     * Shows a progress dialog and posts the decision together with currentdate. On success it
     * closes the dialog and reloads the list; on an unsuccessful or failed call it only dismisses
     * the progress dialog, so the decision dialog stays open for another try.
     */
    private void approveOd(String OD_ID, String employee_master_id, String leavetype, String fromdate, String todate, String mangager_id, String remark, String status) {
        ProgressdialogUtility.showdilog(getActivity(), "Please wait");
        Call<ResponseBody> call = APIClient.getClient().create(APIInterface.class).approveOdbyEmpId(OD_ID, employee_master_id, leavetype, fromdate, todate, mangager_id, remark, currentdate, status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ProgressdialogUtility.dismiss_dialog();
                    // The progress dialog is dismissed first, then the method stops if the
                    // fragment has been detached, since getContext would return null for the toast
                    // and the reload.
                    if (!isAdded()) return;
                    try {
                        String result = response.body().string();
                        // The server's response body is shown to the manager as the toast text.
                        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                        Log.e("LeaveStatus", result);
                        dialog_od_edit.dismiss();
                        if (ManagerSide_Emp_Leave_Co_Od_Status.specificUser == true) {
                            // A specific-user search without a chosen from date falls back to the
                            // default range, and it writes those defaults into the shared static
                            // fields. Later refreshes then take the specificUser branch with those
                            // dates.
                            if (ManagerSide_Emp_Leave_Co_Od_Status.fromdate == null) {
                                ManagerSide_Emp_Leave_Co_Od_Status.fromdate = ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate;
                                ManagerSide_Emp_Leave_Co_Od_Status.todate = ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate;
                                getOdlistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());
                            } else {
                                getOdlistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());
                            }
                        } else {
                            getOdlistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate, ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-success response dismisses only the progress dialog; nothing is shown
                    // to the user and the dialog stays open.
                    ProgressdialogUtility.dismiss_dialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                Log.d("Failed", "" + t.getMessage());
            }
        });
    }

    /**
     * Holder for pending rows. Each view is looked up once by id in the inflated row. The detail
     * block is the part that expands and collapses.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout titleblock, detailblock;
        TextView text_name, text_fromdate, text_todate;
        ImageView img_edit, img_delete;
        TextView txt_total_day, txt_submission, txt_aapro_reject_date, txt_description;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleblock = itemView.findViewById(R.id.titleblock);
            text_name = itemView.findViewById(R.id.text_name);
            text_fromdate = itemView.findViewById(R.id.text_fromdate);
            text_todate = itemView.findViewById(R.id.text_todate);
            detailblock = itemView.findViewById(R.id.lnr_detail_block);
            img_delete = itemView.findViewById(R.id.img_delete);
            img_edit = itemView.findViewById(R.id.img_edit);
            txt_total_day = itemView.findViewById(R.id.txt_total_day);
            txt_submission = itemView.findViewById(R.id.txt_submission);
            txt_aapro_reject_date = itemView.findViewById(R.id.txt_aapro_reject_date);
            txt_description = itemView.findViewById(R.id.txt_description);
        }
    }

    /**
     * Holder for approved and rejected rows. It extends ItemViewHolder and redeclares its view
     * fields, so both constructors run and the bind code reads these subclass fields through the
     * MainViewHolder reference.
     */
    private class MainViewHolder extends ItemViewHolder {
        LinearLayout titleblock;
        TextView text_name, text_fromdate, text_todate;
        LinearLayout detailblock;
        TextView txt_total_day, txt_submission, txt_aapro_reject_date, txt_description;

        public MainViewHolder(View itemView) {
            super(itemView);
            titleblock = itemView.findViewById(R.id.titleblock);
            text_name = itemView.findViewById(R.id.text_name);
            text_fromdate = itemView.findViewById(R.id.text_fromdate);
            text_todate = itemView.findViewById(R.id.text_todate);
            detailblock = itemView.findViewById(R.id.lnr_detail_block);
            txt_total_day = itemView.findViewById(R.id.txt_total_day);
            txt_submission = itemView.findViewById(R.id.txt_submission);
            txt_aapro_reject_date = itemView.findViewById(R.id.txt_aapro_reject_date);
            txt_description = itemView.findViewById(R.id.txt_description);
        }
    }

    /**
     * Reorders a yyyy-MM-dd value into dd/MM/yyyy. parse(String) reads from the start of the text,
     * so any trailing time part is ignored. A ParseException is printed and leaves date null,
     * which returns an empty string.
     */
    public String dataFormater(String data) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = parser.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return formatter.format(date);
        } else {
            return "";
        }


    }

}
