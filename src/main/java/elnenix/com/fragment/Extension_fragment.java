/*
 * Hosts a tabbed pager of extension lists. onCreateView sets the dashboard title and finds the tab
 * strip and the pager. setUpTabs then gives the pager an adapter built on the child fragment
 * manager and links the tabs to it, so each tab's label and page both come from MainPagerAdapter.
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
import elnenix.com.activity.DashBoard;

public class Extension_fragment extends Fragment{

    TabLayout tabs;
    ViewPager pager;
    MainPagerAdapter adapter;
    /**
     * The order here must match the positions in getItem: 0 "E-30", 1 "A-8", 2 "E-2", 3 "Surat".
     * The array length also sets the tab count.
     */
    CharSequence Titles[] = {"E-30","A-8","E-2","Surat"};
    CollapsingToolbarLayout toolbarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extension, container, false);

        DashBoard.settitle("Extention List ");

        toolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapse_toolbar);
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);

        setUpTabs();

        return view;
    }

    private void setUpTabs() {

        // Uses the child fragment manager because the pages live inside this fragment rather than
        // directly in the activity.
        adapter = new MainPagerAdapter(getChildFragmentManager(), Titles, Titles.length);
        pager.setAdapter(adapter);
        // Tab labels are taken from getPageTitle, and selecting a tab moves the pager.
        tabs.setupWithViewPager(pager);

    }

    private class MainPagerAdapter extends FragmentStatePagerAdapter {

        CharSequence Titles[];
        int NumbOfTabs ;

        public MainPagerAdapter(FragmentManager fm, CharSequence mTitles[],int mNumbOfTabs) {
            super(fm);
            this.Titles= mTitles;
            this.NumbOfTabs=mNumbOfTabs;
        }

        /**
         * Returns a new fragment each time the pager asks, and any position above 2 yields
         * Surat_Fragment. A recreated E-30 or E-2 page therefore fetches its list again in
         * onCreateView.
         */
        @Override
        public Fragment getItem(int position) {

            if (position == 0) // if the position is 0 we are returning the First tab
            {
                return new E_30_Fragment();
            }
            else if (position==1)
            {
                return new A_8_Fragment();
            }else if (position==2){

                return new E_2_Fragment();

            }

            else{
                return new Surat_Fragment();
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Titles[position];
        }

        @Override
        public int getCount() {
            return NumbOfTabs;
        }
    }
}
