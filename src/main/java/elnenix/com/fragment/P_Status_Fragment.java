/*
 * Shows the signed-in employee's P entries for a chosen month and year in a list whose rows expand
 * to show a comment. Two spinners are backed by the month and year lists from Staticdata. Picking
 * a year only records year_id, while picking a month fetches that month using whatever year was
 * last recorded. The fetch wraps the server's JSON array in an object, parses it with Gson into
 * PList and builds a new adapter around it. Swipe-to-refresh calls Update, which re-registers the
 * month listener and ends the refresh animation.
 */
package elnenix.com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.Utility.Staticdata;
import elnenix.com.model.PList;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class P_Status_Fragment extends Fragment {

    P_Status_Adapter p_status_adapter;
    PList pList;
    UserDetail userDetail;
    RecyclerView recyclerView;
    int mExpandedPosition = -1;
    Spinner sp_month,sp_year;
    TextView yearTv;
    /**
     * Replaced in onCreateView with Staticdata's lists. The listeners index into them by spinner
     * position, so they must be the same lists the adapters were built from.
     */
    public ArrayList<Staticdata.Months> months = new ArrayList<>();
    public ArrayList<Staticdata.Year> year = new ArrayList<>();
    /**
     * Text ids sent with each request. year_id stays null until the year spinner reports a
     * selection.
     */
    String month_id;
    String year_id;
    int i_year;
    SwipeRefreshLayout mSwipeRefreshLayout;
    boolean yearstatus=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_p_layout, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        userDetail = PrefUtils.getCurrentUser(getContext());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_pstatus);
        sp_month=(Spinner)view.findViewById(R.id.sp_month);
        sp_year=(Spinner)view.findViewById(R.id.sp_year);
        // The old lists are emptied and the fields then point at new lists from Staticdata, before
        // the adapters are built over them.
        months.clear(); year.clear();
        months = Staticdata.monthslist();
        year=Staticdata.yearlist();
        CustomArrayAdapter custom_adapter = new CustomArrayAdapter(getContext(), R.layout.spinner_single_row_month, months);
        sp_month.setAdapter(custom_adapter);
        YearArrayAdapter year_adapter = new YearArrayAdapter(getContext(), R.layout.spinner_single_row_month, year);
        sp_year.setAdapter(year_adapter);
        i_year= Calendar.getInstance().get(Calendar.YEAR);
        Log.e("currentyear",String.valueOf(i_year));
        sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // The spinner position maps straight to an entry of months, whose numeric id is
                // sent as text.
                month_id=String.valueOf(months.get(i).getMonthid());
                // The current year_id is sent; the year listener writes it.
                getPstatusList(userDetail.getEmployee_master_id(),month_id,getContext(),year_id);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Only records the year; no request is made until the month spinner fires.
                year_id=year.get(i).getYear();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getContext(),"test",Toast.LENGTH_SHORT).show();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Update();
                    }
                });
        return view;
    }
    /**
     * Clears scroll listeners and registers a fresh month listener that behaves like the one set
     * in onCreateView, then ends the refresh animation. Setting a listener does not by itself
     * start a request.
     */
    public void Update() {
        recyclerView.clearOnScrollListeners();
        sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                month_id=String.valueOf(months.get(i).getMonthid());
                getPstatusList(userDetail.getEmployee_master_id(),month_id,getContext(),year_id);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Takes the month and year as parameters rather than reading the fields, so each request sends
     * the values captured when it was made.
     */
    private void getPstatusList(String emp_id,String month_id,final Context context,String year_id) {
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiService.getPlist(emp_id,month_id,year_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {
                    String mainResponse = null;
                    try {
                        // the server returns a bare array; wrap it so Gson can map it onto PList
                        mainResponse = "{data :"+response.body().string()+"}";
                        // A body such as [] becomes {data :[]} before parsing. A reply that Gson
                        // cannot parse throws JsonSyntaxException, which is caught below and
                        // leaves the current rows as they are.
                        pList = new GsonBuilder().create().fromJson(mainResponse, PList.class);
                        // An empty result replaces the rows too, so a month without entries
                        // shows none.
                        if(pList.getpListmains()!=null){
                            setUplist();
                        }
                        Log.e("Plist",mainResponse);
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Uses the context passed in when the request was made, rather than calling
                    // getContext inside the callback.
                    Toast.makeText(context,"Server is Down",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" +t.getMessage());
                // Unlike the success path, a failure shows a toast after closing the dialog.
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(context,"Network Connection error",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setUplist() {
        // Each result gets a new adapter and layout manager rather than updating the old
        // ones.
        p_status_adapter=new P_Status_Adapter(pList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(p_status_adapter);
    }

    /**
     * Binds the list it was built with. setUplist only builds it when getpListmains is non-null,
     * so getItemCount can read the list's size directly.
     */
    private class P_Status_Adapter extends RecyclerView.Adapter<P_Status_Adapter.ViewHolder> {
        PList pList;

        public P_Status_Adapter(PList pList) {
            this.pList = pList;
        }

        @Override
        public P_Status_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.p_status_row_layout, null);
            return new ViewHolder(v);

        }

        @Override
        public void onBindViewHolder(final P_Status_Adapter.ViewHolder holder, final int i) {
            // Each row shows the entry's date and status in its title, with the comment in a
            // collapsible detail block below.
            holder.txt_date.setText(pList.getpListmains().get(i).getDATE());
            holder.txt_dec.setText(pList.getpListmains().get(i).getStatus());
            holder.titleblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.detailBlock.getVisibility()==View.VISIBLE){
                        holder.detailBlock.setVisibility(View.GONE);
                    }
                    else {
                        holder.detailBlock.setVisibility(View.VISIBLE);
                    }
                }
            });
            holder.text_comment.setText("Comment :"+pList.getpListmains().get(i).getComment());
            // Every bind collapses the detail block, so a recycled view never carries an expanded
            // state over from an earlier position. The listener set next replaces the one set
            // above, and each tap toggles the block between shown and hidden.
            holder.detailBlock.setVisibility(View.GONE);
            holder.titleblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.detailBlock.getVisibility() == View.VISIBLE) {
                        holder.detailBlock.setVisibility(View.GONE);
                    }
                    else {
                        holder.detailBlock.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return pList.getpListmains().size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_date, txt_dec,text_comment;
            LinearLayout titleblock,detailBlock;
            CardView detailblock_cardview;

            public ViewHolder(View view) {
                super(view);
                txt_date =(TextView)view.findViewById(R.id.txt_date);
                txt_dec =(TextView)view.findViewById(R.id.txt_dec);
                text_comment =(TextView)view.findViewById(R.id.text_comment);
                titleblock = (LinearLayout) view.findViewById(R.id.titleblock);
                detailBlock = (LinearLayout) view.findViewById(R.id.detail_block_p);
                detailblock_cardview = (CardView) view.findViewById(R.id.detailblock_cardview_p);
            }
        }
    }

    /**
     * Draws month names in both the closed spinner and its drop-down through one method, so both
     * show getMonth of the same entry.
     */
    class CustomArrayAdapter extends ArrayAdapter<Staticdata.Months> {

        private final Context mContext;
        private final LayoutInflater mInflater;
        private final int mResource;
        ArrayList<Staticdata.Months> month;
        public CustomArrayAdapter(Context context, int resource, ArrayList<Staticdata.Months> objects) {
            // The 0 text view id is never used for binding, since both view methods are
            // overridden.
            super(context, resource,0, objects);

            mContext = context;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            month = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        private View createItemView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each call
            // returns a distinct view.
            final View view = mInflater.inflate(mResource, parent, false);
            final TextView monthTv = (TextView) view.findViewById(R.id.month_txt);
            monthTv.setText(month.get(position).getMonth());
            return view;
        }

    }
    /**
     * Follows the month adapter's pattern over the year entries, writing each entry's getYear text
     * into the row's month_txt view.
     */
    class YearArrayAdapter extends ArrayAdapter<Staticdata.Year> {
        private final Context mContext;
        private final LayoutInflater mInflater;
        private final int mResource;
        ArrayList<Staticdata.Year> years;

        public YearArrayAdapter(Context context, int resource, ArrayList<Staticdata.Year> objects) {
            super(context, resource,0, objects);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            years = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Records that the drop-down rows have been drawn at least once.
            yearstatus=true;
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        private View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = mInflater.inflate(mResource, parent, false);
            // yearTv is a fragment field, so it always points at the row drawn most recently.
            yearTv = (TextView) view.findViewById(R.id.month_txt);
            // Each row shows its own entry; year_id follows the selection (sp_year's listener), so
            // the year shown is the year sent.
            yearTv.setText(years.get(position).getYear());

            return view;
        }

    }
}
