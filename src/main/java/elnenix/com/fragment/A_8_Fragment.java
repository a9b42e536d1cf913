/*
 * Shows the extension directory for one server-side list type in a scrolling list. onCreateView
 * inflates the layout and queues a request for the "A - 8" list, then looks up the RecyclerView.
 * When a successful reply arrives, the body is wrapped, parsed with Gson, and the resulting list
 * is stored in the fragment. setUplist then builds an adapter on that list and attaches it. A
 * failed request shows a toast only while the fragment is still attached.
 */
package elnenix.com.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.ExtensionList;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class A_8_Fragment extends Fragment {

    /**
     * Starts empty and is replaced, not appended to, by the parsed list on each successful reply.
     * The adapter reads the same list object.
     */
    ArrayList<ExtensionList.ExtensionlistMain> extensionListmain = new ArrayList<>();
    RecyclerView recyclerrview_extension;
    A_8_adapter a_8_adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_e_two,container,false);

        DashBoard.settitle("Extention List ");

        // The call is only queued here. Its reply is handled asynchronously, so the list view
        // lookup below is not waiting on the network.
        getExtensionList("A - 8");

        recyclerrview_extension=view.findViewById(R.id.recyclerrview_extension);

        return view;
    }


    /**
     * Builds the API proxy, requests the list for the given type and handles the reply in a
     * callback. On a non-empty parse it hands control to setUplist. Nothing is cached, so each
     * call is a new network round trip.
     */
    private void getExtensionList(String type) {

        APIInterface apiInterface= APIClient.getClient().create(APIInterface.class);

        Call<ResponseBody> responseBodyCall=apiInterface.getExtensionList(type);

        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An unsuccessful HTTP status returns silently, with no toast, and the list stays
                // blank.
                if (!(response.isSuccessful())) {
                    return;
                }
                try {
                    String json = response.body().string();
                    // The body is wrapped as an object under a key named data so Gson can read it
                    // as an ExtensionList rather than as a bare value.
                    String json2 = "{data :" + json + "}";
                    Gson gson = new GsonBuilder().create();
                    ExtensionList extensionlists = gson.fromJson(json2, ExtensionList.class);

                    // An empty parsed list leaves the RecyclerView without an adapter, so nothing
                    // is drawn.
                    if (extensionlists.getExtensionlistMains().size() != 0) {
                        extensionListmain = extensionlists.getExtensionlistMains();

                        setUplist();
                    }


                } catch (IOException | JsonSyntaxException e) {
                    // Read and parse errors are only printed. The screen stays empty and the user
                    // gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Once the fragment is detached getContext() has no context for the toast, so the
                // failure is dropped.
                if (!isAdded()) return;
                Log.d("Failed", t.getMessage() + "");
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setUplist() {
        // A new adapter is built for each successful reply rather than updating an existing one.
        a_8_adapter=new A_8_adapter(extensionListmain);
        recyclerrview_extension.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerrview_extension.setAdapter(a_8_adapter);
    }

    /**
     * Adapts the parsed entries to rows showing name, extension number and department. Its count
     * is the size of the list it was given.
     */
    private class A_8_adapter extends RecyclerView.Adapter<A_8_adapter.ViewHolder> {
        public A_8_adapter(ArrayList<ExtensionList.ExtensionlistMain> extensionlistMains) {
            this.extensionlistMains = extensionlistMains;
        }

        ArrayList<ExtensionList.ExtensionlistMain> extensionlistMains;
        @Override
        public A_8_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.extension_row_layout,null);
            return new A_8_adapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(A_8_adapter.ViewHolder holder, int position) {
            // Each row reads the entry at its own position, so row n always shows list element n.
            holder.txt_name.setText(extensionlistMains.get(position).getName());
            holder.txt_extension.setText(extensionlistMains.get(position).getExt_No());
            holder.txt_department.setText(extensionlistMains.get(position).getDepartment_name());
        }

        @Override
        public int getItemCount() {
            return extensionlistMains.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_name,txt_extension,txt_department;
            public ViewHolder(View itemView) {
                super(itemView);
                txt_name=itemView.findViewById(R.id.txt_name);
                txt_extension=itemView.findViewById(R.id.txt_extension);
                txt_department=itemView.findViewById(R.id.txt_department);
            }
        }
    }
}
