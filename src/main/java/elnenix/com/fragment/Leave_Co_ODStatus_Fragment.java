/*
 * Hosts four status tabs on a ViewPager linked to a TabLayout. setUpTabs builds StatusPagerAdapter
 * from the Titles array, binds the tabs to the pager and opens the tab index saved under "type" in
 * the "Pref" preferences. The adapter maps positions 0 to 2 to Leave_Status_Fragmenmt,
 * CO_Status_Fragment and OD_Status_Fragment, and every other position to P_Status_Fragment.
 */
package elnenix.com.fragment;

import android.content.Context;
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
import elnenix.com.codata.CO_Status_Fragment;
import elnenix.com.leavedata.Leave_Status_Fragmenmt;
import elnenix.com.oddata.OD_Status_Fragment;

public class Leave_Co_ODStatus_Fragment extends Fragment {


    TabLayout tabs;
    ViewPager pager;
    /**
     * Its length sets the page count, so adding a title adds a page, and any page past index 2 is
     * built as P_Status_Fragment.
     */
    CharSequence Titles[] = {"Leave", "CW", "OD","P"};
    CollapsingToolbarLayout toolbarLayout;

    StatusPagerAdapter adapter;
    public Leave_Co_ODStatus_Fragment() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_status, container, false);
        DashBoard.settitle("Leave/Co/OD status");

        toolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapse_toolbar);

        tabs = (TabLayout) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        setUpTabs();


        return view;
    }
    private  void setUpTabs() {
        // getChildFragmentManager is used because the pages live inside this fragment, so their
        // lifecycle follows it.
        adapter =  new StatusPagerAdapter(getChildFragmentManager(), Titles, Titles.length);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        // Opens the tab a notification asked for (DashBoard stores it under "type"), like the manager side.
        pager.setCurrentItem(getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).getInt("type", 0));
    }
    private class StatusPagerAdapter extends FragmentStatePagerAdapter {

        CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when StatusPagerAdapter is created
        int NumbOfTabs;
        public StatusPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabs) {
            super(fm);
            this.Titles = mTitles;
            this.NumbOfTabs = mNumbOfTabs;

        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when a page has no live instance, and it
            // may destroy off-screen pages while keeping their state, so each call must return a
            // new fragment.
            if(position==0){
                return new Leave_Status_Fragmenmt();
            }else if(position==1){
                return new CO_Status_Fragment();
            }else if(position==2) {
                return new OD_Status_Fragment();
            }else{
                return new P_Status_Fragment();
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and positions share the same index, so position 3 reads "P".
            return Titles[position];
        }

        @Override
        public int getCount() {
            return NumbOfTabs;
        }
    }

}
