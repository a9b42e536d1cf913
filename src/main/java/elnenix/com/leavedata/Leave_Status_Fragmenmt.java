/*
 * Loads the signed-in employee's leave requests from the server and lists them as cards whose
 * colour and icons follow each request's status. onCreateView and pull-to-refresh both call
 * Update, which starts an asynchronous fetch. The fetch callback replaces leaveStatusArrayList and
 * installs a new adapter built on it. Rows open a confirm-delete dialog or an edit dialog. A
 * successful delete or update is shown as a toast with the server's reply text, then the list is
 * fetched again. The edit dialog's views live in fragment fields that each opening rebinds, and
 * its date pickers write into them.
 */
package elnenix.com.leavedata;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.DateFormat;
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
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.LeaveStatus;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class Leave_Status_Fragmenmt extends Leave_Fragmenmt {
    RecyclerView recyclerView;
    /**
     * Replaced by a new list on every successful fetch, and the adapter is rebuilt around the new
     * reference, so the list is never updated in place.
     */
    ArrayList<LeaveStatus.LeaveStatusMain> leaveStatusArrayList = new ArrayList<>();
    Leave_status_Adapter leave_status_adapter;
    UserDetail userDetail;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView txt_emp_name;
    EditText edit_purpose;
    TextView edit_start_date;
    TextView edit_to_date;
    TextView edit_holiday;
    TextView edit_total_day;
    EditText edit_address;
    EditText edit_contact_nub;
    Button btn_submit;
    /**
     * The dialog fields from txt_emp_name to remark_layout belong to whichever edit dialog was
     * opened last, because each OpenDialogforEditLeave call reassigns all of them.
     */
    Dialog dialog_leave_edit;
    TextView remark;
    LinearLayout remark_layout;

    /**
     * Created once per view, so both date pickers open on the date the view was created, not on
     * the row's own dates.
     */
    Calendar myCalendar;
    /**
     * These hold the last picked dates as d/M/yyyy text. The submit button reads the text views
     * instead, so these fields only track the picks.
     */
    String fromDate, todate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status_leave_fragment, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        // The stored user's employee id drives the first load, every refresh, and the reload after
        // a delete.
        userDetail = PrefUtils.getCurrentUser(getContext());
        myCalendar = Calendar.getInstance();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_leavestatus);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads through the same path as the first load.
                Update();

            }
        });

        Update();
        return view;
    }

    /**
     * Starts a fetch and returns at once, because the network call is asynchronous.
     */
    public void Update() {
        recyclerView.clearOnScrollListeners();
        getLeaveStatusList(userDetail.getEmployee_master_id(), getContext());

        // Runs before the reply arrives, so the swipe spinner stops at once; the progress dialog
        // from getLeaveStatusList covers the wait instead.
        mSwipeRefreshLayout.setRefreshing(false);


    }

    private void getLeaveStatusList(String e_id, final Context context) {
        // Both the success and the failure callback dismiss this dialog, so it stays up until the
        // call finishes either way.
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIClient.getClient().create(APIInterface.class).getLeaveStatus(e_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {

                    try {
                        // Wraps the raw reply in an object under the key data, so Gson can read it
                        // as a single LeaveStatus value.
                        String str = "{data :" + response.body().string() + "}";
                        Gson gson = new GsonBuilder().create();
                        // If reading the body throws IOException, the catch below only prints the
                        // trace. The old rows and adapter then stay as they were.
                        LeaveStatus history = gson.fromJson(str, LeaveStatus.class);


                        // An empty list replaces the rows too, so a deleted last request goes.
                        if (history.getLeaveStatusMains() != null) {
                            leaveStatusArrayList = history.getLeaveStatusMains();
                            setUplist();

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {

                    // A reply outside the 2xx range leaves the current list untouched and only
                    // shows this toast.
                    Toast.makeText(context, "Server is Down", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(context, "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });


    }

    private void setUplist() {
        // Each load sets a fresh adapter and layout manager, so the rows are rebuilt from the new
        // list.
        leave_status_adapter = new Leave_status_Adapter(leaveStatusArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(leave_status_adapter);
    }

    /**
     * Only the yes button sends the delete, passing the row's leave id and status unchanged. No
     * closes the dialog without any call.
     */
    private Dialog openDialogForConfirmation(final String leave_id, final String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure Want to Delete?")

                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteLeaveDetails(leave_id, status);
                        dialogInterface.dismiss();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();

        return builder.create();
    }

    /**
     * No progress dialog is shown for a delete, and a failed call is only logged. A success
     * reloads the list for the stored user, not for the row's employee.
     */
    private void deleteLeaveDetails(String leave_id, String status) {


        APIClient.getClient().create(APIInterface.class).deleteLeave(leave_id, status).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the fragment has left its activity, when getContext
                // would no longer be usable, so late replies are dropped.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        // The server's reply text becomes the toast message. Because string()
                        // reads the body, it can be read only once.
                        Toast.makeText(getContext(), response.body().string(), Toast.LENGTH_SHORT).show();
                        getLeaveStatusList(userDetail.getEmployee_master_id(), getContext());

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
     * Sends the edited fields, shows the server's reply as a toast and reloads the list for the
     * employee on the edited row. A failed call shows a toast.
     */
    private void updateLeaveDetails(String id, final String employee_id, String purpose, String fromdate, String todate, String holiday, String totaldat, String address, String contactnub) {
        // Every argument is sent as a string exactly as taken from the dialog's views.
        APIClient.getClient().create(APIInterface.class).updateLeaveForms(id, employee_id, purpose, fromdate, todate, holiday, totaldat, address, contactnub).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Same guard as in the delete callback: a reply that arrives after the fragment is
                // detached is ignored.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        Toast.makeText(getContext(), response.body().string(), Toast.LENGTH_SHORT).show();
                        getLeaveStatusList(employee_id, getContext());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                // The log line is written even when detached; only the toast needs the fragment to
                // be attached.
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Renders one card per leave request from the list it was built with. It also builds the edit
     * dialog and formats server dates for display.
     */
    private class Leave_status_Adapter extends RecyclerView.Adapter<Leave_status_Adapter.ViewHolder> {

        ArrayList<LeaveStatus.LeaveStatusMain> leaveStatus;


        public Leave_status_Adapter(ArrayList<LeaveStatus.LeaveStatusMain> leaveStatus) {
            this.leaveStatus = leaveStatus;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the row's root layout attributes from the XML are not applied
            // when it is inflated.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_status_row_layout, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Both dates come from the server as yyyy-MM-dd and are shown as dd/MM/yyyy. Text that
            // does not parse is shown as an empty string.
            holder.txt_fromdate.setText(dataFormater(leaveStatus.get(position).getLeave_From()));
            holder.txt_todate.setText(dataFormater(leaveStatus.get(position).getLeave_To()));
            holder.txt_status.setText(leaveStatus.get(position).getStatus());
            // The match is case-sensitive. Only the exact strings Pending, Rejected and rejected
            // show the delete and edit icons. Every other status, lowercase pending included,
            // hides them.
            if (leaveStatus.get(position).getStatus().equals("Pending")) {
                holder.img_delete.setVisibility(View.VISIBLE);
                holder.img_edit.setVisibility(View.VISIBLE);

            } else if (leaveStatus.get(position).getStatus().equals("Rejected") || leaveStatus.get(position).getStatus().equals("rejected")) {
                holder.img_delete.setVisibility(View.VISIBLE);
                holder.img_edit.setVisibility(View.VISIBLE);
            } else {
                holder.img_delete.setVisibility(View.GONE);
                holder.img_edit.setVisibility(View.GONE);
            }
            // The colour chain accepts both capitalised and lowercase spellings of pending,
            // rejected, approved and cancelled. A status matching none of them keeps the colours
            // the holder already had.
            if (leaveStatus.get(position).getStatus().equals("Pending")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.orange));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffe0cc"));
            } else if (leaveStatus.get(position).getStatus().equals("pending")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.orange));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffe0cc"));
            } else if (leaveStatus.get(position).getStatus().equals("rejected")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.red));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffcccc"));
            } else if (leaveStatus.get(position).getStatus().equals("Rejected")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.red));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#ffcccc"));
            } else if (leaveStatus.get(position).getStatus().equals("approved")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.green));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#b3ffcc"));
            } else if (leaveStatus.get(position).getStatus().equals("Approved")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.green));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#b3ffcc"));
            } else if (leaveStatus.get(position).getStatus().equals("Cancelled")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#e6f9ff"));
            } else if (leaveStatus.get(position).getStatus().equals("cancelled")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.detailblock_cardview.setCardBackgroundColor(Color.parseColor("#e6f9ff"));
            }
            // The listener captures this bind's position, so the edit dialog opens for the row as
            // it was when bound.
            holder.img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenDialogforEditLeave(position);
                }
            });
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The leave id and status are read from the list when the icon is tapped, not
                    // at bind time.
                    openDialogForConfirmation(leaveStatus.get(position).getLeave_id(), leaveStatus.get(position).getStatus());

                }
            });
            // The day count, dates and purpose are shown as given by the server, after a fixed
            // label.
            holder.txt_total_day.setText("Total Day Count :" + leaveStatus.get(position).getDay_count());
            holder.txt_submission.setText("Submission Date :" + leaveStatus.get(position).getSubmission_date());
            holder.txt_aapro_reject_date.setText("Approval/Rejected Date :" + leaveStatus.get(position).getApproval_rejected_date());
            holder.txt_description.setText("Description :" + leaveStatus.get(position).getPurpose_of_Leave());

            /*hide detail block*/
            holder.detailBlock.setVisibility(View.GONE);
            // Tapping the title toggles the detail block. Hiding plays the slide-out first and
            // sets GONE only when it ends, so the block stays visible while it slides. Showing
            // sets VISIBLE first so the slide-in can be seen.
            holder.titleBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.detailBlock.getVisibility() == View.VISIBLE) {
                        /*hide animation*/
                        holder.detailBlock.setAlpha(1.0f);
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_right);
                        holder.detailBlock.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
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
                        /*show animaiton*/

                        holder.detailBlock.setVisibility(View.VISIBLE);
                        holder.detailBlock.setAlpha(1.0f);
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_left);
                        holder.detailBlock.startAnimation(animation);
                    }
                }
            });
        }

        /**
         * A new dialog is built on each tap and rebinds the fragment's dialog fields. The fields
         * are pre-filled from the row, the remark is shown only for rejected rows, the date fields
         * open pickers, and submit sends whatever the views hold.
         */
        private void OpenDialogforEditLeave(final int position) {
            dialog_leave_edit = new Dialog(getContext());
            dialog_leave_edit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_leave_edit.setContentView(R.layout.dialog_edit_leave);
            // The window size is set after setContentView: full width, and only as tall as the
            // content.
            dialog_leave_edit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog_leave_edit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            txt_emp_name = (TextView) dialog_leave_edit.findViewById(R.id.txt_emp_name);
            edit_purpose = (EditText) dialog_leave_edit.findViewById(R.id.edit_purpose);
            edit_start_date = (TextView) dialog_leave_edit.findViewById(R.id.edit_start_date);
            edit_to_date = (TextView) dialog_leave_edit.findViewById(R.id.edit_to_date);
            edit_holiday = (TextView) dialog_leave_edit.findViewById(R.id.edit_holiday);
            edit_total_day = (TextView) dialog_leave_edit.findViewById(R.id.edit_total_day);
            edit_address = (EditText) dialog_leave_edit.findViewById(R.id.edit_address);
            edit_contact_nub = (EditText) dialog_leave_edit.findViewById(R.id.edit_contact_nub);
            btn_submit = (Button) dialog_leave_edit.findViewById(R.id.btn_submit);
            remark = (TextView) dialog_leave_edit.findViewById(R.id.remark);
            remark_layout = (LinearLayout) dialog_leave_edit.findViewById(R.id.remark_layout);
            // The name is built from the row's employee bean, first name and last name joined by a
            // space.
            txt_emp_name.setText(leaveStatus.get(position).getEmployeeBean().getFirstname() + " " + leaveStatus.get(position).getEmployeeBean().getLastname());
            edit_purpose.setText(leaveStatus.get(position).getPurpose_of_Leave());
            // Pre-filled dates use dataFormater's zero-padded dd/MM/yyyy form, while a date chosen
            // in the picker replaces it in unpadded form.
            edit_start_date.setText(dataFormater(leaveStatus.get(position).getLeave_From()));
            edit_to_date.setText(dataFormater(leaveStatus.get(position).getLeave_To()));
            edit_holiday.setText(leaveStatus.get(position).getHoliday());
            edit_total_day.setText(leaveStatus.get(position).getDay_count());
            edit_contact_nub.setText(leaveStatus.get(position).getNumber());
            edit_address.setText(leaveStatus.get(position).getAddress());
            remark.setText(leaveStatus.get(position).getReason());
            // The rejection remark is shown only for the two rejected spellings. Every other
            // status hides the remark block.
            if (leaveStatusArrayList.get(position).getStatus().equals("Rejected") || leaveStatusArrayList.get(position).getStatus().equals("rejected")) {
                remark_layout.setVisibility(View.VISIBLE);
            } else {
                remark_layout.setVisibility(View.GONE);
            }
            edit_start_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker always starts on myCalendar's date, not on the date already in
                    // the field.
                    new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                        // when dialog box is closed, below method will be called.
                        @Override
                        public void onDateSet(DatePicker view, int selectedYear,
                                              int selectedMonth, int selectedDay) {

                            // DatePicker months count from zero, hence the +1. Day 5 with month
                            // index 0 becomes 5/1/ and then the year, with no zero padding.
                            fromDate = String.valueOf(selectedDay) + "/" + String.valueOf(selectedMonth + 1) + "/" + String.valueOf(selectedYear);
                            edit_start_date.setVisibility(View.VISIBLE);
                            edit_start_date.setText(fromDate);


                        }
                    }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });

            edit_to_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                        // when dialog box is closed, below method will be called.
                        @Override
                        public void onDateSet(DatePicker view, int selectedYear,
                                              int selectedMonth, int selectedDay) {

                            // Built the same way as the start date: day, month plus one, then
                            // year, joined with slashes.
                            todate = String.valueOf(selectedDay) + "/" + String.valueOf(selectedMonth + 1) + "/" + String.valueOf(selectedYear);
                            edit_to_date.setVisibility(View.VISIBLE);
                            edit_to_date.setText(todate);


                        }
                    }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before its views are read. Dismissing only hides it,
                    // so the text is still there.
                    dialog_leave_edit.dismiss();
                    String id = leaveStatus.get(position).getLeave_id();
                    // The update is tied to the employee on the row's bean, and that id is also
                    // the one reloaded after the reply.
                    String employee_id = leaveStatus.get(position).getEmployeeBean().getEmployee_master_id();
                    String purpose = edit_purpose.getText().toString();
                    // Whatever text the date fields show is sent, either the pre-filled dd/MM/yyyy
                    // form or a picked d/M/yyyy form.
                    String fromdate = edit_start_date.getText().toString();
                    String todate = edit_to_date.getText().toString();
                    String holiday = edit_holiday.getText().toString();
                    String totaldat = edit_total_day.getText().toString();
                    String address = edit_address.getText().toString();
                    String contactnub = edit_contact_nub.getText().toString();
                    updateLeaveDetails(id, employee_id, purpose, fromdate, todate, holiday, totaldat, address, contactnub);

                }
            });


            dialog_leave_edit.show();


        }


        @Override
        public int getItemCount() {
            return leaveStatus.size();
        }

        /**
         * Two formatters are created on every call, parsing yyyy-MM-dd and writing dd/MM/yyyy, so
         * a value such as 2-digit month 03 and day 05 comes out as 05/03. A ParseException is only
         * printed, and the method then returns an empty string.
         */
        public String dataFormater(String str) {
            Date date = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date = sdf.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                String formattedDate = dateFormat.format(date);
                return formattedDate;
            } else {
                return "";
            }
        }


        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so RecyclerView reuses a
            // holder only for the same position.
            return position;
        }

        /**
         * Finds each row's views once, when the holder is created, so binding does not search the
         * layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_fromdate, txt_todate, txt_status;
            LinearLayout detailBlock;
            LinearLayout titleBlock;
            TextView txt_total_day, txt_submission, txt_aapro_reject_date, txt_description;
            CardView detailblock_cardview;
            ImageView img_delete, img_edit;

            public ViewHolder(View view) {
                super(view);
                txt_fromdate = (TextView) view.findViewById(R.id.text_fromdate);
                txt_todate = (TextView) view.findViewById(R.id.text_todate);
                txt_status = (TextView) view.findViewById(R.id.text_status);
                detailBlock = (LinearLayout) view.findViewById(R.id.detail_block_leave);
                titleBlock = (LinearLayout) view.findViewById(R.id.titleblock_leave);
                txt_total_day = (TextView) view.findViewById(R.id.txt_total_day);
                txt_submission = (TextView) view.findViewById(R.id.txt_submission);
                txt_aapro_reject_date = (TextView) view.findViewById(R.id.txt_aapro_reject_date);
                txt_description = (TextView) view.findViewById(R.id.txt_description);
                detailblock_cardview = (CardView) view.findViewById(R.id.detailblock_cardview_leave);
                img_delete = (ImageView) view.findViewById(R.id.img_delete);
                img_edit = (ImageView) view.findViewById(R.id.img_edit);


            }

        }
    }


}
