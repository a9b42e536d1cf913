/*
 * Shows a dialog-styled screen for approving, rejecting or inspecting one transfer. onCreate reads
 * an id, a record id and a message from the "Pref" shared preferences, shows the message and wires
 * three buttons. Approve and reject post the record id with different status strings and close the
 * screen after a successful reply. Details fetches the transfer by id and record id, parses it
 * with Gson and renders a header plus one row per line into details_layout. Each request shows the
 * progress dialog before it is sent.
 */
package elnenix.com.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.TransferDetails;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class TransferApproval_Fragment extends AppCompatActivity{

    LinearLayout details_layout;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String message;
    int id;
    String recId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_dailog);
        // Sets the window to full width and content height, because the layout is shown as a
        // dialog.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        pref = getSharedPreferences("Pref",MODE_PRIVATE);
        editor = pref.edit();

        // Read once at creation, with 0 when no id is stored; later changes to the preferences
        // don't reach this screen until it is created again.
        id = pref.getInt("id",0);
        recId = pref.getString("recId","");
        message = pref.getString("message","");

        Button approve =(Button)findViewById(R.id.btn_approve_notification);
        Button reject = (Button)findViewById(R.id.btn_reject_notification);
        Button details_but = (Button)findViewById(R.id.btn_details);
        TextView txt_message = (TextView)findViewById(R.id.txt_message);
        details_layout = (LinearLayout)findViewById(R.id.details_layout);


        txt_message.setText(message);

        approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approve and reject send the same recId; only the status string differs.
                getNotificationApprovalapi(recId,"2");
            }
        });

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNotificationApprovalapi(recId,"3");
            }
        });

        details_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int id is sent to the API as text.
                getTransferDetails(String.valueOf(id), recId);
            }
        });
    }

    private void getTransferDetails(String transferdataId, String recId) {
        ProgressdialogUtility.showdilog(this,"Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.getTransferDetails(transferdataId,recId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        String strResponse = response.body().string();

                        // The raw body is logged before it is parsed.
                        Log.e("ApprovalForErp", strResponse);

                        Gson gson = new GsonBuilder().create();

                        TransferDetails transferDetails = gson.fromJson(strResponse,TransferDetails.class);

                        // If parsing yields null, the earlier details stay on screen.
                        if(transferDetails != null){
                            // Cleared first, so repeated taps on details replace the block instead
                            // of stacking copies.
                            details_layout.removeAllViews();
                            transferDetailsLayout(transferDetails);

                        }

                        ProgressdialogUtility.dismiss_dialog();

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                } else {
                    // Any status outside the 2xx range ends here, and the dialog is closed.
                    Toast.makeText(TransferApproval_Fragment.this, "Server is Down", Toast.LENGTH_SHORT).show();
                    ProgressdialogUtility.dismiss_dialog();

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
            }
        });
    }

    /**
     * Needs getDetails() and getLinesMainArrayList() to return non-null values. It inflates the
     * header layout, sets the three names, and then adds one lines_row_layout view per line item
     * in list order before attaching the header to details_layout.
     */
    private void transferDetailsLayout(TransferDetails transferDetails) {
        details_layout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.transfer_details_layout,null);

        TextView txt_person_name = (TextView)view.findViewById(R.id.text_person_name);
        TextView txt_vendor_name = (TextView)view.findViewById(R.id.text_vender_name);
        TextView txt_return_name = (TextView)view.findViewById(R.id.text_return_name);
        LinearLayout linesLayout=(LinearLayout)view.findViewById(R.id.lines_layout);

        txt_person_name.setText(transferDetails.getDetails().getCustName());
        txt_vendor_name.setText(transferDetails.getDetails().getVendorName());
        txt_return_name.setText(transferDetails.getDetails().getRetName());

        // The newly inflated container is emptied before the line rows are added.
        linesLayout.removeAllViews();
        for (int i = 0; i<transferDetails.getLinesMainArrayList().size();i++){
            LayoutInflater linesinflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View lineview = linesinflater.inflate(R.layout.lines_row_layout,null);

            TextView item_name = (TextView)lineview.findViewById(R.id.text_item_name);
            TextView item_id = (TextView)lineview.findViewById(R.id.text_item_id);
            TextView txt_qty = (TextView)lineview.findViewById(R.id.text_qty);
            TextView txt_process = (TextView)lineview.findViewById(R.id.text_process);

            // Each row shows the item name, item id, quantity and process of the line at index i.
            item_name.setText(transferDetails.getLinesMainArrayList().get(i).getItemName());
            item_id.setText(transferDetails.getLinesMainArrayList().get(i).getItemId());
            txt_qty.setText(transferDetails.getLinesMainArrayList().get(i).getQty());
            txt_process.setText(transferDetails.getLinesMainArrayList().get(i).getProcess());

            linesLayout.addView(lineview);
        }
        details_layout.addView(view);
    }

    private void getNotificationApprovalapi(String recId,String status) {
        ProgressdialogUtility.showdilog(this,"Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.approvalForTransfer(recId,status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        // The body text is used directly as the message for the user.
                        String strResponse = response.body().string();

                        Log.e("ApprovalForErp", strResponse);

                        // The server's reply is shown exactly as received.
                        Toast.makeText(TransferApproval_Fragment.this, strResponse, Toast.LENGTH_SHORT).show();
                        // finish() only schedules the close, so the dismiss call after it still
                        // runs.
                        finish();

                        ProgressdialogUtility.dismiss_dialog();

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                } else {
                    Toast.makeText(TransferApproval_Fragment.this, "Server is Down", Toast.LENGTH_SHORT).show();
                    ProgressdialogUtility.dismiss_dialog();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the screen stays open, so the user can press approve or
                // reject again.
                Log.d("Failed", "" + t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
            }
        });
    }
}
