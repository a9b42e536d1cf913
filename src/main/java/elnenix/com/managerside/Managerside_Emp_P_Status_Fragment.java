/*
 * Shows a manager the attendance entries of employees for the status and date range held in static
 * fields of ManagerSide_Emp_Leave_Co_Od_Status, and lets pending ones be approved or rejected.
 * getPlistbyEmpId fetches the list with Retrofit, wraps the JSON for Gson into a PStatus, and
 * setUpList installs a fresh Pending_leave_Adapter. The adapter draws a header at position 0, one
 * row per entry and a footer after the last entry. Decisions from a row's dialog or from the
 * footer's submit listener go through approveP, which reloads the list using the same range rule.
 * Checked ids in plist, the select-all flag SelectID and mExpandedPosition are shared between the
 * fragment and the adapter.
 */
package elnenix.com.managerside;

import android.app.Dialog;
import android.content.Context;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import elnenix.com.model.PStatus;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class Managerside_Emp_P_Status_Fragment extends Fragment {

    /**
     * Current user read from PrefUtils in onCreateView; its manager id is sent with every list
     * request.
     */
    UserDetail userDetail;
    /**
     * Replaced, never updated in place, on each load and on each select-all toggle.
     */
    Pending_leave_Adapter adapter;
    /**
     * Last parsed response; replaced only after a successful load.
     */
    PStatus pStatus;
    RecyclerView recyclerView_pendin_p;
    /**
     * Ids of Pending rows whose checkbox was checked; ids are only added, on check, and the list
     * is emptied whenever a new adapter is constructed.
     */
    ArrayList<String> plist = new ArrayList<>();
    /**
     * pIdlist holds the comma-joined ids built by the footer listener; pId holds the id of the
     * most recently checked row.
     */
    String pIdlist, pId;
    /**
     * Adapter position of the expanded row, counted with the header at 0, so the first entry is 1;
     * -1 means none is expanded.
     */
    int mExpandedPosition = -1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Select-all flag: it is passed into each new adapter as its check value and is also read
     * directly during binding.
     */
    Boolean SelectID = false;

    /**
     * Stores id as a Serializable argument, which onCreateView casts back to int; a row whose
     * service attendance id string equals it has its detail block forced open.
     */
    public static Managerside_Emp_P_Status_Fragment newInstance(int id) {

        Managerside_Emp_P_Status_Fragment fragment = new Managerside_Emp_P_Status_Fragment();
        Bundle args = new Bundle();
        args.putSerializable("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    int id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_p_status_manager_side, container, false);
        // getArguments is only filled when the fragment is built through newInstance.
        id = (int) getArguments().getSerializable("id");
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);


        userDetail = PrefUtils.getCurrentUser(getContext());
        recyclerView_pendin_p = (RecyclerView) rootView.findViewById(R.id.recyclerView_pendin_p);
        // Sent as the approver id with every approveP call.
        emp_master_id = userDetail.getEmployee_master_id();
        // With specificUser set (after a search) the chosen range is used, else the default one.
        if (ManagerSide_Emp_Leave_Co_Od_Status.specificUser) {
            getPlistbyEmpId(userDetail.getManagerBean().getManager_id(),
                    ManagerSide_Emp_Leave_Co_Od_Status.radioStatus,
                    ManagerSide_Emp_Leave_Co_Od_Status.fromdate,
                    ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());
            // enqueue returns at once, so this dismisses the dialog shown by getPlistbyEmpId
            // before the response arrives; the callback dismisses it again.
            ProgressdialogUtility.dismiss_dialog();
        } else {
            getPlistbyEmpId(userDetail.getManagerBean().getManager_id(),
                    ManagerSide_Emp_Leave_Co_Od_Status.radioStatus,
                    ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate,
                    ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());
            ProgressdialogUtility.dismiss_dialog();
        }
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Pull-to-refresh reloads through Update with the same range rule as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Update();
            }
        });
        return rootView;

    }

    /**
     * Pull-to-refresh handler; picks the range with the same rule as onCreateView, the custom
     * range if specificUser is set, otherwise the default range.
     */
    public void Update() {
        recyclerView_pendin_p.clearOnScrollListeners();
        if (ManagerSide_Emp_Leave_Co_Od_Status.specificUser) {
            getPlistbyEmpId(userDetail.getManagerBean().getManager_id(),
                    ManagerSide_Emp_Leave_Co_Od_Status.radioStatus,
                    ManagerSide_Emp_Leave_Co_Od_Status.fromdate,
                    ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());
        } else {
            getPlistbyEmpId(userDetail.getManagerBean().getManager_id(),
                    ManagerSide_Emp_Leave_Co_Od_Status.radioStatus,
                    ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate,
                    ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());
        }
        // Runs right after the request is queued, so the spinner stops before the new list
        // arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Shows a progress dialog, then queues the list request. A 2xx reply is parsed and installed
     * through setUpList. A non-2xx reply shows "Server is Down" only while the fragment is
     * attached. A transport failure shows a toast through the context captured when the call was
     * made.
     */
    private void getPlistbyEmpId(String manager_id,
                                 String p_Status,
                                 String fromdate,
                                 String todate,
                                 Context context) {
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<ResponseBody> call = apiInterface.getPListbyEmpId(manager_id, p_Status, fromdate, todate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ProgressdialogUtility.dismiss_dialog();
                    try {
                        // Wrap the raw array so Gson can map it onto PStatus
                        String leave = "{data :" + response.body().string() + "}";
                        // Logs the wrapped text. For example, a body [ {...} ] becomes {data :[
                        // {...} ]} and maps onto PStatus's data field.
                        Log.e("LeaveStatus", leave);

                        pStatus = new GsonBuilder().create().fromJson(leave, PStatus.class);
                        setUpList();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ProgressdialogUtility.dismiss_dialog();
                    // Returns before the toast when the fragment is detached, since getContext
                    // would give no context.
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                Log.d("Failed", "" + t.getMessage());
                Toast.makeText(context, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new layout manager and adapter for each load; the adapter constructor clears plist,
     * so selections from the previous list are dropped.
     */
    private void setUpList() {
        recyclerView_pendin_p.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new Pending_leave_Adapter(pStatus, SelectID);
        recyclerView_pendin_p.setAdapter(adapter);
    }

    /**
     * Inherits ItemViewHolder, so its super constructor also looks up the row ids; ids absent from
     * the header layout leave those fields null.
     */
    private class HeaderViewHolder extends ItemViewHolder {
        CheckBox selectAll;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            selectAll = (CheckBox) itemView.findViewById(R.id.select_all);

        }
    }

    /**
     * Like the header holder, only btn_submit is used; the inherited row lookups find nothing in
     * the footer layout.
     */
    private class FooterViewHolder extends ItemViewHolder {
        Button btn_submit;

        public FooterViewHolder(View itemView) {
            super(itemView);
            btn_submit = (Button) itemView.findViewById(R.id.btn_submit);

        }
    }

    /**
     * Holder for non-Pending rows; it redeclares the text and layout fields, hiding the inherited
     * ones, and both sets are filled from the same ids.
     */
    private class MainViewHolder extends ItemViewHolder {
        TextView text_name, text_fromdate, text_todate, txt_description, txt_aapro_reject_date, txt_submission, txt_total_day;
        LinearLayout titlblock, detailblock;

        public MainViewHolder(View itemView) {
            super(itemView);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_fromdate = (TextView) itemView.findViewById(R.id.text_fromdate);
            text_todate = (TextView) itemView.findViewById(R.id.text_todate);
            titlblock = (LinearLayout) itemView.findViewById(R.id.titleblock);
            detailblock = (LinearLayout) itemView.findViewById(R.id.lnr_detail_block);
            txt_total_day = (TextView) itemView.findViewById(R.id.txt_total_day);
            txt_submission = (TextView) itemView.findViewById(R.id.txt_submission);
            txt_aapro_reject_date = (TextView) itemView.findViewById(R.id.txt_aapro_reject_date);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);

        }
    }

    /**
     * Holder for Pending rows, adding the checkbox and the edit and delete icons used in binding.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView text_name, text_fromdate, text_todate, txt_description, txt_aapro_reject_date, txt_submission, txt_total_day;
        CheckBox checkBox;
        ImageView img_edit, img_delete;
        LinearLayout titlblock, detailblock;

        public ItemViewHolder(View itemView) {
            super(itemView);

            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_fromdate = (TextView) itemView.findViewById(R.id.text_fromdate);
            text_todate = (TextView) itemView.findViewById(R.id.text_todate);
            titlblock = (LinearLayout) itemView.findViewById(R.id.titleblock);
            detailblock = (LinearLayout) itemView.findViewById(R.id.lnr_detail_block);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
            img_edit = (ImageView) itemView.findViewById(R.id.img_edit);
            txt_total_day = (TextView) itemView.findViewById(R.id.txt_total_day);
            txt_submission = (TextView) itemView.findViewById(R.id.txt_submission);
            txt_aapro_reject_date = (TextView) itemView.findViewById(R.id.txt_aapro_reject_date);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * With n entries, position 0 is the header, positions 1 to n are entries and n+1 is the
     * footer. For example, with n=3 the items are 0 to 4 and 4 is the footer.
     */
    public class Pending_leave_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        PStatus pStatus;
        HeaderViewHolder headerViewHolder;
        FooterViewHolder footerViewHolder;
        MainViewHolder mainViewHolder;
        ItemViewHolder itemViewHolder;
        /**
         * Initial checked state applied to the select-all box and to every row checkbox.
         */
        boolean check;


        public Pending_leave_Adapter(PStatus pStatus, Boolean selectID) {
            this.pStatus = pStatus;
            check = selectID;
            // Emptying plist here ties collected ids to one adapter instance.
            plist.clear();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is the position itself (see getItemViewType), so 0 is the header and
            // n+1 the footer. Each position thus has its own type, and holders are only recycled
            // for the same position.
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_header, null);
                return new HeaderViewHolder(view);
            } else if (viewType == pStatus.getpStatusMains().size() + 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_row, parent, false);
                return new FooterViewHolder(view);
            } else {
                // The "Pending" status gets the layout with a checkbox and edit and delete icons;
                // any other status gets the approved/rejected layout in a MainViewHolder.
                if (ManagerSide_Emp_Leave_Co_Od_Status.radioStatus.equals("Pending")) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_p_list_row, null);
                    return new ItemViewHolder(view);
                } else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.approved_rejected_p_list_row, null);
                    return new MainViewHolder(view);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Converts adapter position to list index: the header gives -1, the footer gives n,
            // and position 3 gives index 2.
            final int finalPosition = position - 1;

            if (finalPosition == -1) {
                headerViewHolder = (HeaderViewHolder) holder;
                if (SelectID) {
                    headerViewHolder.selectAll.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.selectAll.setVisibility(View.GONE);
                }
                // The checked state is set before this bind's listener is attached, so it reaches
                // only a listener left from an earlier bind of the same view.
                headerViewHolder.selectAll.setChecked(check);
                // Toggling stores the state in SelectID and installs a fresh adapter; that clears
                // plist and applies the state as check to the header and to every row.
                headerViewHolder.selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            SelectID = isChecked;
                        } else {
                            SelectID = isChecked;
                        }

                        headerViewHolder.selectAll.setChecked(isChecked);
                        SelectID = isChecked;
                        adapter = new Pending_leave_Adapter(pStatus, SelectID);
                        recyclerView_pendin_p.setAdapter(adapter);
                        notifyDataSetChanged();
                    }
                });
            } else if (finalPosition == pStatus.getpStatusMains().size()) {
                // In Pending mode the submit button is hidden but still gets a listener; the
                // builder is created once per bind and appended to on every click.
                if (ManagerSide_Emp_Leave_Co_Od_Status.radioStatus.equals("Pending")) {
                    footerViewHolder = (FooterViewHolder) holder;
                    footerViewHolder.btn_submit.setVisibility(View.GONE);
                    // The int argument sets the builder's initial capacity only; the builder
                    // starts empty.
                    final StringBuilder sb = new StringBuilder(finalPosition);
                    footerViewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SelectID) {
                                // With select-all on, every entry is sent, whatever its status;
                                // otherwise only the ids in plist are sent. For example, with ids
                                // 7 and 9, pIdlist becomes "7,9," with a trailing comma.
                                for (int p = 0; p < pStatus.getpStatusMains().size(); p++) {
                                    pIdlist = String.valueOf(sb.append(pStatus.getpStatusMains().get(p).getService_attendance_id()).append(","));
                                }
                            } else {
                                for (int i = 0; i < plist.size(); i++) {
                                    pIdlist = String.valueOf(sb.append(plist.get(i)).append(","));
                                }
                            }
                            // The footer path can only approve; rejecting is done through the
                            // per-row dialog.
                            approveP(pIdlist, emp_master_id, "Approved");
                        }
                    });

                } else {
                    footerViewHolder = (FooterViewHolder) holder;
                    footerViewHolder.btn_submit.setVisibility(View.GONE);
                }


            } else if (ManagerSide_Emp_Leave_Co_Od_Status.radioStatus.equals("Pending")) {
                // Safe cast, since in Pending mode onCreateViewHolder built an ItemViewHolder for
                // every entry position.
                itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.text_name.setText(pStatus.getpStatusMains().get(finalPosition).getEname());
                // dataFormater expects the entry date as dd-MM-yyyy and returns "" if parsing
                // fails.
                itemViewHolder.text_fromdate.setText(dataFormater(pStatus.getpStatusMains().get(finalPosition).getDATE()));
                itemViewHolder.txt_description.setText(pStatus.getpStatusMains().get(finalPosition).getDescription());
                // Tapping the row body toggles that row's detail block directly without touching
                // mExpandedPosition, so the next rebind restores the state that mExpandedPosition
                // records.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ItemViewHolder clickedHolder = (ItemViewHolder) holder;
                        if (clickedHolder.detailblock.getVisibility() == View.VISIBLE) {
                            clickedHolder.detailblock.setVisibility(View.GONE);
                        } else {
                            clickedHolder.detailblock.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Edit and delete icons appear only for entries still marked Pending; the checkbox
                // stays INVISIBLE in both branches, which keeps its layout space.
                if (pStatus.getpStatusMains().get(finalPosition).getStatus().equals("Pending")) {
                    itemViewHolder.img_edit.setVisibility(View.VISIBLE);
                    itemViewHolder.img_delete.setVisibility(View.VISIBLE);
                    itemViewHolder.checkBox.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.img_edit.setVisibility(View.GONE);
                    itemViewHolder.img_delete.setVisibility(View.GONE);
                    itemViewHolder.checkBox.setVisibility(View.INVISIBLE);
                }
                // As with the header, the checked state is applied before this bind's listener is
                // attached.
                itemViewHolder.checkBox.setChecked(check);
                // Relies on headerViewHolder having been set when position 0 was bound.
                if (SelectID) {
                    headerViewHolder.selectAll.setVisibility(View.VISIBLE);
                    headerViewHolder.selectAll.setChecked(true);
                }
                // Checking a row records its id for the footer listener, and unchecking leaves
                // plist as it is.
                itemViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        headerViewHolder.selectAll.setVisibility(View.VISIBLE);
                        if (isChecked) {
                            pId = pStatus.getpStatusMains().get(finalPosition).getService_attendance_id();
                            plist.add(pId);
                        }

                    }
                });
                // The delete and edit icons open the same approve/reject dialog for this entry.
                itemViewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDialogforApprovereject(getContext(), pStatus.getpStatusMains().get(finalPosition).getService_attendance_id());
                    }
                });
                itemViewHolder.img_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDialogforApprovereject(getContext(), pStatus.getpStatusMains().get(finalPosition).getService_attendance_id());
                    }
                });
                // isExpanded is captured at bind time. A title click sets mExpandedPosition to
                // this position, or to -1 if this row was already open, and then rebinds
                // everything. For example, clicking row 2 gives 2, and clicking it again gives -1.
                final boolean isExpanded = position == mExpandedPosition;
                itemViewHolder.detailblock.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                itemViewHolder.titlblock.setActivated(isExpanded);
                itemViewHolder.titlblock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mExpandedPosition = isExpanded ? -1 : position;
                        // Animates the layout changes that the following notifyDataSetChanged
                        // produces.
                        TransitionManager.beginDelayedTransition(recyclerView_pendin_p);
                        notifyDataSetChanged();
                    }
                });
                // Runs after the expansion state is applied, so the entry matching the fragment's
                // id argument always shows its details.
                if (pStatus.getpStatusMains().get(finalPosition).getService_attendance_id().equals(String.valueOf(id))) {
                    itemViewHolder.detailblock.setVisibility(View.VISIBLE);
                }
            }

            else {
                // Only indices inside the list are bound here, which leaves the footer position to
                // its own branch.
                if (finalPosition <pStatus.getpStatusMains().size()){
                Log.e("Position ==: ", String.valueOf(finalPosition));
                // Safe cast, since outside Pending mode entry positions were created as
                // MainViewHolder.
                mainViewHolder = (MainViewHolder) holder;
                mainViewHolder.text_name.setText(pStatus.getpStatusMains().get(finalPosition).getEname());
                mainViewHolder.text_fromdate.setText(dataFormater(pStatus.getpStatusMains().get(finalPosition).getDATE()));
                mainViewHolder.txt_description.setText(pStatus.getpStatusMains().get(finalPosition).getDescription());
                mainViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainViewHolder clickedHolder = (MainViewHolder) holder;
                        if (clickedHolder.detailblock.getVisibility() == View.VISIBLE) {
                            clickedHolder.detailblock.setVisibility(View.GONE);
                        } else {
                            clickedHolder.detailblock.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Same expand and collapse rule as the Pending branch, applied to the non-Pending
                // holder's blocks.
                final boolean isExpanded = position == mExpandedPosition;
                mainViewHolder.detailblock.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                mainViewHolder.titlblock.setActivated(isExpanded);
                mainViewHolder.titlblock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mExpandedPosition = isExpanded ? -1 : position;
                        TransitionManager.beginDelayedTransition(recyclerView_pendin_p);
                        notifyDataSetChanged();
                    }
                });
                if (pStatus.getpStatusMains().get(finalPosition).getService_attendance_id().equals(String.valueOf(id))) {
                    mainViewHolder.detailblock.setVisibility(View.VISIBLE);
                }
            }
            }
        }

        @Override
        public int getItemCount() {
            // Adds one for the header and one for the footer, so an empty list still shows both.
            return pStatus.getpStatusMains().size() + 2;


        }

        @Override
        public int getItemViewType(int position) {
            // Returns the position itself so that onCreateViewHolder can tell the header, the
            // footer and entries apart from viewType alone.
            return position;
        }
    }

    /**
     * Holds the last dialog opened so its button listeners can dismiss it.
     */
    Dialog dialog;

    /**
     * Builds a title-less, full-width dialog; each button dismisses it, then sends the single id
     * with "Approved" or "Rejected" through approveP.
     */
    private void openDialogforApprovereject(Context context, String service_Id) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_approve_reject_manger_side_leave);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btn_approve = (Button) dialog.findViewById(R.id.btn_approve);
        Button btn_reject = (Button) dialog.findViewById(R.id.btn_reject);
        btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                approveP(service_Id, emp_master_id, "Approved");
            }
        });
        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                approveP(service_Id, emp_master_id, "Rejected");
            }
        });
        dialog.show();
    }


    /**
     * Set in onCreateView from the logged-in user and used as the approver id.
     */
    String emp_master_id;

    /**
     * Sends the decision ("Approved" or "Rejected") for one id or a comma-joined id list, shows
     * the server's reply text as a toast and then reloads the list.
     */
    private void approveP(String pIdlist, String emp_Master_Id, String status) {
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<ResponseBody> call = apiInterface.approvePbyEmpId(pIdlist, emp_Master_Id, status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ProgressdialogUtility.dismiss_dialog();
                    // When the fragment is detached, neither the toast nor the reload happens.
                    if (!isAdded()) return;
                    try {
                        // The reply is shown as plain text without parsing.
                        String leave = response.body().string();
                        Toast.makeText(getContext(), leave, Toast.LENGTH_SHORT).show();
                        // As in onCreateView and Update, the custom range stays in effect across
                        // approvals while specificUser is set. If no from date was
                        // chosen, the default range is copied into the static fields and kept for
                        // later calls.
                        if (ManagerSide_Emp_Leave_Co_Od_Status.specificUser) {
                            if (ManagerSide_Emp_Leave_Co_Od_Status.fromdate == null) {
                                ManagerSide_Emp_Leave_Co_Od_Status.fromdate = ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate;
                                ManagerSide_Emp_Leave_Co_Od_Status.todate = ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate;
                                getPlistbyEmpId(userDetail.getManagerBean().getManager_id(),
                                        ManagerSide_Emp_Leave_Co_Od_Status.radioStatus,
                                        ManagerSide_Emp_Leave_Co_Od_Status.fromdate,
                                        ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());
                            } else {
                                getPlistbyEmpId(userDetail.getManagerBean().getManager_id(),
                                        ManagerSide_Emp_Leave_Co_Od_Status.radioStatus,
                                        ManagerSide_Emp_Leave_Co_Od_Status.fromdate,
                                        ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());
                            }
                        } else {
                            getPlistbyEmpId(userDetail.getManagerBean().getManager_id(),
                                    ManagerSide_Emp_Leave_Co_Od_Status.radioStatus,
                                    ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate,
                                    ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());
                        }
                        // Logged after the reload request has already been queued.
                        Log.e("LeaveStatus", leave);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-2xx replies skip the reload, so the list keeps its previous contents.
                    ProgressdialogUtility.dismiss_dialog();
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                Log.d("Failed", "" + t.getMessage());
                // Unlike the list request's failure handler, this one checks attachment before
                // using getContext.
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to "dd/MM/yyyy hh:mm:ss". hh is the 12-hour clock with no
     * AM/PM marker, so a time of 13:05:00 comes out as 01:05:00. Null or unparsable input returns
     * "".
     */
    public String approvedataFormater(String input) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Date date = null;
        String formattedDate = "";
        if (input != null) {
            try {
                date = originalFormat.parse(input);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                formattedDate = targetFormat.format(date);
            } else {
                formattedDate = "";
            }
        }
        return formattedDate;
    }

    /**
     * Converts a dd-MM-yyyy date to dd/MM/yyyy, turning dashes into slashes. Unlike
     * approvedataFormater it has no null check, and an unparsable date returns "". The formats are
     * lenient by default, so an out-of-range day rolls into the next month.
     */
    public String dataFormater(String input) {
        DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = originalFormat.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = "";
        if (date != null) {
            formattedDate = targetFormat.format(date);
        }
        return formattedDate;
    }
}
