/*
 * Fetches CO records for the logged-in manager from the server, filtered by the status and date
 * range held in static fields of ManagerSide_Emp_Leave_Co_Od_Status, and shows them in a
 * RecyclerView as a header, one row per record and a footer. In Pending mode the rows carry
 * checkboxes, a select-all box in the header and a submit button in the footer that send the
 * chosen CO IDs to approveCo, while an edit icon opens a dialog that rejects one record with a
 * typed reason. After a successful approveCo response, getColistbyEmpId is run again, and
 * setUpList then builds a new adapter from the fresh data. Selection state lives in fragment
 * fields (SelectID, colist, emp_master_idlist) that the adapter, its listeners and the footer's
 * submit handler all read and write.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.CoStatuslist;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

/**
 * Does the fetch in onCreateView, so the list reloads whenever the view is recreated, and again on
 * each pull-to-refresh through Update.
 */
public class Managerside_Emp_CO_Status_Fragment extends Fragment {

    RecyclerView recyclerView_pendin_leave;
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    SwipeRefreshLayout mSwipeRefreshLayout;
    UserDetail userDetail;
    /**
     * Read from the arguments in onCreateView; a row whose status or CO_ID equals this number, as
     * text, is bound with its detail block open.
     */
    int id;
    /**
     * Parsed server response; it is replaced on every successful fetch and read by the adapter,
     * the submit handler and the reject dialog.
     */
    CoStatuslist coStatus;

    /**
     * Points to the header holder from the most recent header bind; row binds and row checkbox
     * listeners change its select-all box, so they depend on the header having been bound first.
     */
    HeaderViewHolder headerViewHolder;

    /**
     * Select-all flag: when true every row checkbox is bound checked and submit sends every
     * record, not just the ones in colist.
     */
    Boolean SelectID = false;
    FooterViewHolder footerViewHolder;

    Button btn_reject;
    EditText reason_aprove_reject_dialog;
    /**
     * Scratch strings: coId and emp_master_id hold the row last toggled, and coIdlist and
     * empIdlist hold the comma-joined lists built on submit.
     */
    String coIdlist,coId,emp_master_id,empIdlist;
    Dialog dialog_co_edit;
    Co_Adapter adapter;
    ItemViewHolder itemViewHolder;
    MainViewHolder mainViewHolder;

    /**
     * CO IDs ticked one by one; a row's ID is added when its checkbox is checked and removed when
     * it is unchecked.
     */
    ArrayList<String>colist=new ArrayList<>();
    /**
     * Employee master IDs kept in step with colist, so index i in both lists belongs to the same
     * ticked row; submit relies on that pairing.
     */
    ArrayList<String>emp_master_idlist=new ArrayList<>();

