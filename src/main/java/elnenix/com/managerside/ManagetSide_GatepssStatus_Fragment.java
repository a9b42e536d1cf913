package elnenix.com.managerside;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elnenix.com.R;
import elnenix.com.activity.DashBoard;
import elnenix.com.gatepassdata.Approved_EmpoyeeGatePass_Fragment;
import elnenix.com.gatepassdata.Pending_EmployeeGatepass_Fragement;
import elnenix.com.gatepassdata.Rejected_EmployeeGatePass_Fragment;

/**
 * Hosts the gatepass status screen as three swipeable tabs (Pending, Approved, Rejected) inside
 * the inflated layout. Only the Pending tab is given the stored user id.
 */
public class ManagetSide_GatepssStatus_Fragment extends Fragment {

    CollapsingToolbarLayout toolbarLayout;
    TabLayout tabs;
    ViewPager pager;
    ApplyPagerAdapter adapter;
    /**
     * The order of these titles must match the positions handled in getItem. The tab count is
     * taken from this array's length, so adding a title without a matching branch makes getItem
     * return null for it.
     */
    CharSequence Titles[] = {"Pending", "Approved", "Rejected"};

    SharedPreferences pref;
    SharedPreferences.Editor editor;


    int id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gatepass_list_adminside, container, false);

        DashBoard.settitle("Gatepass ");

        toolbarLayout = view.findViewById(R.id.collapse_toolbar);
        tabs = view.findViewById(R.id.tabs);
        pager = view.findViewById(R.id.pager);


        // The id is read from the "Pref" file and defaults to 0 when no value is stored.
        // getContext() needs the fragment to be attached, which holds during onCreateView.
        pref = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = pref.edit();
        id = pref.getInt("id", 0);
        // Runs after the views are found and the id is read, because the adapter's getItem uses
        // the id.
        setUpTabs();

        return view;
    }


    private void setUpTabs() {
        // The adapter is built on this fragment's child fragment manager, with the tab count taken
        // from Titles.length (3).
        adapter = new ApplyPagerAdapter(getChildFragmentManager(), Titles, Titles.length);
        // Assigning the adapter to the ViewPager
        pager.setAdapter(adapter);

        // Bind the tabs to the ViewPager
        tabs.setupWithViewPager(pager);
    }

    private class ApplyPagerAdapter extends FragmentStatePagerAdapter {

        CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when the adapter is created
        int NumbOfTabs; // Store the number of tabs, this will also be passed when the adapter is created


        public ApplyPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
            super(fm);

            this.Titles = mTitles;
            this.NumbOfTabs = mNumbOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits positions to 0..2, so the final null branch is not reached while the
            // count and titles stay in step.
            if (position == 0) {
                // newInstance is called on a fresh instance and receives the id read in
                // onCreateView. The other two tabs get no id.
                return new Pending_EmployeeGatepass_Fragement().newInstance(id);
            } else if (position == 1) {
                return new Approved_EmpoyeeGatePass_Fragment();
            } else if (position == 2) {
                return new Rejected_EmployeeGatePass_Fragment();
            } else {
                return null;
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be below Titles.length, or this throws
            // ArrayIndexOutOfBoundsException.
            return Titles[position];
        }

        @Override
        public int getCount() {
            return NumbOfTabs;
        }
    }
}
