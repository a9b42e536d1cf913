/*
 * Shows the phone extension directory for the location "Surat". onCreateView enqueues the request
 * and then finds the RecyclerView. The reply body is wrapped under a data key and parsed into
 * ExtensionList, and a non-empty list is stored and given to a new adapter. Each row shows a name,
 * an extension number and a department. An empty list leaves the view without an adapter, and a
 * failed call shows a toast only while the fragment is attached.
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

public class Surat_Fragment extends Fragment {
    RecyclerView recyclerrview_extension;
    Surat_adapter adapter;
    /**
     * Starts empty and is replaced by the parsed list before the adapter is built.
     */
    ArrayList<ExtensionList.ExtensionlistMain> extensionListmain =new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_surat, container, false);
        // The request is started before the RecyclerView is found; Retrofit on Android posts
        // callbacks to the main thread, so the reply cannot be handled before this method returns.
        getExtensionList("Surat");
        recyclerrview_extension = v.findViewById(R.id.recyclerrview_extension);
        return v;
    }

    private void getExtensionList(String location) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<ResponseBody> call = apiInterface.getExtensionList(location);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String s = null;
                    try {
                        // The body becomes the value of a data key so that Gson's lenient parse
                        // can map it onto the model's list.
                        s = "{" + "data :" + response.body().string() +
                                "}";
                        Gson gson = new GsonBuilder().create();
                        ExtensionList extensionList= gson.fromJson(s,
                                ExtensionList.class);
                        // Only a non-empty reply replaces the list and attaches an adapter; an
                        // empty one leaves the screen unchanged.
                        if (extensionList.getExtensionlistMains().size() != 0) {
                            extensionListmain=extensionList.getExtensionlistMains();
                            setUplist();
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Log.d("Failed", "" + t.getMessage());
                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Each call creates a new adapter and layout manager over the current list.
     */
    private void setUplist() {
        adapter = new Surat_adapter(extensionListmain);
        recyclerrview_extension.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerrview_extension.setAdapter(adapter);
    }
    private class Surat_adapter extends RecyclerView.Adapter<Surat_adapter.ViewHolder> {
        ArrayList<ExtensionList.ExtensionlistMain> extensionlistMains;

        public Surat_adapter(ArrayList<ExtensionList.ExtensionlistMain> extensionlistMains) {
            this.extensionlistMains = extensionlistMains;
        }

        @Override
        public Surat_adapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the row uses the layout manager's default params.
            final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.extension_row_layout, null);
            Surat_adapter.ViewHolder viewholder = new Surat_adapter.ViewHolder(v);
            return viewholder;
        }

        @Override
        public void onBindViewHolder(Surat_adapter.ViewHolder holder, final int position) {
            holder.txt_name.setText(extensionlistMains.get(position).getName());
            holder.txt_extension.setText(extensionlistMains.get(position).getExt_No());
            holder.txt_department.setText(extensionlistMains.get(position).getDepartment_name());


        }

        @Override
        public int getItemCount() {
            // The count follows the list passed in at construction.
            return extensionlistMains.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_name,txt_extension,txt_department;

            public ViewHolder(View itemView) {
                super(itemView);
                txt_name = itemView.findViewById(R.id.txt_name);
                txt_extension = itemView.findViewById(R.id.txt_extension);
                txt_department = itemView.findViewById(R.id.txt_department);
            }
        }
    }
}
