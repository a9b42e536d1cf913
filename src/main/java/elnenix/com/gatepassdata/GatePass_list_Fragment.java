/*
 * Inflates a tab strip and a pager and binds them through a FragmentStatePagerAdapter built from
 * the titles array. The adapter's count comes from the array length. Its getItem returns a
 * Pending_Gatepass_List for position 0 and a Rejected_Gatepass_list for any other position.
 * Creating the view also sets the dashboard title.
 */
package elnenix.com.gatepassdata;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * The employee's own gate passes as two swipeable tabs (Pending, Rejected), the employee-side
 * twin of ManagetSide_GatepssStatus_Fragment.
 */
public class GatePass_list_Fragment extends Fragment {

    TabLayout tabs;
    ViewPager pager;
    GatepassPagerAdapter adapter;
    /**
     * The order of these titles must match the positions handled in getItem.
     */
    CharSequence titles[] = {"Pending", "Rejected"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gatepass_list_adminside, container, false);

        // A static call on DashBoard, made each time this view is created, so the title is reset
        // whenever the fragment returns.
        DashBoard.settitle("My GatePass ");

        tabs = view.findViewById(R.id.tabs);
        pager = view.findViewById(R.id.pager);
        setUpTabs();

        return view;
    }

    private void setUpTabs() {
        // The pages are nested in this fragment, so they live in its child fragment manager.
        adapter = new GatepassPagerAdapter(getChildFragmentManager(), titles, titles.length);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
    }

    /**
     * FragmentStatePagerAdapter may destroy pages that are off screen and ask for them again, so
     * getItem builds a new instance on each call.
     */
    private class GatepassPagerAdapter extends FragmentStatePagerAdapter {

        CharSequence titles[];
        int numOfTabs;

        public GatepassPagerAdapter(FragmentManager fm, CharSequence titles[], int numOfTabs) {
            super(fm);
            this.titles = titles;
            this.numOfTabs = numOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 0 is tested; every other position falls through to the Rejected list.
            if (position == 0) {
                return new Pending_Gatepass_List();
            } else {
                return new Rejected_Gatepass_list();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return numOfTabs;
        }
    }
}
