/*
 * Starts by checking for a stored user; if one exists it opens DashBoard and closes without
 * building the layout. Otherwise it loads the company list into the spinner, keeping the parsed
 * companies in the same order. The login button validates the input, maps the selected spinner
 * position back to a company id and calls login. A JSON object reply is stored as the current user
 * before DashBoard opens; any other reply is shown as a message.
 */
package elnenix.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;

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
 * Launcher. A stored user goes straight to the dashboard; otherwise the employee picks the
 * company, enters code and password and logs in.
 */
public class Login extends AppCompatActivity {

    Spinner sp_company;
    EditText edit_emp_code, edit_password;
    Button btn_login;
    /**
     * Starts as an empty array, so no company can be picked until the list has loaded and been
     * parsed.
     */
    Company[] companies = new Company[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after finish() prevents setContentView and the network call below from
        // running for a user who is already stored.
        if (PrefUtils.getCurrentUser(this) != null) {
            startActivity(new Intent(Login.this, DashBoard.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        sp_company = (Spinner) findViewById(R.id.sp_company);
        edit_emp_code = (EditText) findViewById(R.id.edit_emp_code);
        edit_password = (EditText) findViewById(R.id.edit_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is trimmed but the password is not, so spaces in a password are sent as
                // typed.
                String code = edit_emp_code.getText().toString().trim();
                String password = edit_password.getText().toString();
                // With no adapter set, or an empty list, the spinner reports position -1, so this
                // check also covers a company list that never loaded.
                if (sp_company.getSelectedItemPosition() < 0) {
                    Toast.makeText(Login.this, "Please select company", Toast.LENGTH_SHORT).show();
                } else if (code.equals("") || password.equals("")) {
                    Toast.makeText(Login.this, "Please enter employee code and password", Toast.LENGTH_SHORT).show();
                } else {
                    // The spinner names were built from companies in the same order, so spinner
                    // position i is companies[i].
                    login(companies[sp_company.getSelectedItemPosition()].company_list_id, code, password);
                }
            }
        });
        getCompanyList();
    }

    /* companylist answers a bare array: [{"company_list_id":"1","company_name":"..."}, ...] */
    void getCompanyList() {
        ProgressdialogUtility.showdilog(this, "Please wait");
        APIClient.getClient().create(APIInterface.class).getcompanylist().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {
                    try {
                        // A reply that is not a JSON array throws JsonSyntaxException, which is
                        // caught below; the spinner then stays empty and login cannot proceed.
                        companies = new Gson().fromJson(response.body().string(), Company[].class);
                        ArrayList<String> names = new ArrayList<>();
                        for (Company company : companies) {
                            names.add(company.company_name);
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(Login.this, android.R.layout.simple_spinner_item, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_company.setAdapter(adapter);
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Login.this, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(Login.this, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* login answers the user_detail object on success and a plain-text message otherwise */
    void login(String companyId, String employeecode, String password) {
        ProgressdialogUtility.showdilog(this, "Please wait");
        APIClient.getClient().create(APIInterface.class).Login(companyId, employeecode, password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        // The first character decides the outcome. A reply like
                        // {"employee_master_id":...} is parsed as the user; a reply like "Invalid
                        // password" is shown as a toast.
                        if (data.trim().startsWith("{")) {
                            UserDetail userDetail = new GsonBuilder().create().fromJson(data, UserDetail.class);
                            // Storing the user here is what makes the next launch skip this
                            // screen, through the check at the top of onCreate.
                            PrefUtils.setCurrentUser(userDetail, Login.this);
                            startActivity(new Intent(Login.this, DashBoard.class));
                            finish();
                        } else {
                            Toast.makeText(Login.this, data, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Login.this, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(Login.this, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static, so Gson can create instances without an enclosing Login. The SerializedName keys
     * must match the companylist JSON keys exactly.
     */
    static class Company {
        @SerializedName("company_list_id")
        String company_list_id;
        @SerializedName("company_name")
        String company_name;
    }
}
