/*
 * Shows the signed-in employee's four leave balances fetched from the API. onCreateView sets the
 * dashboard title, reads the stored user, enqueues the request and then looks up the text views.
 * The enqueued callback is delivered later, so findIds has already filled the fields by the time
 * setUplist writes to them. On success Gson parses the body into leaveBalanceList and its four
 * values are copied into the text views; an error status or network failure shows a toast instead.
 */
package elnenix.com.leavedata;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.LeaveBalanceList;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class LeaveBalance_Fragment extends Fragment{
    UserDetail userDetail;
    /**
     * Stays null until a response has been parsed.
     */
    LeaveBalanceList leaveBalanceList;
    TextView txt_pl,txt_upl,txt_lwp,txt_co,txt_label;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_leave_balance,container,false);
         DashBoard.settitle("Leave Balance ");
        userDetail= PrefUtils.getCurrentUser(getContext());
        // findIds must have run before this callback fires, since setUplist writes to the fields
        // it assigns.
        getLeavebalanceFromapi(userDetail.getEmployee_master_id(),getContext());
        findIds(view);

        return view;
    }

    private void findIds(View view) {
        txt_pl=(TextView)view.findViewById(R.id.txt_pl);
        txt_upl=(TextView)view.findViewById(R.id.txt_upl);
        txt_lwp=(TextView)view.findViewById(R.id.txt_lwp);
        txt_co=(TextView)view.findViewById(R.id.txt_co);
        txt_label=(TextView)view.findViewById(R.id.txt_lable);
    }

    private void getLeavebalanceFromapi(String employee_id, final Context context) {
        APIInterface leaveapiservice = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = leaveapiservice.getLeaveBalance(employee_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {

                        Gson gson = new GsonBuilder().create();
                        // Gson returns null for an empty body, which the check below turns into
                        // leaving the views unchanged.
                        leaveBalanceList=gson.fromJson(response.body().string(),LeaveBalanceList.class);
                        if(leaveBalanceList!=null) {
                            setUplist();
                        }
                    }catch (IOException e){e.printStackTrace();}
                } else {
                    Toast.makeText(context,"Server is Down",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d("Failed",""+t.getMessage());
                Toast.makeText(context,"Network Connection error",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requires both the views from findIds and a non-null leaveBalanceList.
     */
    private void setUplist() {
        txt_pl.setText(leaveBalanceList.getPlan_Leave());
        txt_upl.setText(leaveBalanceList.getUnplan_Leave());
        txt_lwp.setText(leaveBalanceList.getLeave_without_pay());
        txt_co.setText(leaveBalanceList.getCO());
    }
}
