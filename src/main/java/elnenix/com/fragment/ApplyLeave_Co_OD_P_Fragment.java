/*
 * Hosts a tabbed pager that switches between four leave-related entry screens. onCreateView reads
 * the current user from preferences, finds the tab strip and pager, and calls setUpTabs. setUpTabs
 * connects them through ApplyPagerAdapter. The adapter maps each tab position to a new fragment
 * and takes the labels from the Titles array.
 */
package elnenix.com.fragment;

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

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.codata.CO_Fragment;
import elnenix.com.leavedata.Leave_Fragmenmt;
import elnenix.com.model.UserDetail;
import elnenix.com.oddata.OD_Fragment;

public class ApplyLeave_Co_OD_P_Fragment extends Fragment {
    ViewPager pager;
    TabLayout tabs;
    CollapsingToolbarLayout toolbarLayout;
    ApplyLeave_Co_OD_P_Fragment.ApplyPagerAdapter adapter;
    UserDetail user;
    /**
     * The order here must match the position checks in getItem: index 0 is leave, 1 the CW page, 2
     * OD and 3 P.
     */
    CharSequence Titles[]  ={"Leave","CW","OD","P"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_apply_leave,container,false);

        DashBoard.settitle("Apply Leave/CW/OD ");

        user= PrefUtils.getCurrentUser(getContext());

        toolbarLayout=view.findViewById(R.id.collapse_toolbar);

        tabs=view.findViewById(R.id.tabs);

        pager=view.findViewById(R.id.pager);

        setUpTabs();


        return view;
    }

    private void setUpTabs(){
        // The tab count comes from Titles.length, so adding a title adds a page. The pages are
        // held by this fragment's child manager, so they go and come back with this screen.
        adapter =  new ApplyLeave_Co_OD_P_Fragment.ApplyPagerAdapter(getChildFragmentManager(),Titles,Titles.length);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);

    }

    /**
     * A state pager adapter keeps saved state for pages that leave the screen instead of keeping
     * the fragments themselves. getItem is called again when a page is rebuilt.
     */
    private class ApplyPagerAdapter extends FragmentStatePagerAdapter {

        CharSequence Titles[];
        int NumbOfTabs;

        public ApplyPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabs) {
            super(fm);

            this.Titles = mTitles;
            this.NumbOfTabs = mNumbOfTabs;

        }

        @Override
        public Fragment getItem(int position) {
            {
                // Each call returns a fresh instance. Position 3, and any higher position, falls
                // through to P_Fragment.
                if (position==0){
                    return new Leave_Fragmenmt();
                }
                else if (position==1){
                    return new CO_Fragment();
                }
                else if (position==2)
                {
                    return new OD_Fragment();
                }
                else
                {
                    return new P_Fragment();
                }
            }
        }

        // This method return the titles for the Tabs in the Tab Strip

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab strip reads this through setupWithViewPager to label each tab. A position
            // beyond the array would throw.
            return Titles[position];
        }

        // This method return the Number of tabs for the tabs Strip

        @Override
        public int getCount() {
            // This is the length passed in from setUpTabs, which is 4 for the current titles.
            return NumbOfTabs;
        }
    }


}
