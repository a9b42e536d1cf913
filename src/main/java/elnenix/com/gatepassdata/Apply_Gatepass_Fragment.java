/*
 * Shows a gate pass application form for the stored user, fills a manager choice from a server
 * lookup, checks the input and sends it to the server. onCreateView reads the user and the current
 * time, starts the asynchronous manager lookup, then binds the views in findIDs. The lookup's
 * callback later fills auth_layout through setUpmanagername, so the views must be bound before any
 * answer is handled. Spinner listeners and the time picker store their picks in fields that the
 * submit handler reads, and a successful insert replaces this fragment with the dashboard.
 */
package elnenix.com.gatepassdata;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.DashBoard_Fragment;
import elnenix.com.model.Managerlist;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class Apply_Gatepass_Fragment extends Fragment implements View.OnClickListener {
    TextView txt_emp_name, edit_at_time, edit_remark;
    EditText edit_to_des;
    /**
     * Filled by the manager lookup and null until it answers; its first two entries supply the
     * manager IDs sent with the application.
     */
    Managerlist managerlist;
    UserDetail userDetail;
    /**
     * Values held between callbacks: the two spinner selections, the formatted out time, and the
     * manager IDs picked when Submit is tapped.
     */
    String from_location, round_trip, starttime, manager, other_manager;
    Calendar myCalendar;
    Spinner sp_from_location, sp_round_trip;
    Button btn_submit;
    RadioGroup rd_group;
    RadioButton radioButton, radio_personal, radio_official;
    /**
     * Hour (0 to 23) and minute taken when the view is created; the time picker opens at this
     * time, not at the time of the tap.
     */
    int currentHour;
    int currentMinute;
    String AM_PM;
    /**
     * Container that the lookup callback clears and refills with the manager row.
     */
    LinearLayout auth_layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_gatepass, container, false);
        DashBoard.settitle("Apply GatePass ");
        // Null when no user is stored; the manager lookup and the name label are then skipped.
        userDetail = PrefUtils.getCurrentUser(getContext());
        myCalendar = Calendar.getInstance();
        currentHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = myCalendar.get(Calendar.MINUTE);
        if (userDetail!=null)
        {
            // Runs asynchronously. Its callback uses auth_layout, which findIDs binds just below,
            // before any answer can be handled on the main thread.
            getManagerName(userDetail.getUnder_manager_id(),getContext());
        }

        findIDs(view);
        return view;
    }

    private void getManagerName(String underManagerId, final Context context) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // Asks the server for the managers that match the user's under_manager_id value.
        Call<ResponseBody> call = apiInterface.getManagerName(underManagerId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        // The body is a bare JSON value; wrapping it as the value of a data key
                        // lets Gson map it onto Managerlist.
                        json = "{data :" + json + "}";
                        managerlist = new GsonBuilder().create().fromJson(json, Managerlist.class);
                        // An empty list leaves the manager row as it was, with no names set.
                        if (managerlist.getManagerListBeans().size() != 0) {

                            setUpmanagername(context);
                        }
                        Log.d("managername", json);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed lookup is only logged; managerlist stays null, so manager and
                // other_manager stay unset at submit time.
                Log.d("Failed", t.getMessage() + "");

            }
        });

    }

    private void setUpmanagername(Context context) {

        // Cleared first so that a repeat lookup replaces the manager row instead of adding a
        // second one.
        auth_layout.removeAllViews();
        LayoutInflater vi;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it is attached to auth_layout at the end.
        final View v = vi.inflate(R.layout.manager_singlew_row, null);
        RadioGroup group = (RadioGroup) v.findViewById(R.id.rd_group);
        // Names go onto the group's children in order, so child i gets manager i. Children that
        // are not RadioButtons are skipped, and getChildAt returns null past the last child, so
        // extra managers get no button. With three managers and two buttons, the third name is
        // dropped.
        for (int i = 0; i < managerlist.getManagerListBeans().size(); i++) {
            if (group.getChildAt(i) instanceof RadioButton)
                ((RadioButton) group.getChildAt(i)).setText(managerlist.getManagerListBeans().get(i).getManager());

        }


        auth_layout.addView(v);

    }


    private void findIDs(View view) {

        auth_layout = (LinearLayout) view.findViewById(R.id.auth_layout);
        txt_emp_name = (TextView) view.findViewById(R.id.txt_emp_name);
        edit_at_time = (TextView) view.findViewById(R.id.edit_at_time);
        edit_remark = (TextView) view.findViewById(R.id.edit_remark);
        sp_from_location = (Spinner) view.findViewById(R.id.sp_from_location);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        // Bound before the manager row is added, so a view with this id inside manager_singlew_row
        // cannot be the one found here.
        rd_group=(RadioGroup)view.findViewById(R.id.rd_group);
        radio_personal=(RadioButton)view.findViewById(R.id.radio_personal);
        radio_official=(RadioButton) view.findViewById(R.id.radio_official);
        edit_to_des=(EditText)view.findViewById(R.id.edit_to_des);
        sp_round_trip = (Spinner) view.findViewById(R.id.sp_round_trip);
        // Taps on the out-time field go to this fragment's onClick, which opens the time picker.
        edit_at_time.setOnClickListener(this);
        if (userDetail != null)
            txt_emp_name.setText(userDetail.getFirstname() + " " + userDetail.getLastname());
        sp_from_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Keeps the shown item text. The submit check compares it with the placeholder
                // text to tell whether a real location was chosen.
                from_location = String.valueOf(parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_round_trip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Kept as shown text for the same placeholder comparison at submit time.
                round_trip = String.valueOf(parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user there is no employee to apply for, as with the manager lookup.
                if (userDetail == null) return;
                // -1 means that no button in rd_group is checked; the checks below test this
                // first.
                int selectedId = rd_group.getCheckedRadioButtonId();
                radioButton = (RadioButton)view.findViewById(selectedId);
                // Stays empty if neither type button is checked.
                String gp_type = "";
                if (radio_personal.isChecked())
                    gp_type="Personal";
                if (radio_official.isChecked())
                    gp_type="Official";
                String employee_id=userDetail.getEmployee_master_id();
                String remarks_data=edit_remark.getText().toString();
                String to_data=edit_to_des.getText().toString();
                String outtimedata=edit_at_time.getText().toString();

                // The first two managers become manager and other_manager. Any exception here,
                // such as from a list that has not arrived, is caught, so validation still runs
                // with whatever values those fields already hold.
                try {
                    if (managerlist.getManagerListBeans().size()!= 0) {
                        manager= managerlist.getManagerListBeans().get(0).getManager_ID();
                        other_manager= managerlist.getManagerListBeans().get(1).getManager_ID();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // The checks run in order and only the first failure is reported; the request goes
                // out only when all of them pass. For example, with a type picked and no out time,
                // only the out-time toast appears, even if the remark is also empty.
                if (selectedId==-1)
                {
                    Toast.makeText(getContext(), "Select Gatepass Type", Toast.LENGTH_SHORT).show();
                }
                else if (outtimedata.equals(""))
                {
                    Toast.makeText(getContext(),"Select Out Time", Toast.LENGTH_SHORT).show();
                }
                else if (remarks_data.equals(""))
                {
                    edit_remark.setError("Please Enter Remark");
                }
                else if (to_data.equals(""))
                {
                    edit_to_des.setError("Please Enter To Destination");
                }
                else if (from_location.equalsIgnoreCase("---Select Location---")||from_location.equals(""))
                {
                    Toast.makeText(getContext(),"Please Select Location",Toast.LENGTH_LONG).show();
                }
                else if (round_trip.equalsIgnoreCase("---Select---")||round_trip.equals(""))
                {
                    Toast.makeText(getContext(),"Please Select Round Trip", Toast.LENGTH_LONG).show();
                }
                else {

                    insertGatepass(employee_id, gp_type, remarks_data, round_trip, from_location, to_data, outtimedata, manager, other_manager);
                }

            }
        });


    }

    /**
     * Shows a blocking progress dialog and sends the application. On success it shows the server's
     * reply text as a toast and moves to the dashboard.
     */
    private void insertGatepass(String emp_id, String gp_type, String remark, String trip, String from, String toward, String outtime, String managerId, String otherManagerId) {
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.insertGatepass(emp_id, gp_type, remark, trip, from, toward, outtime, managerId, otherManagerId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                // The dialog is dismissed first so that it closes even if the fragment has been
                // removed. After that, nothing touches the fragment's context unless the fragment
                // is still attached.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                        Fragment f = new DashBoard_Fragment();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, f);
                        // Added to the back stack, so Back returns to this form.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();


                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-2xx reply shows a message and keeps the form so it can be sent again.
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", t.getMessage() + "");
                // The dialog is dismissed before the attach check, as in onResponse.
                ProgressdialogUtility.dismiss_dialog();
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.edit_at_time:
                // The dialog follows the device's 24-hour setting for its own display, but the
                // text written to the field is always in 12-hour form with AM or PM.
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        if (hourOfDay > 11) {
                            // If the hour is greater than or equal to 12
                            // Then the current AM PM status is PM
                            AM_PM = "PM";
                            // 12-hour conversion: 14 becomes 2 ("2:05 PM"); 12 ("12:30 PM")
                            // and hour 0 ("12:15 AM") show as 12.
                            hourOfDay = hourOfDay - 12;
                        } else {
                            AM_PM = "AM";
                        }
                        // Minutes under ten get a leading zero, so nine past five shows as 5:09
                        // rather than 5:9.
                        if (minute < 10) {
                            starttime = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":0" + String.valueOf(minute) + " " + AM_PM;

                        } else {
                            starttime = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + String.valueOf(minute) + " " + AM_PM;
                        }
                        // Makes sure the field is shown once it holds a time.
                        edit_at_time.setVisibility(View.VISIBLE);
                        edit_at_time.setText(starttime);
                    }
                }, currentHour, currentMinute, DateFormat.is24HourFormat(getActivity())).show();
                break;
        }
    }


}
