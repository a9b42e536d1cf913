/*
 * Drives a leave application form: when the view is created it asks the server for the holiday
 * list, the leave lock date and the employee's leave balances. It then lets the user pick a
 * planned or unplanned leave type, a from date and a to date with half-day options, and submits
 * the request. Steps must come in order: a type has to be chosen before the from-date picker
 * opens, and a from date before the to-date picker opens, because each picker reads state the
 * previous step set. Network callbacks, radio listeners and date pickers all write shared fields
 * such as fromDate, toDate, totaldaycount, isholiday and the balance strings. applyLeave validates
 * those fields and turns them into the parameters of the apply_leave call, and a successful reply
 * swaps this screen for the dashboard fragment.
 */
package elnenix.com.leavedata;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.fragment.DashBoard_Fragment;
import elnenix.com.model.HolidayListModel;
import elnenix.com.model.LeaveBalanceList;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

/**
 * Implements View.OnClickListener so that one onClick handles the two date fields and the submit
 * button; every other widget gets its own anonymous listener in findIds.
 */
public class Leave_Fragmenmt extends Fragment implements View.OnClickListener{

    /**
     * The two date TextViews are filled only by the pickers and open them through onClick;
     * edit_holiday and edit_total_day are outputs written by show_to_date and the half-day
     * listeners.
     */
    TextView edit_from_date,edit_to_date,edit_holiday,edit_total_day,txt_emp_name;
    EditText edit_purpose,edit_address,edit_contact_nub;
    Button btn_submit;
    UserDetail userDetail;
    LeaveBalanceList leaveBalanceList;
    HolidayListModel holidayList;
    Calendar myCalendar;
    /**
     * Selected dates as dd/MM/yyyy text, null meaning not chosen yet; picking a leave type clears
     * both, and picking a new from date clears toDate, so the to date must then be picked again.
     */
    String fromDate,toDate;
    //data for api call
    String empid,purposeofleave,leavefromdate="FF",leavetodate="FF",name,empcode,CO,plan,unplan,LWP;
    /**
     * Most of these are filled in applyLeave just before the call; monthid is set when the from
     * date is picked, and leavetype stays empty until a type radio is checked, which
     * show_from_date requires.
     */
    String fromdate,currentdate,popmaindate,monthid,leavetype="",sunday,holiday,reportingmanager,numday4,numday,numday3,pushmaindate,contactAddress,contactNumber;
    String redirect;
    RadioGroup fromdate_radiogroup,todate_radiogroup;
    RadioButton from_fullday,from_firsthalf,from_secondhalf,to_full_day,to_firsthalf,to_secondhalf,rbt_plan,rbt_unplan;
    /**
     * lockdate is the raw body of the lock-date call, read as dd/MM/yyyy, and lockDate is its
     * parsed form used to raise the earliest unplanned from date; both stay null until that call
     * succeeds and a picker uses them.
     */
    Date lockDate;
    String lockdate;

    /**
     * These six values are the deltas the half-day listeners apply to totaldaycount; each listener
     * rewrites all three for its side so that only one of them is nonzero, 0.5, when the sum is
     * applied.
     */
    double from_rbt_fullday_vaue = 1.0;
    double from_rbt_first_half_value = 0.5;
    double from_rbt_second_half_vlaue = 0.5;
    double to_rbt_fullday_vaue = 1.0;
    double to_rbt_first_half_value = 0.5;
    double to_rbt_second_half_vlaue = 0.5;
    /**
     * Flags that stop a listener from applying its delta twice: a listener acts only while its own
     * flag is true, then clears the flags of buttons whose delta would repeat its own. Choosing
     * first half clears both half flags and sets full day's, so switching on to second half leaves
     * the total alone, while going back to full day adds the 0.5 again.
     */
    boolean  fromselected_fullday= true;
    boolean  fromselected_first_half= true;
    boolean  fromselected_second_half= true;
    boolean  to_selected_fullday= true;
    boolean  toselected_first_half= true;
    boolean  toselected_second_half= true;

    /**
     * Days requested: set to the inclusive day count when the to date is picked, then moved by 0.5
     * per half-day choice, so 3 days with a first-half from date becomes 2.5; sent as numday.
     */
    double totaldaycount;

    /**
     * Result of the last server holiday check for the picked from date; submit is refused while it
     * is true.
     */
    boolean isholiday = false;

   @Override

public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view= inflater.inflate(R.layout.fragment_leave, container, false);

