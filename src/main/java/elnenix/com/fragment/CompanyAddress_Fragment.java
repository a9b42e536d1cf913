/*
 * Fetches the company's office addresses and shows them as an expandable list. onCreateView starts
 * the request and finds the RecyclerView. On a successful, non-empty reply the parsed
 * CompanyAddress is stored, and setData builds an adapter over its entries. Rows alternate between
 * two color schemes by position, and tapping a row shows or hides its detail block. A progress
 * dialog covers the request and is dismissed in both callbacks.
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
import android.widget.LinearLayout;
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
import elnenix.com.activity.DashBoard;
import elnenix.com.model.CompanyAddress;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class CompanyAddress_Fragment extends Fragment {

    TextView txt_comapany_name_sez_surat,txt_comapany_name_surat,txt_comapany_name_a,txt_comapany_name_bhavnagar,txt_comapany_name_sez_gan
            ,txt_comapany_name_head_office,txt_comapany_name_2_two,txt_comapany_name_e_thiry;

    LinearLayout company_main_sez_surat_layout,company_main_surat_layout,company_main_a_layout,company_main_bhavnagar_layout,company_main_sez_gan_layout,
            company_main_head_office_layout,company_main_e_two_layout,company_main_layout_e_thiry;

    RecyclerView recyclerview_address;

    CompanyAddressAdtapter companyAddressAdapter;
    /**
     * Set from the parsed reply. setData reads its entry list, so it must be assigned before
     * setData runs.
     */
    CompanyAddress companyAddress;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_comp_address,container,false);

        DashBoard.settitle("Address");

        // Queued before the view lookups below. The reply arrives asynchronously and is handled in
        // the callback.
        getAddressList(getContext());

        recyclerview_address=view.findViewById(R.id.recyclerview_address);

        txt_comapany_name_e_thiry=view.findViewById(R.id.txt_comapany_name_e_thiry);

        return view;
    }

    private void getAddressList(final Context context) {
        // The dialog blocks the screen until one of the two callbacks dismisses it.
        ProgressdialogUtility.showdilog(getActivity(),"Please Wait");
        APIInterface apiInterface= APIClient.getClient().create(APIInterface.class);

        Call<ResponseBody> addressCall=apiInterface.getAddressList();

        addressCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful())
                {
                    try {
                        String json = response.body().string();
                        // The bare response is wrapped under a key named data so Gson can read it
                        // into a CompanyAddress object.
                        String json2 = "{data :" + json + "}";
                        Gson gson = new GsonBuilder().create();
                        companyAddress = gson.fromJson(json2, CompanyAddress.class);



                        // Both a null parse result and an empty entry list leave the RecyclerView
                        // without an adapter.
                        if (companyAddress!=null) {
                            if (companyAddress.getCompanyAddressMains().size() != 0) {
                                setData();
                            }
                        }

                        // The full wrapped body is logged on every successful read, including when
                        // no entries are shown.
                        Log.e("addresslist",json2);
                    }
                    catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }
                else
                {
                    // Any non-success status gets this message. The dialog was already dismissed
                    // above.
                    Toast.makeText(context, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d("Failed", t.getMessage() + "");
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(context, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The adapter receives the parsed list directly, so it shows exactly the server's entries in
     * the server's order.
     */
    private void setData() {
        companyAddressAdapter=new CompanyAddressAdtapter(companyAddress.getCompanyAddressMains());
        recyclerview_address.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview_address.setAdapter(companyAddressAdapter);

    }

    /**
     * Binds each address entry to a row with name, address, telephone, fax and GST number. Its
     * item count is the size of the list it was given.
     */
    private class CompanyAddressAdtapter extends RecyclerView.Adapter<CompanyAddressAdtapter.ViewHolder>{
        ArrayList<CompanyAddress.CompanyAddressMain> companyAddressMain;

        public CompanyAddressAdtapter(ArrayList<CompanyAddress.CompanyAddressMain> companyAddressMain) {
            this.companyAddressMain = companyAddressMain;
        }

        @Override
        public CompanyAddressAdtapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the view. RecyclerView attaches the row itself.
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_addresslist,parent,false);
            return new CompanyAddressAdtapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            holder.txt_company_name.setText(companyAddressMain.get(position).getName());
            holder.txt_address.setText(companyAddressMain.get(position).getAddress());
            holder.txt_phone_no.setText(companyAddressMain.get(position).getTelephone());
            holder.txt_fax_no.setText(companyAddressMain.get(position).getFax());
            holder.txt_gst_no.setText(companyAddressMain.get(position).getGst_no());


            // Even positions get primary-colored text on light blue, odd ones gray on gray. For
            // example, position 3 gives 3 % 2 = 1, so that row is gray.
            if (position%2==0){
                holder.txt_company_name.setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.company_layout.setBackgroundColor(getResources().getColor(R.color.light_primary_blue));
            }
            else
                {
            holder.txt_company_name.setTextColor(getResources().getColor(R.color.gray));
            holder.company_layout.setBackgroundColor(getResources().getColor(R.color.gray_color));
                }

            // Tapping the header toggles only the colored detail block. The name text is always
            // visible.
            holder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.company_layout.getVisibility()==View.VISIBLE)
                    {
                        holder.company_layout.setVisibility(View.GONE);
                    }
                    else {
                        holder.company_layout.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The item count comes from the list given to the constructor. That list is never
            // reassigned after setData.
            return companyAddressMain.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_company_name,txt_address,txt_phone_no,txt_fax_no,txt_gst_no;
            LinearLayout company_layout;
            LinearLayout main_layout;
            public ViewHolder(View itemView) {
                super(itemView);
                // The name view and the detail block are found by the ..._e_thiry ids inside each
                // inflated row, not in the fragment's own layout.
                txt_company_name=itemView.findViewById(R.id.txt_comapany_name_e_thiry);
                txt_address=itemView.findViewById(R.id.txt_address);
                txt_phone_no=itemView.findViewById(R.id.txt_phone_no);
                txt_fax_no=itemView.findViewById(R.id.txt_fax_no);
                txt_gst_no=itemView.findViewById(R.id.txt_gst_no);
                company_layout=itemView.findViewById(R.id.company_main_layout_e_thiry);
                main_layout=itemView.findViewById(R.id.main_layout);
            }
        }
    }
}
