/*
 * Reads the stored user, sends the three password fields with the user's company id and employee
 * code to Reset, and shows the reply. When the reply text contains "successfully", the stored user
 * is cleared and Login opens. Clearing the user stops Login's stored-user check from skipping
 * straight back to the dashboard.
 */
package elnenix.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

/**
 * Forced password change for the stored user, opened by DashBoard while the password is still
 * the employee code. After a reset the user logs in again with the new password.
 */
public class ResetPassword extends AppCompatActivity {

    EditText edit_old_password, edit_new_password, edit_re_password;
    Button btn_reset;
    UserDetail user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // The stored user is dereferenced in resetPassword, so this screen expects a user to be
        // present in preferences.
        user = PrefUtils.getCurrentUser(this);
        edit_old_password = (EditText) findViewById(R.id.edit_old_password);
        edit_new_password = (EditText) findViewById(R.id.edit_new_password);
        edit_re_password = (EditText) findViewById(R.id.edit_re_password);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields go out exactly as typed; nothing here compares the new password
                // with the re-entered one.
                resetPassword(edit_old_password.getText().toString(), edit_new_password.getText().toString(),
                        edit_re_password.getText().toString());
            }
        });
    }

    void resetPassword(String oldPassword, String newPassword, String rePassword) {
        ProgressdialogUtility.showdilog(this, "Please wait");
        // The company id comes from the user's company bean and the employee code from the user,
        // so only the passwords come from the form.
        APIClient.getClient().create(APIInterface.class).Reset(user.getCompanyListBean().getCompany_list_id(),
                user.getEmployee_code(), oldPassword, newPassword, rePassword).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        // The toast appears for every reply, whether it reports success or
                        // failure.
                        Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                        // The reply is plain text; the reset was accepted when it contains "successfully".
                        if (data.toLowerCase().contains("successfully")) {
                            // Without clearing the user, Login would find it stored and jump back
                            // to the dashboard instead of asking for the new password.
                            PrefUtils.clearCurrentUser(getApplicationContext());
                            startActivity(new Intent(ResetPassword.this, Login.class));
                            // Finishing removes this screen from the back stack, so Back from
                            // Login does not return here.
                            finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ResetPassword.this, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(ResetPassword.this, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
