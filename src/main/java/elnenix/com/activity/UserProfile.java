/*
 * Shows the logged-in user's stored profile in text views and radio buttons, then fetches the
 * manager list from the API to fill in the name of the user's reporting manager. onCreate reads
 * the user from preferences, starts the asynchronous request, binds the views and fills them once.
 * When the response brings a non-empty list, dataSetFromModel runs again so the manager's name can
 * be matched and shown.
 */
package elnenix.com.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.model.Managerlist;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class UserProfile extends AppCompatActivity {
    UserDetail user;
    TextView empCode, empName, emailId, birthDate, location, mobileNumber, reportManager;
    RadioButton married, unmarried, male, female;
    CircleImageView Profile;
    String BirthDate, Gender;
    String managerId, maritalStatus;
    /**
     * Stays null until a manager response is parsed; dataSetFromModel checks it before matching
     * names.
     */
    Managerlist managerlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        user = PrefUtils.getCurrentUser(this);
        managerId = user.getUnder_manager_id();
        // The request is only enqueued here, and Retrofit delivers its callback on the main thread
        // after onCreate returns, so the views are already bound when the callback calls
        // dataSetFromModel.
        getManagerListFromApi(managerId);
        findIds();
        dataSetFromModel();
    }

    private void getManagerListFromApi(String managerId) {

        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);

        Call<ResponseBody> call = apiService.getManagerName(managerId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The raw array is wrapped so it maps onto Managerlist's "data" field
                        String mainResponse = "{data :" + response.body().string() + "}";
                        Gson gson = new GsonBuilder().create();
                        managerlist = gson.fromJson(mainResponse, Managerlist.class);
                        // An empty list skips the second fill, so the manager text is never set.
                        if (managerlist.getManagerListBeans().size() != 0) {
                            dataSetFromModel();
                        }
                        Log.d("managername", mainResponse);

                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
            }
        });
    }

    public void findIds() {
        Profile = (CircleImageView) findViewById(R.id.img_profile);
        emailId = (TextView) findViewById(R.id.prof_email_id);
        empCode = (TextView) findViewById(R.id.prof_emp_code);
        empName = (TextView) findViewById(R.id.prof_emp_name);
        birthDate = (TextView) findViewById(R.id.prof_birth_date);
        location = (TextView) findViewById(R.id.prof_location);
        mobileNumber = (TextView) findViewById(R.id.prof_mobile_nub);
        reportManager = (TextView) findViewById(R.id.prof_report_manager);
        married = (RadioButton) findViewById(R.id.radio_married);
        unmarried = (RadioButton) findViewById(R.id.radio_unmarried);
        male = (RadioButton) findViewById(R.id.radio_male);
        female = (RadioButton) findViewById(R.id.radio_female);


    }

    public void dataSetFromModel() {

        // Picasso loads the photo asynchronously, scaling it to 60 by 60 pixels and cropping from
        // the centre.
        Picasso.get().load(DashBoard.setupphotourl()).resize(60, 60).centerCrop().into(Profile);

        empCode.setText(String.valueOf(user.getEmployee_code()));
        empName.setText(user.getFullname());
        emailId.setText(user.getEmail_id());
        BirthDate = user.getBirth_date();
        // Only the separator changes, so "1990-05-12" is shown as "1990/05/12".
        String shownDate = BirthDate.replaceAll("-", "/");
        birthDate.setText(shownDate);
        location.setText(user.getLocation());
        mobileNumber.setText(user.getMob_num());
        maritalStatus = user.getMarital_status();
        // The match is exact and case-sensitive, so any other value, such as "married", checks the
        // unmarried button.
        if (maritalStatus.equals("Married")) {
            married.setChecked(true);
        } else {
            unmarried.setChecked(true);
        }
        Gender = user.getGender();
        // Any value other than exactly "Male" checks the female button.
        if (Gender.equals("Male")) {
            male.setChecked(true);
        } else {
            female.setChecked(true);
        }
        // On the first call from onCreate this is null, so the manager name is only set by the
        // call made after the response.
        if (managerlist != null) {

            for (int i = 0; i < managerlist.getManagerListBeans().size(); i++) {

                // The loop has no break, so if several entries share the ID, the last one's name
                // is shown.
                if (managerlist.getManagerListBeans().get(i).getManager_ID().equals(user.getUnder_manager_id()))
                    reportManager.setText(managerlist.getManagerListBeans().get(i).getManager());
            }

        }

    }
}
