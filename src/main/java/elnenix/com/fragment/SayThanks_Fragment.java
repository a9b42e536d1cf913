/*
 * Lets the signed-in employee send a thank-you to one or more colleagues. On view creation it
 * reads the current user and any cached employee list from preferences. It then enqueues two
 * requests without waiting: one refreshes the employee list and its cache, the other fills the
 * reason spinner. Tapping the select area opens a searchable dialog whose adapter filters
 * employees by name, and picking a row adds a removable chip whose id joins selectedimpid, the
 * recipient list. Submit sends those ids with the message, reason, other text and sender id, and a
 * successful reply resets the form.
 */
package elnenix.com.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.SayThankAllEmpList_Model;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class SayThanks_Fragment extends Fragment {
    @Nullable
    SayThankAllEmpList_Model allEmpList_model;
    Dialog dialog;
    /**
     * Full list handed to each new picker adapter; it comes from whichever model was set most
     * recently.
     */
    ArrayList<SayThankAllEmpList_Model.Employeelist> allEmployeeList;
    Manager_User_Hospital_List_Adapter adapter;
    /**
     * Ids of the chosen recipients in picking order; the picker adds, a chip's delete removes, a
     * successful submit clears, and the list is sent as is to the thank-you call.
     */
    ArrayList<String> selectedimpid = new ArrayList<>();
    /**
     * Rows the picker currently shows; the adapter constructor sets it to the full list and each
     * filter result replaces it.
     */
    ArrayList<SayThankAllEmpList_Model.Employeelist> filtered_emplisty;
    FlexboxLayout lnr_empcontainer;
    LinearLayout lnr_selectemp;
    /**
     * Static so that setupphotourl, which is also static, can read the user's company id.
     */
    static UserDetail user;
    /**
     * Reason list from the server; it stays null until that reply has been parsed.
     */
    SaythankyouFor_Model saythankyoulist;
    Spinner spn_reason;
    EditText edt_other, edt_msg;
    Button btn_submit;
    /**
     * purpose and othertext are read from the fields at submit time, thankyoufor is set by the
     * spinner, and empid is the sender's id taken at view creation.
     */
    String purpose, othertext, thankyoufor, empid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_saythanks, container, false);
        DashBoard.settitle("Say Thanks");
        // The user must already be stored in preferences, because empid is read from it right
        // away.
        user = PrefUtils.getCurrentUser(getContext());
        allEmpList_model = PrefUtils.get_all_emplist(getContext());
        empid = user.getEmployee_master_id();
        // The cached list lets the picker open before the network reply; with no cache,
        // allEmployeeList stays null until the fetch succeeds.
        if (allEmpList_model != null) {
            allEmployeeList = allEmpList_model.getEmployeelistArrayList();
        }
        lnr_empcontainer = v.findViewById(R.id.assinglayout);
        lnr_selectemp = v.findViewById(R.id.lnr_select_user);
        spn_reason = v.findViewById(R.id.spn_reason);
        edt_other = v.findViewById(R.id.edt_other);
        edt_msg = v.findViewById(R.id.edt_msg);
        btn_submit = v.findViewById(R.id.btn_submit);
        // Stays hidden until the reason "Other" is chosen.
        edt_other.setVisibility(View.GONE);
        getEmployeelist(getContext());
        thankyoulist(getContext());
        lnr_selectemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while no list exists, that is with no cache and no reply yet.
                if (allEmpList_model != null) {
                    add_emp_dialog();
                }
            }
        });
        spn_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions equal indices in saythankyoulist because the spinner adapter
                // is built from that same list.
                if (saythankyoulist.getSaythankyouforlist().get(position).getContvalue().equals("Other")) {
                    edt_other.setVisibility(View.VISIBLE);
                } else {
                    edt_other.setVisibility(View.GONE);
                }
                // Holds the last chosen reason text and is submitted even for "Other"; the typed
                // text then goes separately as othertext.
                thankyoufor = saythankyoulist.getSaythankyouforlist().get(position).getContvalue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so the latest typed text is sent, empty strings included.
                purpose = edt_msg.getText().toString();
                othertext = edt_other.getText().toString();
                saythankyouapi();
            }
        });
        return v;
    }

    /**
     * Stores the id and adds a chip tagged with it. Deleting the chip drops both the view and the
     * id. This method does not check for duplicates; the picker does that before calling it.
     */
    public void addEmployeeChip(final String empMasterId, String fullname, String company_id, String empcode) {
        selectedimpid.add(empMasterId);
        // Inflated without a parent, so layout params are set explicitly before the chip is added.
        final View chip = getLayoutInflater().inflate(R.layout.add_emplayout, null);
        chip.setTag(empMasterId);
        TextView textView = (TextView) chip.findViewById(R.id.username);
        CircleImageView img_pic = (CircleImageView) chip.findViewById(R.id.roundimageAssigny);
        ImageView img_delete = chip.findViewById(R.id.img_delete);
        // Splits on single spaces; for example "first second third" shows as "first second", while
        // a one-word name shows whole.
        String[] splited = fullname.split(" ");

        // Show the first two words of the name, or the only one there is
        if (splited.length > 1) {
            textView.setText(splited[0] + " " + splited[1]);
        } else {
            textView.setText(splited[0]);
        }
        // Loads the photo from the URL built by setupphotourl, scaled to 50 by 50 and
        // center-cropped into the round image.
        Picasso.get().load(setupphotourl(company_id, empcode)).resize(50, 50).centerCrop().into(img_pic);
        img_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes both the chip and its id; remove(Object) drops the first equal entry,
                // and the picker's duplicate check keeps at most one.
                lnr_empcontainer.removeView(chip);
                selectedimpid.remove(empMasterId);
            }
        });
        // Wrap-content in both directions, so each chip takes only the room its name and photo
        // need.
        LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        chip.setLayoutParams(chipParams);
        lnr_empcontainer.addView(chip);
    }

    /**
     * The folder comes from the current user's company list id, not from the companyid argument:
     * ids 1 to 8 each map to a fixed name, and any other id falls back to companyid. The URL is
     * the base from the system property elnenix.photo.url (or the built-in default), then the
     * folder, "/", the employee code and ".bmp". For example, id 9, companyid "X" and code "123"
     * give base + "X/123.bmp". Any exception, such as a non-numeric id, returns "".
     */
    static String setupphotourl(String companyid, String empcode) {
        String img_url = "";
        String companyname;
        try {
            int company_list_id = Integer.parseInt(user.getCompanyListBean().getCompany_list_id());
            if (company_list_id == 1) {
                companyname = "SLTL";
            } else if (company_list_id == 2) {
                companyname = "SS";
            } else if (company_list_id == 3) {
                companyname = "S.HR";
            } else if (company_list_id == 4) {
                companyname = "COSMOS";
            } else if (company_list_id == 5) {
                companyname = "CSLASER";
            } else if (company_list_id == 6) {
                companyname = "SEZ";
            } else if (company_list_id == 7) {
                companyname = "CL";
            } else if (company_list_id == 8) {
                companyname = "App";
            } else {
                companyname = companyid;
            }
            String pic_img = empcode + ".bmp";
            img_url = System.getProperty("elnenix.photo.url", "http://203.0.113.10:81/HRMS/img/") + companyname + "/" + pic_img;

        } catch (Exception e) {
            e.getMessage();
        }
        return img_url;
    }

    private void getEmployeelist(final Context context) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<ResponseBody> call = apiInterface.getallemp();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String s = null;
                    try {
                        // The body becomes the value of a data key so that Gson, whose
                        // fromJson(String) parses leniently and accepts the unquoted key, can map
                        // it onto the model's list.
                        s = "{" + "data :" + response.body().string() +
                                "}";
                        Log.d("Employeelist", s);
                        Gson gson = new GsonBuilder().create();
                        allEmpList_model = gson.fromJson(s,
                                SayThankAllEmpList_Model.class);

                        // Replaces the list used the next time the picker opens; a dialog that is
                        // already open keeps its adapter's old list.
                        allEmployeeList = allEmpList_model.getEmployeelistArrayList();

                        Log.e("EME list ", s);
                        // Only a non-empty list overwrites the cache, so an empty reply leaves the
                        // older cache for the next start.
                        if (allEmpList_model != null && allEmpList_model.getEmployeelistArrayList().size() != 0) {

                            PrefUtils.set_all_emplist(allEmpList_model, context);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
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
     * Lists employee names in the picker. Binding and the count read the fragment field
     * filtered_emplisty, while allEmployees keeps the full list that every search filters from.
     */
    public class Manager_User_Hospital_List_Adapter extends RecyclerView.Adapter<Manager_User_Hospital_List_Adapter.ViewHolder> implements Filterable {
        ArrayList<SayThankAllEmpList_Model.Employeelist> allEmployees;

        public Manager_User_Hospital_List_Adapter(ArrayList<SayThankAllEmpList_Model.Employeelist> allEmployees) {
            this.allEmployees = allEmployees;
            // Resets the shown rows to the full list whenever a new dialog builds an adapter.
            filtered_emplisty = allEmployees;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView text_name;

            public ViewHolder(View itemView) {
                super(itemView);
                text_name = itemView.findViewById(R.id.txt_emp_name);

            }
        }

        @Override
        public Manager_User_Hospital_List_Adapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_row_textview, null, false);
            Manager_User_Hospital_List_Adapter.ViewHolder viewholder = new Manager_User_Hospital_List_Adapter.ViewHolder(v);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return viewholder;
        }

        @Override
        public void onBindViewHolder(Manager_User_Hospital_List_Adapter.ViewHolder holder, final int position) {
            // Rows are looked up in the filtered list, so positions refer to the current search
            // result, not to the full list.
            holder.text_name.setText(filtered_emplisty.get(position).getFullName());
            // Employees already picked are drawn in the primary color.
            for (int i = 0; i < selectedimpid.size(); i++) {
                if (selectedimpid.get(i).equals(filtered_emplisty.get(position).getEmployeeMaster())) {
                    holder.text_name.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            holder.text_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Duplicates are found by employee id. A repeated pick shows a toast and keeps
                    // the dialog open, while a new pick adds a chip and closes the dialog, so each
                    // opening adds at most one employee.
                    if (!selectedimpid.contains(filtered_emplisty.get(position).getEmployeeMaster())) {

                        addEmployeeChip(filtered_emplisty.get(position).getEmployeeMaster(), filtered_emplisty.get(position).getFullName(), filtered_emplisty.get(position).getCompanyId(), filtered_emplisty.get(position).getEmpCode());
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getContext(), "Allredy Addd", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the filtered list, so it changes after each publishResults.
            return filtered_emplisty.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        @Override
        public Filter getFilter() {

            return new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {

                    // Matching is a case-insensitive substring test on the full name; for example,
                    // "an" matches both "Anand" and "Dhan". An empty query returns the full list
                    // itself rather than a copy.
                    String charString = charSequence.toString();
                    // This runs off the main thread, so the result is built in a local list; the
                    // rows' list changes only in publishResults, right before the notify.
                    ArrayList<SayThankAllEmpList_Model.Employeelist> result;

                    if (charString.isEmpty()) {

                        result = allEmployees;

                    } else {
                        ArrayList<SayThankAllEmpList_Model.Employeelist> filteredList = new ArrayList<>();
                        for (SayThankAllEmpList_Model.Employeelist row : allEmployees) {
                            if (row.getFullName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                                Log.e("match found : ", "yes");
                            } else {
                                Log.e("match found : ", "no");
                            }


                        }


                        result = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The swap of the shared field and the notify both happen here on the main
                    // thread; adapter is this same adapter, because add_emp_dialog sets the field
                    // to the instance it creates.
                    filtered_emplisty = (ArrayList<SayThankAllEmpList_Model.Employeelist>) results.values;
                    // refresh the list with filtered data
                    adapter.notifyDataSetChanged();
                }
            };

        }
    }

    /**
     * Each opening creates a new dialog and a new adapter; the dialog field is what a row tap
     * dismisses.
     */
    private void add_emp_dialog() {
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_employee_dialog);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Set after setContentView so that the dialog window spans the full width.
        dialog.getWindow().setLayout(width, height);

        EditText edt_username = dialog.findViewById(R.id.edt_username);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_emplist);

        edt_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts an asynchronous filter whose result arrives through
                // publishResults.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter field is assigned before the dialog shows, so it is set before any text can
        // reach onTextChanged.
        adapter = new Manager_User_Hospital_List_Adapter(allEmployeeList);
        recyclerView.setAdapter(adapter);
        dialog.show();
    }

    private void thankyoulist(final Context context) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<ResponseBody> call = apiInterface.sayThanksList();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the fragment has left its activity; returning here
                // avoids using views or getContext without a host.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    String s = null;
                    try {
                        // Same data-key wrapping as the employee list; the key matches the
                        // @SerializedName("data") list in SaythankyouFor_Model.
                        s = "{" + "data :" + response.body().string() +
                                "}";
                        Log.d("Employeelist", s);
                        Gson gson = new GsonBuilder().create();
                        saythankyoulist = gson.fromJson(s,
                                SaythankyouFor_Model.class);
                        // The spinner is built from the same list stored in saythankyoulist, which
                        // keeps its positions aligned with the lookups in onItemSelected.
                        CustomArrayAdapterEmployee adapter=new CustomArrayAdapterEmployee(getContext(), R.layout.spinner_single_row_month, saythankyoulist.getSaythankyouforlist());
                        spn_reason.setAdapter(adapter);

                    } catch (IOException e) {
                        e.printStackTrace();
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
     * Shows a progress dialog, then sends the recipient ids, message, reason, other text and
     * sender id. Each branch of the callback dismisses the progress dialog. On success the reply
     * text is shown as a toast and the form is reset: ids cleared, chips removed, the other field
     * hidden and both text fields emptied. The spinner and thankyoufor keep their last values.
     */
    private void saythankyouapi() {
        ProgressdialogUtility.showdilog(getActivity(), "Please wait");


        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.saythankyou(selectedimpid, purpose, thankyoufor, othertext,empid);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String s = null;
                    try {
                        s = response.body().string();

                        // Shows the plain reply text.
                        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();

                        ProgressdialogUtility.dismiss_dialog();
                        selectedimpid.clear();
                        edt_other.setVisibility(View.GONE);
                        edt_other.setText("");
                        edt_msg.setText("");
                        lnr_empcontainer.removeAllViews();
                    } catch (IOException e) {
                        ProgressdialogUtility.dismiss_dialog();
                        e.printStackTrace();
                    }
                } else {
                    ProgressdialogUtility.dismiss_dialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                Log.d("Failed", "" + t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Gson target for the reason list: data holds the wrapped array, and each entry carries one
     * contvalue string that is both shown and sent.
     */
    public class SaythankyouFor_Model {
        public ArrayList<Employeelist> getSaythankyouforlist() {
            return saythankyouforlist;
        }

        @SerializedName("data")
        public ArrayList<Employeelist> saythankyouforlist;

        public class Employeelist {
            public String getContvalue() {
                return contvalue;
            }

            @SerializedName("contvalue")
            public String contvalue;
        }
    }

    /**
     * Spinner adapter that shows each reason's contvalue in month_txt of the given row layout,
     * using the same view for the closed spinner and the dropdown.
     */
    private class CustomArrayAdapterEmployee extends ArrayAdapter<SaythankyouFor_Model.Employeelist> {
        Context context;
        int resource;

        ArrayList<SaythankyouFor_Model.Employeelist> employeelistArrayList;
        LayoutInflater eInflater;

        public CustomArrayAdapterEmployee(Context context, int resource,
                                          ArrayList<SaythankyouFor_Model.Employeelist> employeelistArrayList) {
            super(context, resource, 0, employeelistArrayList);
            this.context = context;
            this.resource = resource;

            this.employeelistArrayList = employeelistArrayList;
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

            // Inflates a fresh row on every call, attached to nothing yet but sized against the
            // parent.
            final View view = eInflater.inflate(resource, parent, false);

            TextView txt_month = view.findViewById(R.id.month_txt);
            txt_month.setText(employeelistArrayList.get(position).getContvalue());

            return view;


        }


    }

}
