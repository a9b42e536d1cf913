/*
 * Collects a complaint from a form and posts it to the server. onCreateView loads the stored user,
 * binds the spinner, the two text fields, the button and the progress bar, and stamps the current
 * date. The submit click copies the user details and form values into the shared String fields and
 * checks them in order. Only when every check passes does it call submitComplain, which sends
 * those fields and shows the server's reply in a toast.
 */
package elnenix.com.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class ComplainRegisterFragment extends Fragment {

    Spinner spn_natureofevent;
    EditText edt_extentionno,edtNote;
    Button btnsumbmit;
    UserDetail user;
    /**
     * The click handler fills these before submitComplain reads them. cartageCount is never
     * changed here, so every submission sends "0".
     */
    String natureofproblem = "",extentionno="",note = "",empid = "",location = "",cartageCount = "0",firstname = "",lastname = "",currentdate = "";
ProgressBar progressBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_complain_register, container, false);
        DashBoard.settitle("Add Complain ");

        user = PrefUtils.getCurrentUser(getContext());
        spn_natureofevent = (Spinner) view.findViewById(R.id.spn_natureofevent);
        edt_extentionno = (EditText) view.findViewById(R.id.edt_extetionno);
        edtNote = (EditText) view.findViewById(R.id.edt_note);
        btnsumbmit = (Button) view.findViewById(R.id.btn_submit);
        progressBar = (ProgressBar) view.findViewById(R.id.probgressbar);

        // Taken once when the view is built, so a form left open for ten minutes is still
        // submitted with the time it was opened.
        currentdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        btnsumbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User details are read again on each click, from the user loaded in onCreateView.
                empid = user.getEmployee_master_id();
                firstname = user.getFirstname();
                lastname = user.getLastname();
                location = user.getLocation();
                natureofproblem = spn_natureofevent.getSelectedItem().toString();
                 extentionno = edt_extentionno.getText().toString();
                 note = edtNote.getText().toString();

                // Checks run one at a time and stop at the first failure. With the spinner still
                // on its placeholder "Select Nature of problem", only that toast shows, and the
                // extension and note are not checked.
                if (natureofproblem.equals("") || natureofproblem.equals("Select Nature of problem")){

                    Toast.makeText(getContext(),"Please select Nature of Problem",Toast.LENGTH_SHORT).show();
                }else {
                    if (extentionno.equals("")){
                        Toast.makeText(getContext(),"Please Add Extention No",Toast.LENGTH_SHORT).show();
                    }else {
                        if (note.equals("")){
                            Toast.makeText(getContext(),"Please Add Notes",Toast.LENGTH_SHORT).show();
                        }else {

                            submitComplain();
                        }
                    }
                }


            }
        });

        return view;
    }

    /**
     * Sends the nine shared fields in the order the interface method takes them. The call is
     * queued, so the result arrives later in one of the two callbacks.
     */
    private void submitComplain(){

        // Shown before the call. Every branch of both callbacks hides it again while the form is on screen.
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.submitComplain(empid,location,natureofproblem,note,extentionno,cartageCount,currentdate,firstname,lastname).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The callback can arrive after the fragment has left its activity. Returning here
                // keeps getContext and the progress bar from being used at that point.
                if (!isAdded()) return;


                if (response.isSuccessful()) {
                    try {
                        // On an HTTP success the whole body text becomes the toast message.
                        String s = response.body().string();
                        Toast.makeText(getContext(),s,Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    } catch (IOException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }else {
                    // For a non-success status, the HTTP reason phrase is shown instead of the
                    // body.
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;

                Log.d("Failed", "" + t.getMessage());

                Toast.makeText(getContext(), "Network Connection error", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);

            }
        });
    }
}
