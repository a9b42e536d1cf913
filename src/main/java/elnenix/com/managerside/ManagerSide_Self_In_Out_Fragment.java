/*
 * Shows a manager the monthly self punch-in/punch-out attendance of one employee, chosen with two
 * spinners. onCreateView asks the server for the employee list and fills the month spinner. When
 * the list arrives, checkemployeeUnderMAnager fills the employee spinner. Picking an employee
 * fetches that employee's company code, then the attendance. Picking a month fetches the
 * attendance again with the fields current at that moment, so the employee id, code, company code
 * and month id are shared state set by separate asynchronous callbacks.
 */
package elnenix.com.managerside;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.Utility.Staticdata;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.AllEmployeeList;
import elnenix.com.model.Self_IN_OUT_Model;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class ManagerSide_Self_In_Out_Fragment extends Fragment {
    private Spinner monthSpinner;
    /**
     * Replaced in onCreateView by the static month list; the month spinner and its listener index
     * into whatever list is held here.
     */
    public ArrayList<Staticdata.Months> months = new ArrayList<>();
    private Spinner sp_employee;
    RecyclerView recyclerView;
    RecyclerAdapter adapter;
    UserDetail user;
    /**
     * Filled only with entries whose under-manager id matches the literal in
     * checkemployeeUnderMAnager, each as "code,first last"; here it only feeds the size log.
     */
    ArrayList<String> employeeUnderManager = new ArrayList<>();
    AllEmployeeList allEmployeeList;
    /**
     * Written by the employee spinner callback and the company-code response, and read by the
     * month spinner callback. Each stays null until its own callback has run.
     */
    String emp_master_id,employee_code,companycode,manager_id,monthid;
    String TodayDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_in_out_manager_side, container, false);
        // Sets the dashboard title before any data loads.
        DashBoard.settitle("Self Atandance ");
        user = PrefUtils.getCurrentUser(getContext());
        // Clears the old list before the reference is swapped, so a list that is still held
        // elsewhere does not keep stale months when the view is recreated.
        months.clear();
        months = Staticdata.monthslist();
        // The request is asynchronous, so the employee spinner gets no adapter until the response
        // is parsed. Until then only the month spinner can fire.
        getEmployeelist(user.getManagerBean().getManager_id(), getContext());
        monthSpinner = (Spinner) view.findViewById(R.id.monthspinner);
        sp_employee = (Spinner) view.findViewById(R.id.sp_employee);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_self_inout);

        TodayDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());



        // The same month list backs both the adapter and the listener below, so the position i
        // maps directly to a month entry.
        ManagerSide_Self_In_Out_Fragment.CustomArrayAdapter monthAdapter = new ManagerSide_Self_In_Out_Fragment.CustomArrayAdapter(getContext(), R.layout.spinner_single_row_month, months);
        monthSpinner.setAdapter(monthAdapter);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A spinner reports its initial selection once it is laid out, so this can run
                // before any employee is picked. The attendance request then goes out with null
                // employee fields.
                monthid = String.valueOf(months.get(i).getMonthid());
                getAttendaceByEmpIdList(emp_master_id, employee_code, companycode, user.getSub_department(), monthid);
                ProgressdialogUtility.dismiss_dialog();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return view;
    }

    /**
     * Fetches every employee for the given manager id as a raw JSON array. It wraps and parses
     * that array into allEmployeeList, then builds the employee spinner. An empty list leaves the
     * spinner without an adapter, so no employee can be selected.
     */
    private void getEmployeelist(String manager_id, Context context) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.getEmployeelist(manager_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An unsuccessful HTTP status is dropped silently. Only transport failures reach
                // onFailure and show a toast.
                if (response.isSuccessful()) {
                    try {
                        String list = response.body().string();
                        // wrap the returned array so Gson can map it onto the model's "data" field
                        list = "{data :" + list + "}";
                        Log.d("Employeelist", list);
                        Gson gson = new GsonBuilder().create();
                        allEmployeeList = gson.fromJson(list, AllEmployeeList.class);
                        // Guards the spinner setup, so an empty array produces no adapter and no
                        // selection callback.
                        if (allEmployeeList.getEmployeelistArrayList().size() != 0) {
                            checkemployeeUnderMAnager();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Uses the context captured at call time rather than getContext(), because
                        // the fragment may no longer be attached when the response arrives.
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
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
     * Builds the filtered name list and then binds the employee spinner to the full parsed list.
     * Selection indexes that same full list, so positions line up with the adapter. Selecting an
     * employee stores their ids and starts the company-code lookup, which in turn loads the
     * attendance.
     */
    public void checkemployeeUnderMAnager() {
        for (int i = 0; i < allEmployeeList.getEmployeelistArrayList().size(); i++) {
            if (allEmployeeList.getEmployeelistArrayList().get(i).getUnder_manager_id().equals("5")) {
                employeeUnderManager.add(allEmployeeList.getEmployeelistArrayList().get(i).getEmployee_code()+"," + allEmployeeList.getEmployeelistArrayList().get(i).getFirstname() + " " + allEmployeeList.getEmployeelistArrayList().get(i).getLastname());
            }
        }
        // The spinner shows every employee returned, not only those collected in
        // employeeUnderManager.
        CustomArrayAdapterEmployee adapter2 = new CustomArrayAdapterEmployee(getContext(), R.layout.spinner_single_row_month, allEmployeeList.getEmployeelistArrayList());
        sp_employee.setAdapter(adapter2);
        sp_employee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list given to adapter2, so the stored ids belong to
                // the row the user sees.
                emp_master_id = allEmployeeList.getEmployeelistArrayList().get(i).getEmployee_master_id();
                employee_code = allEmployeeList.getEmployeelistArrayList().get(i).getEmployee_code();
                manager_id = allEmployeeList.getEmployeelistArrayList().get(i).getUnder_manager_id();
                // The attendance load is chained after this lookup because the attendance request
                // needs the company code that this call returns.
                getEmpCodeByID(emp_master_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        Log.e("employeundersize", "" + employeeUnderManager.size());
    }

    /**
     * Requests the company code for one employee master id and stores the raw response body as
     * companycode. Only on success does it request attendance, passing the employee code and month
     * id current at that moment. A failure only logs, so no attendance is loaded for that
     * selection.
     */
    private void getEmpCodeByID(String empMasterId) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        retrofit2.Call<ResponseBody> call = apiInterface.getCompanyCode(empMasterId);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is taken verbatim, with no JSON parsing, so whitespace or
                        // quotes in the response become part of the code sent onward.
                        companycode = response.body().string();
                        getAttendaceByEmpIdList(empMasterId, employee_code, companycode, user.getSub_department(), monthid);
                        Log.d("Employeecompanycode", companycode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
            }
        });
    }

    /**
     * Shows the progress dialog and requests the attendance for one employee, sub-department and
     * month. It wraps the returned array as {data : [...]} so that Gson fills the model's data
     * field, then replaces the recycler's adapter with a new RecyclerAdapter over the parsed rows.
     * Each callback path dismisses the dialog; a parse error leaves the previous list on screen.
     */
    private void getAttendaceByEmpIdList(String emp_master_id, String employee_code, String companycode, String sub_department, String monthid) throws JsonSyntaxException {
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.get_self_in_out(emp_master_id, employee_code, companycode, sub_department, monthid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ProgressdialogUtility.dismiss_dialog();
                    try {
                        String list = response.body().string();
                        // The key is left unquoted; Gson's fromJson on a string parses leniently,
                        // which accepts it.
                        list = "{data :" + list + "}";
                        list.trim();
                        Gson gson = new GsonBuilder().create();

                        Self_IN_OUT_Model all_attandanceReport = gson.fromJson(list, Self_IN_OUT_Model.class);
                        // A fresh layout manager and adapter are set on every response, so
                        // switching month or employee replaces the list instead of appending to
                        // it.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter = new RecyclerAdapter(all_attandanceReport.getAttandacedataArrayList());
                        recyclerView.setAdapter(adapter);
                        Log.e("Managerside_List", list);

                    } catch (JsonSyntaxException e) {
                        e.getMessage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ProgressdialogUtility.dismiss_dialog();
                    // Skips the toast once the fragment is detached, since getContext() would then
                    // return null.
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

    /**
     * Month spinner adapter that renders each month's display name into the month_txt view of the
     * given row layout. Both the closed spinner and its drop-down use createItemView, and each
     * call inflates a new row, ignoring convertView.
     */
    public class CustomArrayAdapter extends ArrayAdapter<Staticdata.Months> {
        private final Context mContext;
        private final LayoutInflater mInflater;
        private final int mResource;
        ArrayList<Staticdata.Months> month;

        public CustomArrayAdapter(Context context, int resource, ArrayList<Staticdata.Months> monthList) {
            super(context, resource, 0, monthList);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            month = monthList;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        /**
         * The row layout must contain a TextView with id month_txt, or findViewById returns null
         * and setText throws.
         */
        private View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = mInflater.inflate(mResource, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.month_txt);

            textView.setText(month.get(position).getMonth());
            return view;
        }
    }

    /**
     * Employee spinner adapter that reuses the month row layout and its month_txt view. For both
     * the closed and drop-down views it shows "code,first last", e.g. "E12,Asha Rao", and always
     * inflates a fresh row.
     */
    private class CustomArrayAdapterEmployee extends ArrayAdapter<AllEmployeeList.Employeelist> {

        ArrayList<AllEmployeeList.Employeelist> employeelistArrayList;
        Context context;
        int resource;
        LayoutInflater eInflater;

        public CustomArrayAdapterEmployee(final Context context, final int resource, final ArrayList<AllEmployeeList.Employeelist> objects) {
            super(context, resource, 0, objects);
            this.context = context;
            this.resource = resource;
            employeelistArrayList = objects;
            eInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        private View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = eInflater.inflate(resource, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.month_txt);
            // Uses the same "code,first last" format as the entries in employeeUnderManager.
            textView.setText(employeelistArrayList.get(position).getEmployee_code()+","+employeelistArrayList.get(position).getFirstname() + " " + employeelistArrayList.get(position).getLastname());
            return view;
        }
    }

    String returnstatus(String status) {
        if (status == "SL") {
            status = status + "(SL)";
        }
        if (status == "HD") {
            status = status + "(HD)";
        }
        if (status == "OD") {
            status = status + "(OD)";
        }
        if (status == "CO") {
            status = status + "(CO)";
        }
        if (status == "SUNDAY") {
            status = "Sunday";
        }
        if (status == "(Present) SUNDAY") {
            status = "(Present) Sunday";
        }
        return status;
    }

    /**
     * Binds each parsed attendance row to a card. The card shows the date, hours, LC, a composed
     * status with its colours, one line per punch in and out, and a detail block that the title
     * toggles open and closed.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        ArrayList<Self_IN_OUT_Model.Attandacedata> attendanceList;
        public RecyclerAdapter(ArrayList<Self_IN_OUT_Model.Attandacedata> attendanceList) {
            this.attendanceList = attendanceList;

        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attendance_self_in_out_managerside_singlerow, viewGroup, false);
            return new ItemViewHolder(v);
        }


        @Override
        public void onBindViewHolder(final ItemViewHolder itemViewHolder, final int i) {
            // A null entry in the parsed array hides both blocks instead of binding fields.
            if (attendanceList.get(i)!= null) {

                itemViewHolder.date.setText(attendanceList.get(i).getPunchDate());
                itemViewHolder.total_hour.setText(attendanceList.get(i).getWork_hours());
                itemViewHolder.lc.setText(attendanceList.get(i).getLC());

                // Suffixes are appended in the order SL, HD, OD, CO, then HOLIDAY, SUNDAY and
                // present-Sunday each overwrite the whole text, so the last matching one wins. For
                // example, status "Present" with HD "HD" gives "Present(HD)". With both SL and HD
                // set it becomes "Present(SL)(HD)".
                String status = attendanceList.get(i).getStatus();
                if (attendanceList.get(i).getSL().equals("SL")) {

                    status = status + "(SL)";
                }
                if (attendanceList.get(i).getHD().equals("HD")) {

                    status = status + "(HD)";
                }
                if (attendanceList.get(i).getOD().equals("OD")) {

                    status = status + "(OD)";
                }
                if (attendanceList.get(i).getCO().equals("CO")) {

                    status = status + "(CO)";
                }
                if (attendanceList.get(i).getHOLIDAY().equals("HOLIDAY")) {
                    status = "Holiday";
                }
                if (attendanceList.get(i).getSUNDAY().equals("SUNDAY")) {
                    status = "Sunday";
                }
                if (attendanceList.get(i).getPRESENTsunday().equals("(Present) SUNDAY")) {
                    status = "(Present) SUNDAY";
                }
                // Only the exact strings below get their own colours. For example, "Present(HD)"
                // is orange, while "Present(SL)(HD)" or "(Present) SUNDAY" fall through to the red
                // branch.
                if (status.equals("Present")) {
                    itemViewHolder.status.setTextColor(getResources().getColor(R.color.green));
                    itemViewHolder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#b3ffcc"));
                } else if (status.equals("Present(HD)")) {
                    itemViewHolder.status.setTextColor(getResources().getColor(R.color.orange));
                    itemViewHolder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffe0cc"));
                } else if (status.equals("Holiday")) {
                    itemViewHolder.status.setTextColor(getResources().getColor(R.color.holiday_color));
                    itemViewHolder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#e6f9ff"));
                } else if (status.equals("Sunday")) {
                    itemViewHolder.status.setTextColor(getResources().getColor(R.color.sunday_color));
                    itemViewHolder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffcccc"));
                } else {
                    itemViewHolder.status.setTextColor(getResources().getColor(R.color.red));
                    itemViewHolder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffcccc"));
                }
                itemViewHolder.status.setText(status);

                // Either list may be null when the server omits it. In that case the corresponding
                // layout keeps whatever it already held.
                java.util.ArrayList<Self_IN_OUT_Model.Attandacedata.PunchIn> punchInArrayList = attendanceList.get(i).getPunchIns();
                java.util.ArrayList<Self_IN_OUT_Model.Attandacedata.PunchOut> punchOutArrayList = attendanceList.get(i).getPunchOuts();

                if (punchInArrayList != null) {
                    // Clears earlier punch rows so that rebinding the same holder does not stack
                    // duplicate lines.
                    itemViewHolder.punchin_linearlayout.removeAllViews();

                    for (int y = 0; y < punchInArrayList.size(); y++) {
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Each punch gets its own inflated single_textview row, so a day with
                        // three punch-ins shows three lines.
                        View view = inflater.inflate(R.layout.single_textview, null);
                        TextView textview = (TextView) view.findViewById(R.id.textview);
                        textview.setText("Punch In :" + punchInArrayList.get(y).getPunchIn());
                        //Add the textview at runtime to linearlayout
                        itemViewHolder.punchin_linearlayout.addView(view);
                    }
                }


                if (punchOutArrayList != null) {
                    itemViewHolder.punchout_linearlayout.removeAllViews();

                    for (int z = 0; z < punchOutArrayList.size(); z++) {
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.single_textview, null);
                        TextView textview = (TextView) view.findViewById(R.id.textview);
                        textview.setText("Punch Out : " + punchOutArrayList.get(z).getPunchOut());
                        //Add the textview at runtime to linearlayout
                        itemViewHolder.punchout_linearlayout.addView(view);
                    }
                }

                itemViewHolder.workhour.setText("Total Hours : " + attendanceList.get(i).getTIME());
                itemViewHolder.gatepass.setText("GatePass : " + attendanceList.get(i).getGatepass());
                itemViewHolder.earlygoing.setText("Early Going : " + attendanceList.get(i).getEG());


                // The server sends a missing date as the literal text "null", and such rows are
                // hidden entirely.
                if (attendanceList.get(i).getPunchDate().equals("null")) {
                    itemViewHolder.detailblock.setVisibility(View.GONE);
                    itemViewHolder.titlblock.setVisibility(View.GONE);
                }


                // Toggles the detail block. When it is open, it plays slide_to_right and sets GONE
                // only when the animation ends, so the block stays visible while sliding out. When
                // it is closed, it makes the block VISIBLE first, so slide_from_left has something
                // to draw.
                itemViewHolder.titlblock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemViewHolder.detailblock.getVisibility() == View.VISIBLE) {
                            // Restores full opacity before the animation, since the block's alpha
                            // may have been left changed.
                            itemViewHolder.detailblock.setAlpha(1.0f);
                            Animation slide_to_right = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_right);
                            itemViewHolder.detailblock.startAnimation(slide_to_right);
                            slide_to_right.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    itemViewHolder.detailblock.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        } else {
                            itemViewHolder.detailblock.setVisibility(View.VISIBLE);
                            itemViewHolder.detailblock.setAlpha(1.0f);
                            Animation slide_from_left = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_left);
                            itemViewHolder.detailblock.startAnimation(slide_from_left);
                        }
                    }

                });
            } else {
                itemViewHolder.detailblock.setVisibility(View.GONE);
                itemViewHolder.titlblock.setVisibility(View.GONE);
            }
        }


        /**
         * Returning the position gives every row its own view type. RecyclerView then never hands
         * one row's holder to a different position, so the hidden blocks and punch lines of one
         * day never show up on another.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        @Override
        public int getItemCount() {
            return attendanceList.size();
        }
    }

    /**
     * Caches the row's views once per holder. The ids must exist in
     * attendance_self_in_out_managerside_singlerow, or the fields stay null and binding fails.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView date, total_hour, lc, status, workhour, gatepass, earlygoing;
        LinearLayout detailblock, titlblock, punchin_linearlayout, punchout_linearlayout;
        CardView detailblock_cardview;

        public ItemViewHolder(View v) {
            super(v);
            date = (TextView) v.findViewById(R.id.date);
            total_hour = (TextView) v.findViewById(R.id.total_hour);
            lc = (TextView) v.findViewById(R.id.lc);
            status = (TextView) v.findViewById(R.id.status);
            workhour = (TextView) v.findViewById(R.id.txt_work_hour);
            gatepass = (TextView) v.findViewById(R.id.txt_gatepass);
            earlygoing = (TextView) v.findViewById(R.id.txt_earyly_going);
            detailblock = (LinearLayout) v.findViewById(R.id.detailblock_matt);
            titlblock = (LinearLayout) v.findViewById(R.id.titlblock_matt);
            detailblock_cardview = (CardView) v.findViewById(R.id.detailblock_cardview_matt);
            punchin_linearlayout = (LinearLayout) v.findViewById(R.id.punchin_layout);
            punchout_linearlayout = (LinearLayout) v.findViewById(R.id.punchout_layout);

        }
    }
}
