/*
 * Collects a CO request from the signed-in employee, posts it to the server and switches to the
 * dashboard on success. On view creation it reads the user from preferences and starts two
 * requests for the lock dates that later bound every date picker. Picking the CO date starts a
 * holiday lookup and sets the Sunday flag. Those two flags decide whether the time pickers refuse
 * hours before 18:00, and the holiday flag also lifts the three-hour minimum at submit. Steps must
 * run in order (start date, start time, end date, end time) because the end time computes the
 * total from fields the start pickers set, and all pickers, callbacks and submit share state
 * through the fragment's fields.
 */
package elnenix.com.codata;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class CO_Fragment extends Fragment implements View.OnClickListener {
    /**
     * txt_co_date shows the chosen CO date; edit_total_day shows the hours.minutes total produced
     * by calculateTotalTime.
     */
    TextView txt_co_date, edit_total_day;
    EditText edt_description;
    TextView txt_starttime,txt_endtime,txt_emp_name;
    UserDetail userDetail;
    Button submit;
    Calendar myCalendar;
    /**
     * starthour/startminute and endhour/endminute hold the picked 24-hour values that
     * calculateTotalTime reads; currentHour and currentMinute, taken at view creation, are where
     * both time pickers open.
     */
    int currentHour, currentMinute, startminute,starthour,endhour,endminute;
    /**
     * totalhours is "" whenever there is no valid interval, and apply_co refuses to submit while
     * it is empty.
     */
    String totalhours = "",empid,reportingmanager,describe,end_date;
    /**
     * Parsed forms of the server lock strings, refreshed each time a date picker opens; if a later
     * parse throws, they keep the last good value.
     */
    Date lockDateMin,lockDateMax;
    String start_date, starttime, endtime,lockdateMin,lockdateMax;
    /**
     * Set by calculateTotalTime when the interval is over 180 minutes and cleared whenever a new
     * start time is taken; apply_co needs it unless the date is a holiday.
     */
    boolean ishour_morethan_3 = false;
    /**
     * True when the picked CO date is a Sunday; it lets both time pickers accept hours before
     * 18:00.
     */
    boolean issunday = false;
    String sunday, currentdate = "";
    String redirect;
    /**
     * Set asynchronously by isholidayornot after a CO date is picked, so it may still hold the
     * previous date's answer until that response arrives, and it keeps its old value when the
     * request fails.
     */
    boolean isholiday=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_co, container, false);
        userDetail = PrefUtils.getCurrentUser(getContext());
        final Calendar c = Calendar.getInstance();
        currentHour = c.get(Calendar.HOUR_OF_DAY);
        currentMinute = c.get(Calendar.MINUTE);
        // "HH" is the 24-hour clock. The timestamp is taken once, when the view is created, and
        // sent unchanged with the request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentdate = sdf.format(new Date());
        myCalendar = Calendar.getInstance();
        // Both ids are sent unchanged with the request in apply_co_apicall.
        reportingmanager = userDetail.getUnder_manager_id();
        empid = userDetail.getEmployee_master_id();
        // Both lock-date requests are asynchronous; a date picker opened before they answer has no
        // minimum and a maximum of yesterday.
        getLeaveLockDateMin();
        getLeaveLockDateMax();
        findIds(view);
        return view;
    }

    /**
     * Binds the layout views and routes clicks from the date field, both time fields and the
     * submit button to onClick.
     */
    private void findIds(View view) {
        edt_description = (EditText) view.findViewById(R.id.edit_purpose);
        txt_emp_name = (TextView) view.findViewById(R.id.txt_emp_name);
        txt_co_date = (TextView) view.findViewById(R.id.edit_end_date);
        txt_starttime = (TextView) view.findViewById(R.id.edit_starttime);
        txt_endtime = (TextView) view.findViewById(R.id.edit_edntime);
        edit_total_day = (TextView) view.findViewById(R.id.edit_total_day);
        submit = (Button) view.findViewById(R.id.btn_submit);
        txt_co_date.setOnClickListener(this);
        txt_starttime.setOnClickListener(this);
        txt_endtime.setOnClickListener(this);
        submit.setOnClickListener(this);

        txt_emp_name.setText(userDetail.getFirstname() + " " + userDetail.getLastname());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_end_date:
                showCoDatePicker();
                break;
            case R.id.edit_starttime:
                // The start field opens a date picker first; its callback then opens the start
                // time picker.
                showStartDatePicker();
                break;
            case R.id.edit_edntime:
                // start_date is set once a start date is picked and cleared when its start time
                // is refused, so the end picker stays closed until a start is taken.
                if (start_date != null) {
                    showEndDatePicker();
                }else {
                    Toast.makeText(getContext(),"Please First Select Start Time",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_submit:
                apply_co();
                break;
        }
    }

    /**
     * Builds two "d/M/yyyy H:m" strings from start_date and end_date and returns the gap as
     * "hours.minutes". For example, 18:30 to 22:00 on the same day gives "3.30", and 3:05 comes
     * out as "3.05" because minutes are padded. Whole days are split off into day and appear in
     * neither the text nor check.
     */
    String calculateTotalTime(int hour1, int minute1, int hour2, int minute2) {
        int day; //interval in Day
        int hour; //interval in Hour
        int minute; //interval in Minutes
        String fromdate = "";
        try {
            //Time will be "06:30" in String, hour = 6 & minute = 30 in int
            //Dates should be in the form, say "12/12/2012" in String.
            fromdate = start_date + " " + String.valueOf(hour1) + ":" + String.valueOf(minute1);
            String todate = end_date + " " + String.valueOf(hour2) + ":" + String.valueOf(minute2);
            // For parsing, the two-letter fields still accept the unpadded parts built above, so a
            // start of 18:5 reads as 18:05.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");

            Date d1 = format.parse(fromdate);
            Date d2 = format.parse(todate);

            // diff is in milliseconds; for 18:00 on one day to 22:15 the next, diff is
            // 101,700,000, which gives day 1, hour 4 and minute 15, so the text is "4.15".
            long diff = d2.getTime() - d1.getTime();


            day = (int) (diff / (1000 * 60 * 60 * 24));
            // hour and minute are taken from the remainder after whole days, so they stay within
            // 0–23 and 0–59.
            hour = (int) (diff - (1000 * 60 * 60 * 24 * day)) / (1000 * 60 * 60);
            minute = (int) (diff - (1000 * 60 * 60 * 24 * day) - (1000 * 60 * 60 * hour)) / (1000 * 60);

            // An end before the start is no interval: no total, so submit asks for the times.
            if (diff < 0) {
                ishour_morethan_3 = false;
                return "";
            }
            String alldate = String.valueOf(hour) + "." + (minute < 10 ? "0" : "") + String.valueOf(minute);
            int check=hour*60 + minute;

            // check is the remainder in minutes; exactly 3:00 gives 180 and leaves the flag false,
            // while 3:01 gives 181 and sets it.
            if (check<181){
                ishour_morethan_3 = false;
            }else {
                ishour_morethan_3 = true;
            }
            return alldate;
        } catch (Exception e1) {

        }
        // Reached only when parsing throws, for example on a date string that is still null; it
        // returns "" and leaves ishour_morethan_3 as it was.
        return "";
    }
    /**
     * Fetches the earliest allowed date as plain text and stores it raw in lockdateMin; the
     * pickers later parse it as dd/MM/yyyy. On an error status or a failure the field stays as it
     * was, and the pickers run without that bound.
     */
    private void getLeaveLockDateMin() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.getleaveCoDate().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        lockdateMin = response.body().string();

                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
            }
        });
    }
    /**
     * Fetches the latest allowed date as plain text into lockdateMax; while it is unknown, the
     * pickers cap their range at yesterday instead.
     */
    private void getLeaveLockDateMax() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.getleaveCoLockMaxDate().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        lockdateMax = response.body().string();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
            }
        });
    }
    String coDate;

    /**
     * Opens the CO date picker, bounded by the server lock dates when known, and records the pick
     * as coDate along with the Sunday and holiday checks for that day.
     */
    void showCoDatePicker() {
        final Calendar c2 = Calendar.getInstance();

        // The lock strings are parsed again on every open, so a response that arrived after view
        // creation takes effect the next time any picker opens.
        if (lockdateMin!=null){
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                lockDateMin = dateFormat.parse(lockdateMin);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (lockdateMax!=null){
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                lockDateMax = dateFormat.parse(lockdateMax);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Yesterday is the fallback maximum when no max lock date is known; opened on the 10th,
        // the latest pickable day is the 9th.
        c2.add(Calendar.DATE, -1);

        DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // coDate is unpadded day/month/year and is what gets submitted. selectedDate is
                // zero-padded year-month-day and is used only for the holiday lookup.
                coDate = String.valueOf(dayOfMonth) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
                // The picker's month is 0-based, hence month + 1 in both strings.
                String selectedDate = year + "-" + setPrefixzero(month + 1) + "-" + setPrefixzero(dayOfMonth);
                // The lookup is asynchronous, so isholiday still holds the previous result until
                // the server answers.
                isholidayornot(selectedDate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date date = dateFormat.parse(coDate);
                    // Date.getDay() counts Sunday as 0, so this marks Sunday dates.
                    issunday = date.getDay()==0;

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                txt_co_date.setVisibility(View.VISIBLE);
                txt_co_date.setText(coDate);
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        if (lockDateMin!=null){
            dpd.getDatePicker().setMinDate(lockDateMin.getTime());
        }
        if (lockDateMax!=null){
            dpd.getDatePicker().setMaxDate(lockDateMax.getTime());
        }else {
            dpd.getDatePicker().setMaxDate(c2.getTimeInMillis());
        }
        dpd.show();
    }


    /**
     * Uses the same bounds as the CO picker; the chosen day becomes start_date in unpadded
     * d/M/yyyy form, and the start time picker follows at once.
     */
    void showStartDatePicker() {
        final Calendar c3 = Calendar.getInstance();

        if (lockdateMin!=null){
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                lockDateMin = dateFormat.parse(lockdateMin);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (lockdateMax!=null){
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                lockDateMax = dateFormat.parse(lockdateMax);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        c3.add(Calendar.DATE, -1 );
        DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // This d/M/yyyy form is what calculateTotalTime joins with the time and parses.
                start_date = String.valueOf(dayOfMonth) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
                select_starttime_dialog();
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        if (lockDateMin!=null){
            dpd.getDatePicker().setMinDate(lockDateMin.getTime());
        }
        if (lockDateMax!=null){
            dpd.getDatePicker().setMaxDate(lockDateMax.getTime());
        }else {
            dpd.getDatePicker().setMaxDate(c3.getTimeInMillis());
        }
        dpd.show();
    }


    /**
     * Opens the end date picker with the same bounds; once a day is stored as end_date, the end
     * time picker opens, and its callback computes the total.
     */
    void showEndDatePicker() {
        final Calendar c4 = Calendar.getInstance();

        if (lockdateMin!=null){
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                lockDateMin = dateFormat.parse(lockdateMin);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (lockdateMax!=null){
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                lockDateMax = dateFormat.parse(lockdateMax);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        c4.add(Calendar.DATE, -1);
        DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                end_date = String.valueOf(dayOfMonth) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
                select_endtime_dialog();
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        if (lockDateMin!=null){
            dpd.getDatePicker().setMinDate(lockDateMin.getTime());
        }
        if (lockDateMax!=null){
            dpd.getDatePicker().setMaxDate(lockDateMax.getTime());
        }else {
            dpd.getDatePicker().setMaxDate(c4.getTimeInMillis());
        }
        dpd.show();
    }


    /**
     * On a Sunday or holiday CO date any start hour is taken; otherwise hours before 18:00 are
     * refused. Every accepted start clears the total and the three-hour flag, so the end time must
     * be picked again before submit.
     */
    void select_starttime_dialog() {
        TimePickerDialog mTimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String aM;
                // issunday and isholiday describe the CO date picked in the date field, not
                // start_date.
                if (issunday){
                    starthour = hourOfDay;
                    startminute = minute;
                    // For display only, a 24-hour time like 18:05 is shown as "6:05 PM", while
                    // starthour and startminute keep the 24-hour values.
                    if (hourOfDay >= 12) {
                        aM = "PM";
                        hourOfDay -= 12;
                    } else {
                        aM = "AM";
                    }

                    starttime = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + (minute < 10 ? "0" : "") + String.valueOf(minute) + " " + aM;
                    txt_starttime.setVisibility(View.VISIBLE);
                    txt_starttime.setText(starttime);

                    ishour_morethan_3 = false;
                    edit_total_day.setText("");
                    totalhours = "";
                }else if (isholiday){
                    starthour = hourOfDay;
                    startminute = minute;
                    if (hourOfDay >= 12) {
                        aM = "PM";
                        hourOfDay -= 12;
                    } else {
                        aM = "AM";
                    }
                    starttime = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + (minute < 10 ? "0" : "") + String.valueOf(minute) + " " + aM;
                    txt_starttime.setVisibility(View.VISIBLE);
                    txt_starttime.setText(starttime);
                    ishour_morethan_3 = false;
                    edit_total_day.setText("");
                    totalhours = "";
                }
                else if (hourOfDay < 18) {
                    Toast.makeText(getContext(), "You can not apply CO on working Hours", Toast.LENGTH_SHORT).show();
                    // A refused start wipes both stored times and start_date, which keeps the end
                    // picker closed until a new start date is chosen.
                    starthour = 0;
                    startminute = 0;
                    endhour = 0;
                    endminute = 0;
                    edit_total_day.setText("");
                    totalhours = "";
                    start_date = null;
                    txt_starttime.setText("");
                } else {
                    starthour = hourOfDay;
                    startminute = minute;
                    if (hourOfDay >= 12) {
                        aM = "PM";
                        hourOfDay -= 12;
                    } else {
                        aM = "AM";
                    }
                    starttime = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + (minute < 10 ? "0" : "") + String.valueOf(minute) + " " + aM;
                    txt_starttime.setVisibility(View.VISIBLE);
                    txt_starttime.setText(starttime);
                    ishour_morethan_3 = false;
                    edit_total_day.setText("");
                    totalhours = "";
                }
            }
        }, currentHour, currentMinute, DateFormat.is24HourFormat(getActivity()));
        mTimePicker.show();
    }

    /**
     * Mirrors the start picker for the end time, with the same Sunday, holiday and 18:00 rules;
     * each accepted end recomputes totalhours from the stored start and end values.
     */
    void select_endtime_dialog() {
        TimePickerDialog mTimePicker1 = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                String aM;
                if (isholiday){
                    endhour = hourOfDay;
                    endminute = minute;
                    if (hourOfDay >= 12) {
                        aM = "PM";
                        hourOfDay -= 12;
                    } else {
                        aM = "AM";
                    }
                    endtime = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + (minute < 10 ? "0" : "") + String.valueOf(minute) + " " + aM;
                    txt_endtime.setVisibility(View.VISIBLE);
                    txt_endtime.setText(endtime);
                    totalhours = calculateTotalTime(starthour, startminute, endhour, endminute);
                    edit_total_day.setText(totalhours);

                }else if (issunday){
                    endhour = hourOfDay;
                    endminute = minute;
                    if (hourOfDay >= 12) {
                        aM = "PM";
                        hourOfDay -= 12;
                    } else {
                        aM = "AM";
                    }
                    endtime = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + (minute < 10 ? "0" : "") + String.valueOf(minute) + " " + aM;
                    txt_endtime.setVisibility(View.VISIBLE);
                    txt_endtime.setText(endtime);
                    totalhours = calculateTotalTime(starthour, startminute, endhour, endminute);
                    edit_total_day.setText(totalhours);
                }
                else if (hourOfDay < 18) {
                    Toast.makeText(getContext(), "You can not apply CO on working Hours", Toast.LENGTH_SHORT).show();
                    endhour = 0;
                    endminute = 0;
                    edit_total_day.setText("");
                    totalhours = "";
                    txt_endtime.setText("");
                } else {
                    endhour = hourOfDay;
                    endminute = minute;
                    if (hourOfDay >= 12) {
                        aM = "PM";
                        hourOfDay -= 12;
                    } else {
                        aM = "AM";
                    }
                    endtime = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + (minute < 10 ? "0" : "") + String.valueOf(minute) + " " + aM;
                    txt_endtime.setVisibility(View.VISIBLE);
                    txt_endtime.setText(endtime);
                    // Example: 19:00 to 21:45 on the same date gives "2.45" and 165 minutes, so
                    // the flag stays false and submit is refused unless the date is a holiday.
                    totalhours = calculateTotalTime(starthour, startminute, endhour, endminute);
                    edit_total_day.setText(totalhours);

                }
            }
        }, currentHour, currentMinute, DateFormat.is24HourFormat(getActivity()));
        mTimePicker1.show();
    }


    /**
     * Validates and submits the form; nothing is sent unless a description, a total and a CO date
     * are all present.
     */
    void apply_co() {

        describe = edt_description.getText().toString();
        if (describe.equals("")) {
            edt_description.setError("Enter Description");
            return;
        } else {
            // This check only warns; the next check also refuses a null coDate.
            if (coDate == null) {
                Toast.makeText(getContext(), "Select Date First", Toast.LENGTH_SHORT).show();
            }
        }

        // coDate comes from the separate date field, while start_date and end_date only feed the
        // hour total.
        if (totalhours.equals("") || coDate == null || coDate.equals("")) {
            Toast.makeText(getContext(), "Select StartTime And EndTime", Toast.LENGTH_SHORT).show();
        } else {

            coDate.trim();
            starttime.trim();
            endtime.trim();
            totalhours.trim();
            // sundayornot reads coDate's day, month and year parts to fill sunday with "YES", "NO"
            // or "".
            sunday = sundayornot(coDate);
            redirect = "123";
            // Only a holiday skips the three-hour minimum; a Sunday date still needs a total over
            // 180 minutes.
            if (isholiday){
                apply_co_apicall();
            }else if (ishour_morethan_3) {
                apply_co_apicall();
            }else {
                Toast.makeText(getContext(), "Please Complate 3 hours  to apply CO", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Splits a d/M/yyyy string on "/" and passes the parts, as they stand, as year, month and day
     * to Calendar.set, then answers "YES" if the resulting day of week is Saturday and "NO"
     * otherwise. Null input, fewer than three parts or non-numeric parts throw inside the try and
     * give "".
     */
    public String sundayornot(String dateval) {

        String alldate = "";
        try {
            String[] s = dateval.split("/");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.valueOf(s[2]), Integer.valueOf(s[1]), Integer.valueOf(s[0]));
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            if (dayOfWeek == Calendar.SATURDAY) {
                alldate = "YES";
            } else {
                alldate = "NO";
            }

            return alldate;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return alldate;
    }


    /**
     * Shows a progress dialog and posts the request with the fields gathered above, including the
     * timestamp taken at view creation.
     */
    private void apply_co_apicall() {
        ProgressdialogUtility.showdilog(getActivity(),"Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.apply_CO(empid, describe, coDate, starttime, endtime, totalhours, reportingmanager, currentdate, redirect).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before the isAdded check so it closes even when the
                // fragment has already left its activity; returning then avoids touching a missing
                // activity.
                ProgressdialogUtility.dismiss_dialog();
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        String string_response = response.body().string();
                        // The server's reply text is shown as is; the dashboard then replaces this
                        // fragment in content_frame, and the back stack entry lets Back return
                        // here.
                        Toast.makeText(getContext(), string_response, Toast.LENGTH_SHORT).show();
                        DashBoard_Fragment dashBoard_fragment = new DashBoard_Fragment();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, dashBoard_fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Asks the server whether selectedDate (yyyy-MM-dd) is a holiday; only a body exactly "true"
     * sets isholiday, and any other body clears it. On an error status or failure, isholiday keeps
     * its previous value.
     */
    private void isholidayornot(String selectedDate) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.checkHoliday(selectedDate).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {
                    try {
                        String string_response = response.body().string();
                        if (string_response.equals("true")) {
                            isholiday = true;
                        }else {
                            isholiday = false;
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
            }
        });
    }

    /**
     * Left-pads 1 to 9 with a zero for the yyyy-MM-dd holiday date, so month 3 becomes "03" while
     * 12 stays "12"; any other value, including 0, is returned unpadded.
     */
    private String setPrefixzero(int i) {
        String date = "";
        if (i == 1) {
            date = "01";
        } else if (i == 2) {
            date = "02";
        } else if (i == 3) {
            date = "03";
        } else if (i == 4) {
            date = "04";
        } else if (i == 5) {
            date = "05";
        } else if (i == 6) {
            date = "06";
        } else if (i == 7) {
            date = "07";
        } else if (i == 8) {
            date = "08";
        } else if (i == 9) {
            date = "09";
        } else {
            date = String.valueOf(i);
        }
        return date;
    }
}
