/*
 * Lists the signed-in employee's OD entries from a server, and lets rows whose status is pending
 * or rejected be edited or deleted. onCreateView reads the user from PrefUtils and calls Update,
 * which enqueues getOdStatusList. Its Retrofit callback parses the body with Gson, replaces
 * odStatusArrayList and has setUplist install a fresh adapter. The adapter binds each row and
 * opens either the confirmation prompt, which leads to deleteOdDetails, or the edit dialog, whose
 * submit leads to updateOdFormDetails. Both of these reload the list after a successful reply, so
 * the screen changes only when an asynchronous response arrives.
 */
package elnenix.com.oddata;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.model.OdStatusList;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

/**
 * Keeps view, dialog and picker state in fields so the inner adapter and its listener classes can
 * read and overwrite it; the views of only one edit dialog are held at a time.
 */
public class OD_Status_Fragment extends OD_Fragment {

    RecyclerView recyclerView;
    OD_Status_adapter od_status_adapter;
    /**
     * Starts empty and is replaced, not appended to, by each successful load; the adapter built in
     * setUplist keeps a reference to whichever list was current when it was built.
     */
    ArrayList<OdStatusList.OdStatuslistmain> odStatusArrayList = new ArrayList<>();
    UserDetail userDetail;
    /**
     * Recreated on every edit click; the submit listener dismisses whichever dialog this field
     * points at.
     */
    Dialog dialog_od_edit;

    /**
     * These point into the most recently opened edit dialog; the picker and submit listeners read
     * the fields when they run, so they always act on the latest dialog's views.
     */
    TextView edit_from_date, edit_end_date, edit_start_time, edit_end_time, edit_total_day, txt_emp_name,remark;
    Button btn_submit;
    EditText edit_purpose;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Last text produced by the time and date pickers in the edit dialog; submit reads the
     * dialog's views instead, so these only mirror what was shown.
     */
    String starttime, endtime, fromdate, todate;
    LinearLayout remark_layout;

