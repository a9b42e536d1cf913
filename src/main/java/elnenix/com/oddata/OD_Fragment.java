/*
 * Screen for applying for OD. The user writes a purpose, picks From and To dates and start and end
 * times, and submits them to the server with the logged-in employee's id and reporting manager. On
 * creation it reads the stored user and starts two requests for the lock date; once parsed, this
 * date is the earliest day both date pickers allow, and the latest is sixty days from today.
 * Picking dates fills fromDate and toDate as dd/MM/yyyy and recomputes the inclusive day count,
 * and picking times fills 12-hour labels. apply_od checks the fields in order and only then calls
 * apply_OD_apicall, which on success shows the reply and moves to the dashboard fragment.
 */
package elnenix.com.oddata;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class OD_Fragment extends Fragment implements View.OnClickListener {
    /**
     * txt_start_time, txt_end_time and txt_totalday are bound to the layout ids edit_holiday,
     * edit_total_day and edit_address, and onClick switches on those same ids.
     */
    TextView txt_emp_name, txt_to_date, txt_from_date, txt_start_time, txt_end_time, txt_totalday;
    EditText edt_description;
    /**
     * Form values filled in by the dialogs. apply_od treats a null fromDate, toDate, starttime or
     * endtime as not yet chosen; totaldays stays null until a To date is picked.
     */
    String empid, describe, fromDate, toDate, starttime, endtime, totaldays = null, reportingmanager, lockdateMin, redirect;
    Button submit;
    boolean issunday = false;
    Calendar myCalendar;
    String currentdate = "";

    UserDetail userDetail;

    /**
     * Hours and minutes chosen in the pickers, in 24-hour form. currentHour and currentMinute hold
     * the clock at view creation and seed both time dialogs.
     */
    int starthour, startminute, endhour, endminute, currentHour, currentMinute;
    /**
     * Parsed lock dates, null until a request returns text that parses; lockDateMin bounds both
     * date pickers.
     */
    Date lockDateMin,lockDateMax;
    String lockdateMax;

    /**
     * Reads the stored user first, since empid and reportingmanager come from it and are sent with
     * the application. The current time is captured once here as yyyy-MM-dd HH:mm:ss and sent as
     * the apply date, so a form left open reports when it was opened.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_od, container, false);
        userDetail = PrefUtils.getCurrentUser(getContext());
        empid = userDetail.getEmployee_master_id();
        reportingmanager = userDetail.getUnder_manager_id();
        myCalendar = Calendar.getInstance();
        currentHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = myCalendar.get(Calendar.MINUTE);
        currentdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Both lock-date requests run asynchronously and the views are bound without waiting for
        // them, so a date dialog opened before a reply arrives has no lower bound.
        getLeaveLockDateMin();
        getLeaveLockDateMax();
        findIds(rootview);

        return rootview;
    }

    private void findIds(View rootview) {

        edt_description = rootview.findViewById(R.id.edit_purpose);
        txt_from_date = rootview.findViewById(R.id.edit_from_date);
        txt_to_date = rootview.findViewById(R.id.edit_end_date);
        txt_emp_name = rootview.findViewById(R.id.txt_emp_name);

        txt_start_time = rootview.findViewById(R.id.edit_holiday);
        txt_end_time = rootview.findViewById(R.id.edit_total_day);
        txt_totalday = rootview.findViewById(R.id.edit_address);
        submit = rootview.findViewById(R.id.btn_submit);

        txt_to_date.setOnClickListener(this);
        txt_from_date.setOnClickListener(this);
        txt_start_time.setOnClickListener(this);
        txt_end_time.setOnClickListener(this);
        submit.setOnClickListener(this);

        txt_emp_name.setText(userDetail.getFirstname() + " " + userDetail.getLastname());

    }


    /**
     * Fetches the lock date as plain text in dd/MM/yyyy and keeps both the raw string and the
     * parsed Date. A non-2xx reply, a failed read or unparseable text leaves lockDateMin null, and
     * the pickers then have no minimum.
     */
    private void getLeaveLockDateMin() {

        APIClient.getClient().create(APIInterface.class)
                .getleaveCoDate().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful())
                {
                    try {
                        lockdateMin = response.body().string();
                        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            lockDateMin= formatter.parse(lockdateMin);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d("Failed",""+t.getMessage());
            }

        });
    }
    /**
     * Same request and parsing as getLeaveLockDateMin, but the result goes into lockdateMax and
     * lockDateMax.
     */
    private void getLeaveLockDateMax() {

        APIClient.getClient().create(APIInterface.class)
                .getleaveCoDate().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful())
                {
                    try {
                        lockdateMax = response.body().string();
                        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            lockDateMax= formatter.parse(lockdateMax);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d("Failed",""+t.getMessage());
            }

        });
    }



    /**
     * One listener serves every clickable view and dispatches on the view id: the two date fields,
     * the two time fields and the submit button.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.edit_from_date:
                select_from_date_dialog();

                break;
            case R.id.edit_end_date:
                select_to_date_dialog();
                break;
            case R.id.edit_holiday:

                select_starttime_dialog();

                break;
            case R.id.edit_total_day:
                select_endtime_dialog();
                break;

            case R.id.btn_submit:
                apply_od();
                break;


        }


    }

    /**
     * Opens a date picker at today's date. It is bounded below by the lock date if one has been
     * parsed, and above by today plus 60 days from the separate calendar.
     */
    void select_from_date_dialog() {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 60);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String dateday = returndate(dayOfMonth);
                String datemonth = returnmonth(month);

                // Built as dd/MM/yyyy so countDays can parse it with the same pattern. Day 5
                // with month index 2 gives "05/03/" followed by the year.
                fromDate = dateday + "/" + datemonth + "/" + String.valueOf(year);
                txt_from_date.setVisibility(View.VISIBLE);
                txt_from_date.setText(fromDate);
                // The day count is recomputed here only once a To date exists; otherwise the To
                // dialog computes it when it is used.
                if (toDate != null) {
                    totaldays = String.valueOf(countDays(fromDate, toDate));
                    txt_totalday.setText(totaldays);
                }

            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        if(lockDateMin!=null) {
            datePickerDialog.getDatePicker().setMinDate(lockDateMin.getTime());
        }
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Same bounds as the From picker. In whatever order the dates are picked, the last pick made
     * with both dates set leaves totaldays current.
     */
    void select_to_date_dialog() {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 60);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                String dateday = returndate(dayOfMonth);
                String datemonth = returnmonth(month);

                toDate = dateday + "/" + datemonth + "/" + String.valueOf(year);

                txt_to_date.setVisibility(View.VISIBLE);
                txt_to_date.setText(toDate);

                // Total days are recomputed when either date is picked. If the From date is
                // still null, the parse fails and this shows 0.
                totaldays = String.valueOf(countDays(fromDate, toDate));
                txt_totalday.setText(totaldays);


            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        if(lockDateMin!=null) {
            datePickerDialog.getDatePicker().setMinDate(lockDateMin.getTime());
        }
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Stores the raw 24-hour hour and minute in starthour and startminute and shows a 12-hour
     * label; the label starttime is what is sent to the server.
     */
    void select_starttime_dialog() {
        TimePickerDialog mtimePicker;
        mtimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                String am_pm = "AM";

                starthour = selectedHour;
                startminute = selectedMinute;


                // The label is 12-hour with the minute zero-padded. 14:30 gives "2:30 PM",
                // 9:05 gives "9:05 AM", 0:15 gives "12:15 AM" and 12:40 gives "12:40 PM".
                if (selectedHour < 12) {
                    am_pm = "AM";
                } else {
                    selectedHour = selectedHour - 12;
                    am_pm = "PM";
                }

                starttime = String.valueOf(selectedHour == 0 ? 12 : selectedHour) + ":" + (selectedMinute < 10 ? "0" : "") + String.valueOf(selectedMinute) + " " + am_pm;
                txt_start_time.setVisibility(View.VISIBLE);
                txt_start_time.setText(starttime);


            }
        }, currentHour, currentMinute, DateFormat.is24HourFormat(getActivity()));
        mtimePicker.show();

    }

    /**
     * Mirrors the start-time dialog, filling endhour, endminute and the endtime label.
     */
    void select_endtime_dialog() {
        TimePickerDialog mtimePicker;
        mtimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                String am_pm = "AM";

                endhour = selectedHour;
                endminute = selectedMinute;


                if (selectedHour < 12) {
                    am_pm = "AM";
                } else {
                    selectedHour = selectedHour - 12;
                    am_pm = "PM";
                }

                endtime = String.valueOf(selectedHour == 0 ? 12 : selectedHour) + ":" + (selectedMinute < 10 ? "0" : "") + String.valueOf(selectedMinute) + " " + am_pm;
                txt_end_time.setVisibility(View.VISIBLE);
                txt_end_time.setText(endtime);


            }


        }, currentHour, currentMinute, DateFormat.is24HourFormat(getActivity()));
        mtimePicker.show();
    }


    /**
     * Parses both dates as dd/MM/yyyy and returns the whole days between them plus one, so both
     * ends are counted. From 05/03 to 07/03 of one year, the difference is 2 days, so the result
     * is 2 + 1 = 3. The same day gives 1, and a To date one day before From gives 0, which
     * apply_od rejects. Any exception, such as from a null fromdate, is caught and 0 is returned.
     */
    int countDays(String fromdate, String todate) {
        int diffInDays = 0;
        //milliseconds
        long different;
        try {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date startDate = simpleDateFormat.parse(fromdate);
            Date endDate = simpleDateFormat.parse(todate);
            different = endDate.getTime() - startDate.getTime();

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;

            diffInDays = (int) (different / daysInMilli) + 1;
            // The lines below work out leftover hours only for the log; they do not change the
            // count that is returned.
            different = different - daysInMilli * diffInDays;

            int elapsedHours = (int) (different / hoursInMilli);


            int elapsedMinutes = (int) (different % hoursInMilli);
            elapsedMinutes = (int) (elapsedMinutes / minutesInMilli);
            if (elapsedHours < 0) {
                elapsedHours = -elapsedHours;
            }
            Log.i("======= Hours", " :: " + elapsedHours);
        } catch (Exception e) {
            e.toString();
        }
        return diffInDays;
    }

    /**
     * Zero-pads days 1 to 9 to two digits and passes any other value through unchanged, so 7 gives
     * "07" and 17 gives "17".
     */
    String returndate(int index) {

        String ret;
        if (index == 1) {
            ret = "01";
        } else if (index == 2) {
            ret = "02";
        } else if (index == 3) {
            ret = "03";
        } else if (index == 4) {
            ret = "04";
        } else if (index == 5) {
            ret = "05";
        } else if (index == 6) {
            ret = "06";
        } else if (index == 7) {
            ret = "07";
        } else if (index == 8) {
            ret = "08";
        } else if (index == 9) {
            ret = "09";

        } else {
            ret = String.valueOf(index);
        }
        return ret;
    }

    /**
     * Takes the picker's zero-based month, adds one and pads it to two digits: 0 gives "01" and 9
     * gives "10". An index outside 0 to 11 gives an empty string.
     */
    String returnmonth(int index) {
        index = index + 1;

        String ret;
        if (index == 1) {
            ret = "0" + String.valueOf(index);
        } else if (index == 2) {
            ret = "0" + String.valueOf(index);
        } else if (index == 3) {
            ret = "0" + String.valueOf(index);
        } else if (index == 4) {
            ret = "0" + String.valueOf(index);
        } else if (index == 5) {
            ret = "0" + String.valueOf(index);
        } else if (index == 6) {
            ret = "0" + String.valueOf(index);
        } else if (index == 7) {
            ret = "0" + String.valueOf(index);
        } else if (index == 8) {
            ret = "0" + String.valueOf(index);
        } else if (index == 9) {
            ret = "0" + String.valueOf(index);

        } else if (index == 10) {
            ret = String.valueOf(index);

        } else if (index == 11) {
            ret = String.valueOf(index);

        } else if (index == 12) {
            ret = String.valueOf(index);

        } else {
            ret = "";
        }
        return ret;
    }

    /**
     * Validates in order and stops at the first problem. The description must be longer than 15
     * characters; then From date, To date, start time and end time must be chosen; then the day
     * count must be at least 1. The request is sent only when every check passes.
     */
    void apply_od() {
        describe = edt_description.getText().toString();

        if (describe.equals("")) {
            edt_description.setError("enter description");
        } else if (describe.length() <= 15) {
            edt_description.setError("enter valid description");
        } else if (fromDate == null) {
            Toast.makeText(getContext(), "select From date", Toast.LENGTH_SHORT).show();
        } else if (toDate == null) {
            Toast.makeText(getContext(), "select To date", Toast.LENGTH_SHORT).show();
        } else if (starttime == null) {
            Toast.makeText(getContext(), "select start time ", Toast.LENGTH_SHORT).show();
        } else if (endtime == null) {
            Toast.makeText(getContext(), "select end time", Toast.LENGTH_SHORT).show();
        } else if (Integer.valueOf(totaldays)<1) {
            Toast.makeText(getContext(), "Enter valid date", Toast.LENGTH_SHORT).show();
        }  else {

            empid.trim();
            describe.trim();
            fromDate.trim();
            toDate.trim();
            starttime.trim();
            endtime.trim();
            totaldays.trim();
            totaldays.trim();
            reportingmanager.trim();
            // A fixed redirect value goes with the request.
            redirect="abc";

            apply_OD_apicall();

        }

    }


    /**
     * Shows a progress dialog and posts the form fields with currentdate. Both callbacks dismiss
     * the dialog before doing anything else.
     */
    private void apply_OD_apicall() {

        ProgressdialogUtility.showdilog(getActivity(),"Please Wait");
        APIClient.getClient().create(APIInterface.class).apply_OD(empid, describe, fromDate, toDate, starttime, endtime, totaldays, reportingmanager,currentdate,redirect)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        ProgressdialogUtility.dismiss_dialog();
                        // The reply can arrive after the user has left the screen; without this
                        // check, getContext() and getActivity() below could be null.
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            try {
                                // The server's reply text is shown to the user as it is.
                                Toast.makeText(getContext(), response.body().string(), Toast.LENGTH_SHORT).show();

                                // Replaces the form with the dashboard and keeps the form on the
                                // back stack, so Back returns to it.
                                DashBoard_Fragment dfr = new DashBoard_Fragment();
                                FragmentTransaction ftr = getActivity().getSupportFragmentManager().beginTransaction();
                                ftr.replace(R.id.content_frame, dfr);
                                ftr.addToBackStack(null);
                                ftr.commit();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Every non-2xx status gets this same message.
                            Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("Failed",""+t.getMessage());
                        ProgressdialogUtility.dismiss_dialog();
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();


                    }

                });
    }


}
