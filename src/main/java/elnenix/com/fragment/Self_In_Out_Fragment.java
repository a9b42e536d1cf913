/*
 * Shows an employee's punch attendance for a period that runs from the 26th of one month to the
 * 25th of the next, and lets the user send a correction for a day with missing punches.
 * onCreateView reads the signed-in user, fills the month spinner and starts a load.
 * get_in_out_method_after_25 fetches the first month and keeps days 26 and later, then chains into
 * get_in_out_method_before_25, which fetches the next month, keeps days 1 to 25 and attaches a
 * fresh RecyclerAdapter. Both steps append to the shared selfInoutList, and each place that starts
 * a load clears that list first. Each row's correction button opens openDialogforMessage, whose
 * submit calls updatePunch, which then reloads the period held in shownMonthID.
 */
package elnenix.com.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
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
import elnenix.com.model.Self_IN_OUT_Model;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

/**
 * The adapters and view holder are non-static inner classes, so they read fragment fields such as
 * TodayDate directly and can call fragment methods such as openDialogforMessage.
 */
public class Self_In_Out_Fragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerAdapter adapter;
    /**
     * User record read from preferences; its master id, employee code, company code and
     * sub-department go into every attendance request.
     */
    UserDetail user;
    private Spinner monthSpinner;
    public ArrayList<Staticdata.Months> months = new ArrayList<>();
    /**
     * Rows of the period on screen, in arrival order: days 26 and later of the first month, then
     * days 1 to 25 of the next. RecyclerAdapter keeps this same list reference rather than a copy,
     * so clearing it here also empties what the adapter reports.
     */
    public ArrayList<Self_IN_OUT_Model.Attandacedata> selfInoutList = new ArrayList<>();

    /**
     * monthid starts as the zero-based Calendar.MONTH and is replaced by the spinner's month id on
     * each pick; currentDate is today's day of the month and decides which period the first load
     * asks for.
     */
    int monthid, currentDate,monthid2;
    int shownMonthID; // month id of the first request of the period on screen
    boolean firsttime=false;
    int emp_id;
    int emp_code;
    String compny_id;
    String subdepartment;
    /**
     * Today in dd/MM/yyyy. Rows compare their punch date with it by exact string match, so today's
     * card is recognised only when the server sends the same format with leading zeros.
     */
    String TodayDate;
    Dialog dialog_for_msg;
    /**
     * currentHour and currentMinute are captured when the correction dialog opens and become the
     * time picker's starting values; starthour keeps the 24-hour value of the last picked time.
     */
    int starthour, endhour, startminute, endmintue,currentHour,currentMinute;
    TextView txtTime;
    Calendar myCalendar;
    String minDate = "", maxDate = "";
    int year;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_self_in_out, container, false);
        DashBoard.settitle("Self Attendance ");
        user = PrefUtils.getCurrentUser(getContext());
        months.clear();
        months = Staticdata.monthslist();
        // The fragment and its list outlive the view (back stack), so each view's load starts
        // from an empty list.
        selfInoutList.clear();
        monthSpinner = (Spinner) view.findViewById(R.id.monthspinner);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_self_inout);


        //=========================for set specific date for UserInterface===============================

        myCalendar = Calendar.getInstance();
        // Zero-based month, 0 for January through 11 for December; it is used both as the spinner
        // position and as the base for the first request's month number.
        monthid = myCalendar.get(Calendar.MONTH);
        monthid2= myCalendar.get(Calendar.MONTH);
        year=myCalendar.get(Calendar.YEAR);
        firsttime=true;

        // The day of the month is the first field of the formatted date, so a value such as
        // "27/.." gives 27, which below selects the period that starts this month.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        TodayDate = currentDateandTime;
        String splitdate[] = currentDateandTime.split("/");
        currentDate = Integer.parseInt(splitdate[0]);

        // Integer.valueOf throws NumberFormatException for a non-numeric id or code, so both must
        // be digits; the parsed numbers are turned back into strings for each request.
        emp_id = Integer.valueOf(user.getEmployee_master_id());
        emp_code = Integer.valueOf(user.getEmployee_code());
        compny_id = user.getCompanyListBean().getCompany_code();
        subdepartment = user.getSub_department();

        CustomArrayAdapter monthAdapter=new CustomArrayAdapter(getContext(),R.layout.spinner_single_row_month, months);
        monthSpinner.setAdapter(monthAdapter);
        // The zero-based month is used as a list position, so the spinner opens on the entry at
        // that index; this call also triggers the listener once during layout, which firsttime
        // below absorbs.
        monthSpinner.setSelection(monthid);


        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A month id of 1 becomes 13 so that monthid - 1 below sends 12; any other id m
                // sends m - 1. For example id 5 starts a load for month 4, which covers days 26
                // onward of month 4 and days 1 to 25 of month 5.
                monthid = months.get(position).getMonthid();
                if(monthid==1){
                    monthid=13;
                }
                // setSelection in onCreateView fires this listener once during layout. firsttime
                // suppresses that call so the initial load started in onCreateView is not issued
                // twice, nor its rows emptied if they came first. That call clears the flag, so a
                // first load that fails does not stop the later picks. A pick empties the list and
                // tells the adapter at once, so rows drawn before the new period arrives do not
                // read the emptied list.
                if(firsttime!=true){
                    selfInoutList.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    get_in_out_method_after_25(String.valueOf(emp_id), String.valueOf(emp_code), compny_id, subdepartment,
                            monthid-1, getContext());
                }
                firsttime=false;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The attendance period runs from the 26th of one month to the 25th of the next.
        // Calendar.MONTH is zero-based, so passing it unchanged to the 1-based month parameter
        // names the previous month. On the 10th of March, MONTH is 2, which fetches February 26
        // onward and then March 1–25. After the 25th, monthid + 1 moves the period forward, so on
        // the 27th of March it covers March 26 to April 25. In January, MONTH 0 names December (12).
        if (currentDate > 25) {
            get_in_out_method_after_25
                    (String.valueOf(emp_id), String.valueOf(emp_code), compny_id, subdepartment,
                            monthid+1, getContext());
        } else{
            get_in_out_method_after_25
                    (String.valueOf(emp_id), String.valueOf(emp_code), compny_id, subdepartment,
                            monthid == 0 ? 12 : monthid, getContext());
        }

        return view;
    }


    //==================Get In Out ON Self 26 Date to 25 Date==============================
    private void get_in_out_method_after_25(String empid, String empcode, String compnyId,
                                            String subdepartment, int monthID, Context context) {
        // Records the month of the first request so updatePunch can reload the same period later.
        // The progress dialog shown here is dismissed on every outcome of this call.
        shownMonthID = monthID;
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        Call<ResponseBody> call = APIClient.getClient().create(APIInterface.class).get_self_in_out(empid
                , empcode, compnyId, subdepartment, String.valueOf(monthID));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    // The dialog is dismissed before parsing, so a parse failure does not leave it
                    // on screen; the second step shows its own dialog.
                    ProgressdialogUtility.dismiss_dialog();
                    try {
                        // The raw body is wrapped as the value of a data member so Gson can bind
                        // it to Self_IN_OUT_Model; Gson accepts the unquoted key because fromJson
                        // on a string parses leniently.
                        String s = "{data :" + response.body().string() + "}";
                        s.trim();

                        Self_IN_OUT_Model selfInOutModel = new GsonBuilder().create().fromJson(s, Self_IN_OUT_Model.class);
                        for (int i = 0; i < selfInOutModel.getAttandacedataArrayList().size(); i++) {


                            // Entries whose punch date is the text "null" are skipped. For the
                            // rest, the day is the part before the first slash, and only days 26
                            // to 31 of this month belong to the period's opening part.
                            if (!selfInOutModel.getAttandacedataArrayList().get(i).getPunchDate().equals("null")) {
                                int punchDay = Integer.parseInt(
                                        selfInOutModel.getAttandacedataArrayList().get(i).getPunchDate().split("/")[0]);
                                if (punchDay > 25) {
                                    selfInoutList.add(selfInOutModel.getAttandacedataArrayList().get(i));
                                }
                            }
                        }
                        // The closing part comes from the following month, wrapping 12 to 1: a
                        // first request for 12 (December 26 onward) is followed by one for 1,
                        // covering January 1 to 25. Any other month m is followed by m + 1.
                        if (monthID == 12) {
                            get_in_out_method_before_25(String.valueOf(emp_id), String.valueOf(empcode), compny_id, subdepartment,
                                    String.valueOf(1), getContext());
                        } else {
                            get_in_out_method_before_25(String.valueOf(emp_id), String.valueOf(empcode), compny_id, subdepartment,
                                    String.valueOf(monthID + 1), getContext());
                        }

                    } catch (Exception e) {
                        // A missing body, unparsable JSON or a non-numeric day ends up here and is
                        // only printed. The second request is then not sent, so the list keeps
                        // whatever rows were added before the failure and no new adapter is
                        // attached.
                        e.printStackTrace();
                    }
                } else {
                    response.errorBody();
                    response.toString();
                    // On a non-2xx reply the chain stops here with a toast: no rows are added and
                    // the second request is not sent.
                    ProgressdialogUtility.dismiss_dialog();
                    Toast.makeText(context, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                // A transport failure, such as no network, also stops the chain with a toast
                // before the second request.
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(context,
                        "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //============================To get in out from 1 TO 25 DATE==========================
    private void get_in_out_method_before_25(String empid, String empcode, String compnyId,
                                             String subdepartment, String montid, Context context) {
        // Second step of the chain, started only from the first step's successful reply; it shows
        // its own progress dialog because the first step already dismissed its one.
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        Call<ResponseBody> call = APIClient.getClient().create(APIInterface.class).get_self_in_out(empid
                , empcode, compnyId, subdepartment, montid);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    ProgressdialogUtility.dismiss_dialog();
                    try {
                        String s = "{data :" + response.body().string() + "}";
                        s.trim();

                        Self_IN_OUT_Model selfInOutModel = new GsonBuilder().create().fromJson(s, Self_IN_OUT_Model.class);
                        for (int i = 0; i < selfInOutModel.getAttandacedataArrayList().size(); i++) {


                            if (!selfInOutModel.getAttandacedataArrayList().get(i).getPunchDate().equals("null")) {
                                int punchDay = Integer.parseInt(
                                        selfInOutModel.getAttandacedataArrayList().get(i).getPunchDate().split("/")[0]);
                                // Keeps days 1 to 25 of this month, the closing part of the
                                // period, appended after the rows the first step added.
                                if (punchDay < 26) {
                                    selfInoutList.add(selfInOutModel.getAttandacedataArrayList().get(i));
                                }
                            }
                        }
                        // A new adapter is attached once per completed period, over the same
                        // shared list, so both parts of the period appear together rather than the
                        // opening part alone.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter = new RecyclerAdapter(selfInoutList);
                        recyclerView.setAdapter(adapter);
                        firsttime=false;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    response.errorBody();
                    response.toString();
                    ProgressdialogUtility.dismiss_dialog();
                    Toast.makeText(context, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(context,
                        "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds and shows the correction dialog for one row's punch date, given in dd/MM/yyyy. Back
     * presses and outside touches do not close it; only Cancel or a valid Submit does. The current
     * time is read first so the picker opens at the present moment.
     */
    private void openDialogforMessage(final String date) {

        myCalendar = Calendar.getInstance();
        currentHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = myCalendar.get(Calendar.MINUTE);

        dialog_for_msg = new Dialog(getActivity());
        dialog_for_msg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_for_msg.setContentView(R.layout.dialog_punch_adjustment);
        Window window = dialog_for_msg.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_for_msg.setCancelable(false);
        dialog_for_msg.setCanceledOnTouchOutside(false);
        txtTime = (TextView) dialog_for_msg.findViewById(R.id.txtTIme);
        Spinner spnLocation = (Spinner) dialog_for_msg.findViewById(R.id.spnLocation);
        RelativeLayout lnrTime = (RelativeLayout) dialog_for_msg.findViewById(R.id.lnrTimer);
        EditText edtReason = (EditText) dialog_for_msg.findViewById(R.id.edtReason);
        Button btnSubmit = (Button) dialog_for_msg.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) dialog_for_msg.findViewById(R.id.btnCancel);

        spnLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Tapping the time row opens the picker, which writes its choice into txtTime; Submit
        // reads that text back.
        lnrTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                select_starttime_dialog();

            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String location = spnLocation.getSelectedItem().toString();
                String time = txtTime.getText().toString();
                String reason = edtReason.getText().toString();
                // Checks run in the order location, time, reason, and only the first failing one
                // is reported. The entry "Select Location" counts as no choice.
                if (location != null && !location.equals("Select Location")) {
                    if (time != null &&
                            !time.equals("")) {

                        if (reason != null && !reason.equals("")) {
                            dialog_for_msg.dismiss();

                            // Reverses the three fields of the row date to turn dd/MM/yyyy into
                            // yyyy-MM-dd, then joins it with the picked 12-hour text, giving a
                            // value such as yyyy-MM-dd 9:05 PM as the punch time sent along with
                            // the date.
                            String[] punchdt=date.split("/");
                            String date=punchdt[2]+"-"+punchdt[1]+"-"+punchdt[0];
                            String endtime = date+" "+time;
                            updatePunch(user.getEmployee_master_id(), date, location, endtime, reason);

                        } else {
                            Toast.makeText(getContext(), "Please Enter  Details", Toast.LENGTH_SHORT).show();
                            edtReason.setError("Enter Detail here");
                        }
                    } else {
                        Toast.makeText(getContext(), "Please Select Time", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getContext(), "Please select Location", Toast.LENGTH_SHORT).show();
                }
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_for_msg.dismiss();
            }
        });

        dialog_for_msg.show();
    }

    /**
     * Opens a time picker that starts at the time captured by openDialogforMessage, in the
     * device's 12- or 24-hour style, and writes the chosen time into txtTime as 12-hour text with
     * AM or PM.
     */
    void select_starttime_dialog() {

        TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteparam) {
                starthour = hourOfDay;
                String minute = returnminute(minuteparam);
                String per = "AM";
                // Hour 0 shows as 12 AM, 1 to 11 stay AM, 12 stays 12 PM and 13 to 23 have 12
                // taken off, so 21:05 becomes 9:05 PM. The hour is not zero-padded; the minute is.
                if (hourOfDay < 12) {
                    per = "AM";
                    if (hourOfDay == 0) {
                        hourOfDay = 12;
                    }
                } else {
                    if (hourOfDay > 12) {
                        hourOfDay = hourOfDay - 12;
                    }
                    per = "PM";
                }
                String txttime = String.valueOf(hourOfDay) + ":" + minute + " " + per;
                txtTime.setText(txttime);

            }
        };
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), myTimeListener, currentHour,
                currentMinute, DateFormat.is24HourFormat(getActivity()));
        timePickerDialog.show();
    }


    /**
     * Sends one punch correction. On a 2xx reply it shows the server's reply text, clears the list
     * and reloads the period stored in shownMonthID through the same two-step fetch.
     */
    private void updatePunch(String empid, String date, String loc, String prsenttime, String reason) {
        Log.e("test==>", "test");
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        Call<ResponseBody> call = APIClient.getClient().create(APIInterface.class).updatePunch(empid, date, loc
                , prsenttime, reason, "false");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ProgressdialogUtility.dismiss_dialog();
                    try {
                        String s = response.body().string();
                        s.trim();
                        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                        if (dialog_for_msg != null)
                            dialog_for_msg.dismiss();
                        // After a successful update, the server's reply text is shown as a toast
                        // and the period on screen is loaded again through the same two-step fetch.
                        selfInoutList.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        get_in_out_method_after_25
                                (String.valueOf(emp_id), String.valueOf(emp_code), compny_id, subdepartment,
                                        shownMonthID, getContext());

                    } catch (IOException e) {
                        // If reading the body fails, the exception is only printed; no toast
                        // appears and the period is not reloaded.
                        e.printStackTrace();
                    }
                } else {
                    response.errorBody();
                    response.toString();
                    ProgressdialogUtility.dismiss_dialog();
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(getContext(),
                        "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 0 to 9 get a leading zero. Every other value is returned in plain decimal form.
     */
    String returnminute(int minuteparam) {
        // Minutes from the picker run from 0 to 59, so values of 10 and up already have two digits
        // and the default branch keeps the same width.
        switch (minuteparam) {


            case 0:
                return "00";
            case 1:
                return "01";
            case 2:
                return "02";
            case 3:
                return "03";
            case 4:
                return "04";
            case 5:
                return "05";
            case 6:
                return "06";
            case 7:
                return "07";
            case 8:
                return "08";
            case 9:
                return "09";
            default:
                return String.valueOf(minuteparam);


        }
    }

    /**
     * Adapter over the fragment's shared list reference, so rows the fragment adds or clears
     * appear after notifyDataSetChanged or a new setAdapter. Every bind sets the whole row again.
     */
    public class RecyclerAdapter extends android.support.v7.widget.RecyclerView.Adapter<ItemViewHolder> {
        ArrayList<Self_IN_OUT_Model.Attandacedata> attendanceDays;

        public RecyclerAdapter(ArrayList<Self_IN_OUT_Model.Attandacedata> attendanceDays) {
            this.attendanceDays = attendanceDays;
        }


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attndnce_self_in_out_singlerow, parent, false);
            ItemViewHolder holder = new ItemViewHolder(itemView);

            return holder;
        }

        /**
         * The status text is Status followed by (SL), (HD), (OD) and (CO), in that order, for each
         * flag whose field equals its code. A holiday, Sunday or present-on-Sunday flag then
         * replaces the text outright, and the last one that matches wins. For example Present with
         * HD set gives Present(HD), shown in orange.
         */
        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            String state;


            if (attendanceDays.get(position) != null) {
                holder.date.setText(attendanceDays.get(position).getPunchDate());
                holder.total_hour.setText(attendanceDays.get(position).getWork_hours());
                holder.lc.setText(attendanceDays.get(position).getLC());


                state = attendanceDays.get(position).getStatus();

                if (attendanceDays.get(position).getSL().equals("SL")) {
                    state = state + "(SL)";

                }

                if(attendanceDays.get(position).getHD().equals("HD"))
                {
                    state=state+"(HD)";

                }

                if(attendanceDays.get(position).getOD().equals("OD"))
                {
                    state=state+"(OD)";
                }

                if(attendanceDays.get(position).getCO().equals("CO"))
                {
                    state=state+"(CO)";
                }

                //----------------------------Holiday/Sunday/Present Sunday------------------------------------------------------

                if(attendanceDays.get(position).getHOLIDAY().equals("HOLIDAY"))
                {
                    state="Holiday";
                }

                if(attendanceDays.get(position).getSUNDAY().equals("SUNDAY"))
                {
                    state="Sunday";
                }
                if(attendanceDays.get(position).getPRESENTsunday().equals("(Present) SUNDAY"))
                {
                    state="(Present) SUNDAY";
                }



                // Colours match the whole status text, so Present with any other suffix, such as
                // Present(SL), falls to the red branch. A row for today that is none of the four
                // named states gets the neutral colours and a blank status.
                if (state.equals("Present")) {

                    holder.status.setTextColor(getResources().getColor(R.color.green));
                    holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#b3ffcc"));
                }

                else if(state.equals("Present(HD)")) {

                    holder.status.setTextColor(getResources().getColor(R.color.orange));
                    holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffe0cc"));
                }
                else if(state.equals("Holiday")) {

                    holder.status.setTextColor(getResources().getColor(R.color.holiday_color));
                    holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#e6f9ff"));
                }

                else if(state.equals("Sunday"))
                {
                    holder.status.setTextColor(getResources().getColor(R.color.sunday_color));
                    holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#e6f9ff"));
                }

                else if(TodayDate.equals(attendanceDays.get(position).getPunchDate()))
                {
                    holder.status.setTextColor(getResources().getColor(R.color.sunday_color));
                    holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#e6f9ff"));
                    state="";
                }

                else {
                    holder.status.setTextColor(getResources().getColor(R.color.red));
                    holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffcccc"));
                }

                    // Three checks set the correction button, each later one overriding the
                    // earlier: a Miss Punch status on a day other than today shows it; an odd
                    // count of punch-ins or punch-outs shows it, or hides it for today; exactly
                    // one in and one out hides it. For example two ins and one out give an odd out
                    // count, so the button appears on a past day.
                    if (state.contains("Miss Punch")&&!TodayDate.equals(attendanceDays.get(position).getPunchDate()))
                    {
                     holder.lnrTimer.setVisibility(View.VISIBLE);
                    }
                    if(attendanceDays.get(position).getPunchIns().size()%2 != 0||
                            attendanceDays.get(position).getPunchOuts().size()%2 != 0)
                    {
                        if(TodayDate.equals(attendanceDays.get(position).getPunchDate()))
                        {
                            holder.lnrTimer.setVisibility(View.GONE);
                        }else
                        { holder.lnrTimer.setVisibility(View.VISIBLE); }

                    }
                    if(attendanceDays.get(position).getPunchIns().size()==1&&
                            attendanceDays.get(position).getPunchOuts().size()==1)
                    {
                        holder.lnrTimer.setVisibility(View.GONE);
                    }

                // The date is read through the bound position at tap time and passed to the
                // correction dialog for that day.
                holder.lnrTimer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        openDialogforMessage(attendanceDays.get(position).getPunchDate());
                    }
                });



                holder.status.setText(state);


                List<Self_IN_OUT_Model.Attandacedata.PunchIn> punchIns = attendanceDays.get(position).getPunchIns();
                List<Self_IN_OUT_Model.Attandacedata.PunchOut> punchOuts = attendanceDays.get(position).getPunchOuts();
                // Both containers are emptied before they are filled, so binding a holder again
                // does not repeat punch lines; each punch adds one inflated single_textview line.
                if (punchIns != null) {
                    holder.punchin_linearlayout.removeAllViews();
                }
                for (int j = 0; j < punchIns.size(); j++) {
                    LayoutInflater miflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View myview = miflater.inflate(R.layout.single_textview, null);
                    TextView mytext = (TextView) myview.findViewById(R.id.textview);
                    mytext.setText("Punch In :" + punchIns.get(j).getPunchIn());
                    holder.punchin_linearlayout.addView(myview);
                }

                if (punchOuts != null) {
                    holder.punchout_linearlayout.removeAllViews();
                }
                for (int j = 0; j < punchOuts.size(); j++) {
                    LayoutInflater miflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View myview = miflater.inflate(R.layout.single_textview, null);
                    TextView mytext = (TextView) myview.findViewById(R.id.textview);
                    mytext.setText("Punch Out : " + punchOuts.get(j).getPunchOut());
                    holder.punchout_linearlayout.addView(myview);
                }

                holder.workhour.setText("Total Hours : " + attendanceDays.get(position).getTIME());
                holder.gatepass.setText("GatePass : " + attendanceDays.get(position).getGatepass());
                holder.earlygoing.setText("Early Going : " + attendanceDays.get(position).getEG());


                // A row whose punch date is the text "null" hides both its title and its details.
                if(attendanceDays.get(position).getPunchDate().equals("null"))
                {
                    holder.detailblock.setVisibility(View.GONE);
                    holder.titlblock.setVisibility(View.GONE);
                }

                // Tapping the title toggles the details. When they are visible they slide out to
                // the right and are hidden only once the animation ends. Otherwise they are made
                // visible first so the slide in from the left can be seen.
                holder.titlblock.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        if (holder.detailblock.getVisibility() == View.VISIBLE) {
                            holder.detailblock.setAlpha(1.0f);
                            // slide the details out to the right, then hide them
                            Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_right);
                            holder.detailblock.startAnimation(slide);


                            slide.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animation arg0) {
                                    holder.detailblock.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }
                            });
                        } else {
                            holder.detailblock.setVisibility(View.VISIBLE);
                            holder.detailblock.setAlpha(1.0f);
                            // slide the details in from the left
                            Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_left);
                            holder.detailblock.startAnimation(slide);
                        }

                    }
                });
            } else {
                holder.detailblock.setVisibility(View.GONE);
                holder.titlblock.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            return attendanceDays.size();
        }

        /**
         * Returning the position gives every row its own view type. RecyclerView reuses a holder
         * only for the same type, so a holder is only ever rebound at the same position index.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }


    /**
     * Holds the views of one attendance row, found once when the holder is created so binding does
     * not search the layout again.
     */
    public class ItemViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        TextView date, total_hour, lc, status, workhour, gatepass, earlygoing;
        LinearLayout detailblock, titlblock;
        CardView detailblock_cardview;
        LinearLayout punchout_linearlayout, punchin_linearlayout;
        LinearLayout lnrTimer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            total_hour = (TextView) itemView.findViewById(R.id.total_hour);
            lc = (TextView) itemView.findViewById(R.id.lc);
            status = (TextView) itemView.findViewById(R.id.status);
            workhour = (TextView) itemView.findViewById(R.id.txt_work_hour);
            gatepass = (TextView) itemView.findViewById(R.id.txt_gatepass);
            earlygoing = (TextView) itemView.findViewById(R.id.txt_earyly_going);
            detailblock = (LinearLayout) itemView.findViewById(R.id.detailblock);
            titlblock = (LinearLayout) itemView.findViewById(R.id.titlblock);
            detailblock_cardview = (CardView) itemView.findViewById(R.id.detailblock_cardview);
            punchin_linearlayout = (LinearLayout) itemView.findViewById(R.id.punchin_layout);
            punchout_linearlayout = (LinearLayout) itemView.findViewById(R.id.punchout_layout);
            lnrTimer= (LinearLayout) itemView.findViewById(R.id.lnrTImer);


        }
    }


    /**
     * Spinner adapter over the month list that draws the layout in mResource both for the closed
     * spinner and for each drop-down entry, showing each month's name.
     */
    public class CustomArrayAdapter extends ArrayAdapter<Staticdata.Months> {
        private final Context mContext;
        private final LayoutInflater mInflater;
        private final int mResource;
        ArrayList<Staticdata.Months> month;

        public CustomArrayAdapter(final Context context,
                                  final int resource, final ArrayList<Staticdata.Months> month) {
            super(context, resource, 0, month);

            mContext = context;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            this.month = month;

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        /**
         * A new view is inflated on every call and convertView is not reused; the month name in
         * month_txt is the only content set.
         */
        private View createItemView(final int position, final View convertView, final ViewGroup parent) {
            final View view = mInflater.inflate(mResource, parent, false);

            TextView monthText = (TextView) view.findViewById(R.id.month_txt);

            monthText.setText(month.get(position).getMonth());

            return view;
        }

    }

}