    /**
     * Shared by both time pickers: each pick stores its 12-hour value and suffix here, and the
     * next picker opens at currentHour. No code in this class assigns currentMinute, so it stays
     * 0.
     */
    int currentHour, currentMinute;
    String AM_PM;
    /**
     * Set to the moment the view is created; both date pickers open on its date.
     */
    Calendar myCalendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status_od_fragment, container, false);
        mSwipeRefreshLayout = view.findViewById(R.id.pullToRefresh);
        // Read once per view creation; reloads after a delete and on refresh use this user's
        // employee master id, while an edit reloads with the id taken from the edited row.
        userDetail = PrefUtils.getCurrentUser(getContext());
        myCalendar = Calendar.getInstance();
        recyclerView = view.findViewById(R.id.recyclerView_leavestatus);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Pull-to-refresh and the first load both go through Update.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Update();
            }
        });
        // The first load runs as soon as the view is built, so recyclerView and the refresh layout
        // must already be found here because Update uses both.
        Update();

        return view;
    }

    /**
     * Starts a reload and clears the spinner straight away: the request is only queued here, so
     * the indicator stops before any response arrives, and the rows change later inside the
     * callback.
     */
    public void Update() {
        recyclerView.clearOnScrollListeners();
        getOdStatusList(userDetail.getEmployee_master_id(), getContext());
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void getOdStatusList(String employee_masterId, final Context context) {
        // A new service proxy is created from APIClient's client for each request.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.getOdStatus(employee_masterId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply shows a toast and leaves the current rows in place; only a 2xx
                // reply whose parsed list is non-null replaces them.
                if (response.isSuccessful()) {
                    try {
                        // wrap the returned list in an object so Gson can map it onto OdStatusList
                        String str = "{data :" + response.body().string() + "}";

                        // Gson.fromJson on a String reads leniently, so the unquoted data key in
                        // the wrapped text is accepted.
                        Gson gson = new GsonBuilder().create();
                        OdStatusList odStatusListobj = gson.fromJson(str, OdStatusList.class);

                        // An empty list replaces the rows too, so a deleted last entry goes.
                        if (odStatusListobj.getOdStatuslistmains() != null) {
                            odStatusArrayList = odStatusListobj.getOdStatuslistmains();
                            setUplist();
                        }
                    } catch (IOException e) {
                        // Reading the body can throw IOException; it is only printed, and the list
                        // stays as it was.
                        e.printStackTrace();
                    }
                } else {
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
     * Builds a new adapter over the current list and sets a new layout manager on every load, so
     * all rows are bound again from scratch.
     */
    private void setUplist() {
        od_status_adapter = new OD_Status_adapter(odStatusArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(od_status_adapter);
    }

    /**
     * Shows a yes/no prompt for one entry's id at once; yes starts the delete request and closes
     * the prompt, No only closes it.
     */
    private Dialog openDialogForConfirmation(final String od_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure Want to Delete?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOdDetails(od_id);
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();


        return builder.create();

    }

    /**
     * Asks the server to delete one OD entry by id. On a 2xx reply the body text appears as a
     * toast and the list reloads for the signed-in user; a non-2xx reply or a transport failure
     * changes nothing on screen.
     */
    public void deleteOdDetails(String od_id) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.deleteOd(od_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the fragment is detached, when getContext() returns
                // null; returning early keeps the toast and the reload from running then.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        // body().string() reads the whole body once, here, to use it as the toast
                        // text.
                        Toast.makeText(getContext(), response.body().string(), Toast.LENGTH_SHORT).show();
                        getOdStatusList(userDetail.getEmployee_master_id(), getContext());
                    } catch (IOException e) {
                        e.printStackTrace();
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
     * Sends the edited fields and then reloads the list for the employee on the edited row. A
     * failed call shows a toast, and a non-2xx response does nothing.
     */
    private void updateOdFormDetails(String odId, String description, final String emp_id, String s_date, String e_date, String s_time, String e_time, String totalDay, String under_m_id, String status) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.updateOdForms(odId, description, emp_id, s_date, e_date, s_time, e_time, totalDay, under_m_id, status).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Same detached check as in deleteOdDetails, applied before any toast or reload.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        Toast.makeText(getContext(), response.body().string(), Toast.LENGTH_SHORT).show();
                        // Reloads with the emp_id of the edited row, captured as final for this
                        // callback, rather than with the signed-in user's id.
                        getOdStatusList(emp_id, getContext());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds OD entries to rows and owns the edit dialog; as a non-static inner class it reads and
     * writes the fragment's dialog and picker fields directly.
     */
    private class OD_Status_adapter extends RecyclerView.Adapter<OD_Status_adapter.ViewHolder> {

        /**
         * The list handed in by setUplist, held by reference; the constructor makes no copy.
         */
        ArrayList<OdStatusList.OdStatuslistmain> odStatuslistmains;

        public OD_Status_adapter(ArrayList<OdStatusList.OdStatuslistmain> odStatuslistmains) {

            this.odStatuslistmains = odStatuslistmains;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.od_status_row_layout, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Server dates arrive as yyyy-MM-dd and are shown as dd/MM/yyyy through dataFormater;
            // a value that fails to parse shows as empty text.
            holder.txt_fromdate.setText(dataFormater(odStatuslistmains.get(position).getOD_StartDate()));
            holder.txt_todate.setText(dataFormater(odStatuslistmains.get(position).getOD_EndDate()));
            holder.txt_status.setText(odStatuslistmains.get(position).getStatus());
            // Edit and delete icons appear only for the exact strings Pending, pending, Rejected
            // and rejected; any other status text, approved and cancelled included, hides both.
            if (odStatuslistmains.get(position).getStatus().equals("Pending")) {
                holder.img_delete.setVisibility(View.VISIBLE);
                holder.img_edit.setVisibility(View.VISIBLE);
            } else if (odStatuslistmains.get(position).getStatus().equals("pending")) {
                holder.img_delete.setVisibility(View.VISIBLE);
                holder.img_edit.setVisibility(View.VISIBLE);
            } else if (odStatuslistmains.get(position).getStatus().equals("Rejected")) {
                holder.img_delete.setVisibility(View.VISIBLE);
                holder.img_edit.setVisibility(View.VISIBLE);
            } else if (odStatuslistmains.get(position).getStatus().equals("rejected")) {
                holder.img_delete.setVisibility(View.VISIBLE);
                holder.img_edit.setVisibility(View.VISIBLE);
            } else {
                holder.img_delete.setVisibility(View.GONE);
                holder.img_edit.setVisibility(View.GONE);
            }

            // Colors follow the same case pairs: pending is orange, rejected red, approved green
            // and cancelled the primary color, each with a matching card tint. A status outside
            // these eight strings sets no color in this method, leaving the text color and card
            // background untouched.
            if (odStatuslistmains.get(position).getStatus().equals("Pending")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.orange));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffe0cc"));
            } else if (odStatuslistmains.get(position).getStatus().equals("pending")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.orange));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffe0cc"));
            } else if (odStatuslistmains.get(position).getStatus().equals("rejected")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.red));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffcccc"));
            } else if (odStatuslistmains.get(position).getStatus().equals("Rejected")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.red));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffcccc"));
            } else if (odStatuslistmains.get(position).getStatus().equals("approved")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.green));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#b3ffcc"));
            } else if (odStatuslistmains.get(position).getStatus().equals("Approved")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.green));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#b3ffcc"));
            } else if (odStatuslistmains.get(position).getStatus().equals("Cancelled")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#e6f9ff"));
            } else if (odStatuslistmains.get(position).getStatus().equals("cancelled")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#e6f9ff"));
            }

            // The listener captures the position at bind time, and the dialog reads the entry at
            // that index in the adapter's list.
            holder.img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDialogForEditOdDetails(position);
                }
            });

            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row's OD id; the delete itself starts only after yes is tapped in
                    // the prompt.
                    openDialogForConfirmation(odStatuslistmains.get(position).getOD_ID());
                }
            });


            // Labels are prefixed in code; the time, day count and description values are shown
            // exactly as the server sent them.
            holder.txt_start_time.setText("Start Time :" + odStatuslistmains.get(position).getOD_StartTime());
            holder.txt_end_time.setText("End Time :" + odStatuslistmains.get(position).getOD_EndTime());
            holder.txt_total_day.setText("Total Day :" + odStatuslistmains.get(position).getOD_TotalDay());
            holder.txt_description.setText("Description :" + odStatuslistmains.get(position).getDescription());

            // Every bind starts with the details collapsed, so a reused row that had been expanded
            // shows closed.
            holder.detailBlock.setVisibility(View.GONE);
            holder.titleBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing plays the slide-out first and hides the block only in
                    // onAnimationEnd so the slide stays visible; expanding makes the block visible
                    // before sliding it in.
                    if (holder.detailBlock.getVisibility() == View.VISIBLE) {
                        holder.detailBlock.setAlpha(1.0f);

                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_right);
                        holder.detailBlock.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation a) {
                            }

                            public void onAnimationRepeat(Animation a) {
                            }

                            public void onAnimationEnd(Animation a) {
                                holder.detailBlock.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        holder.detailBlock.setVisibility(View.VISIBLE);
                        holder.detailBlock.setAlpha(1.0f);

                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_left);
                        holder.detailBlock.startAnimation(animation);

                    }
                }
            });
        }

        /**
         * Builds a fresh untitled, full-width dialog for one row, fills its fields from that
         * entry, wires the date and time pickers and submit, then shows it. The view references go
         * into the fragment fields, replacing those of any earlier dialog.
         */
        private void openDialogForEditOdDetails(final int position) {
            dialog_od_edit = new Dialog(getContext());
            dialog_od_edit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_od_edit.setContentView(R.layout.dialog_edit_od);
            dialog_od_edit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog_od_edit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

            txt_emp_name = dialog_od_edit.findViewById(R.id.txt_emp_name);
            edit_from_date = dialog_od_edit.findViewById(R.id.edit_from_date);
            edit_end_date = dialog_od_edit.findViewById(R.id.edit_end_date);
            edit_start_time = dialog_od_edit.findViewById(R.id.edit_start_time);
            edit_end_time = dialog_od_edit.findViewById(R.id.edit_end_time);
            edit_total_day = dialog_od_edit.findViewById(R.id.edit_total_day);
            btn_submit = dialog_od_edit.findViewById(R.id.btn_submit);
            edit_purpose = dialog_od_edit.findViewById(R.id.edit_purpose);
            remark = dialog_od_edit.findViewById(R.id.remark);
            remark_layout = dialog_od_edit.findViewById(R.id.remark_layout);


            // The name comes from the nested employee bean; string concatenation turns a null
            // first or last name into the text null.
            txt_emp_name.setText(odStatuslistmains.get(position).getEmployeeBean().getFirstname() + " " + odStatuslistmains.get(position).getEmployeeBean().getLastname());
            edit_purpose.setText(odStatuslistmains.get(position).getDescription());
            edit_from_date.setText(dataFormater(odStatuslistmains.get(position).getOD_StartDate()));
            edit_end_date.setText(dataFormater(odStatuslistmains.get(position).getOD_EndDate()));
            edit_start_time.setText(odStatuslistmains.get(position).getOD_StartTime());
            edit_end_time.setText(odStatuslistmains.get(position).getOD_EndTime());
            edit_total_day.setText(odStatuslistmains.get(position).getOD_TotalDay());

            // The reason text is always filled in, but its block is shown only for rejected
            // entries in either case.
            remark.setText(odStatuslistmains.get(position).getReason());

            if (odStatuslistmains.get(position).getStatus().equals("Rejected") || odStatuslistmains.get(position).getStatus().equals("rejected")) {
                remark_layout.setVisibility(View.VISIBLE);
            } else {
                remark_layout.setVisibility(View.GONE);
            }

            edit_from_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens on myCalendar's date, not on the date already in the field. DatePicker
                    // months are 0-based, hence month + 1; day and month are not zero-padded,
                    // which the dd/MM/yyyy pattern in daysBetween still parses.
                    new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            fromdate = String.valueOf(dayOfMonth) + "/"
                                    + String.valueOf(month + 1) + "/"
                                    + String.valueOf(year);

                            edit_from_date.setVisibility(View.VISIBLE);
                            edit_from_date.setText(
                                    fromdate);
                            // Recomputes the inclusive day count against the end date text now in
                            // the dialog; if either text fails to parse, daysBetween returns 0 and
                            // the count becomes 1.
                            edit_total_day.setText(String.valueOf(daysBetween(fromdate, edit_end_date.getText().toString()) + 1));
                        }
                    }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });

            edit_end_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            todate = String.valueOf(dayOfMonth) + "/"
                                    + String.valueOf(month + 1) + "/"
                                    + String.valueOf(year);

                            edit_end_date.setVisibility(View.VISIBLE);
                            edit_end_date.setText(
                                    todate);

                            // Counts from the start date shown in this dialog, both ends
                            // included, as OD_Fragment does.
                            edit_total_day.setText(String.valueOf(daysBetween(edit_from_date.getText().toString(), todate) + 1));
                        }
                    }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });

            edit_start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimePickerDialog mTimePicker;
                    // Opens at currentHour and currentMinute and follows the device's 24-hour
                    // setting.
                    mTimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            // Converts the picker's 0–23 hour to a 12-hour value with a suffix.
                            // For example, 15 gives 3 PM, 12 gives 12 PM and 0 gives 12 AM.
                            if (selectedHour > 11) {
                                currentHour = selectedHour - 12;
                                AM_PM = "PM";
                            } else {
                                currentHour = selectedHour;
                                AM_PM = "AM";
                            }
                            // Minutes under 10 get a leading zero, so a pick of 9:05 keeps two
                            // minute digits; the hour is never padded, as in 3:07 PM.
                            if (selectedMinute < 10) {
                                starttime = String.valueOf(currentHour == 0 ? 12 : currentHour) + ":0" + String.valueOf(selectedMinute) + " " + AM_PM;
                            } else {
                                starttime = String.valueOf(currentHour == 0 ? 12 : currentHour) + ":" + String.valueOf(selectedMinute) + " " + AM_PM;
                            }

                            edit_start_time.setVisibility(View.VISIBLE);
                            edit_start_time.setText(starttime);
                        }
                    }, currentHour, currentMinute, DateFormat.is24HourFormat(getActivity()));
                    mTimePicker.show();
                }
            });

            edit_end_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            // Same conversion as the start picker, but the result goes to endtime;
                            // because currentHour and AM_PM are shared, choosing an end time also
                            // moves where the next start picker opens.
                            if (selectedHour > 11) {
                                currentHour = selectedHour - 12;
                                AM_PM = "PM";
                            } else {
                                currentHour = selectedHour;
                                AM_PM = "AM";
                            }
                            if (selectedMinute < 10) {
                                endtime = String.valueOf(currentHour == 0 ? 12 : currentHour) + ":0" + String.valueOf(selectedMinute) + " " + AM_PM;
                            } else {
                                endtime = String.valueOf(currentHour == 0 ? 12 : currentHour) + ":" + String.valueOf(selectedMinute) + " " + AM_PM;
                            }

                            edit_end_time.setVisibility(View.VISIBLE);
                            edit_end_time.setText(endtime);
                        }
                    }, currentHour, currentMinute, DateFormat.is24HourFormat(getActivity()));
                    mTimePicker.show();

                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The total-day text must be an integer. A value of 0 or less (an end
                    // before the start) keeps the dialog open and shows a toast.
                    if (Integer.valueOf(edit_total_day.getText().toString()) <= 0) {
                        Toast.makeText(getContext(), "Please check your day count \n its should not less than 0", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is dismissed before the request is sent; if the request then
                        // fails, only a toast follows.
                        dialog_od_edit.dismiss();
                        String odId = odStatuslistmains.get(position).getOD_ID();
                        String description = edit_purpose.getText().toString();
                        // Employee id, manager id and status come from the loaded row, not from
                        // the dialog, so an edit sends back the entry's existing status.
                        String emp_id = odStatuslistmains.get(position).getEmployeeBean().getEmployee_master_id();
                        // Dates are sent in the dd/MM/yyyy form shown in the dialog, unpadded if
                        // picked here, and times in the h:mm AM/PM text the pickers write.
                        String s_date = edit_from_date.getText().toString();
                        String e_date = edit_end_date.getText().toString();
                        String s_time = edit_start_time.getText().toString();
                        String e_time = edit_end_time.getText().toString();
                        String total_day = edit_total_day.getText().toString();
                        String under_m_id = odStatuslistmains.get(position).getUnder_manager_id();
                        String status = odStatuslistmains.get(position).getStatus();
                        updateOdFormDetails(odId, description, emp_id, s_date, e_date, s_time, e_time, total_day, under_m_id, status);

                    }
                }
            });
            dialog_od_edit.show();
        }

        @Override
        public int getItemCount() {
            // Size of the list held since construction; a new load creates a new adapter rather
            // than resizing this one.
            return odStatuslistmains.size();
        }

        /**
         * Returns whole days from fromdate to todate, both dd/MM/yyyy, by dividing the millisecond
         * difference by 86,400,000 and truncating toward zero. A start on day 1 and an end on day
         * 5 of one month give 4, which callers show as 5; an end before the start gives a negative
         * count. Any exception is caught and 0 is returned.
         */
        int daysBetween(String fromdate, String todate) {
            int day_count = 0;
            try {
                SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

                Date date1 = myFormat.parse(fromdate);
                Date date2 = myFormat.parse(todate);

                long diff = date2.getTime() - date1.getTime();

                day_count = (int) (diff / (1000 * 60 * 60 * 24));

                // The remainder after whole days feeds the hours value written to the log; only
                // day_count is returned.
                diff -= 1000 * 60 * 60 * 24 * day_count;

                int hr = (int) (diff / (1000 * 60 * 60));
                diff -= 1000 * 60 * 60 * hr;

                int min = (int) (diff) / (1000 * 60);
                if (hr < 0) {
                    hr = -hr;
                }
                Log.i("======= Hours", " :: " + hr);


            } catch (Exception e) {
                e.toString();
            }
            return day_count;
        }

        /**
         * Converts server date text from yyyy-MM-dd to dd/MM/yyyy, so day 7 of month 3 comes out
         * as 07/03 followed by the year. Text that raises a ParseException yields an empty string.
         */
        public String dataFormater(String dataString) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            java.text.DateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");

            Date date = null;
            try {
                date = dateFormat.parse(dataString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                return dateFormat1.format(date);
            } else {
                return "";
            }
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding does not search the
         * view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_fromdate, txt_todate, txt_status, txt_start_time, txt_end_time, txt_total_day, txt_description;
            LinearLayout detailBlock, titleBlock;
            CardView detailblock_cardview;
            ImageView img_delete, img_edit;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_fromdate = itemView.findViewById(R.id.text_fromdate);
                txt_todate = itemView.findViewById(R.id.text_todate);
                txt_status = itemView.findViewById(R.id.text_status);
                detailBlock = (LinearLayout) itemView.findViewById(R.id.detail_block_od);
                titleBlock = itemView.findViewById(R.id.titleblock_od);
                txt_start_time = itemView.findViewById(R.id.txt_total_day);
                txt_end_time = itemView.findViewById(R.id.txt_submission);
                txt_total_day = itemView.findViewById(R.id.txt_aapro_reject_date);
                txt_description = itemView.findViewById(R.id.txt_description);
                detailblock_cardview = itemView.findViewById(R.id.detailblock_cardview_od);
                img_delete = itemView.findViewById(R.id.img_delete);
                img_edit = itemView.findViewById(R.id.img_edit);
            }
        }
    }
}