    /**
     * Stores the id as a Serializable argument; onCreateView casts it back to int, so the fragment
     * must be created through this method or that cast has no argument to read.
     */
    public static Managerside_Emp_CO_Status_Fragment newInstance(int id) {
        Managerside_Emp_CO_Status_Fragment f = new Managerside_Emp_CO_Status_Fragment();
        Bundle b = new Bundle();
        b.putSerializable("id", id);
        f.setArguments(b);
        return f;
    }
    /**
     * Adapter position of the single row opened by tapping its title block; -1 means none, and
     * tapping the open row sets it back to -1.
     */
    int mExpandedPosition = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leave_status_manager_side, container,
                false);

        pref = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // The value must be present, because unboxing a missing argument to int would throw.
        id = (int) getArguments().getSerializable("id");
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);
        userDetail = PrefUtils.getCurrentUser(getContext());
         recyclerView_pendin_leave = (RecyclerView)rootView.findViewById(R.id.recyclerView_pendin_leave);
        // specificUser chooses the user-picked fromdate/todate range; otherwise the default start
        // and end dates are used. The same choice appears in Update and approveCo.
        if(ManagerSide_Emp_Leave_Co_Od_Status.specificUser){

            getColistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());

        }else  getColistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate, ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);



        // Pull-to-refresh reloads through Update with the same filter rules as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Update();
                    }
                }
        );

        return rootView;
    }


    /**
     * Starts a new fetch; the list is rebuilt only when its response arrives.
     */
    public void Update() {
        recyclerView_pendin_leave.clearOnScrollListeners();
        if(ManagerSide_Emp_Leave_Co_Od_Status.specificUser){
            getColistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());

        }else getColistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate, ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());
        // Clears the spinner as soon as the call is queued, not when the response comes back.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Sends the manager id, status and date range; the response is read on the main thread by
     * Retrofit's callback, so setUpList may touch views directly.
     */
    private void getColistbyEmpId(String managerId,String status, String startdate,String toDate,final Context context) {

        APIInterface mAPIService = APIClient.getClient().create(APIInterface.class);

        Call<ResponseBody> call = mAPIService.getCoListbyEmpId(managerId,status, startdate, toDate);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {

                        // Wraps the raw body in an object under the key data so Gson can map it
                        // onto CoStatuslist; a body that is a JSON array, for example, becomes one
                        // object holding that array.
                        String responses ="{"+"data"+" :"+ response.body().string()+"}";
                        Log.e("LeaveStatus",responses);

                        // Closes a progress dialog opened elsewhere, such as the one approveCo
                        // shows before it calls this method again.
                        ProgressdialogUtility.dismiss_dialog();

                       // Any earlier adapter keeps a reference to the old list until setUpList
                       // swaps in a new adapter.
                       coStatus = new GsonBuilder().create().fromJson(responses, CoStatuslist.class);

                       setUpList();


                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                } else {
                    // A non-2xx reply leaves the current list on screen and only shows this
                    // message.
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
     * Replaces the adapter on each load, so scroll position and expand state are tied to the new
     * adapter rather than carried over.
     */
    private void setUpList() {
        recyclerView_pendin_leave.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passes SelectID so a select-all state chosen before the reload is kept.
        adapter= new Co_Adapter(coStatus,SelectID);
        recyclerView_pendin_leave.setAdapter(adapter);
    }
    /**
     * Lays out size+2 positions: position 0 is the header, positions 1 to size are records, and
     * position size+1 is the footer. Because getItemViewType returns the position itself, each
     * position gets its own view type.
     */
    public class Co_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        CoStatuslist coStatus;
        boolean check;
        public Co_Adapter(CoStatuslist coStatus,Boolean Selected) {
            this.coStatus = coStatus;
            check = Selected;
            // A new adapter starts with no ticked CO IDs, so a reload or a select-all toggle drops
            // any single-row picks in colist.
            colist.clear();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type equals position, so type 0 is the header and type size+1 is the footer;
            // with 3 records, the footer is type 4.
            if(viewType==0){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_header, null);
                return new HeaderViewHolder(view);
            }else if(viewType==coStatus.getCoStatusMains().size()+1){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_row, parent, false);
                return new FooterViewHolder(view);
            }
            // Every other type is a record row, and its layout depends on the current status
            // filter: Pending rows have checkboxes and action icons, other rows use the read-only
            // layout.
            if(ManagerSide_Emp_Leave_Co_Od_Status.radioStatus.equals("Pending")) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_co_list_row, null);
                return new ItemViewHolder(view);
            }else{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.approved_rejected_co_list_row, null);
                return new MainViewHolder(view);

            }

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int viewPosition) {
            // Shifts from adapter position to list index: position 0 gives -1 for the header, and
            // position size+1 gives size for the footer.
            final int finalPosition2 = viewPosition-1;

            if(finalPosition2 ==-1){
                headerViewHolder = (HeaderViewHolder) holder;
                // The select-all box appears only once select-all is on or a row checkbox has been
                // ticked, since the row listener also makes it visible.
                if(SelectID){
                    headerViewHolder.selectAll.setVisibility(View.VISIBLE);
                }else{
                    headerViewHolder.selectAll.setVisibility(View.GONE);
                }
                headerViewHolder.selectAll.setChecked(check);
                // Toggling select-all rebuilds the whole adapter so every row rebinds with its
                // checkbox set to the new SelectID.
                headerViewHolder.selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if(isChecked){

                            SelectID = isChecked;
                        }else{

                            SelectID = isChecked;
                        }
                        headerViewHolder.selectAll.setChecked(isChecked);
                        SelectID = isChecked;
                        // The new adapter also clears colist, so turning select-all off leaves
                        // nothing ticked.
                        adapter = new Co_Adapter(coStatus,SelectID);
                        recyclerView_pendin_leave.setAdapter(adapter);
                        notifyDataSetChanged();
                    }

                });
            }else if(finalPosition2==coStatus.getCoStatusMains().size()){
                if(ManagerSide_Emp_Leave_Co_Od_Status.radioStatus.equals("Pending")) {
                    footerViewHolder = (FooterViewHolder) holder;
                    footerViewHolder.btn_submit.setVisibility(View.VISIBLE);
                    // The int argument sets the builders' starting capacity to the record count;
                    // it does not add any text.
                    final StringBuilder coIdBuilder=new StringBuilder(finalPosition2);
                    final StringBuilder empIdBuilder=new StringBuilder(finalPosition2);
                    footerViewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each press sends only the IDs ticked now.
                            coIdBuilder.setLength(0);
                            empIdBuilder.setLength(0);
                            coIdlist = "";
                            // With select-all on, IDs come from every record in coStatus;
                            // otherwise they come from the rows ticked in colist and
                            // emp_master_idlist.
                            if (SelectID) {

                                for (int i = 0; i < coStatus.getCoStatusMains().size(); i++) {
                                    // Every ID is followed by a comma, so IDs 5 and 9 produce
                                    // "5,9,"; nothing ticked with select-all off produces an empty
                                    // string.
                                    coIdlist = String.valueOf(coIdBuilder.append(coStatus.getCoStatusMains().get(i).getCO_ID()).append(","));
                                    empIdlist = String.valueOf(empIdBuilder.append(coStatus.getCoStatusMains().get(i).getEmployeeBean().getEmployee_master_id()).append(","));
                                }
                            } else {
                                for (int i = 0; i < colist.size(); i++) {
                                    coIdlist = String.valueOf(coIdBuilder.append(colist.get(i)).append(","));
                                    empIdlist = String.valueOf(empIdBuilder.append(emp_master_idlist.get(i)).append(","));
                                }

                            }
                            // Sends the whole comma-joined list in one approval call with an empty
                            // reason.
                            approveCo(coIdlist,"approved","");
                        }
                    });
            }else{
                    footerViewHolder = (FooterViewHolder) holder;
                    footerViewHolder.btn_submit.setVisibility(View.GONE);
                }
            } else{
                if(ManagerSide_Emp_Leave_Co_Od_Status.radioStatus.equals("Pending")) {
                    itemViewHolder = (ItemViewHolder) holder;
                    itemViewHolder.text_name.setText(coStatus.getCoStatusMains().get(finalPosition2).getEmployeeBean().getFirstname()+ " "+coStatus.getCoStatusMains().get(finalPosition2).getEmployeeBean().getLastname());
                    itemViewHolder.text_fromdate.setText(dataFormater(coStatus.getCoStatusMains().get(finalPosition2).getCO_date()));
                    itemViewHolder.txt_start_time.setText(coStatus.getCoStatusMains().get(finalPosition2).getStart_time());
                    itemViewHolder.txt_end_time.setText(coStatus.getCoStatusMains().get(finalPosition2).getEnd_time());
                    itemViewHolder.txt_total_day.setText(coStatus.getCoStatusMains().get(finalPosition2).getTotal_Hours());
                    itemViewHolder.txt_description.setText(coStatus.getCoStatusMains().get(finalPosition2).getDecripction());
                    // Toggles this row's details directly, apart from the mExpandedPosition
                    // mechanism used by the title block below.
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // toggle the details of the row that was clicked
                            ItemViewHolder clickedHolder = (ItemViewHolder) holder;
                            if (clickedHolder.detailblock.getVisibility()==View.VISIBLE) {
                                clickedHolder.detailblock.setVisibility(View.GONE);
                            } else {
                                clickedHolder.detailblock.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // Only records whose own status is Pending get the edit and delete icons and a
                    // checkbox. INVISIBLE keeps the checkbox space so the row layout does not
                    // shift.
                    if(coStatus.getCoStatusMains().get(finalPosition2).getStatus().equals("Pending")){
                        itemViewHolder.img_edit.setVisibility(View.VISIBLE);
                        itemViewHolder.img_delete.setVisibility(View.VISIBLE);
                        itemViewHolder.checkbox.setVisibility(View.VISIBLE);
                    }else{
                        itemViewHolder.img_edit.setVisibility(View.GONE);
                        itemViewHolder.img_delete.setVisibility(View.GONE);
                        itemViewHolder.checkbox.setVisibility(View.INVISIBLE);
                    }

                    // Called before this bind's listener is set, so the new listener is not
                    // triggered by this restore.
                    itemViewHolder.checkbox.setChecked(check);
                    // Keeps the header's select-all box shown and checked while select-all is on;
                    // this assumes the header has already been bound.
                    if(SelectID){
                        headerViewHolder.selectAll.setVisibility(View.VISIBLE);
                        headerViewHolder.selectAll.setChecked(true);

                    }

                    // Ticking adds this row's CO and employee IDs, and unticking removes the first
                    // equal entry from each list. Duplicate IDs therefore leave one copy per extra
                    // tick.
                    itemViewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            headerViewHolder.selectAll.setVisibility(View.VISIBLE);

                            if(isChecked){

                                // IDs are read from the list at bind time through finalPosition2,
                                // so they belong to the record shown in this row.
                                coId=coStatus.getCoStatusMains().get(finalPosition2).getCO_ID();
                                emp_master_id=coStatus.getCoStatusMains().get(finalPosition2).getEmployeeBean().getEmployee_master_id();
                                emp_master_idlist.add(emp_master_id);
                                colist.add(coId);

                            }else {
                                coId=coStatus.getCoStatusMains().get(finalPosition2).getCO_ID();
                                emp_master_id=coStatus.getCoStatusMains().get(finalPosition2).getEmployeeBean().getEmployee_master_id();
                                 colist.remove(coId);
                                emp_master_idlist.remove(emp_master_id);
                            }
                        }
                    });

                    // The delete icon sends only this row's CO ID, using the same "approved"
                    // status as the footer submit.
                    itemViewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            approveCo( coStatus.getCoStatusMains().get(finalPosition2).getCO_ID(), "approved","");
                        }
                    });
                    // The edit icon opens the reject dialog for this row's record.
                    itemViewHolder.img_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                openDialogforApproveReject(finalPosition2);
                        }
                    });
                    // Only one row can match mExpandedPosition, so opening a row's title closes
                    // whichever row was open before.
                    final boolean isExpanded = viewPosition == mExpandedPosition;
                    itemViewHolder.detailblock.setVisibility(isExpanded?View.VISIBLE:View.GONE);
                    itemViewHolder.titlblock.setActivated(isExpanded);
                    itemViewHolder.titlblock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores the new open position, then rebinds every row with an
                            // animated layout change so the old row closes and the new one opens.
                            mExpandedPosition = isExpanded ? -1 : viewPosition;
                            TransitionManager.beginDelayedTransition(recyclerView_pendin_leave);
                            notifyDataSetChanged();
                        }
                    });
                    // Forces the details open for a record matching the fragment's id argument,
                    // even when mExpandedPosition points elsewhere.
                    if(coStatus.getCoStatusMains().get(finalPosition2).getStatus().equals(String.valueOf(id))){
                        itemViewHolder.detailblock.setVisibility(View.VISIBLE);
                    }
                    if(coStatus.getCoStatusMains().get(finalPosition2).getCO_ID().equals(String.valueOf(id))){
                        itemViewHolder.detailblock.setVisibility(View.VISIBLE);

                    }

                } else {

                    // Guards against the footer index reaching this branch when the filter is not
                    // Pending.
                    if (finalPosition2 < coStatus.getCoStatusMains().size()) {
                        mainViewHolder = (MainViewHolder) holder;
                        mainViewHolder.text_name.setText(coStatus.getCoStatusMains().get(finalPosition2).getEmployeeBean().getFirstname() + " " + coStatus.getCoStatusMains().get(finalPosition2).getEmployeeBean().getLastname());
                        mainViewHolder.text_fromdate.setText(dataFormater(coStatus.getCoStatusMains().get(finalPosition2).getCO_date()));
                        mainViewHolder.txt_start_time.setText(coStatus.getCoStatusMains().get(finalPosition2).getStart_time());
                        mainViewHolder.txt_end_time.setText(coStatus.getCoStatusMains().get(finalPosition2).getEnd_time());
                        mainViewHolder.txt_total_day.setText(coStatus.getCoStatusMains().get(finalPosition2).getTotal_Hours());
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
                        // Same single-row expand logic as the Pending rows, applied to the
                        // read-only layout.
                        final boolean isExpanded = viewPosition == mExpandedPosition;
                        mainViewHolder.detailblock.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                        mainViewHolder.titlblock.setActivated(isExpanded);
                        mainViewHolder.titlblock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mExpandedPosition = isExpanded ? -1 : viewPosition;
                                TransitionManager.beginDelayedTransition(recyclerView_pendin_leave);
                                notifyDataSetChanged();
                            }
                        });
                        if (coStatus.getCoStatusMains().get(finalPosition2).getStatus().equals(String.valueOf(id))) {
                            mainViewHolder.detailblock.setVisibility(View.VISIBLE);
                        }
                        if (coStatus.getCoStatusMains().get(finalPosition2).getCO_ID().equals(String.valueOf(id))) {
                            mainViewHolder.detailblock.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
        }


        @Override
        public int getItemCount()
        {
            // Adds two for the header and footer, so an empty record list still shows both.
            return coStatus.getCoStatusMains().size()+2;
        }

        /**
         * One view type per position, which is why onCreateViewHolder can pick the header and
         * footer by comparing the type with 0 and size+1.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Reuses the row field lookups; any field whose id is not in the header layout stays null.
     */
    private class HeaderViewHolder extends ItemViewHolder {
        CheckBox selectAll;
        public HeaderViewHolder(View view) {
            super(view);
            selectAll = (CheckBox) view.findViewById(R.id.select_all);

        }
    }
    /**
     * Footer holder; its submit button is shown only in Pending mode.
     */
    private class FooterViewHolder extends ItemViewHolder {
        Button btn_submit;
        public FooterViewHolder(View view) {
            super(view);
            btn_submit = (Button) view.findViewById(R.id.btn_submit);
        }

    }

    /**
     * Looks up every row view once at creation; on a layout that lacks an id, the matching field
     * is null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView text_name,text_fromdate,text_todate,txt_end_time,txt_start_time,txt_total_day,txt_description;
        ImageView actionbtn, img_delete, img_edit;
        LinearLayout detailblock,titlblock;
        CheckBox checkbox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_fromdate = (TextView) itemView.findViewById(R.id.text_fromdate);
            text_todate = (TextView) itemView.findViewById(R.id.text_todate);
            actionbtn = (ImageView) itemView.findViewById(R.id.actionbtn);
            detailblock = (LinearLayout) itemView.findViewById(R.id.lnr_detail_block);
            titlblock = (LinearLayout) itemView.findViewById(R.id.titleblock);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
            img_edit = (ImageView) itemView.findViewById(R.id.img_edit);
            txt_total_day = (TextView) itemView.findViewById(R.id.txt_total_day);
            checkbox=(CheckBox)itemView.findViewById(R.id.checkbox);
            txt_end_time=(TextView)itemView.findViewById(R.id.txt_end_time);
            txt_start_time=(TextView)itemView.findViewById(R.id.txt_start_time);
            txt_description=(TextView)itemView.findViewById(R.id.txt_description);


        }

    }
    /**
     * Redeclares the row fields, which hide the inherited ones, so binds through a MainViewHolder
     * reference read these copies. It has no checkbox, edit or delete fields of its own.
     */
    private class MainViewHolder extends ItemViewHolder {
        TextView text_name,text_fromdate,text_todate,txt_end_time,txt_start_time,txt_total_day;
        ImageView actionbtn;
        LinearLayout detailblock,titlblock;
        public MainViewHolder(View itemView) {
            super(itemView);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_fromdate = (TextView) itemView.findViewById(R.id.text_fromdate);
            text_todate = (TextView) itemView.findViewById(R.id.text_todate);
            actionbtn = (ImageView) itemView.findViewById(R.id.actionbtn);
            detailblock = (LinearLayout) itemView.findViewById(R.id.lnr_detail_block);
            titlblock = (LinearLayout) itemView.findViewById(R.id.titleblock);
            txt_total_day = (TextView) itemView.findViewById(R.id.txt_total_day);
            txt_end_time=(TextView)itemView.findViewById(R.id.txt_end_time);
            txt_start_time=(TextView)itemView.findViewById(R.id.txt_start_time);


        }

    }
    /**
     * position is a list index, not an adapter position; the record is looked up only when reject
     * is pressed, so it uses whatever coStatus holds at that moment.
     */
    private void openDialogforApproveReject(final int position){

        dialog_co_edit = new Dialog(getContext());
        dialog_co_edit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_co_edit.setContentView(R.layout.dialog_approve_reject_manger_side_co);
        dialog_co_edit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        reason_aprove_reject_dialog = (EditText) dialog_co_edit.findViewById(R.id.reason_aprove_reject_dialog);
        btn_reject = (Button) dialog_co_edit.findViewById(R.id.btn_reject);


        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reason_aprove_reject_dialog.getText().toString();

                // Rejects a single record, passing the typed reason, which may be empty.
                approveCo(coStatus.getCoStatusMains().get(position).getCO_ID(),"Rejected",reason);

                dialog_co_edit.dismiss();

            }
        });

        dialog_co_edit.show();
    }
    /**
     * Sends one status change for an ID or a comma-joined list of IDs. A successful response
     * reloads the list, and that reload dismisses the progress dialog again.
     */
    private void approveCo(String id,String status,String reason) {
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIInterface mAPIService = APIClient.getClient().create(APIInterface.class);

        Call<ResponseBody> call = mAPIService.approveCobyEmpId(id,status, reason);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    ProgressdialogUtility.dismiss_dialog();
                    // Stops here if the fragment has been detached, since getContext and the
                    // reload need an attached fragment.
                    if (!isAdded()) return;
                    try {


                        String responses = response.body().string();
                        // Shows the server's reply text as the message.
                        Toast.makeText(getContext(), responses, Toast.LENGTH_SHORT).show();
                        Log.e("LeaveStatus",responses);

                        // Reloads with the same filter rules as onCreateView, so the approved or
                        // rejected records move out of a Pending list.
                        if(ManagerSide_Emp_Leave_Co_Od_Status.specificUser){

                            // When the user-range flag is set but no from date was chosen, it
                            // writes the defaults into the shared static fields, so later loads
                            // from other screens also see that range.
                            if(ManagerSide_Emp_Leave_Co_Od_Status.fromdate==null){
                                ManagerSide_Emp_Leave_Co_Od_Status.fromdate= ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate;
                                ManagerSide_Emp_Leave_Co_Od_Status.todate=  ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate;
                                getColistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());

                            }else getColistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.fromdate, ManagerSide_Emp_Leave_Co_Od_Status.todate, getContext());


                        }else  getColistbyEmpId(userDetail.getManagerBean().getManager_id(), ManagerSide_Emp_Leave_Co_Od_Status.radioStatus, ManagerSide_Emp_Leave_Co_Od_Status.defaultStartDate, ManagerSide_Emp_Leave_Co_Od_Status.defaultEndDate, getContext());



                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                } else {
                    ProgressdialogUtility.dismiss_dialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Dismissed before the isAdded check so the dialog closes even after the fragment
                // has been detached.
                ProgressdialogUtility.dismiss_dialog();
                Log.d("Failed", "" + t.getMessage());
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Turns a server date in yyyy-MM-dd form into dd/MM/yyyy for display, using new formatter
     * objects on each call.
     */
    public String dataFormater(String date){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");

        Date parsed = null;
        try {
            parsed = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns an empty string when parsing fails, so a malformed date shows as blank instead
        // of stopping the bind.
        String outputText = "";
        if (parsed != null)
            outputText = outputFormat.format(parsed);
        return outputText;
    }


}
