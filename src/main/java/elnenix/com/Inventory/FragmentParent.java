/*
 * Builds a tab strip over a ViewPager and fills it with pages at run time. onCreateView creates
 * the pager, its adapter and the tab binding. Each addPage call then wraps a sub-category list in
 * a new FragmentChild, appends it with its title, and tells the adapter the count changed. addPage
 * and setCurrentItem use the adapter and pager fields, so they need onCreateView to have run
 * first.
 */
package elnenix.com.Inventory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import elnenix.com.R;
import elnenix.com.model.ModelData_Home_Main_Category;

/**
 * Placed in Sub_Category's layout. Holds a tab strip over a ViewPager with one FragmentChild page
 * per main category, added through addPage.
 */
public class FragmentParent extends Fragment {
    CustomTabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Stays null until onCreateView assigns it, so addPage cannot be called before the view
     * exists.
     */
    ViewPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent, container, false);
        tabLayout = (CustomTabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.my_viewpager);
        // The pages are nested inside this fragment, so they belong to its child fragment manager
        // rather than the activity's.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The tabs follow the adapter, so each added page gets its tab.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /**
     * Adds a page whose FragmentChild shows the given sub-categories; FragmentChild reads "id" and
     * "subcategory_array" from its arguments.
     */
    public void addPage(String pagename, String id, ArrayList<ModelData_Home_Main_Category.MainCategory.SubCategory> subcategories) {
        Bundle bundle = new Bundle();
        // The id is a String passed through putSerializable; FragmentChild reads it back under the
        // same "id" key.
        bundle.putSerializable("id", id);
        bundle.putSerializable("subcategory_array", subcategories);
        FragmentChild fragmentChild = new FragmentChild();
        fragmentChild.setArguments(bundle);
        adapter.addFrag(fragmentChild, pagename);
        // Without this call the ViewPager, and the tabs bound to it, would keep the old page count
        // and never show the new page.
        adapter.notifyDataSetChanged();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * mFragmentList and mFragmentTitleList are parallel: addFrag appends to both, so index i
         * in each belongs to page i.
         */
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in addPage rather than creating one. FragmentPagerAdapter
            // asks for it only when the fragment manager holds no fragment for that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
