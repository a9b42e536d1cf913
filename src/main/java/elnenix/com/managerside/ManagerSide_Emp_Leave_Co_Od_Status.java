/*
 * Builds a manager's status screen that pages through four tabs (Leave, CO, OD, P) and filters
 * them by approval status and a date range. onCreateView computes a default range, wires three
 * status radio buttons, two date fields and a search button, and then calls setUpTabs. Every later
 * filter change calls setUpTabs again, which replaces the pager adapter so the tab fragments are
 * built anew. The filter values live in public static fields, so they outlive this fragment
 * instance and any class can read them. StatusPagerAdapter maps each tab position to a fragment
 * factory and passes it the stored user id.
 */
package elnenix.com.managerside;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.UserDetail;

public class ManagerSide_Emp_Leave_Co_Od_Status extends Fragment implements View.OnClickListener {
    TextView t_startDate,t_endDate;
    Button btn_leve_co_od;
    Calendar myCalendar;
    CollapsingToolbarLayout toolbarLayout;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * False means the default range is in force; only a search that passes the start-date check
     * sets it true.
     */
    public static boolean specificUser = false;
    StatusPagerAdapter adapter;
    ViewPager pager;
    TabLayout tabs;
    /**
     * Both are "day/month/year" strings without zero padding, recomputed in every onCreateView.
     */
    public static String defaultStartDate, defaultEndDate;
    /**
     * fromdate and todate stay null until a date is picked, and being static they keep a pick from
     * an earlier visit to this screen. radioStatus holds the label text of the checked status
     * button.
     */
    public static String fromdate, todate,radioStatus;
    /**
     * Tab labels in pager order; their count also sets the adapter's tab count.
     */
    CharSequence Titles[] = {"Leave", "CO", "OD", "P"};
    /**
     * User id read from preferences (0 if absent) and handed to every tab fragment.
     */
    int id;
    RadioGroup radioGroup;
    RadioButton rd_pending,rd_approved,rd_rejected,radiostatusButton;
    int intday, intmonth, intyear;
    UserDetail userDetail;

