/*
 * Shows the current user's CO records fetched from the server, lets a row expand for details, and
 * lets Pending or Rejected rows be edited or deleted. onCreateView and each pull-to-refresh call
 * Update, which queues the fetch. A successful reply replaces coStatusArrayList, and setUplist
 * then installs a fresh adapter over it. Row icons open either a yes/no prompt leading to
 * deleteCoDetails or an edit dialog whose submit calls updateCoDetails, and both reload the list
 * after a successful reply. The edit dialog, its two time pickers and calculateTotalTime share the
 * fragment's view fields, the hour and minute fields and the ishour_morethan_3 flag, so the times
 * must be seeded or picked before the submit check means anything.
 */
package elnenix.com.codata;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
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
import android.view.WindowManager;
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
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.model.CoStatuslist;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class CO_Status_Fragment extends CO_Fragment {
    /**
     * Rebuilt by setUplist after each successful fetch; the row click handlers and the edit dialog
     * are code inside it.
     */
    CO_Status_Adapter co_status_adapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    UserDetail userDetail;
    int mExpandedPosition = -1;
    /**
     * The rows from the last fetch. A fetch replaces the reference rather than filling the list,
     * and the adapter built right after it holds this same list.
     */
    ArrayList<CoStatuslist.CoStatusMain> coStatusArrayList = new ArrayList<>();

    /**
     * Read once in onCreateView, so the date picker opens at the date the fragment was created,
     * not at the record's own date.
     */
    Calendar myCalendar;
    /**
     * Text built by the pickers. starttime and endtime take the h:mm a shape, e.g. "1:05 PM",
     * which is also the shape the edit dialog parses back into hours and minutes.
     */
    String date, starttime, endtime, AM_PM;
    /**
     * Scratch values for the 12-hour conversion, shared by both pickers; the pickers also open at
     * currentHour and currentMinute.
     */
    int currentHour, currentMinute;
    TextView remark;
    LinearLayout remark_layout;

    /**
     * Holds only the most recently opened edit dialog and its views. Each OpenDialogforEditCO call
     * reassigns all of these, and the picker and submit listeners read them through the fragment.
     */
    Dialog dialog_co_edit;
    TextView txt_emp_name, text_date, text_start_time, text_end_time, edit_total_hour;
    EditText edit_description;
    Button btn_submit;
    /**
     * Set only by calculateTotalTime (true from 3:02 upward) and cleared when a start time is picked.
     * Every edit dialog shares it.
     */
    boolean ishour_morethan_3 = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status_co_fragment, container, false);
        mSwipeRefreshLayout = view.findViewById(R.id.pullToRefresh);
        // The stored user supplies the employee id that every list fetch on refresh uses.
        userDetail = PrefUtils.getCurrentUser(getContext());
        myCalendar = Calendar.getInstance();
        recyclerView = view.findViewById(R.id.recyclerView_leavestatus);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // A pull-to-refresh gesture reloads the whole list through the same path as the first
        // load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Update();
            }
        });
        // Loads the list on first display as well, so the view is filled without a pull.
        Update();
        return view;
    }

    public void Update() {
        // Removes any scroll listeners attached to the list before the reload.
        recyclerView.clearOnScrollListeners();
        getCoStatusList(userDetail.getEmployee_master_id(), getContext());
        // The spinner stops as soon as the request is queued, not when the reply arrives, because
        // the call is asynchronous.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void getCoStatusList(String employee_master_id, final Context context) {
        // Builds the Retrofit service and queues the status request for this employee. Retrofit on
        // Android runs these callbacks on the main thread, so they may touch views directly.
        APIInterface request = APIClient.getClient().create(APIInterface.class);
        retrofit2.Call<ResponseBody> call = request.getCoStatus(employee_master_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The reply is wrapped as the value of an unquoted data key, which Gson's
                        // lenient string parsing accepts, so CoStatuslist can read it as one field
                        // of an object.
                        String data = "{data :"+response.body().string()+"}";
                        Gson gson = new GsonBuilder().create();
                        CoStatuslist  coStatuslist = gson.fromJson(data,CoStatuslist.class);
                        // An empty list replaces the rows too, so a deleted last record goes.
                        if (coStatuslist.getCoStatusMains() != null) {
                            coStatusArrayList = coStatuslist.getCoStatusMains();
                            setUplist();
                        }
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Any status outside 200–299 gets this same message, whatever the server sent.
                    Toast.makeText(context, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Reached for transport errors such as no connection or a timeout, not for error
                // statuses from the server.
                Log.d("Failed", "" + t.getMessage());
                Toast.makeText(context, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void setUplist() {
        // Installs a new adapter and layout manager on every fetch instead of notifying the old
        // adapter, so the list redraws from scratch and expanded rows close.
        co_status_adapter = new CO_Status_Adapter(coStatusArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(co_status_adapter);
    }

    /**
     * Shows a yes/no prompt built from the builder. Only yes deletes, passing the record's CO id
     * to deleteCoDetails, and either button dismisses the prompt.
     */
    private Dialog openDialogForConfirmation(final String co_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure Want to Delete?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteCoDetails(co_id);
                        dialog.dismiss();

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        }).show();
        return builder.create();
    }
    /**
     * Binds rows from the list handed in at construction and keeps that reference, so the rows
     * only change when setUplist builds a new adapter.
     */
    private class CO_Status_Adapter extends RecyclerView.Adapter<CO_Status_Adapter.ViewHolder> {
        ArrayList<CoStatuslist.CoStatusMain> coStatus;
        public CO_Status_Adapter(ArrayList<CoStatuslist.CoStatusMain> coStatusArrayList) {
            this.coStatus = coStatusArrayList;
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_plush,img_delete,img_edit;
            TextView text_date, text_start_time, text_end_time, text_status, txt_work_hours, txt_aapro_reject_date, txt_description, txt_submission;
            LinearLayout detailBlock, titleBlock;
            CardView detailblock_cardview;

            public ViewHolder(View view) {
                super(view);
                text_date = view.findViewById(R.id.text_date);
                text_start_time = view.findViewById(R.id.text_start_time);
                text_end_time = view.findViewById(R.id.text_end_time);
                text_status = view.findViewById(R.id.text_status);
                detailBlock = view.findViewById(R.id.detail_block_co);
                titleBlock = view.findViewById(R.id.titleblock_co);
                txt_work_hours = view.findViewById(R.id.txt_work_hour_co);
                txt_submission = view.findViewById(R.id.txt_submission);
                txt_aapro_reject_date = view.findViewById(R.id.txt_aapro_reject_date);
                detailblock_cardview= view.findViewById(R.id.detailblock_cardview_co);
                txt_description=view.findViewById(R.id.txt_description);
                img_delete=view.findViewById(R.id.img_delete);
                img_edit=view.findViewById(R.id.img_edit);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.co_status_row_layout, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Dates arrive as yyyy-MM-dd and show as dd/MM/yyyy; a date that fails to parse shows
            // as empty text.
            holder.text_date.setText(dataFormater((coStatus.get(position).getCO_date())));
            holder.text_start_time.setText(coStatus.get(position).getStart_time());
            holder.text_end_time.setText(coStatus.get(position).getEnd_time());
            holder.text_status.setText(coStatus.get(position).getStatus());
            holder.txt_description.setText("Description : "+coStatus.get(position).getDecripction());
            holder.txt_work_hours.setText("Total Work Hours :"+coStatus.get(position).getTotal_Hours());
            // Edit and delete show only for the capitalised Pending and for Rejected in either
            // case; every other status, lowercase pending included, hides both icons.
            if(coStatus.get(position).getStatus().equals("Pending")){
                holder.img_delete.setVisibility(View.VISIBLE);
                holder.img_edit.setVisibility(View.VISIBLE);
            }else if(coStatus.get(position).getStatus().equals("Rejected") || coStatus.get(position).getStatus().equals("rejected")){
                holder.img_delete.setVisibility(View.VISIBLE);
                holder.img_edit.setVisibility(View.VISIBLE);
            }else {
                holder.img_delete.setVisibility(View.GONE);
                holder.img_edit.setVisibility(View.GONE);
            }
            // Colours are matched in two casings per status. A status that matches none sets no
            // colour, so a recycled holder keeps the text and card colours of the row it showed
            // before.
            if (coStatus.get(position).getStatus().equals("Pending")) {
                holder.text_status.setTextColor(getResources().getColor(R.color.orange));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffe0cc"));
            } else if (coStatus.get(position).getStatus().equals("pending")) {
                holder.text_status.setTextColor(getResources().getColor(R.color.orange));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffe0cc"));
            } else if (coStatus.get(position).getStatus().equals("rejected")) {
                holder.text_status.setTextColor(getResources().getColor(R.color.red));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffcccc"));
            }else if (coStatus.get(position).getStatus().equals("Rejected")) {
                holder.text_status.setTextColor(getResources().getColor(R.color.red));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffcccc"));
            }
            else if (coStatus.get(position).getStatus().equals("approved")) {
                holder.text_status.setTextColor(getResources().getColor(R.color.green));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#b3ffcc"));
            } else if (coStatus.get(position).getStatus().equals("Approved")) {
                holder.text_status.setTextColor(getResources().getColor(R.color.green));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#b3ffcc"));
            } else if (coStatus.get(position).getStatus().equals("Cancelled")) {
                holder.text_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#e6f9ff"));
            }else if (coStatus.get(position).getStatus().equals("cancelled")) {
                holder.text_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#e6f9ff"));
            }
            // The handlers capture this bind's position and are replaced each time the holder is
            // bound again.
            holder.img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenDialogforEditCO(position);
                }
            });
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes only the CO id; the actual delete waits for the user to press yes.
                    openDialogForConfirmation(coStatus.get(position).getCO_ID());
                }
            });
            // Every bind collapses the detail block, so a recycled or rebound row always starts
            // closed.
            holder.detailBlock.setVisibility(View.GONE);
            holder.titleBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing plays the slide-out first and hides the block only when the
                    // animation ends. Expanding makes the block visible before sliding it in, so
                    // the slide can be seen.
                    if (holder.detailBlock.getVisibility() == View.VISIBLE) {
                        holder.detailBlock.setAlpha(1.0f);
                        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_right);
                        holder.detailBlock.startAnimation(slide);
                        slide.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                holder.detailBlock.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        holder.detailBlock.setVisibility(View.VISIBLE);
                        holder.detailBlock.setAlpha(1.0f);
                        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_left);
                        holder.detailBlock.startAnimation(slide);
                    }
                }
            });
        }
        /**
         * Fills a new dialog from the record at position and wires its date picker, time pickers
         * and submit button. Because the views go into fragment fields, the listeners set here act
         * on the views of whichever dialog was opened last.
         */
        private void OpenDialogforEditCO(final int position) {
            dialog_co_edit = new Dialog(getContext());
            dialog_co_edit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_co_edit.setContentView(R.layout.dialog_edit_co);
            dialog_co_edit.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog_co_edit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            txt_emp_name = dialog_co_edit.findViewById(R.id.txt_emp_name);
            edit_description = dialog_co_edit.findViewById(R.id.edit_description);
            text_date = dialog_co_edit.findViewById(R.id.text_date);
            text_start_time = dialog_co_edit.findViewById(R.id.text_start_time);
            text_end_time = dialog_co_edit.findViewById(R.id.text_end_time);
            edit_total_hour = dialog_co_edit.findViewById(R.id.edit_total_hour);
            btn_submit = dialog_co_edit.findViewById(R.id.btn_submit);
            remark = dialog_co_edit.findViewById(R.id.remark);
            remark_layout = dialog_co_edit.findViewById(R.id.remark_layout);
            // The name comes from the record's employee, not from the stored current user.
            txt_emp_name.setText(coStatus.get(position).getEmployeeBean().getFirstname() + " " + coStatus.get(position).getEmployeeBean().getLastname());
            edit_description.setText(coStatus.get(position).getDecripction());
            text_date.setText(dataFormater(coStatus.get(position).getCO_date()));
            text_start_time.setText(coStatus.get(position).getStart_time());
            text_end_time.setText(coStatus.get(position).getEnd_time());
            // The total shown here is the record's stored value; the calculation below is made for
            // the flag, not for this text.
            edit_total_hour.setText(coStatus.get(position).getTotal_Hours());
            remark.setText(coStatus.get(position).getReason());
            // The record's own start and end times seed the totals and the three-hour check.
            try {
                // The English h:mm a pattern matches the text the pickers write, so "1:05 PM"
                // parses to hour 13 and minute 5.
                SimpleDateFormat hm = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                Calendar c = Calendar.getInstance();
                c.setTime(hm.parse(coStatus.get(position).getStart_time()));
                starthour = c.get(Calendar.HOUR_OF_DAY);
                startminute = c.get(Calendar.MINUTE);
                c.setTime(hm.parse(coStatus.get(position).getEnd_time()));
                endhour = c.get(Calendar.HOUR_OF_DAY);
                endminute = c.get(Calendar.MINUTE);
                // Its returned text is dropped. The call sets the flag, and the four time fields
                // now match this record for any later single pick.
                calculateTotalTime(starthour, startminute, endhour, endminute);
            } catch (ParseException e) {
                // If a time fails to parse, the flag and any time fields not yet set keep their
                // earlier values, which may come from a dialog opened for another record.
                e.printStackTrace();
            }
            // Reads the status from the fragment's list, the same list this adapter was built on;
            // the remark row shows only for rejected records.
            if(coStatusArrayList.get(position).getStatus().equals("Rejected") || coStatusArrayList.get(position).getStatus().equals("rejected")){
                remark_layout.setVisibility(View.VISIBLE);
            }else {
                remark_layout.setVisibility(View.GONE);
            }
            text_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen date only changes the dialog's text; nothing is sent until
                    // submit.
                    new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // Month is zero-based, so month 2 with day 5 gives "5/3/" and then the
                            // year, unpadded, unlike the dd/MM/yyyy text the dialog opens with.
                            date = String.valueOf(dayOfMonth) + "/" + String.valueOf(+month + 1) + "/" + String.valueOf(year);
                            text_date.setVisibility(View.VISIBLE);
                            text_date.setText(date);

                        }

                    }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
            text_start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker follows the device's 12- or 24-hour setting, but onTimeSet always
                    // reports hourOfDay in the 0–23 range.
                    new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // The raw 24-hour values go to the shared fields that
                            // calculateTotalTime reads when an end time is picked.
                            starthour = hourOfDay;
                            startminute = minute;
                            // Converts 24-hour to 12-hour text with the hour unpadded. 13:05
                            // becomes "1:05 PM", and both 0 and 12 show as "12", with AM and PM
                            // respectively.
                            if (hourOfDay > 11) {
                                currentHour = hourOfDay - 12;
                                AM_PM = "PM";
                            } else {
                                currentHour = hourOfDay;
                                AM_PM = "AM";
                            }
                            if (minute < 10) {
                                starttime = String.valueOf(currentHour == 0 ? 12 : currentHour) + ":0" + String.valueOf(minute) + " " + AM_PM;
                            } else {
                                starttime = String.valueOf(currentHour == 0 ? 12 : currentHour) + ":" + String.valueOf(minute) + " " + AM_PM;
                            }
                            text_start_time.setVisibility(View.VISIBLE);
                            text_start_time.setText(starttime);
                            // Clearing the flag and the total means submit stays refused until an
                            // end time is picked again, because only the end picker recomputes
                            // them.
                            ishour_morethan_3 = false;
                            edit_total_hour.setText("");

                        }

                    }, currentHour, currentMinute, DateFormat.is24HourFormat(getActivity())).show();
                }
            });

            text_end_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // Pairs with the start values, picked or seeded from the record.
                            // Example: start 9:00 and end 12:05 give "3:05" and set the flag; end
                            // 12:01 gives "3:01" and clears it.
                            endhour = hourOfDay;
                            endminute = minute;
                            if (hourOfDay > 11) {
                                currentHour = hourOfDay - 12;
                                AM_PM = "PM";
                            } else {
                                currentHour = hourOfDay;
                                AM_PM = "AM";
                            }
                            if (minute < 10) {
                                endtime = String.valueOf(currentHour == 0 ? 12 : currentHour) + ":0" + String.valueOf(minute) + " " + AM_PM;
                            } else {
                                endtime = String.valueOf(currentHour == 0 ? 12 : currentHour) + ":" + String.valueOf(minute) + " " + AM_PM;
                            }
                            text_end_time.setVisibility(View.VISIBLE);
                            text_end_time.setText(endtime);
                            // Recomputes the total and, through calculateTotalTime, the
                            // ishour_morethan_3 flag that submit checks.
                            edit_total_hour.setText(calculateTotalTime(starthour, startminute, endhour, endminute));

                        }

                    }, currentHour, currentMinute, DateFormat.is24HourFormat(getActivity())).show();
                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the flag is checked, so a refused submit leaves
                    // only the toast and the dialog must be reopened from the row.
                    dialog_co_edit.dismiss();
                    String co_id=coStatus.get(position).getCO_ID();
                    String employee_master_id=coStatus.get(position).getEmployeeBean().getEmployee_master_id();
                    String description=edit_description.getText().toString();
                    // The date is sent as displayed: dd/MM/yyyy from the record, or the unpadded
                    // d/M/yyyy form if the user picked a new one.
                    String date=text_date.getText().toString();
                    String start_time=text_start_time.getText().toString();
                    String end_time=text_end_time.getText().toString();
                    // The total is sent as displayed, empty if a start time was picked without a
                    // later end time; the flag check then refuses such a submit anyway.
                    String total_hours=edit_total_hour.getText().toString();
                    // The flag comes from the record's times when the dialog opens, and from
                    // the times picked since.
                    if (ishour_morethan_3) {
                        // The record's current status is sent back unchanged along with the edited
                        // fields.
                        updateCoDetails(co_id,employee_master_id,description,date,start_time,end_time,total_hours,coStatus.get(position).getStatus());
                    } else {
                        Toast.makeText(getContext(), "Please Complate 3 hours and 5 min  to apply CO", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            dialog_co_edit.show();

        }
        @Override
        public int getItemCount() {
            return coStatus.size();
        }
        /**
         * Converts yyyy-MM-dd to dd/MM/yyyy, e.g. month 03 day 07 comes out as 07/03 with the year
         * after. A string that fails to parse prints its stack trace and returns empty text.
         */
        public String dataFormater(String date) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = null;
            try {
                date1 = inputFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String outputDateStr = "";
            if (date1 != null) {
                outputDateStr = outputFormat.format(date1);
            }
            return outputDateStr;
        }
    }
    @Override
    public String calculateTotalTime(int starthour,int startminute,int endhour,int endminute) {
        String total_time="";
        try {
            String starttime_str=String.valueOf(starthour)+":"+String.valueOf(startminute);
            String endtime_str=String.valueOf(endhour)+":"+String.valueOf(endminute);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date StartTime = null;
            StartTime = simpleDateFormat.parse(starttime_str);

            Date EndTime = null;
            EndTime = simpleDateFormat.parse(endtime_str);

            long difference = EndTime.getTime() - StartTime.getTime();
            // For the 0–23 hours that the pickers and the h:mm a parser supply, the span is under
            // a day, so days comes out 0 and hours and minutes carry the whole result.
            int days = (int) (difference / (1000 * 60 * 60 * 24));
            int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
            // Example: 9:00 to 12:05 is 11,100,000 ms, which is 3 hours of 3,600,000 ms plus
            // 300,000 ms, giving 3 hours and 5 minutes.
            int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
            // An end before the start is no interval: no total, and submit is refused.
            if (difference < 0) {
                ishour_morethan_3 = false;
                return "";
            }
            Log.i("======= Hours", " :: " + hours);
            // Minutes are padded to two digits and hours are not: 3 hours 5 minutes gives "3:05",
            // and equal times give "0:00" with the flag cleared.
            total_time=String.valueOf(hours)+":"+(min < 10 ? "0" : "")+String.valueOf(min);
            // Sets the flag the submit button checks. It is true from 3:02 upward (3 hours with at
            // least 2 minutes, or 4 or more hours).
            if(hours>3 || (hours==3 && min>1)){
                ishour_morethan_3=true;
            }else {
                ishour_morethan_3=false;
            }
            return total_time;
        }catch (Exception e){
            return "";
        }

    }
    /**
     * Deletes by CO id. On a 2xx reply it shows the server's body text and reloads the list; error
     * statuses show nothing, and failures are only logged.
     */
    private void deleteCoDetails(String co_id) {
        APIInterface request = APIClient.getClient().create(APIInterface.class);
        retrofit2.Call<ResponseBody> call = request.deleteCo(co_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                // Ignores a reply that arrives after the fragment is detached, since getContext
                // then returns null and the toast and reload need it.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so its text is used just for this toast
                        // before the reload.
                        Toast.makeText(getContext(),response.body().string(),Toast.LENGTH_SHORT).show();
                        getCoStatusList(userDetail.getEmployee_master_id(),getContext());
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
     * Sends the edited fields with the record's status. On a 2xx reply it shows the server's text
     * and reloads with the record's employee id rather than the stored user's; error statuses show
     * nothing and failures are only logged.
     */
    private void updateCoDetails(String co_id,String emp_master_id,String description,String date,String start_time,String end_time,
                                 String total_hours,String status) {
        APIInterface request = APIClient.getClient().create(APIInterface.class);
        retrofit2.Call<ResponseBody> call = request.updateCoForms(co_id,emp_master_id,description,date,start_time,end_time,total_hours,status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                // Same guard as the delete reply: a detached fragment has no context for the toast
                // or the reload.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        Toast.makeText(getContext(),response.body().string(),Toast.LENGTH_SHORT).show();
                        getCoStatusList(emp_master_id,getContext());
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

}