    // The stored user must be present: its employee id is needed just below and its names in
    // findIds.
    userDetail = PrefUtils.getCurrentUser(getContext());
    myCalendar = Calendar.getInstance();
    // These three requests run in parallel and complete later; until they do, holidayList,
    // lockdate and the balance strings are null, and show_from_date and applyLeave both read them.
    getholidaylist();
    getLeaveLockDate();

    getLeavebalanceFromapi(userDetail.getEmployee_master_id());
    findIds(view);

    return view;
}

    private void getLeaveLockDate() {
        // The whole body text is kept without trimming and parsed later in show_from_date; on
        // failure or an unsuccessful response lockdate stays null and the unplanned picker keeps
        // its ten-day limit.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<okhttp3.ResponseBody> call = apiInterface.getleaveCoDate();
        call.enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {

                if(response.isSuccessful()){

                    try {
                        lockdate = response.body().string();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {

                Log.d("Failed" ,""+t.getMessage());

            }
        });
    }


    private void findIds(View view) {

        txt_emp_name = (TextView) view.findViewById(R.id.txt_emp_name);
        edit_purpose = (EditText) view.findViewById(R.id.edit_purpose);
        edit_from_date = (TextView) view.findViewById(R.id.edit_start_date);
        edit_to_date = (TextView) view.findViewById(R.id.edit_to_date);
        edit_holiday = (TextView) view.findViewById(R.id.edit_holiday);
        edit_total_day = (TextView) view.findViewById(R.id.edit_total_day);
        edit_address = (EditText) view.findViewById(R.id.edit_address);
        edit_contact_nub = (EditText) view.findViewById(R.id.edit_contact_nub);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        fromdate_radiogroup = (RadioGroup) view.findViewById(R.id.fromdate_rediogroup);
        todate_radiogroup = (RadioGroup) view.findViewById(R.id.todate_radiougorup);
        from_fullday = (RadioButton) view.findViewById(R.id.rbt_from_fullday);
        from_firsthalf = (RadioButton) view.findViewById(R.id.rbt_from_first_half);
        from_secondhalf = (RadioButton) view.findViewById(R.id.rbt_from_second_half);

        to_full_day = (RadioButton) view.findViewById(R.id.rbt_to_fullday);
        to_firsthalf = (RadioButton) view.findViewById(R.id.rbt_to_first_half);
        to_secondhalf = (RadioButton) view.findViewById(R.id.rbt_to_second_half);


         rbt_plan = (RadioButton) view.findViewById(R.id.PlanedLeav);
         rbt_unplan = (RadioButton) view.findViewById(R.id.UnPlanedLeav);

        // The displayed name comes from the cached user, not from any server reply.
        txt_emp_name.setText(userDetail.getFirstname()+" "+userDetail.getLastname());

        // Clicks on the two date fields and on submit all go to this fragment's onClick.
        edit_to_date.setOnClickListener(this);
        edit_from_date.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Full day on the from side adds 0.5 back after a half choice. If show_to_date's
        // programmatic check fires this listener, the addition is overwritten right after by the
        // fresh day count, so only a user switch from a half back to full day changes the total.
        from_fullday.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean on) {
                if (on && fromselected_fullday) {


                    fromselected_fullday = false;
                    fromselected_first_half = true;
                    fromselected_second_half = true;

                    from_rbt_fullday_vaue = 0.5;
                    from_rbt_first_half_value = 0.0;
                    from_rbt_second_half_vlaue = 0.0;


                   // Only from_rbt_fullday_vaue is nonzero at this point, so the sum adds exactly
                   // 0.5.
                   totaldaycount = totaldaycount +from_rbt_fullday_vaue + from_rbt_first_half_value + from_rbt_second_half_vlaue;


                    edit_total_day.setText(String.valueOf(totaldaycount));
                    leavefromdate = "FF";

                }
            }
        });

        from_firsthalf.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean on) {


                // First half clears both half flags and sets full day's, so it subtracts once and
                // a later switch to second half does nothing to the total.
                if (on && fromselected_first_half) {


                    fromselected_fullday = true;
                    fromselected_second_half = false;
                    fromselected_first_half = false;

                    from_rbt_fullday_vaue = 0.0;
                    from_rbt_first_half_value = 0.5;
                    from_rbt_second_half_vlaue = 0.0;

                    // Subtracts 0.5: a 3-day range shows 2.5 after this.
                    totaldaycount = totaldaycount - from_rbt_fullday_vaue - from_rbt_first_half_value - from_rbt_second_half_vlaue;
                    edit_total_day.setText(String.valueOf(totaldaycount));
                    leavefromdate = "FH";

                }
            }
        });

        from_secondhalf.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean on) {

                // Subtracts only when coming from full day, because choosing first half has
                // already cleared this flag; records SH.
                if (on && fromselected_second_half) {


                    fromselected_fullday = true;
                    fromselected_second_half = false;
                    fromselected_first_half = false;

                    from_rbt_fullday_vaue = 0.0;
                    from_rbt_first_half_value = 0.0;
                    from_rbt_second_half_vlaue = 0.5;

                    totaldaycount = totaldaycount - from_rbt_fullday_vaue - from_rbt_first_half_value - from_rbt_second_half_vlaue;
                    edit_total_day.setText(String.valueOf(totaldaycount));
                    leavefromdate = "SH";
                }
            }
        });


        // to date

        to_full_day.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean on) {
                // To-side mirror of the from full-day listener, writing leavetodate; show_to_date
                // disables these buttons when both dates are equal, so a single-day leave is
                // adjusted only on the from side.
                if (on && to_selected_fullday) {


                    to_selected_fullday = false;
                    toselected_first_half = true;
                    toselected_second_half = true;

                    to_rbt_fullday_vaue = 0.5;
                    to_rbt_first_half_value = 0.0;
                    to_rbt_second_half_vlaue = 0.0;


                    totaldaycount = totaldaycount + to_rbt_fullday_vaue + to_rbt_first_half_value + to_rbt_second_half_vlaue;

                    edit_total_day.setText(String.valueOf(totaldaycount));
                    leavetodate = "FF";

                }
            }
        });

        to_firsthalf.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean on) {

                // Subtracts 0.5 on the to side: 3 days with a first-half from date and a
                // first-half to date gives 2.0.
                if (on && toselected_first_half) {


                    to_selected_fullday = true;
                    toselected_first_half = false;
                    toselected_second_half = false;

                    to_rbt_fullday_vaue = 0.0;
                    to_rbt_first_half_value = 0.5;
                    to_rbt_second_half_vlaue = 0.0;

                    totaldaycount = totaldaycount - to_rbt_fullday_vaue - to_rbt_first_half_value - to_rbt_second_half_vlaue;
                    edit_total_day.setText(String.valueOf(totaldaycount));
                    leavetodate = "FH";


                }

            }
        });

        to_secondhalf.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean on) {
                // Mirror of the to first-half listener, recording SH instead.
                if (on && toselected_second_half) {


                    to_selected_fullday = true;
                    toselected_first_half = false;
                    toselected_second_half = false;

                    to_rbt_fullday_vaue = 0.0;
                    to_rbt_first_half_value = 0.0;
                    to_rbt_second_half_vlaue = 0.5;

                    totaldaycount = totaldaycount - to_rbt_fullday_vaue - to_rbt_first_half_value - to_rbt_second_half_vlaue;
                    edit_total_day.setText(String.valueOf(totaldaycount));
                    leavetodate = "SH";



                }
            }
        });
        rbt_plan.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean onclick) {
                // Changing the type clears both dates because the allowed from-date window differs
                // per type; the placeholder text comes back, while the totals already shown are
                // left unchanged.
                if(onclick){

                leavetype = "PLAN LEAVE";
                fromDate = null;
                toDate= null;
                edit_from_date.setText("dd/MM/yyyy");
                edit_to_date.setText("dd/MM/yyyy");


                }


            }
        });

        rbt_unplan.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean onclick) {
                // The leavetype text set here must match exactly the string show_from_date tests
                // for its unplanned window.
                if(onclick){

                    leavetype = "UNPLAN LEAVE";
                    fromDate = null;
                    toDate= null;
                    edit_from_date.setText("dd/MM/yyyy");
                    edit_to_date.setText("dd/MM/yyyy");

                }

            }
        });



 }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.edit_start_date:
                show_from_date();
                break;
            case R.id.edit_to_date:
                show_to_date();
                break;
            case R.id.btn_submit:
                applyLeave();

                break;
        }

    }



    void show_from_date(){

        // Without a type the picker is not shown at all, since its allowed range depends on the
        // type.
        if(!leavetype.equals("")) {

            Calendar c = Calendar.getInstance();
            Calendar c1 = Calendar.getInstance();

            // Planned leave: the earliest date is five days from today and no upper limit is set.
            if (leavetype.equals("PLAN LEAVE")) {
                c.add(Calendar.DAY_OF_MONTH, 5);


            } else {
                // Unplanned leave uses a window from ten days back, but not before the lock
                // date, to four days ahead.
                c.add(Calendar.DAY_OF_MONTH, -10);
                c1.add(Calendar.DAY_OF_MONTH, 4);

            }

            // The dialog's initial date comes from myCalendar, captured in onCreateView.
            DatePickerDialog mDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                    // month is zero-based; returnmonth adds one and both helpers pad to two
                    // digits, so day 5 and month 2 give 05/03/ followed by the year.
                    fromDate = returndate(dayOfMonth) + "/" + returnmonth(month) + "/" + String.valueOf(year);
                    // A new from date voids the to date, so the total and the Sunday count are
                    // rebuilt only when the to date is picked again.
                    toDate = null;
                    edit_from_date.setVisibility(View.VISIBLE);
                    edit_from_date.setText(fromDate);

                    monthid = returnmonth(month);
                    // The holiday check uses yyyy-MM-dd instead: the same day 5 and month 2 give
                    // the year followed by -03-05.
                    String holidaydate = String.valueOf(year) + "-" + setPrefixzero(month + 1) + "-" + setPrefixzero(dayOfMonth);

                    // Asynchronous: isholiday changes only when the reply arrives, so a submit
                    // pressed before that uses the previous value.
                    isholidayornot(holidaydate);

                }
            }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));


            if (leavetype.equals("UNPLAN LEAVE")) {


                // Formatting and re-parsing drops the time of day, so the comparison with the lock
                // date, which also parses to midnight, is date against date.
                Date earliest = c.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String earliestText = dateFormat.format(earliest);

                Date earliestDay = null;

                try {
                    earliestDay = dateFormat.parse(earliestText);

                    if(lockdate != null){

                        lockDate = dateFormat.parse(lockdate);


                        // The later of the two limits wins: when ten days ago falls before the
                        // lock date, the lock date becomes the minimum.
                        if(earliestDay.before(lockDate)){


                            mDatePickerDialog.getDatePicker().setMinDate(lockDate.getTime());

                        }else {

                            mDatePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                        }


                    }else {
                        mDatePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                    }


                } catch (ParseException e) {

                    // If lockdate does not parse, no minimum is set for unplanned leave; the
                    // maximum below still applies.
                    e.printStackTrace();
                }

                // Unplanned leave can start at most four days ahead of today.
                mDatePickerDialog.getDatePicker().setMaxDate(c1.getTimeInMillis());
            }else {

                mDatePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            }
            mDatePickerDialog.show();

        }else {

            Toast.makeText(getContext(), "Please select leave Type Plan or UnPlan", Toast.LENGTH_SHORT).show();
        }
    }

    void show_to_date(){

        // The from date is required because it becomes this picker's minimum.
        if(fromDate != null) {
            String s = fromDate;
            String[] dateparts1 = s.split("/");

            Calendar c1 = Calendar.getInstance();
            // Splits dd/MM/yyyy into day, month and year, lowering the month by one for Calendar;
            // the time of day stays at the current time.
            c1.set(Integer.parseInt(dateparts1[2]), Integer.parseInt(dateparts1[1]) - 1, Integer.parseInt(dateparts1[0]));
            c1.add(Calendar.DAY_OF_MONTH, 0);

            DatePickerDialog mDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {


                    toDate = returndate(dayOfMonth) + "/" + returnmonth(month) + "/" + String.valueOf(year);
                    edit_to_date.setVisibility(View.VISIBLE);
                    edit_to_date.setText(toDate);

                    fromdate_radiogroup.setVisibility(View.VISIBLE);
                    todate_radiogroup.setVisibility(View.VISIBLE);
                    // Both sides reset to full day for each new range; any change their listeners
                    // make to totaldaycount is overwritten two lines below.
                    from_fullday.setChecked(true);
                    to_full_day.setChecked(true);

                    // Inclusive count: from the 1st to the 3rd of the same month gives 2 + 1 =
                    // 3.0.
                    totaldaycount = daysBetween(fromDate, toDate) + 1;
                    edit_total_day.setText(String.valueOf(totaldaycount));
                    // Shows the Sundays after the from date up to the to date; a Monday to the
                    // next Monday shows 1.
                    edit_holiday.setText(String.valueOf(countSundaysBetween(fromDate, toDate)));

                    // For a single-day range only the from-side half buttons stay active.
                    if (fromDate.equals(toDate)) {
                        to_full_day.setEnabled(false);
                        to_firsthalf.setEnabled(false);
                        to_secondhalf.setEnabled(false);

                    } else {
                        to_full_day.setEnabled(true);
                        to_firsthalf.setEnabled(true);
                        to_secondhalf.setEnabled(true);
                    }


                }
            }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

            // The to date cannot precede the from date, which keeps daysBetween from going
            // negative.
            mDatePickerDialog.getDatePicker().setMinDate(c1.getTimeInMillis());

            mDatePickerDialog.show();

        }else {

            Toast.makeText(getContext(), "Select From date First", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Whole days from fdate to tdate: both parse to local midnight, the millisecond difference is
     * divided by 86400000 with truncation, so the 1st to the 4th gives 3. Any parse error leaves
     * 0, and the hour remainder is only logged and never changes the result.
     */
    int daysBetween(String fdate,String tdate){

        int days = 0;
        try{

            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");

            Date startDate = sdf2.parse(fdate);
            Date endDate = sdf2.parse(tdate);

            long diff = endDate.getTime() - startDate.getTime();

            days = (int) (diff / 86400000L);
            long remainder = diff - 86400000 * days;
            int hours = (int) (remainder / 3600000L);
            hours = hours < 0 ? -hours : hours;
            Log.i("======= Hours"," :: "+hours);

        }
        catch (Exception e){
            e.toString();
        }
        return days;

    }


    // counts the Sundays after the start date up to the end date
    public static int countSundaysBetween(String startDate, String endDate) {

        // Both dates are parsed as dd/MM/yyyy; a parse error goes to the empty catch and the
        // method returns 0.
        int sundays = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date start =sdf.parse(startDate);
            Date end = sdf.parse(endDate);
            //Return 0 if start and end are the same
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(start);

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(end);

            if (startCal.getTimeInMillis() == endCal.getTimeInMillis()) {
                return 0;
            }

            // A reversed range is swapped, so the count does not depend on argument order.
            if (startCal.getTimeInMillis() > endCal.getTimeInMillis()) {
                startCal.setTime(end);
                endCal.setTime(start);
            }

            // The day is added before it is tested, so the start date is never counted and the end
            // date is: Saturday to the following Sunday counts 1, and a Sunday to the next Sunday
            // also counts 1.
            do {
                //excluding start date
                startCal.add(Calendar.DAY_OF_MONTH, 1);
                if(startCal.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
                    sundays++;

                }


            } while (startCal.getTimeInMillis() < endCal.getTimeInMillis());

        } catch (Exception e) {

        }

        return  sundays;
    }


    /**
     * Counts the days after the start up to and including the end, in either order: the 1st to the
     * 4th gives 3, equal dates give 0, and unparsable input gives 0. It runs the same loop as
     * countSundaysBetween without the weekday test.
     */
    public static int countDaysAfterStart(String startDate, String endDate) {


        int workDays = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date start =sdf.parse(startDate);
            Date end = sdf.parse(endDate);
            //Return 0 if start and end are the same
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(start);

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(end);

            if (startCal.getTimeInMillis() == endCal.getTimeInMillis()) {
                return 0;
            }

            if (startCal.getTimeInMillis() > endCal.getTimeInMillis()) {
                startCal.setTime(end);
                endCal.setTime(start);
            }

            do {
                startCal.add(Calendar.DAY_OF_MONTH, 1);

                      ++workDays;

            } while (startCal.getTimeInMillis() < endCal.getTimeInMillis());

        } catch (Exception e) {

        }
        return workDays;
    }

    /**
     * Pads days 1 to 9 with a leading zero, so 7 becomes 07; any other value, including 0 or a
     * negative, goes through String.valueOf unchanged.
     */
    String returndate(int date){

        String d_value ="";

        if(date == 1){
           d_value =  "01";
        }else if(date == 2){
            d_value =  "02";
        }else if(date == 3){
            d_value =  "03";
        }
        else if(date == 4){
            d_value =  "04";
        }
        else if(date == 5){
            d_value =  "05";
        }
        else if(date == 6){
            d_value =  "06";
        }
        else if(date == 7){
            d_value =  "07";
        }
        else if(date == 8){
            d_value =  "08";
        }
        else if(date == 9){
            d_value =  "09";
        }
        else {
            d_value = String.valueOf(date);
        }

        return  d_value;

    }

    /**
     * Takes DatePicker's zero-based month and returns the one-based month as two digits: 0 gives
     * 01 and 11 gives 12. An input outside 0 to 11 matches no branch and returns an empty string.
     */
    String returnmonth(int month){
        String d_month   ="";
        int m = month + 1;

        if(m == 1){
            d_month = "0"+String.valueOf(m);
        } else
            if(m == 2){
            d_month = "0"+String.valueOf(m);
        }
        else if(m == 3){
            d_month = "0"+String.valueOf(m);
        }
        else if(m == 4){
            d_month = "0"+String.valueOf(m);
        }
        else if(m == 5){
            d_month = "0"+String.valueOf(m);
        }
        else if(m == 6){
            d_month = "0"+String.valueOf(m);
        }
        else if(m == 7){
            d_month = "0"+String.valueOf(m);
        }
        else if(m == 8){
            d_month = "0"+String.valueOf(m);
        }
        else if(m == 9){
            d_month = "0"+String.valueOf(m);
        }
        else if(m == 10){
            d_month = String.valueOf(m);
        }


       else if(m == 11){
            d_month = String.valueOf(m);
        }

        else if(m ==12){
            d_month = String.valueOf(m);
        }

        return d_month;
    }





    /**
     * The progress dialog shown here is dismissed on any response or failure.
     */
    private void getholidaylist() {
        // The dialog is shown against getActivity here and dismissed from the callbacks without
        // holding a reference to it.
        ProgressdialogUtility.showdilog(getActivity(),"Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<okhttp3.ResponseBody> call = apiInterface.getHolidayList();
        call.enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {

                if(response.isSuccessful()){
                    ProgressdialogUtility.dismiss_dialog();
                    try {
                        // The body is wrapped as the value of a data key so Gson can map it into
                        // HolidayListModel; Gson's lenient parsing, used when reading from a
                        // string, accepts the unquoted key.
                        String s1 = "{data :";
                        String s2 = "}";
                        String responsedata = s1+response.body().string()+s2;
                        // If reading the body fails, holidayList stays null and holidayornot
                        // throws at submit time.
                        holidayList = new GsonBuilder().create().fromJson(responsedata,HolidayListModel.class);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    ProgressdialogUtility.dismiss_dialog();
                    // The fragment may have been detached while the request ran, and getContext
                    // would then return null.
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {

                Log.d("Failed" ,""+t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }



    private void getLeavebalanceFromapi(String employee_master_id) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // Balances are fetched once, for the stored employee id, when the view is created.
        Call<okhttp3.ResponseBody> call = apiInterface.getLeaveBalance(employee_master_id);
        call.enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {

                if(response.isSuccessful()){

                    try {
                        String responsedata =  response.body().string();
                         // A body that maps to null leaves all four balance strings null.
                         leaveBalanceList = new GsonBuilder().create().fromJson(responsedata,LeaveBalanceList.class);


                         if(leaveBalanceList != null){

                             // These four strings are passed unchanged into the apply request.
                             CO = leaveBalanceList.getCO();
                             plan = leaveBalanceList.getPlan_Leave();
                             unplan = leaveBalanceList.getUnplan_Leave();
                             LWP = leaveBalanceList.getLeave_without_pay();

                         }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }



                }




            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {

                // On failure nothing is shown to the user; the missing balances only surface when
                // submit is pressed.
                Log.d("Failed" ,""+t.getMessage());

            }
        });


    }

    //sunday start






    private void applyLeave(){

        // Inputs are read when submit is pressed, not as the user types.
        purposeofleave = edit_purpose.getText().toString();
        contactAddress = edit_address.getText().toString();
        contactNumber = edit_contact_nub.getText().toString();

        // Checks run in a fixed order and only the first failing one is reported: purpose, from
        // date, to date, Sunday from date, address, number, then the holiday flag.
        if(purposeofleave.equals("")) {

            edit_purpose.setError("Please enter reason");

        }else if(fromDate ==null){

            Toast.makeText(getContext(), "select From Date", Toast.LENGTH_SHORT).show();

        }else if(toDate == null){
            Toast.makeText(getContext(), "select To Date", Toast.LENGTH_SHORT).show();

        }
        else if(isSelectedDateIsSunday(fromDate,toDate)){

            // Only the from date's weekday decides this check; a to date on a Sunday passes and
            // reaches the server through sundayornot.
            Toast.makeText(getContext(), "You have selected Sunday as from Date", Toast.LENGTH_SHORT).show();

        }else if(contactAddress.equals("")){

            edit_address.setError("Please enter Address");

        }else if(contactNumber.equals("")){

            edit_contact_nub.setError("Please enter number");

        }

        else if(isholiday){

            // isholiday comes from the server check started when the from date was picked.
            Toast.makeText(getContext(), "Selected From Date is holiday, you can not apply leave on holidays", Toast.LENGTH_SHORT).show();

        }
        else{

            empid = userDetail.getEmployee_master_id();
            // trim returns a new string and its result is not kept, so these calls only matter by
            // throwing on a null value, which sends control to the catch below.
            leavefromdate.trim();
            leavetodate.trim();
            name = userDetail.getFullname();
            empcode = userDetail.getEmployee_code();
            try {
                CO.trim();
                plan.trim();
                unplan.trim();
                LWP.trim();

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // currentdate is today in dd/MM/yyyy.
                Date fromDateString = new Date();

                currentdate = dateFormat.format(fromDateString);
                fromDate.trim();
                // popmaindate is the day before the from date and pushmaindate the day after the
                // to date, both yyyy-MM-dd and stepping over a Sunday; a Monday from date gives
                // the Saturday before.
                popmaindate = decrementDateByOne(fromDate);
                toDate.trim();
                pushmaindate = incrementDateByOne(toDate);
                // monthid is always set by now, because the same picker callback that sets
                // fromDate also sets it.
                monthid.trim();

                leavetype.trim();
                // "TRUE" when the range runs from Saturday to Monday or either end is a Sunday
                sunday = sundayornot(fromDate, toDate);

                // Compares both dates with the loaded holiday list and throws if that list never
                // loaded.
                holiday = holidayornot(fromDate, toDate);
                reportingmanager = userDetail.getUnder_manager_id();
                // numday4 is the same Sunday count shown in edit_holiday; numday is the half-day
                // adjusted total as decimal text such as 2.5.
                numday3 = "00";
                numday4 = String.valueOf(countSundaysBetween(fromDate, toDate));
                numday = String.valueOf(totaldaycount);
                redirect = "abc";
            } catch (Exception e) {
                e.getMessage();
                // the leave balance or the holiday list has not loaded
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();
                return;
            }
            applyleave_apicall();
        }
    }



    private void applyleave_apicall(){

        // The dialog shown here is dismissed in both callbacks.
        ProgressdialogUtility.showdilog(getActivity(),"Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        // Dates go out in two formats: currentdate, fromDate and toDate as dd/MM/yyyy, while
        // popmaindate and pushmaindate are yyyy-MM-dd.
        Call<okhttp3.ResponseBody> call = apiInterface.apply_leave(empid,purposeofleave,leavefromdate, leavetodate, name,empcode,
                CO,plan,unplan,LWP,currentdate,fromDate,pushmaindate,toDate,popmaindate,monthid,leavetype, sunday, holiday,
                reportingmanager,numday3,numday4,numday, contactAddress, contactNumber, redirect);


        call.enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {

                ProgressdialogUtility.dismiss_dialog();
                // Returns quietly if the fragment was detached during the call, since getContext
                // and getActivity would no longer be usable.
                if (!isAdded()) return;
                if(response.isSuccessful()){

                    try {
                        String responsedata =  response.body().string();

                        // The server's reply text is shown as is; the dashboard then replaces this
                        // form in content_frame, and the back stack entry lets back return here.
                        Toast.makeText(getContext(), responsedata, Toast.LENGTH_SHORT).show();
                        DashBoard_Fragment dashBoard_fragment = new DashBoard_Fragment();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame,dashBoard_fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }else{

                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();


                }

            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {

                Log.d("Failed" ,""+t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });




    }

    /**
     * Returns the day after the given dd/MM/yyyy date, or the Monday when that day is a Sunday,
     * formatted as yyyy-MM-dd. If the input does not parse, it returns an empty string.
     */
    public String incrementDateByOne(String dateString) {
        // The formatted date is split again into year, month and day only to read its weekday. A
        // Saturday to date steps to Sunday and so moves on to Monday, which needs no further
        // check.
        String loginTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date = sdf.parse(dateString);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE,1);


            date = cal.getTime();

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            loginTime = sdf2.format(date);

            String[] dateparts1 = loginTime.split("-");
            Calendar c1 = Calendar.getInstance();
            // The month is lowered by one for Calendar; the fields keep the current time of day,
            // which does not change the weekday.
            c1.set(Integer.valueOf(dateparts1[0]), Integer.valueOf(dateparts1[1]) - 1, Integer.valueOf(dateparts1[2]));

            if(c1.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){

                date = sdf2.parse(loginTime);

                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(date);
                cal2.add(Calendar.DATE,1);

                date = cal2.getTime();

                sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                loginTime = sdf2.format(date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return loginTime;
    }


    /**
     * Returns the day before the given dd/MM/yyyy date, or the Saturday when that day is a Sunday,
     * formatted as yyyy-MM-dd. If the input does not parse, it returns an empty string.
     */
    public String decrementDateByOne(String dateString) {
        // Works like incrementDateByOne in reverse: a Monday from date steps back to Sunday and
        // then to Saturday.
        String loginTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date = sdf.parse(dateString);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE,-1);


            date = cal.getTime();

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            loginTime = sdf2.format(date);

            String[] dateparts1 = loginTime.split("-");
            Calendar c1 = Calendar.getInstance();
            c1.set(Integer.valueOf(dateparts1[0]), Integer.valueOf(dateparts1[1]) - 1, Integer.valueOf(dateparts1[2]));

            if(c1.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){

                date = sdf2.parse(loginTime);

                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(date);
                cal2.add(Calendar.DATE,-1);

                date = cal2.getTime();

                sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                loginTime = sdf2.format(date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return loginTime;
    }


/**
 * Returns the text TRUE or FALSE because the value goes straight into the request. Saturday to
 * Monday gives TRUE and Friday to Monday gives FALSE; input that does not split into three numeric
 * parts throws inside the try and leaves FALSE.
 */
public String sundayornot(String fromdate,String todate){

    String sundaychk = "FALSE";
    try {
        String s = fromdate;
        String s1 = todate;
        String[] dateparts1 = s.split("/");
        String[] dateparts2 = s1.split("/");
        Calendar c1 = Calendar.getInstance();
        c1.set(Integer.valueOf(dateparts1[2]), Integer.valueOf(dateparts1[1]) - 1, Integer.valueOf(dateparts1[0]));
        Calendar c2 = Calendar.getInstance();
        c2.set(Integer.valueOf(dateparts2[2]), Integer.valueOf(dateparts2[1]) - 1, Integer.valueOf(dateparts2[0]));

        if ((c1.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY && c2.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) || (c1.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) || (c2.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
            sundaychk = "TRUE";

        }
    }catch (Exception e){
        e.printStackTrace();

    }
    return  sundaychk;

}


    /**
     * Only the from date's weekday is tested, though the to date is still parsed, so a malformed
     * to date throws there and yields false.
     */
    public boolean isSelectedDateIsSunday(String fromdate,String todate){

        boolean sundaychk = false;
        try {
            String s = fromdate;
            String s1 = todate;
            String[] dateparts1 = s.split("/");
            String[] dateparts2 = s1.split("/");
            Calendar c1 = Calendar.getInstance();
            c1.set(Integer.valueOf(dateparts1[2]), Integer.valueOf(dateparts1[1]) - 1, Integer.valueOf(dateparts1[0]));
            Calendar c2 = Calendar.getInstance();
            c2.set(Integer.valueOf(dateparts2[2]), Integer.valueOf(dateparts2[1]) - 1, Integer.valueOf(dateparts2[0]));

            if (c1.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){

                sundaychk = true;

            }

        }catch (Exception e){
            e.printStackTrace();

        }
        return  sundaychk;

    }
    //sunday end



    //holiday start


    public String holidayornot(String fromdate,String todate){

        // Matches by exact string equality against each entry's getHoliday text, so a hit needs
        // that text in the same dd/MM/yyyy form as the picked dates. A match on either date yields
        // TRUE, both loops run to the end, and a null holidayList throws to the caller.
        String holidaychk = "FALSE";

       for(int i =0;i<holidayList.getHolidaysArrayList().size();i++){

           String str = fromdate;

           if(str.equals(holidayList.getHolidaysArrayList().get(i).getHoliday())){

              holidaychk = "TRUE";

           }


       }

        for(int i =0;i<holidayList.getHolidaysArrayList().size();i++){

            String str = todate;

            if(str.equals(holidayList.getHolidaysArrayList().get(i).getHoliday())){

                holidaychk = "TRUE";

            }


        }
       return  holidaychk;

    }

    //holiday end




    private void isholidayornot(String holidaydate){

        // Sends the from date as yyyy-MM-dd; only a body of exactly true sets the flag, so any
        // other text, including TRUE or trailing whitespace, clears it.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<okhttp3.ResponseBody> call = apiInterface.checkHoliday(holidaydate);

        call.enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {

                ProgressdialogUtility.dismiss_dialog();
                if (!isAdded()) return;
                if(response.isSuccessful()){

                    try {
                        String responsedata =  response.body().string();

                        if(responsedata.equals("true")){
                            isholiday = true;
                        }else{
                            isholiday = false;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }else{

                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();


                }

            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {

                // On failure isholiday keeps the value from the previous check.
                Log.d("Failed" ,""+t.getMessage());

            }
        });




    }



    /**
     * Same padding as returndate: values 1 to 9 get a leading zero and anything else passes
     * through; used for the one-based month and the day of the holiday-check date.
     */
    private String setPrefixzero(int value){

        String result = "";

        if(value == 1){
            result = "01";

        }else if(value == 2){
            result = "02";
        }else if(value == 3){
            result = "03";
        }
        else if(value == 4){
            result = "04";
        }
        else if(value == 5){
            result = "05";
        }
        else if(value == 6){
            result = "06";
        }
        else if(value == 7){
            result = "07";
        }
        else if(value == 8){
            result = "08";
        }
        else if(value == 9){
            result = "09";
        }
        else{

            result = String.valueOf(value);
        }
         return result;
    }






}
