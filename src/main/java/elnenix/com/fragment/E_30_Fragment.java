/*
 * Shows the extension directory for type "E - 30" as a scrolling list. A blocking progress dialog
 * covers the queued fetch. On a successful response the body is wrapped in a JSON object and
 * parsed with Gson into ExtensionList, and a non-empty result replaces extensionListmain and is
 * given to a new adapter by setUplist. Non-success statuses and network failures are reported in
 * toasts. Rows show a name, an extension number and a department through a ViewHolder declared at
 * fragment level.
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
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.ExtensionList;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class E_30_Fragment extends Fragment {

    RecyclerView recyclerrview_extension;
    ArrayList<ExtensionList.ExtensionlistMain> extensionListmain = new ArrayList<>();
    E_30_adapter e_30_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_e_thirty, container, false);


        // Only queues the request. The callback runs on the main thread after this method returns,
        // by which time the RecyclerView below has been found.
        getExtensionList("E - 30");
        recyclerrview_extension = (RecyclerView) view.findViewById(R.id.recyclerrview_extension);

        return view;
    }

    private void getExtensionList(String type) {

        // Dismissed first thing in both callbacks, before the attachment check, so the dialog
        // closes even if the fragment has gone.
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.getExtensionList(type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ProgressdialogUtility.dismiss_dialog();
                // Nothing below runs once the fragment is detached, because getContext and the
                // RecyclerView would no longer belong to a live screen.
                if (!isAdded()) return;
                if (response.isSuccessful()) {

                    try {
                        // Wrapping the body as the value of a data key lets ExtensionList be read
                        // from an object. Gson's lenient String parsing accepts the unquoted key.
                        String s = "{data :"+response.body().string()+"}";
                        Gson gson = new GsonBuilder().create();
                        ExtensionList extensionList = gson.fromJson(s,ExtensionList.class);
                        // An empty list leaves the RecyclerView without an adapter, so nothing is
                        // shown and no message appears.
                        if (extensionList.getExtensionlistMains().size() != 0){
                            extensionListmain = extensionList.getExtensionlistMains();
                            setUplist();
                        }


                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Any HTTP status outside the success range gets this single message, whatever
                    // the server returned.
                    Toast.makeText(getContext(),"Server is Down",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Replaces any previous adapter with one over the newly assigned list and sets a vertical
     * linear layout.
     */
    private void setUplist(){
        e_30_adapter = new E_30_adapter(extensionListmain);
        recyclerrview_extension.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerrview_extension.setAdapter(e_30_adapter);
    }

    /**
     * Binds rows using the fragment-level ViewHolder rather than a holder nested in this adapter.
     */
    private class E_30_adapter extends RecyclerView.Adapter<ViewHolder> {

        ArrayList<ExtensionList.ExtensionlistMain> extensionlistMains;

        public E_30_adapter(ArrayList<ExtensionList.ExtensionlistMain> extensionlistMains) {
            this.extensionlistMains = extensionlistMains;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extension_row_layout,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.txt_name.setText(extensionlistMains.get(position).getName());
            holder.txt_extension.setText(extensionlistMains.get(position).getExt_No());
            holder.txt_department.setText(extensionlistMains.get(position).getDepartment_name());

        }

        @Override
        public int getItemCount() {
            return extensionlistMains.size();
        }

    }
    /**
     * Holds the three row TextViews so each is found once per inflated row, not on every bind.
     */
    private class ViewHolder extends  RecyclerView.ViewHolder
    {
        TextView txt_name, txt_extension, txt_department;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_extension = (TextView) itemView.findViewById(R.id.txt_extension);
            txt_department = (TextView) itemView.findViewById(R.id.txt_department);
        }

    }
}
