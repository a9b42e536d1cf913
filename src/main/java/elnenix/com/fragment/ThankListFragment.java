/*
 * Shows the current user's sent and received thank-you entries in one RecyclerView, switched by
 * two radio buttons. onCreateView reads the stored user and, when there is one, starts an
 * asynchronous request by email. The response is parsed with Gson into a single model that holds
 * both lists, and the sent list is shown first. Each radio listener then builds a new adapter from
 * that shared model, so switching only has an effect once the response has arrived. The two inner
 * adapters bind the same row layout and differ only in which list type they read.
 */
package elnenix.com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.SayThanksList_Model;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class ThankListFragment extends Fragment {

    UserDetail user;
    RadioButton rbt_sentthank, rbt_receivedthank;
    RecyclerView recyclerView;
    /**
     * Parsed server response. It stays null until sayThankslist succeeds, and both radio listeners
     * check it before switching lists.
     */
    SayThanksList_Model sayThanksList_model;
    SentThankList_Adapter sentThankList_adapter;
    ReceivedThankList_Adapter receivedThankList_adapter;
    /**
     * Starts empty so the field is never null before the first response; it is replaced by the
     * model's list on each load or switch to sent.
     */
    ArrayList<SayThanksList_Model.SentThankslist> sent_thanklist = new ArrayList<>();
    ArrayList<SayThanksList_Model.ReceivedThankslist> received_thanklist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thanklist,container,false);

        DashBoard.settitle("Thank You List");
        user = PrefUtils.getCurrentUser(getContext());

        rbt_sentthank = view.findViewById(R.id.rbt_sentthank);
        rbt_receivedthank = view.findViewById(R.id.rbt_received_thank);
        recyclerView = view.findViewById(R.id.rv_saythanklist);

        // With no stored user no request is made, the model stays null and neither radio button
        // can fill the list.
        if(user !=null){
            sayThankslist(user.getEmail_id(),getContext());
        }


        rbt_sentthank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked rebuilds the list; the call for a button being
                // unchecked does nothing.
                if(isChecked){
                    // Before the response arrives nothing is swapped, so the RecyclerView keeps
                    // whatever it showed, empty at first.
                    if(sayThanksList_model !=null){
                        sent_thanklist = sayThanksList_model.getSentThanksList();
                        sentThankList_adapter = new SentThankList_Adapter(sent_thanklist);

                        // A fresh layout manager is set with each new adapter, in the same way as
                        // in the response handler.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(sentThankList_adapter);
                    }
                }

            }
        });

        rbt_receivedthank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Mirrors the sent listener but reads the received list from the same model,
                    // so no new request is made when switching.
                    if(sayThanksList_model !=null){
                        received_thanklist = sayThanksList_model.getReceivedThankslists();
                        receivedThankList_adapter = new ReceivedThankList_Adapter(received_thanklist);

                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(receivedThankList_adapter);

                    }
                }

            }
        });


        return view;
    }

    /**
     * Fetches both thank-you lists for emailid and, on success, fills the shared model and shows
     * the sent list whichever radio button is checked. context is captured for the failure toast.
     * A non-successful HTTP status gives no message and leaves the list unchanged.
     */
    private void sayThankslist(String emailid, Context context) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.saythanklist(emailid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        // The body is read once as text and then handed to Gson.
                        String strResponse = response.body().string();

                        Gson gson = new GsonBuilder().create();

                        sayThanksList_model = gson.fromJson(strResponse, SayThanksList_Model.class);
                        // The sent list is the default view after each load.
                        sent_thanklist = sayThanksList_model.getSentThanksList();

                        sentThankList_adapter = new SentThankList_Adapter(sent_thanklist);

                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(sentThankList_adapter);

                    } catch (IOException e) {
                        // A read failure is only logged; the model and the list keep their earlier
                        // values.
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                // Uses the context passed in rather than looking it up when the callback runs.
                Toast.makeText(context, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * onBindViewHolder and getItemCount read the fragment's sent_thanklist field, not
     * sentThankslists. Both refer to the same list here, because every adapter built in this
     * fragment is given sent_thanklist.
     */
    private class SentThankList_Adapter extends RecyclerView.Adapter<SentThankList_Adapter.ViewHolder>{

        ArrayList<SayThanksList_Model.SentThankslist> sentThankslists;

        public SentThankList_Adapter(ArrayList<SayThanksList_Model.SentThankslist> sentThankslists) {
            this.sentThankslists = sentThankslists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.thankyoulist_row_layout,null);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // Name, date, reason and description come from the entry at position i; the reason
            // text is taken from getCont.
            viewHolder.txt_name.setText(sent_thanklist.get(i).getFULLNAME());
            viewHolder.txt_date.setText(sent_thanklist.get(i).getDatetime());
            viewHolder.txt_reason.setText(sent_thanklist.get(i).getCont());
            viewHolder.txt_description.setText(sent_thanklist.get(i).getDesc());

        }

        @Override
        public int getItemCount() {
            // The row count follows the fragment field, so it matches the list that
            // onBindViewHolder reads.
            return sent_thanklist.size();
        }

        /**
         * Caches the four text views of one row so that binding doesn't repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_name,txt_date,txt_reason,txt_description;


            public ViewHolder(View itemView) {
                super(itemView);
                txt_date = itemView.findViewById(R.id.txt_date);
                txt_name = itemView.findViewById(R.id.txt_name);
                txt_reason = itemView.findViewById(R.id.txt_reason);
                txt_description = itemView.findViewById(R.id.txt_description);
            }
        }
    }

    /**
     * Row count and row contents come from the list passed to the constructor.
     */
    private class ReceivedThankList_Adapter extends RecyclerView.Adapter<ReceivedThankList_Adapter.ViewHolder>{

        ArrayList<SayThanksList_Model.ReceivedThankslist> receivedThankslists;

        public ReceivedThankList_Adapter(ArrayList<SayThanksList_Model.ReceivedThankslist> receivedThankslists) {
            this.receivedThankslists = receivedThankslists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.thankyoulist_row_layout,null);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // Same field-to-view mapping as the sent rows, read from this adapter's own list.
            viewHolder.txt_name.setText(receivedThankslists.get(i).getFULLNAME());
            viewHolder.txt_date.setText(receivedThankslists.get(i).getDatetime());
            viewHolder.txt_reason.setText(receivedThankslists.get(i).getCont());
            viewHolder.txt_description.setText(receivedThankslists.get(i).getDesc());

        }

        @Override
        public int getItemCount() {
            return receivedThankslists.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_name,txt_date,txt_reason,txt_description;


            public ViewHolder(View itemView) {
                super(itemView);
                txt_date = itemView.findViewById(R.id.txt_date);
                txt_name = itemView.findViewById(R.id.txt_name);
                txt_reason = itemView.findViewById(R.id.txt_reason);
                txt_description = itemView.findViewById(R.id.txt_description);
            }
        }
    }
}
