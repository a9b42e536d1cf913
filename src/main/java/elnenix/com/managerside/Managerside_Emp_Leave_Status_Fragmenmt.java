/*
 * Shows a manager the leave requests of their employees in a pull-to-refresh list and lets the
 * manager approve or reject them one at a time or in bulk. Each load sends the manager ID, the
 * status filter and a date range, all read from static fields of
 * ManagerSide_Emp_Leave_Co_Od_Status, and Gson turns the reply into a LeaveStatus that a new
 * Pending_leave_Adapter renders. The adapter shows a header row with a select-all box, one row per
 * leave and a footer with a submit button. Checkbox ticks collect leave IDs in the fragment's
 * leavelist. Every approve or reject call reloads the list once the server accepts it.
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
import elnenix.com.model.LeaveStatus;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class Managerside_Emp_Leave_Status_Fragmenmt extends Fragment {

    RecyclerView recyclerView_pendin_leave;
    Pending_leave_Adapter adapter;
    /**
     * Latest parsed reply, replaced on each load and handed to the adapter as its data source.
     */
    LeaveStatus leaveStatus;

    Dialog dialog;
    UserDetail userDetail;
    /**
     * ID of the row whose checkbox changed last; it is reassigned inside each checkbox listener
     * before use.
     */
    String leaveId;
    /**
     * Comma-joined IDs built by the footer button for a bulk approval, for example "5,9," for IDs
     * 5 and 9, trailing comma included.
     */
    String leaveIdlist;
    /**
     * IDs ticked one by one while select-all is off; the adapter constructor empties it, so any
     * reload or select-all toggle drops the earlier ticks.
     */
    ArrayList<String> leavelist = new ArrayList<>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Leave ID taken from the arguments; a row whose leave ID equals it has its details forced
     * open on every bind.
     */
    int id;
    /**
     * Select-all mode, flipped by the header checkbox. When true, submit sends every loaded ID and
     * ignores leavelist.
     */
    Boolean SelectID = false;
    /**
     * Adapter position (header included) of the one row expanded through its title block, or -1
     * when none is.
     */
    int mExpandedPosition = -1;


    /**
     * The fragment must be built here, because onCreateView reads the "id" argument without a null
     * check and would fail on a fragment created without arguments.
     */
    public static Managerside_Emp_Leave_Status_Fragmenmt newInstance(int id) {

        Managerside_Emp_Leave_Status_Fragmenmt fragment = new Managerside_Emp_Leave_Status_Fragmenmt();

        Bundle args = new Bundle();

        // The int is autoboxed to an Integer to be stored as a Serializable, and onCreateView
        // unboxes it with the (int) cast.
        args.putSerializable("id", id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view_ = inflater.inflate(R.layout.fragment_leave_status_manager_side, container, false);
        id = (int) getArguments().getSerializable("id");

        mSwipeRefreshLayout = view_.findViewById(R.id.pullToRefresh);

        // The signed-in user's stored details supply the manager ID for every request sent from
        // this screen.
        userDetail = PrefUtils.getCurrentUser(getContext());
        recyclerView_pendin_leave = (RecyclerView) view_.findViewById(R.id.recyclerView_pendin_leave);


        // specificUser stays set after a search, so every tab and every reload uses the chosen
        // range until the screen is opened again.
        if (ManagerSide_Emp_Leave_Co_Od_Status.specificUser) {
            getLeavelistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());
        } else {
            getLeavelistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate, ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // A pull gesture runs the same reload as opening the screen, through Update.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                Update();
            }
        });

        return view_;
    }

    /**
     * Reloads the list for a pull-to-refresh, using the same specificUser rule as onCreateView.
     */
    public void Update() {
        recyclerView_pendin_leave.clearOnScrollListeners();

        if (ManagerSide_Emp_Leave_Co_Od_Status.specificUser) {
            getLeavelistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());
        } else {
            getLeavelistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate, ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());
        }
        // The spinner stops right after the request is queued, without waiting for the reply; the
        // progress dialog covers the wait.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    //get employee Leave list
    private void getLeavelistbyEmpId(String Managerid, String status, String fromdate, String todate, Context con) {

        // The dialog is dismissed in every branch of the callback below, so each request shows and
        // hides exactly one dialog.
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.getleaveListbyEmpId(Managerid, status, fromdate, todate);
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views and show toasts directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ProgressdialogUtility.dismiss_dialog();
                    try {
                        // The raw body is put under a key named data, so it becomes the value of
                        // that key instead of the top-level JSON. The unquoted key is accepted
                        // because Gson reads leniently in fromJson.
                        String result = "{data :" + response.body().string() + "}";
                        Log.e("LeaveStatus", result);
                        Gson gson = new GsonBuilder().create();
                        leaveStatus = gson.fromJson(result, LeaveStatus.class);
                        // A new adapter is built for each reply rather than updating the old one,
                        // so ticks and select-all state are reset by each load.
                        setUpList();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ProgressdialogUtility.dismiss_dialog();
                    // Returns when the fragment is no longer attached, because getContext would
                    // then give null to the toast.
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                ProgressdialogUtility.dismiss_dialog();
                Log.d("Failed", "" + t.getMessage());
                // Uses the Context captured when the request was made, not the fragment's current
                // one.
                Toast.makeText(con, "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void setUpList() {
        RecyclerView.LayoutManager recyclerlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView_pendin_leave.setLayoutManager(recyclerlayoutManager);
        // The current SelectID is passed in, so a reload keeps select-all mode on while the
        // adapter constructor empties leavelist.
        adapter = new Pending_leave_Adapter(leaveStatus, SelectID);
        recyclerView_pendin_leave.setAdapter(adapter);

    }


    //Open Approuve Reject alertDialog
    private void openDialogforApprovereject(Context context, String leaveID) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_approve_reject_manger_side_leave);
        // The width is set after setContentView so the dialog spans the screen width and is only
        // as tall as its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btn_aprv = (Button) dialog.findViewById(R.id.btn_approve);
        Button btn_rejct = (Button) dialog.findViewById(R.id.btn_reject);
        EditText reason = (EditText) dialog.findViewById(R.id.reason_aprove_reject_dialog);
        btn_aprv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons close the dialog before sending the request, so only the progress
                // dialog shows during the call.
                dialog.dismiss();
                approveLeave(leaveID, "Approved");

            }
        });
        btn_rejct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                approveLeave(leaveID, "Rejected");
            }
        });

        dialog.show();
    }

    //Passing the ledaveID and Status (Approved or reject) to the server
    private void approveLeave(String leaveID, String status) {

        // leaveID may be a single ID from the dialog or a comma-joined list from the footer, and
        // it is passed to the server unchanged.
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.approveLeavebyEmpId(leaveID, status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ProgressdialogUtility.dismiss_dialog();
                    // Unlike the list load, this success path checks attachment first, because it
                    // both toasts and reloads through getContext and getActivity.
                    if (!isAdded()) return;
                    try {
                        String result = response.body().string();

                        // The server's reply text is shown to the manager as is.
                        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                        if (ManagerSide_Emp_Leave_Co_Od_Status.specificUser) {
                            // When a search is active but no start date was chosen, the default
                            // range is copied into the shared static fields. Later tabs and
                            // reloads then read these values too.
                            if (ManagerSide_Emp_Leave_Co_Od_Status.fromdate == null) {
                                ManagerSide_Emp_Leave_Co_Od_Status.fromdate = ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate;
                                ManagerSide_Emp_Leave_Co_Od_Status.todate = ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate;
                                getLeavelistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());

                            } else {
                                getLeavelistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());

                            }
                        } else {
                            // With no search active, the reload uses the default range, as
                            // onCreateView does.
                            getLeavelistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate, ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());
                        }

                        Log.e("LeaveStatus", result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ProgressdialogUtility.dismiss_dialog();
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                ProgressdialogUtility.dismiss_dialog();
                Log.d("Failed", "" + t.getMessage());
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    // Convert date from yyyy-MM-dd to dd/MM/yyyy
    public String dataFormater(String str) {
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = fromUser.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // date stays null only when parsing threw, so this branch decides between the reformatted
        // text and an empty string.
        if (date != null) {
            str = myFormat.format(date);
        } else {
            str = "";
        }
        return str;
    }


    /**
     * Same conversion as dataFormater, but for timestamps that include hh:mm:ss. hh is the 12-hour
     * field in both patterns, so the time digits are carried across in the same form.
     */
    public String approvedataFormater(String str) {
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        DateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Date date = null;
        String dateData = "";
        // A null timestamp, for example a leave not yet approved or rejected, skips parsing and
        // returns "".
        if (str != null) {
            try {
                date = fromUser.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                dateData = myFormat.format(date);
            }
        }
        return dateData;

    }

    /**
     * Holds its own leaveStatus reference, which hides the fragment's field inside this class. The
     * select-all listener below therefore rebuilds from the adapter's data.
     */
    public class Pending_leave_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        LeaveStatus leaveStatus;
        boolean check;

        public Pending_leave_Adapter(LeaveStatus leaveStatus, Boolean selectID) {
            this.leaveStatus = leaveStatus;
            this.check = selectID;
            // The ticked-ID list belongs to the fragment, so each new adapter starts with no
            // individual ticks.
            leavelist.clear();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            View view;
            // Because getItemViewType returns the position, viewType here is the position itself.
            // Example: with 3 leaves, type 0 is the header, 1 to 3 are rows and 4 is the footer.
            if (viewType == 0) {
                // A null parent means the root's layout_ attributes in the row layout are not
                // applied; the footer passes parent with attach false and keeps them.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_header, null);
                vh = new HeaderViewHolder(view);
            } else if (viewType == leaveStatus.getLeaveStatusMains().size() + 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_row, parent, false);
                vh = new FooterViewHolder(view);
            } else if (ManagerSide_Emp_Leave_Co_Od_Status.radioStatus.equals("Pending")) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_leave_list_row, null);
                vh = new ItemViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.approved_rejected_leave_list_row, null);
                vh = new MainViewHolder(view);
            }


            return vh;
        }

        /**
         * These hold the holder most recently bound of each kind. Row binds read headerViewHolder,
         * so they touch the header from the latest header bind.
         */
        HeaderViewHolder headerViewHolder;
        ItemViewHolder itemViewHolder;
        MainViewHolder mainViewHolder;
        FooterViewHolder footerViewHolder;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Shifts past the header: -1 is the header, 0 to size-1 index leaveStatus, and size is
            // the footer.
            final int newpostion = position - 1;
            if (newpostion == -1) {
                headerViewHolder = (HeaderViewHolder) holder;
                // The select-all box shows only in select-all mode here; a row checkbox change
                // also reveals it.
                if (SelectID) {
                    headerViewHolder.selectAll.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.selectAll.setVisibility(View.GONE);
                }
                // setChecked runs before this bind's listener is attached, so restoring the state
                // does not trigger the rebuild below.
                headerViewHolder.selectAll.setChecked(check);

                headerViewHolder.selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                        if (isChecked) {
                            SelectID = isChecked;
                        } else {
                            SelectID = isChecked;
                        }
                        // The box already holds isChecked, so this call changes nothing and does
                        // not fire the listener again.
                        headerViewHolder.selectAll.setChecked(isChecked);
                        SelectID = isChecked;
                        // Select-all works by swapping in a new adapter whose check flag equals
                        // SelectID. Every row checkbox is then bound to that value, and leavelist
                        // is emptied by the constructor.
                        adapter = new Pending_leave_Adapter(leaveStatus, SelectID);
                        recyclerView_pendin_leave.setAdapter(adapter);
                        notifyDataSetChanged();
                    }
                });

            } else if (newpostion == leaveStatus.getLeaveStatusMains().size()) {

                // The submit button only appears for the Pending filter; for other filters the
                // footer stays as an empty row.
                if (ManagerSide_Emp_Leave_Co_Od_Status.radioStatus.equals("Pending")) {
                    footerViewHolder = (FooterViewHolder) holder;
                    footerViewHolder.btn_submit.setVisibility(View.VISIBLE);

                    // The int argument is only an initial capacity, not content; the builder
                    // starts empty.
                    final StringBuilder sb = new StringBuilder(newpostion);
                    footerViewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each press sends only the IDs ticked now.
                            sb.setLength(0);
                            leaveIdlist = "";
                            int i = 0;
                            // In select-all mode every loaded leave ID is sent, whatever each
                            // row's own status; otherwise only IDs in leavelist are sent.
                            if (SelectID) {
                                for (i = 0; i < leaveStatus.getLeaveStatusMains().size(); i++) {

                                    // Each pass stores the whole builder text so far, so after the
                                    // loop leaveIdlist holds all IDs, each followed by a comma.
                                    leaveIdlist = String.valueOf(sb.append(leaveStatus.getLeaveStatusMains().get(i).getLeave_id()).append(","));
                                }
                            } else {
                                for (i = 0; i < leavelist.size(); i++) {


                                    leaveIdlist = String.valueOf(sb.append(leavelist.get(i)).append(","));
                                }
                            }

                            // The footer always approves; rejecting is done one leave at a time
                            // through the dialog.
                            approveLeave(leaveIdlist, "Approved");

                        }
                    });
                } else {
                    footerViewHolder = (FooterViewHolder) holder;
                    footerViewHolder.btn_submit.setVisibility(View.GONE);

                }
            } else {
                if (ManagerSide_Emp_Leave_Co_Od_Status.radioStatus.equals("Pending")) {
                    itemViewHolder = (ItemViewHolder) holder;
                    // Each field is read from the leave at index newpostion, so row N of the list
                    // shows leave N-1 of the reply.
                    itemViewHolder.text_name.setText(leaveStatus.getLeaveStatusMains().get(newpostion).getEmployeeBean().getFirstname() + " " + leaveStatus.getLeaveStatusMains().get(newpostion).getEmployeeBean().getLastname());
                    itemViewHolder.text_fromdate.setText(dataFormater(leaveStatus.getLeaveStatusMains().get(newpostion).getLeave_From()));
                    itemViewHolder.text_todate.setText(dataFormater(leaveStatus.getLeaveStatusMains().get(newpostion).getLeave_To()));
                    // The day count is set as text straight from the model, without formatting.
                    itemViewHolder.txt_total_day.setText(leaveStatus.getLeaveStatusMains().get(newpostion).getDay_count());
                    itemViewHolder.txt_submission.setText(approvedataFormater(leaveStatus.getLeaveStatusMains().get(newpostion).getSubmission_date()));
                    itemViewHolder.txt_aapro_reject_date.setText(approvedataFormater(leaveStatus.getLeaveStatusMains().get(newpostion).getApproval_rejected_date()));
                    itemViewHolder.txt_description.setText(leaveStatus.getLeaveStatusMains().get(newpostion).getPurpose_of_Leave());

                    // This toggle changes only the view. The next rebind resets the details from
                    // mExpandedPosition.
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // toggle the details of the row that was clicked
                            ItemViewHolder clickedHolder = (ItemViewHolder) holder;
                            if (clickedHolder.detailblock.getVisibility() == View.VISIBLE) {
                                clickedHolder.detailblock.setVisibility(View.GONE);
                            } else {
                                clickedHolder.detailblock.setVisibility(View.VISIBLE);
                            }
                        }
                    });


                    // Actions and the checkbox appear only for leaves still pending. INVISIBLE
                    // keeps the checkbox's space so the row layout does not shift.
                    if (leaveStatus.getLeaveStatusMains().get(newpostion).getStatus().equals("Pending")) {
                        itemViewHolder.img_edit.setVisibility(View.VISIBLE);
                        itemViewHolder.img_delete.setVisibility(View.VISIBLE);
                        itemViewHolder.checkBox.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.img_edit.setVisibility(View.GONE);
                        itemViewHolder.img_delete.setVisibility(View.GONE);
                        itemViewHolder.checkBox.setVisibility(View.INVISIBLE);
                    }
                    // Row boxes follow the adapter's check flag, so in select-all mode every row
                    // appears ticked.
                    itemViewHolder.checkBox.setChecked(check);
                    // In select-all mode the header is kept shown and ticked while rows bind.
                    if (SelectID) {
                        headerViewHolder.selectAll.setVisibility(View.VISIBLE);
                        headerViewHolder.selectAll.setChecked(true);
                    }

                    // A tick adds the row's leave ID to leavelist; unticking removes it.
                    itemViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            headerViewHolder.selectAll.setVisibility(View.VISIBLE);
                            // The ID is read when the box changes, from the index captured at bind
                            // time.
                            leaveId = leaveStatus.getLeaveStatusMains().get(newpostion).getLeave_id();
                            if (isChecked) {
                                leavelist.add(leaveId);
                            } else {
                                // Removes one matching entry, so unticking undoes one earlier tick
                                // of the same ID.
                                leavelist.remove(leaveId);
                            }
                        }
                    });

                    // Both the delete and edit icons open the same approve/reject dialog for this
                    // row's leave.
                    itemViewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDialogforApprovereject(getContext(), leaveStatus.getLeaveStatusMains().get(newpostion).getLeave_id());

                        }
                    });

                    itemViewHolder.img_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDialogforApprovereject(getContext(), leaveStatus.getLeaveStatusMains().get(newpostion).getLeave_id());

                        }
                    });


                    // Compares the adapter position, header included, so the first row is expanded
                    // when mExpandedPosition is 1.
                    final boolean isExpanded = position == mExpandedPosition;
                    itemViewHolder.detailblock.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                    itemViewHolder.titlblock.setActivated(isExpanded);
                    itemViewHolder.titlblock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the open row stores -1 to close it; tapping another stores
                            // its position. The full rebind then closes any other open row, so at
                            // most one is open through this path.
                            mExpandedPosition = isExpanded ? -1 : position;
                            TransitionManager.beginDelayedTransition(recyclerView_pendin_leave);
                            notifyDataSetChanged();
                        }
                    });
                    // Runs after the expanded-state line and on every bind, so the row whose leave
                    // ID matches the argument stays open even after its title block is tapped.
                    if (leaveStatus.getLeaveStatusMains().get(newpostion).getLeave_id().equals(String.valueOf(id))) {
                        itemViewHolder.detailblock.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (newpostion < leaveStatus.getLeaveStatusMains().size()) {
                        Log.e("Position ==: ",String.valueOf(newpostion));
                    // MainViewHolder's own text and layout fields hide the inherited ones. Because
                    // this reference has type MainViewHolder, the lines below use the subclass
                    // fields.
                    mainViewHolder = (MainViewHolder) holder;
                    mainViewHolder.text_name.setText(leaveStatus.getLeaveStatusMains().get(newpostion).getEmployeeBean().getFirstname() + " " + leaveStatus.getLeaveStatusMains().get(newpostion).getEmployeeBean().getLastname());
                    mainViewHolder.text_fromdate.setText(dataFormater(leaveStatus.getLeaveStatusMains().get(newpostion).getLeave_From()));
                    mainViewHolder.text_todate.setText(dataFormater(leaveStatus.getLeaveStatusMains().get(newpostion).getLeave_To()));
                    mainViewHolder.txt_total_day.setText(leaveStatus.getLeaveStatusMains().get(newpostion).getDay_count());
                    mainViewHolder.txt_submission.setText(approvedataFormater(leaveStatus.getLeaveStatusMains().get(newpostion).getSubmission_date()));
                    mainViewHolder.txt_aapro_reject_date.setText(approvedataFormater(leaveStatus.getLeaveStatusMains().get(newpostion).getApproval_rejected_date()));
                    mainViewHolder.txt_description.setText(leaveStatus.getLeaveStatusMains().get(newpostion).getPurpose_of_Leave());

                    mainViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // toggle the details of the row that was clicked
                            MainViewHolder clickedHolder = (MainViewHolder) holder;
                            if (clickedHolder.detailblock.getVisibility() == View.VISIBLE) {
                                clickedHolder.detailblock.setVisibility(View.GONE);
                            } else {
                                clickedHolder.detailblock.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // Same single-expanded-row rule as for pending rows, with the position counted
                    // the same way.
                    final boolean isExpanded = position == mExpandedPosition;
                    mainViewHolder.detailblock.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                    mainViewHolder.titlblock.setActivated(isExpanded);
                    mainViewHolder.titlblock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mExpandedPosition = isExpanded ? -1 : position;
                            TransitionManager.beginDelayedTransition(recyclerView_pendin_leave);
                            notifyDataSetChanged();
                        }
                    });
                    // As for pending rows, the leave matching the argument ID is opened again on
                    // each bind.
                    if (leaveStatus.getLeaveStatusMains().get(newpostion).getLeave_id().equals(String.valueOf(id))) {
                        mainViewHolder.detailblock.setVisibility(View.VISIBLE);
                    }

                }
                }
            }


        }

        @Override
        public int getItemCount() {
            // Two extra slots hold the header and the footer, so an empty reply still shows both.
            return leaveStatus.getLeaveStatusMains().size() + 2;
        }


        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so holders are never recycled between different
            // positions.
            return position;
        }

    }

    //Header for the ReclyclerView
    private class HeaderViewHolder extends ItemViewHolder {
        CheckBox selectAll;

        public HeaderViewHolder(View itemView) {
            // The superclass constructor also looks up every row view ID in the header layout; IDs
            // the layout does not contain give null fields.
            super(itemView);
            selectAll = (CheckBox) itemView.findViewById(R.id.select_all);
        }

    }

    // footer for the submit button
    private class FooterViewHolder extends ItemViewHolder {

        Button btn_submit;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // The ItemViewHolder lookups also run on the footer layout before the button is found.
            btn_submit = (Button) itemView.findViewById(R.id.btn_submit);

        }
    }

    //ItemviewHolder for the pending leave list
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields serve pending rows and, through inheritance, the header, footer and
         * approved/rejected holders.
         */
        TextView text_name, text_fromdate, text_todate, txt_total_day, txt_submission, txt_aapro_reject_date, txt_description;
        LinearLayout titlblock, detailblock;
        ImageView img_delete, img_edit;
        CheckBox checkBox;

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

    //ItemviewHolder for the Rejct approve list
    private class MainViewHolder extends ItemViewHolder {

        /**
         * These redeclare the inherited names, so each view is found twice by the same IDs: once
         * by ItemViewHolder's constructor and once here.
         */
        TextView text_name, text_fromdate, text_todate, txt_total_day, txt_submission, txt_aapro_reject_date, txt_description;
        LinearLayout titlblock, detailblock;

        public MainViewHolder(View itemView) {
            // The super call also looks up the image views and checkbox; this class does not set
            // them again.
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


}
