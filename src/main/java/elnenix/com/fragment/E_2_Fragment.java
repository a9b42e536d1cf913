/*
 * Shows the extension directory for type "E - 2" as a scrolling list. onCreateView queues a fetch
 * and finds the RecyclerView. When a successful response arrives, the body is wrapped in a JSON
 * object and parsed with Gson into ExtensionList. A non-empty result replaces extensionListmain
 * and is handed to a new adapter by setUplist. Each row shows a name, an extension number and a
 * department.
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
import elnenix.com.model.ExtensionList;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class E_2_Fragment extends Fragment {

    RecyclerView recyclerrview_extension;
    /**
     * Starts empty and is replaced, not appended to, when a non-empty list arrives.
     */
    ArrayList<ExtensionList.ExtensionlistMain> extensionListmain = new ArrayList<>();
    E_2_adapter e_2_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View Rootview = inflater.inflate(R.layout.fragment_e_two, container, false);

        // The request is only queued here. Retrofit delivers the callback later on the main
        // thread, after onCreateView has returned and recyclerrview_extension has been assigned.
        getExtensionList("E - 2");

        recyclerrview_extension = (RecyclerView) Rootview.findViewById(R.id.recyclerrview_extension);

        return Rootview;
    }

    private void getExtensionList(String type) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        apiInterface.getExtensionList(type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    try {
                        // The body is placed as the value of a data key, so the ExtensionList
                        // model is read from an object. Gson's fromJson on a String reads
                        // leniently, which accepts the unquoted key.
                        String s = "{data :"+response.body().string()+"}";
                        Gson gson = new GsonBuilder().create();
                        ExtensionList extensionList = gson.fromJson(s,ExtensionList.class);
                        // An empty result leaves the RecyclerView without an adapter, so nothing
                        // is listed.
                        if (extensionList.getExtensionlistMains().size() != 0){
                            extensionListmain = extensionList.getExtensionlistMains();
                            setUplist();
                        }


                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Skips the toast once the fragment is no longer attached, since getContext is not
                // usable then.
                if (!isAdded()) return;
                Log.d("Failed", "" + t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Builds a fresh adapter over the current list each time a response is accepted, and lays the
     * rows out in a vertical linear list.
     */
    private void setUplist(){
    e_2_adapter = new E_2_adapter(extensionListmain);
    recyclerrview_extension.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerrview_extension.setAdapter(e_2_adapter);
    }
    private class E_2_adapter extends RecyclerView.Adapter<E_2_adapter.ViewHolder> {

        ArrayList<ExtensionList.ExtensionlistMain> extensionlistMains;

        public E_2_adapter(ArrayList<ExtensionList.ExtensionlistMain> extensionlistMains) {
            this.extensionlistMains = extensionlistMains;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extension_row_layout,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(E_2_adapter.ViewHolder holder, int position) {

            // The three fields of the item at this position each go to their own TextView in the
            // holder.
            holder.txt_name.setText(extensionlistMains.get(position).getName());
            holder.txt_extension.setText(extensionlistMains.get(position).getExt_No());
            holder.txt_department.setText(extensionlistMains.get(position).getDepartment_name());

        }

        @Override
        public int getItemCount() {
            return extensionlistMains.size();
        }

        public class ViewHolder extends  RecyclerView.ViewHolder
        {
            TextView txt_name, txt_extension, txt_department;

            public ViewHolder(View itemView) {
                super(itemView);

                // Views are looked up once per holder, so binding a reused row does not search its
                // layout again.
                txt_name = (TextView) itemView.findViewById(R.id.txt_name);
                txt_extension = (TextView) itemView.findViewById(R.id.txt_extension);
                txt_department = (TextView) itemView.findViewById(R.id.txt_department);
            }

        }
    }
}
