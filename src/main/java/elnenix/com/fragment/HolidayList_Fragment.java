/*
 * Shows the holiday list for one region. On creation it reads the saved user and picks one of nine
 * loaders from the text of the user's state; if no name matches, it reveals a spinner that calls
 * the same loaders. Each loader sends an asynchronous Retrofit call, wraps the returned text under
 * a data key and parses it with Gson into HolidayList. When that list has rows, the loader stores
 * them in holidaylistMains and calls setUplist. setUplist copies the rows dated in currentYear
 * into filtered_holidaylistMains and attaches a new Surat_adapter that reads that same list
 * object, so an empty response only has to clear the list and notify the adapter.
 */
package elnenix.com.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.HolidayList;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class HolidayList_Fragment extends Fragment {

    RecyclerView recyclerrview_extension;
    /**
     * Every row of the last non-empty response, across all years; each later non-empty response
     * replaces it rather than adding to it.
     */
    ArrayList<HolidayList.HolidaylistMain> holidaylistMains = new ArrayList<>();
    /**
     * Rebuilt by each setUplist call and null until the first non-empty response, which is why the
     * empty-response branches check it before notifying.
     */
    Surat_adapter holidayAdapter;
    UserDetail user;
    /**
     * Rows of the current year only. The same list object is handed to each Surat_adapter, so
     * clearing it here empties what the adapter shows once notifyDataSetChanged runs.
     */
    ArrayList<HolidayList.HolidaylistMain> filtered_holidaylistMains = new ArrayList<>();
    Spinner spn_state;
    /**
     * Calendar year in the device's default time zone, compared as text with the year part of each
     * holiday date in setUplist.
     */
    int currentYear ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_holiday_list, container, false);
        DashBoard.settitle("Holiday List ");
        // When this is null, no list loads and the spinner keeps whatever visibility the layout
        // gives it.
        user = PrefUtils.getCurrentUser(getContext());

        // The year is read once per view creation, so a screen left open into the next year keeps
        // filtering by the year it was created in.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
         currentYear=  calendar.get(Calendar.YEAR);
        // Runs before the first load so that spn_state exists for the fallback branch below, which
        // makes it visible.
        findIds(view);

        // Matches by substring and the first match wins: a state text containing both
        // "Maharashtra" and "Surat" loads Maharashtra, and a text with none of the names shows the
        // spinner so the user can choose.
        if(user != null) {
            if (user.state.contains("Gujarat")) {
                getHolidaylistbyGujarat();
            } else if(user.state.contains("Andhra Pradesh")) {
                getHolidaylistbyAndraPradesh();
            }else if(user.state.contains("Delhi")) {
                getHolidaylistbyDelhi();
            }else if(user.state.contains("Karnataka")) {
                getHolidaylistbyKarnataka();
            }else if(user.state.contains("Kerala")) {
                getHolidaylistbyKerala();
            }else if(user.state.contains("Maharashtra")) {
                getHolidaylistbyMaharatra();
            }else if(user.state.contains("Surat")) {
                getHolidaylistbySurat();
            }else if(user.state.contains("Tamilnadu")) {
                getHolidaylistbyTamilNadu();
            }else if(user.state.contains("West Bengal")) {
                getHolidaylistbyWestBengal();
            }else
                spn_state.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void findIds(View view) {
        recyclerrview_extension = (RecyclerView)view.findViewById(R.id.recyclerrview_extension);
        spn_state = (Spinner)view.findViewById(R.id.spinner);
        // The listener is set on each view creation, and it reads user and the loaders through the
        // enclosing fragment.
        spn_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Positions 1 to 9 each start one loader, and this order must stay in step with
                // the order of the spinner's entries; position 0 loads nothing and leaves the rows
                // already shown.
                switch (pos){
                    case 0:
                        break;
                    case 1:
                        getHolidaylistbyAndraPradesh();
                        break;
                    case 2:
                        getHolidaylistbyDelhi();
                        break;
                    case 3:
                        getHolidaylistbyGujarat();
                        break;
                    case 4:
                        getHolidaylistbyKarnataka();
                        break;
                    case 5:
                        getHolidaylistbyKerala();
                        break;
                    case 6:
                        getHolidaylistbyMaharatra();
                        break;
                    case 7:
                        getHolidaylistbySurat();
                        break;
                    case 8:
                        getHolidaylistbyTamilNadu();
                        break;
                    case 9:
                        getHolidaylistbyWestBengal();
                        break;
                }
            }

            // Repeats the state-based choice made in onCreateView, so a spinner with no selection
            // falls back to the user's own region, or makes itself visible again when nothing
            // matches.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {


                if(user != null) {
                    if (user.state.contains("Gujarat")) {
                        getHolidaylistbyGujarat();
                    } else if(user.state.contains("Andhra Pradesh")) {
                        getHolidaylistbyAndraPradesh();
                    }else if(user.state.contains("Delhi")) {
                        getHolidaylistbyDelhi();
                    }else if(user.state.contains("Karnataka")) {
                        getHolidaylistbyKarnataka();
                    }else if(user.state.contains("Kerala")) {
                        getHolidaylistbyKerala();
                    }else if(user.state.contains("Maharashtra")) {
                        getHolidaylistbyMaharatra();
                    }else if(user.state.contains("Surat")) {
                        getHolidaylistbySurat();
                    }else if(user.state.contains("Tamilnadu")) {
                        getHolidaylistbyTamilNadu();
                    }else if(user.state.contains("West Bengal")) {
                        getHolidaylistbyWestBengal();
                    }
                    else
                        spn_state.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * An unsuccessful HTTP response is not acted on here, so the rows already shown stay.
     */
    private void getHolidaylistbyGujarat() {
        // A service proxy is built from APIClient's Retrofit instance on every load; the fragment
        // caches none.
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = api.getHolidaylistGujarat();
        // enqueue returns at once and the rows change only when a callback runs. Retrofit on
        // Android runs these callbacks on the main thread, which lets them touch the adapter and
        // RecyclerView directly. When two loads overlap, whichever response is handled last
        // decides the rows.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.isSuccessful()){
                    try {
                        // The body text is placed under a data key, giving an object of the form
                        // {data :[...]} that Gson maps to HolidayList. The unquoted key is
                        // accepted because Gson's fromJson reads leniently. string() throws
                        // IOException on a broken stream, and the catch below absorbs it.
                        String responseBody = "{data :"+response.body().string()+"}";
                        HolidayList holidayList = new GsonBuilder()
                                .create().fromJson(responseBody, HolidayList.class);
                        // A non-empty result replaces holidaylistMains and refilters it. An empty
                        // one keeps holidaylistMains but clears the rows on screen. A non-empty
                        // result whose rows all belong to other years also ends with an empty
                        // list.
                        if (holidayList.getHolidaylistMains().size() != 0) {
                            holidaylistMains = holidayList.getHolidaylistMains();
                            setUplist();
                        }else {
                            filtered_holidaylistMains.clear();
                            // holidayAdapter stays null until a non-empty response has run
                            // setUplist, so a first empty result only clears the list.
                            if (holidayAdapter != null)
                                holidayAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Any exception thrown while reading, parsing or filtering is only
                        // printed, and the user gets no message.
                        e.printStackTrace();
                    }


                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Toast needs a Context, and getContext returns null once the fragment is
                // detached, so a failure that arrives late is dropped.
                if (!isAdded()) return;

                Log.d("Failed",""+t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Called only after holidaylistMains has been replaced. It rebuilds the filtered list and
     * attaches a fresh adapter and layout manager, so the RecyclerView binds every row again.
     */
    private void setUplist() {

        filtered_holidaylistMains.clear();
        for (int i = 0; i < holidaylistMains.size(); i++) {

            // holiday_date is expected as yyyy-MM-dd. Splitting on "-" gives [year, month, day],
            // and only part 0 is compared as text with currentYear, so a row from any other year
            // is dropped. A text with no "-" stays whole and matches only if it equals the year. A
            // null date throws, and the loader's catch takes it.
            if (holidaylistMains.get(i).getHoliday_date().split("-")[0].equals(String.valueOf(currentYear))) {

                filtered_holidaylistMains.add(holidaylistMains.get(i));

            }
        }
        // The adapter keeps a reference to filtered_holidaylistMains, not a copy. That shared list
        // is what the empty-response branches clear before notifying.
        holidayAdapter = new Surat_adapter(filtered_holidaylistMains);
        // A new LinearLayoutManager is created each time because the adapter is replaced on every
        // non-empty response.
        recyclerrview_extension.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerrview_extension.setAdapter(holidayAdapter);

    }


    /**
     * Binds the rows of the list it is given. In this fragment that is always
     * filtered_holidaylistMains, so a later clear of that list shows once the adapter is notified.
     */
    private class Surat_adapter extends RecyclerView.Adapter<Surat_adapter.ViewHolder> {

        ArrayList<HolidayList.HolidaylistMain> holidaylistMains;
        public Surat_adapter(ArrayList<HolidayList.HolidaylistMain> holidaylistMains) {
            this.holidaylistMains = holidaylistMains;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with a null parent, so layout params declared on the row's root
            // in the XML are not applied.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_row_layout,null);
            ViewHolder viewHolder = new ViewHolder(v);
            // Holders are not recycled, so each bound row starts from a freshly inflated layout. A
            // row whose compensate date is skipped below therefore never shows a date left over
            // from another row.
            viewHolder.setIsRecyclable(false);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            try{
                holder.txt_holiday_name.setText(holidaylistMains.get(position).getHoliday_name());
                String strdate = holidaylistMains.get(position).getHoliday_date();
                // yyyy-MM-dd
                String[] date = strdate.split("-");
                if(date != null){

                    // Reorders [yyyy, MM, dd] into dd/MM/yyyy. A date with fewer than three parts
                    // throws ArrayIndexOutOfBoundsException, which the catch below turns into a
                    // toast.
                    holder.txt_date.setText(date[2]+ "/"+date[1]+ "/"+date[0]);
                }

                String  compensate_date = holidaylistMains.get(position).getCompensate_date();
                // A null value or a lone "-" means there is no compensate date. Text with fewer
                // than three parts is also left out, so the view keeps the text from the layout.
                if(compensate_date != null && !compensate_date.equals("-")){
                    String[] compensate_array = compensate_date.split("-");
                    if (compensate_array.length > 2)
                        holder.txtcomponsatedate.setText(compensate_array[ 2] + "/" + compensate_array[1] + "/" + compensate_array[0]);
                }

            }catch (Exception e){
                // Shows the exception's own message, and the rows that follow are still bound.
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }



        }

        @Override
        public int getItemCount() {
            // Size of the shared filtered list, so clearing that list and notifying empties the
            // view.
            return holidaylistMains.size();

        }

        /**
         * Looks up its views once when it is created, so onBindViewHolder only sets text.
         */
        public class ViewHolder extends RecyclerView.ViewHolder  {

            TextView txt_date,txtcomponsatedate;
            TextView txt_holiday_name;
            LinearLayout lnrcontainer;

            public ViewHolder(View itemView) {
                super(itemView);
                lnrcontainer = (LinearLayout)itemView.findViewById(R.id.lnrcontainer);
                txt_date = (TextView)itemView.findViewById(R.id.txt_date);
                txt_holiday_name = (TextView)itemView.findViewById(R.id.txt_holiday_name);
                txtcomponsatedate = (TextView)itemView.findViewById(R.id.txt_compensate_date);
            }

        }
    }


    /**
     * Maharashtra is served by getHolidaylistMumbai. Only this loader shows a message for an
     * unsuccessful HTTP response. The others ignore it and keep the current rows.
     */
    private void getHolidaylistbyMaharatra() {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = api.getHolidaylistMumbai();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Checked first because the unsuccessful-response branch below builds a Toast from
                // getContext, which is null once the fragment is detached.
                if (!isAdded()) return;
                // A body that fails to read or parse, or a row without a date, is caught as in the
                // Gujarat loader, here and in the following loaders.
                if(response.isSuccessful()) {

                    String Responsestring = null;
                    try {
                        Responsestring = "{data :"+response.body().string()+"}";
                        HolidayList holidayList = new GsonBuilder().create().fromJson(Responsestring,HolidayList.class);
                        if (holidayList.getHolidaylistMains().size() != 0) {
                            // Replaces the rows from any region loaded before; rows from several
                            // regions are never combined.
                            holidaylistMains = holidayList.getHolidaylistMains();
                            setUplist();
                        }else {
                            filtered_holidaylistMains.clear();
                            if (holidayAdapter != null)
                                holidayAdapter.notifyDataSetChanged();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }else {
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;

                Log.d("Failed",""+t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Follows the Gujarat loader: a successful body is wrapped and parsed, an unsuccessful HTTP
     * response is not acted on, and a network failure shows a toast only while the fragment is
     * attached.
     */
    private void getHolidaylistbyTamilNadu() {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = api.getHolidaylistTamilNadu();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.isSuccessful()) {

                    String Responsestring = null;
                    try {
                        Responsestring = "{data :"+response.body().string()+"}";
                        HolidayList holidayList = new GsonBuilder().create().fromJson(Responsestring,HolidayList.class);
                        if (holidayList.getHolidaylistMains().size() != 0) {
                            holidaylistMains = holidayList.getHolidaylistMains();
                            setUplist();
                        }else {
                            filtered_holidaylistMains.clear();
                            if (holidayAdapter != null)
                                holidayAdapter.notifyDataSetChanged();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }

            // Only logs and toasts, so the rows from an earlier region stay on screen after a
            // failed switch.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Log.d("Failed",""+t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same flow as Tamilnadu, using getHolidaylistWestBengal.
     */
    private void getHolidaylistbyWestBengal() {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = api.getHolidaylistWestBengal();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.isSuccessful()) {

                    String Responsestring = null;
                    try {
                        Responsestring = "{data :"+response.body().string()+"}";
                        HolidayList holidayList = new GsonBuilder().create().fromJson(Responsestring,HolidayList.class);
                        if (holidayList.getHolidaylistMains().size() != 0) {
                            holidaylistMains = holidayList.getHolidaylistMains();
                            setUplist();
                        }else {
                            filtered_holidaylistMains.clear();
                            if (holidayAdapter != null)
                                holidayAdapter.notifyDataSetChanged();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Log.d("Failed",""+t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same flow as Tamilnadu, using getHolidaylistAndraPradesh.
     */
    private void getHolidaylistbyAndraPradesh() {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = api.getHolidaylistAndraPradesh();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    String Responsestring = null;
                    try {
                        Responsestring = "{data :"+response.body().string()+"}";
                        HolidayList holidayList = new GsonBuilder().create().fromJson(Responsestring,HolidayList.class);
                        if (holidayList.getHolidaylistMains().size() != 0) {
                            holidaylistMains = holidayList.getHolidaylistMains();
                            setUplist();
                        }else {
                            filtered_holidaylistMains.clear();
                            if (holidayAdapter != null)
                                holidayAdapter.notifyDataSetChanged();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Log.d("Failed",""+t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same flow as Tamilnadu, using getHolidaylistKerala.
     */
    private void getHolidaylistbyKerala() {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = api.getHolidaylistKerala();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    String Responsestring = null;
                    try {
                        Responsestring = "{data :"+response.body().string()+"}";
                        HolidayList holidayList = new GsonBuilder().create().fromJson(Responsestring,HolidayList.class);
                        if (holidayList.getHolidaylistMains().size() != 0) {
                            holidaylistMains = holidayList.getHolidaylistMains();
                            setUplist();
                        }else {
                            filtered_holidaylistMains.clear();
                            if (holidayAdapter != null)
                                holidayAdapter.notifyDataSetChanged();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Log.d("Failed",""+t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same flow as Tamilnadu, using getHolidaylistKarnataka.
     */
    private void getHolidaylistbyKarnataka() {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = api.getHolidaylistKarnataka();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    String Responsestring = null;
                    try {
                        Responsestring = "{data :"+response.body().string()+"}";
                        HolidayList holidayList = new GsonBuilder().create().fromJson(Responsestring,HolidayList.class);
                        if (holidayList.getHolidaylistMains().size() != 0) {
                            holidaylistMains = holidayList.getHolidaylistMains();
                            setUplist();
                        }else {
                            filtered_holidaylistMains.clear();
                            if (holidayAdapter != null)
                                holidayAdapter.notifyDataSetChanged();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Log.d("Failed",""+t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same flow as Tamilnadu, using getHolidaylistDelhi. The spinner reaches it at position 2, and
     * the state check reaches it for a state text containing "Delhi" but neither "Gujarat" nor
     * "Andhra Pradesh".
     */
    private void getHolidaylistbyDelhi() {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = api.getHolidaylistDelhi();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.isSuccessful()) {

                    String Responsestring = null;
                    try {
                        Responsestring = "{data :"+response.body().string()+"}";
                        HolidayList holidayList = new GsonBuilder().create().fromJson(Responsestring,HolidayList.class);
                        if (holidayList.getHolidaylistMains().size() != 0) {
                            holidaylistMains = holidayList.getHolidaylistMains();
                            setUplist();
                        }else {
                            filtered_holidaylistMains.clear();
                            if (holidayAdapter != null)
                                holidayAdapter.notifyDataSetChanged();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) return;
                    Log.d("Failed",""+t.getMessage());
                    Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

                }
            });
    }
    /**
     * Same flow as Tamilnadu, using getHolidaylistSurat. The spinner reaches it at position 7, and
     * the state check reaches it for a text containing "Surat" but none of the names tested before
     * it.
     */
    private void getHolidaylistbySurat() {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = api.getHolidaylistSurat();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.isSuccessful()) {

                    String Responsestring = null;
                    try {
                        Responsestring = "{data :"+response.body().string()+"}";
                        HolidayList holidayList = new GsonBuilder().create().fromJson(Responsestring,HolidayList.class);
                        // As in the other loaders, an empty list clears the rows already shown.
                        if (holidayList.getHolidaylistMains().size() != 0) {
                            holidaylistMains = holidayList.getHolidaylistMains();
                            setUplist();
                        }else {
                            filtered_holidaylistMains.clear();
                            if (holidayAdapter != null)
                                holidayAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }
            }

            // As in every loader, a failed call only logs and shows a toast; the rows from the
            // previous load stay.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Log.d("Failed",""+t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