    public ManagerSide_Emp_Leave_Co_Od_Status() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_emp_leave_co_od_status_manager_side, container, false);
        DashBoard.settitle("Leave/Co/OD status ");
        // The "Pref" file supplies the user id here and the starting tab index in setUpTabs.
        pref = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = pref.edit();
        id = pref.getInt("id", 0);
        // A newly opened screen shows the default range until a search.
        specificUser = false;
        userDetail = PrefUtils.getCurrentUser(getContext());

        // Default range: first day two months back up to today
        myCalendar = Calendar.getInstance();
        // Stepping back with Calendar.add carries into the previous year: in January the range
        // starts on "1/11/<last year>". Calendar.MONTH is zero-based, hence the +1.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -2);
        // The day of start is ignored because intday is fixed at 1. In March, adding -2 months
        // lands in January, so defaultStartDate becomes "1/1/<year>".
        intmonth = start.get(Calendar.MONTH) + 1;
        intyear = start.get(Calendar.YEAR);
        intday = 1;
        defaultStartDate = String.valueOf(intday) + "/" + String.valueOf(intmonth) + "/" + intyear;
        // The range ends today in the same unpadded format, e.g. "15/3/<year>".
        defaultEndDate = String.valueOf(myCalendar.get(Calendar.DAY_OF_MONTH)) + "/" + String.valueOf(myCalendar.get(Calendar.MONTH) + 1) + "/" + myCalendar.get(Calendar.YEAR);

        toolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapse_toolbar);
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        radioGroup = (RadioGroup) view.findViewById(R.id.rd_grup);
        rd_pending = (RadioButton) view.findViewById(R.id.rd_pending);
        rd_approved = (RadioButton) view.findViewById(R.id.rd_approved);
        rd_rejected = (RadioButton) view.findViewById(R.id.rd_rejected);
        // This runs before any listener is attached, so no callback fires. The explicit setUpTabs
        // call below builds the first tabs with radioStatus "Pending".
        rd_pending.setChecked(true);
        radioStatus = "Pending";

        t_startDate = (TextView) view.findViewById(R.id.t_startDate);
        t_endDate = (TextView) view.findViewById(R.id.t_endDate);
        btn_leve_co_od = (Button) view.findViewById(R.id.btn_leve_co_od);
        rd_pending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecking the previous button also calls its listener with isChecked false.
                // This guard limits a status switch to one rebuild.
                if(isChecked) {
                    radioStatus = buttonView.getText().toString();
                    setUpTabs();
                }
            }
        });
        rd_approved.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    radioStatus = buttonView.getText().toString();
                    setUpTabs();
                }
            }
        });
        rd_rejected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    radioStatus = buttonView.getText().toString();
                    setUpTabs();
                }
            }
        });
        setUpTabs();

        t_startDate.setOnClickListener(this);
        t_endDate.setOnClickListener(this);
        btn_leve_co_od.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Only a start date is required; todate may still be null or hold an earlier pick.
                if (fromdate == null) {
                    Toast.makeText(getContext(), "Please Select Date", Toast.LENGTH_SHORT).show();
                } else {
                    // The status is read again from the group so the search uses the current
                    // selection.
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    radiostatusButton = (RadioButton) view.findViewById(selectedId);
                    radioStatus = radiostatusButton.getText().toString();
                    // Kept for every tab until the screen is opened again.
                    specificUser = true;
                    setUpTabs();
                }
            }
        });

        return view;
    }

    /**
     * A new adapter is created on each call, so the pager drops its tab fragments and getItem
     * builds them again against the current static filters. The selected tab comes from the "type"
     * preference, 0 (Leave) if absent.
     */
    private void setUpTabs() {
        adapter = new StatusPagerAdapter(getChildFragmentManager(), Titles, Titles.length);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        int type = pref.getInt("type", 0);
        pager.setCurrentItem(type);
    }

    @Override
    public void onClick(View view) {
        // The pickers open on the date myCalendar captured when the view was created, not on a
        // previously picked date.
        int year = myCalendar.get(Calendar.YEAR);
        int month = myCalendar.get(Calendar.MONTH);
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);
        switch (view.getId()) {
            case R.id.t_startDate:

                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                        // The picker's month is zero-based, hence pickedMonth + 1. Dates are
                        // "day/month/year" with no zero padding, e.g. "7/3/<year>".
                        fromdate = String.valueOf(pickedDay) + "/" + String.valueOf(pickedMonth + 1) + "/" + String.valueOf(pickedYear);
                        t_startDate.setVisibility(View.VISIBLE);
                        t_startDate.setText("From \n" + fromdate);
                    }
                }, year, month, day).show();

                break;
            case R.id.t_endDate:
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                        // This uses the same format as fromdate. Picking a date does not reload
                        // the tabs; only the search button does.
                        todate = String.valueOf(pickedDay) + "/" + String.valueOf(pickedMonth + 1) + "/" + String.valueOf(pickedYear);
                        t_endDate.setVisibility(View.VISIBLE);
                        t_endDate.setText("To\n" + todate);
                    }
                }, year, month, day).show();
                break;
        }

    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen tab fragments and recreate them later, so
     * getItem can run more than once for the same position.
     */
    private class StatusPagerAdapter extends FragmentStatePagerAdapter {
        CharSequence Titles[];
        int NumbOfTabs;

        public StatusPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
            super(fm);

            this.Titles = mTitles;
            this.NumbOfTabs = mNumbOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions 0 to 2 give Leave, CO and OD; any other position, which is only 3 with
            // four tabs, gives the P fragment.
            if (position == 0) {
                return Managerside_Emp_Leave_Status_Fragmenmt.newInstance(id);


            } else if (position == 1) {
                return Managerside_Emp_CO_Status_Fragment.newInstance(id);

            } else if (position == 2) {
                return Managerside_Emp_OD_Status_Fragment.newInstance(id);
            } else {
                return Managerside_Emp_P_Status_Fragment.newInstance(id);
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Titles[position];
        }

        @Override
        public int getCount() {
            // This equals Titles.length here, which keeps getPageTitle's index inside the array.
            return NumbOfTabs;
        }
    }

}
