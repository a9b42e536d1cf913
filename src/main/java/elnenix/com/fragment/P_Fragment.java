/*
 * Lets the signed-in employee apply for a P entry by picking a date within the last five days, a
 * start time, an end time and a description, then sends these to the server. The pickers write
 * their results into fields (strDate, starttime, endtime, issunday) that the submit path reads
 * later. The description comes from the spinner listener, or from the text box when the spinner
 * shows "Other". On submit, apply_p checks the fields in order and only then calls
 * apply_p_apicall. That method posts them through Retrofit and, on a successful reply, shows the
 * reply text and swaps in DashBoard_Fragment.
 */
package elnenix.com.fragment;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class P_Fragment extends Fragment implements View.OnClickListener {
    /**
     * strDate is null until a date is picked, and apply_p treats that null as "no date chosen".
     * Once set, it holds the dd/MM/yyyy text sent to the server.
     */
    String empid,strDate;
    /**
     * Starts empty so apply_p can reject a submit made before any description is chosen or typed.
     */
    String describe="";
    EditText description;
    UserDetail userDetail;
    Spinner spn_desc;
    TextView edit_from_date,txt_start_time,txt_end_time,txt_emp_name;
    Button submit;
    /**
     * Captured once in onCreateView. Its date seeds the date picker and its hour and minute seed
     * both time pickers, so reopening a picker starts from the time the view was built, not from
     * the last pick.
     */
    Calendar myCalendar;
    int currentHour, currentMinute,starthour,endhour,startminute,endminute;
    /**
     * Null until the matching time picker fires. They are stored as 12-hour text such as "2:05 PM"
     * and checked for null in apply_p.
     */
    String starttime,endtime;
    /**
     * Set by the date picker's callback and read by the submit click. While true, the submit
     * button only shows a toast and no request is made.
     */
    boolean issunday=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_p, container, false);
        // The current user from preferences supplies both the employee id sent with the request
        // and the name shown on screen.
        userDetail = PrefUtils.getCurrentUser(getContext());
        empid = userDetail.getEmployee_master_id();
        myCalendar = Calendar.getInstance();
        currentHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = myCalendar.get(Calendar.MINUTE);
        // Must run after userDetail is read, since findIds writes the user's first and last name
        // into the header.
        findIds(view);
        return view;
    }

    private void findIds(View view) {
        description=(EditText)view.findViewById(R.id.edit_purpose);
        spn_desc=(Spinner)view.findViewById(R.id.spinner);
        edit_from_date=(TextView)view.findViewById(R.id.edit_from_date);
        txt_start_time=(TextView)view.findViewById(R.id.edit_holiday);
        txt_end_time=(TextView)view.findViewById(R.id.edit_total_day);
        txt_emp_name=(TextView)view.findViewById(R.id.txt_emp_name);
        submit=(Button)view.findViewById(R.id.btn_submit);
        edit_from_date.setOnClickListener(this);
        txt_start_time.setOnClickListener(this);
        txt_end_time.setOnClickListener(this);
        submit.setOnClickListener(this);
        txt_emp_name.setText(userDetail.getFirstname()+" "+userDetail.getLastname());
        // On each selection, the chosen entry becomes the description. Choosing "Other" reveals
        // the free-text box and any other entry hides it.
        spn_desc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                describe = spn_desc.getSelectedItem().toString();
                if(describe.equals("Other")){
                    description.setVisibility(View.VISIBLE);
                }
                else {
                    description.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each date or time field opens its picker, and the submit button
        // goes through the Sunday check before validation.
        switch (v.getId()){
            case R.id.edit_from_date:
                select_date_dialog();
                break;
            case R.id.edit_holiday:
                select_starttime_dialog();
                break;
            case R.id.edit_total_day:
                select_endtime_dialog();
                break;
            case R.id.btn_submit:
                // issunday reflects only the last date picked. With no date picked it is false, so
                // apply_p reports the missing date instead.
                if(!issunday) {
                    apply_p();
                }else {
                    Toast.makeText(getContext(),"Please select Another date.\n you can no apply P on Sunday",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    void select_date_dialog(){
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar calendar1 = java.util.Calendar.getInstance();
        // calendar stays at now and becomes the picker's maximum, while calendar1 moves back five
        // days to become its minimum. As a result only today and the five days before can be
        // chosen.
        calendar.add(Calendar.DAY_OF_MONTH, 0);
        calendar1.add(Calendar.DAY_OF_MONTH, -5);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based, so returnmonth adds one, and both day and
                // month are zero-padded. For example, day 7 with month index 2 gives "07/03/"
                // followed by the four-digit year.
                strDate=returndate(day)+"/"+returnmonth(month)+"/"+String.valueOf(year);
                edit_from_date.setVisibility(View.VISIBLE);
                edit_from_date.setText(strDate);
                try {
                    // The text just built is parsed back with the same dd/MM/yyyy pattern to get a
                    // Date, whose full weekday name is then formatted and compared.
                    java.util.Date today = new SimpleDateFormat("dd/MM/yyyy").parse(strDate);
                    SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
                    String day_of_week = formatter.format(today);
                    // A Sunday pick still fills the field and strDate; only issunday blocks the
                    // submit.
                    if (day_of_week.equals("Sunday")) {
                        issunday = true;
                        Toast.makeText(getContext(),"Please select Another date.\n you can no apply P on Sunday",Toast.LENGTH_SHORT).show();
                    } else {
                        issunday = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, myCalendar.get(Calendar.YEAR),  myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(calendar1.getTimeInMillis());
        datePickerDialog.show();
    }

    void select_starttime_dialog(){
        TimePickerDialog.OnTimeSetListener timeSetListener=new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // The raw 24-hour values are kept before hour is shifted for display below.
                starthour = hour;
                startminute = minute;
                String timeSet = "";
                if (hour < 12) {
                    timeSet = "AM";
                } else {
                    // This converts to a 12-hour display and pads minutes. 14:05 becomes
                    // "2:05 PM", 12:30 becomes "12:30 PM" and 00:07 becomes "12:07 AM".
                    hour -= 12;
                    timeSet = "PM";
                }
                starttime = String.valueOf(hour == 0 ? 12 : hour)+":"+(minute < 10 ? "0" : "")+String.valueOf(minute)+" "+timeSet;
                txt_start_time.setVisibility(View.VISIBLE);
                txt_start_time.setText(starttime);
            }
        };
        // The dialog's own clock mode follows the device's 12/24-hour setting, while the stored
        // text is always in 12-hour form.
        new TimePickerDialog(getContext(),timeSetListener,currentHour,currentMinute,DateFormat.is24HourFormat(getActivity())).show();
    }

    void select_endtime_dialog(){
        TimePickerDialog.OnTimeSetListener timeSetListener=new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // As with the start time, the 24-hour values are stored before the display
                // conversion changes hour.
                endhour = hour;
                endminute = minute;
                String timeSet = "";
                if (hour < 12) {
                    timeSet = "AM";
                } else {
                    hour -= 12;
                    timeSet = "PM";
                }
                // The same 12-hour conversion as the start time: 14:05 is stored as "2:05 PM".
                endtime = String.valueOf(hour == 0 ? 12 : hour)+":"+(minute < 10 ? "0" : "")+String.valueOf(minute)+" "+timeSet;
                txt_end_time.setVisibility(View.VISIBLE);
                txt_end_time.setText(endtime);
            }
        };
        new TimePickerDialog(getContext(),timeSetListener,currentHour,currentMinute,DateFormat.is24HourFormat(getActivity())).show();
    }


    /**
     * Zero-pads days 1 to 9 to two digits, so 7 gives "07". Any other value, such as 15, is
     * returned as its plain decimal text.
     */
    String returndate(int input) {
        if (input == 1)
            return "01";
        else if (input == 2) {
            return "02";
        } else if (input == 3) {
            return "03";
        } else if (input == 4) {
            return "04";
        } else if (input == 5) {
            return "05";
        } else if (input == 6) {
            return "06";
        } else if (input == 7) {
            return "07";
        } else if (input == 8) {
            return "08";
        } else if (input == 9) {
            return "09";
        } else {
            return String.valueOf(input);
        }
    }

    /**
     * Converts the picker's zero-based month index to a two-digit month: index 0 gives "01", index
     * 9 gives "10" and index 11 gives "12". An index outside 0 to 11 gives an empty string.
     */
    String returnmonth(int index) {
        int input = index+1;
        if (input == 1)
            return "0" + String.valueOf(input);
        else if (input == 2) {
            return "0" + String.valueOf(input);
        } else if (input == 3) {
            return "0" + String.valueOf(input);
        } else if (input == 4) {
            return "0" + String.valueOf(input);
        } else if (input == 5) {
            return "0" + String.valueOf(input);
        } else if (input == 6) {
            return "0" + String.valueOf(input);
        } else if (input == 7) {
            return "0" + String.valueOf(input);
        } else if (input == 8) {
            return "0" + String.valueOf(input);
        } else if (input == 9) {
            return "0" + String.valueOf(input);
        } else if (input == 10) {
            return String.valueOf(input);
        } else if (input == 11) {
            return String.valueOf(input);
        } else if (input == 12) {
            return String.valueOf(input);
        } else
            return "";
    }

    /**
     * Validates in a fixed order and stops at the first missing item with a toast: description,
     * then date, then start time, then end time.
     */
    void apply_p(){
        // With "Other" selected, the typed text replaces the spinner value. An empty text box
        // therefore fails the check below even though the spinner has a value.
        if(spn_desc.getSelectedItem().toString().equals("Other")){
            describe=description.getText().toString();
        }
        if(describe.equals("")){
            Toast.makeText(getContext(),"select description",Toast.LENGTH_SHORT).show();
        }
        else if(strDate==null){
            Toast.makeText(getContext(),"select From date",Toast.LENGTH_SHORT).show();
        }
        else if(starttime==null){
            Toast.makeText(getContext(),"select start time ",Toast.LENGTH_SHORT).show();
        }
        else if(endtime==null){
            Toast.makeText(getContext(),"select end time",Toast.LENGTH_SHORT).show();
        }
        else {
            // Values are trimmed in place, so the fields keep the trimmed text after the request
            // is sent.
            empid=empid.trim();
            describe=describe.trim();
            strDate=strDate.trim();
            starttime=starttime.trim();
            endtime=endtime.trim();
            apply_p_apicall();
        }
    }

    private void apply_p_apicall() {
        // The progress dialog opened here is dismissed first thing in both callbacks.
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiService.apply_P(empid,describe,strDate,starttime,endtime);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                // The reply can arrive after the fragment has left its activity. Returning here
                // stops getContext and getActivity from being used while detached; the dialog is
                // already dismissed by then.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    String mainResponse = null;
                    try {
                        // The body is read as plain text and shown as-is in the toast. If reading
                        // it throws IOException, no navigation happens.
                        mainResponse = response.body().string();
                        Toast.makeText(getContext(),mainResponse,Toast.LENGTH_SHORT).show();
                        Fragment fragment= new DashBoard_Fragment();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        // Adding to the back stack lets Back return to this form after the
                        // dashboard replaces it.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    Toast.makeText(getContext(),"Server is Down",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only logs the message and closes the dialog; the user sees no
                // toast.
                Log.d("Failed", "" +t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
            }
        });
    }
}
