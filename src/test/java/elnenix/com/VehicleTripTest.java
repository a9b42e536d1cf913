/*
 * Drives the vehicle tracking screen as user 1002 against the stub ApiServer, checking both what
 * the form shows and which rows the server's db ends up holding. Each test opens the fragment
 * through openForm or Host.open, fills the end reading, liters and amount, and clicks submit.
 * Assertions then read the trips and vehiclePhotos tables back from server.db. A photo comes
 * either from a camera result built by cameraReturns or from a content Uri whose bytes the shadow
 * content resolver serves. The last test makes endpoints fail to show that the form stays usable
 * and stores nothing.
 */
package elnenix.com;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.Vehical_Track_Userside_Fragment;
import stubapi.ApiServer;

import static elnenix.com.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the role 102 user's vehicle trip log, with its photo, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VehicleTripTest {

    /**
     * Set up again before each test. Its db is what the assertions read, and its fault calls make
     * chosen endpoints fail.
     */
    ApiServer server;
    /**
     * Dashboard of the signed-in user 1002, which hosts every form the tests open.
     */
    DashBoard dash;

    @Before
    public void logInAsVehicleCoordinator() throws Exception {
        // Called per test, so each test starts from the seeded data. The start reading 12650
        // assumed below depends on that.
        server = Host.standIn();
        dash = Host.signIn("1002", "pass2");
    }

    /** The camera's answer: a small thumbnail of that colour, handed to the request the screen made. */
    static void cameraReturns(Activity activity, int color) {
        // Only a small bitmap is needed. eraseColor fills every pixel with the given colour, so
        // calls with different colours return different images.
        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(color);
        Host.cameraReturns(activity, thumbnail);
    }

    View openForm() {
        // Granted on the shadow application before the fragment opens, so the later camera click
        // does not depend on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View form = Host.open(dash, R.id.nav_vehical_track, Vehical_Track_Userside_Fragment.class).getView();
        // The start reading is filled after a server reply. Waiting for non-empty text lets
        // callers assert on it at once, for example 12650 for the seeded vehicle.
        Host.waitFor(() -> text(form, R.id.start_reading).length() > 0);
        return form;
    }

    /**
     * Fills only the three fields a user types. The screen derives km and average from these and
     * the start reading.
     */
    void fill(View form, String end, String liters, String amount) {
        ((EditText) form.findViewById(R.id.end_reading)).setText(end);
        ((EditText) form.findViewById(R.id.liter)).setText(liters);
        ((EditText) form.findViewById(R.id.amount)).setText(amount);
    }

    @Test
    public void tripWithCameraPhotoIsStoredAndTheNextTripStartsFromItsEnd() {
        View form = openForm();
        // Opening the fragment also sets the dashboard's shared title view.
        assertEquals("Vehicle Tracking", DashBoard.title.getText().toString());
        assertEquals("Kiran Joshi", text(form, R.id.txt_emp_name));
        assertEquals("12650", text(form, R.id.start_reading)); // the seeded trip's end reading of the Tata Ace
        // The click comes before cameraReturns because the result is handed to the request this
        // click started. The success toast confirms the upload.
        form.findViewById(R.id.img_camera).performClick();
        cameraReturns(dash, Color.BLUE);
        Host.waitForToast("success");

        fill(form, "12800", "10", "950");
        // km is end minus start: 12800 − 12650 = 150.0. Average is km per liter: 150 / 10 = 15.0.
        assertEquals("150.0", text(form, R.id.km));
        assertEquals("15.0", text(form, R.id.average));
        form.findViewById(R.id.btn_submit).performClick();
        Host.waitForToast("Vehicle data submitted successfully");

        // The stored trip is looked up by its end reading. kilometers is stored as 150 while the
        // screen shows 150.0.
        JsonObject trip = server.db.find("trips", "end_reading", "12800");
        assertEquals("1", trip.get("vehicle_master_id").getAsString());
        assertEquals("12", trip.get("employee_master_id").getAsString());
        assertEquals("150", trip.get("kilometers").getAsString());
        assertEquals("950", trip.get("amount").getAsString());
        JsonObject photo = server.db.find("vehiclePhotos", "vehicle_master_id", "1");
        assertEquals("Imaplant.jpg", photo.get("original_name").getAsString());
        // The trip's image column must hold the photo's stored name, which is what links the two
        // rows.
        assertEquals(photo.get("name").getAsString(), trip.get("image").getAsString());

        // Reopening the form shows that the stored end reading 12800 becomes the next trip's
        // start.
        assertEquals("12800", text(openForm(), R.id.start_reading));
    }

    @Test
    public void pickedFileIsUploadedUnderItsOwnName() throws Exception {
        View form = openForm();
        // Granted here because this test takes the file-picker path instead of the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/fuel_bill.jpg");
        // The supplier makes a fresh stream on each call, so the picked Uri can be read more than
        // once.
        shadowOf(dash.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg.toByteArray()));

        form.findViewById(R.id.img_attachament).performClick();
        // The attachment click must start a chooser. Handing its own intent back with RESULT_OK
        // and the Uri as data acts as the user picking fuel_bill.jpg.
        ShadowActivity.IntentForResult asked = shadowOf(dash).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        shadowOf(dash).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Host.waitForToast("success");
        // The upload keeps the picked file's name, fuel_bill.jpg, as original_name.
        assertEquals("fuel_bill.jpg", server.db.find("vehiclePhotos", "vehicle_master_id", "1").get("original_name").getAsString());

        fill(form, "12700", "5", "400");
        form.findViewById(R.id.btn_submit).performClick();
        // No toast is awaited here; the appearance of the trip row is the signal.
        Host.waitFor(() -> server.db.find("trips", "end_reading", "12700") != null);
        // The trip's image is the server-side name vehicle_1_1.jpg, not the picked file's name.
        assertEquals("vehicle_1_1.jpg", server.db.find("trips", "end_reading", "12700").get("image").getAsString());
    }

    @Test
    public void formChecksAndComputedValues() {
        View form = openForm();
        EditText end = form.findViewById(R.id.end_reading), liters = form.findViewById(R.id.liter), amount = form.findViewById(R.id.amount);
        Button submit = form.findViewById(R.id.btn_submit);
        // The trip count is taken first, because every refused submit below must leave it
        // unchanged.
        int trips = server.db.table("trips").size();

        // With every field empty, submit stops at the first missing field and puts its error on
        // end_reading.
        submit.performClick();
        assertEquals("Please Enter End Reading", String.valueOf(end.getError()));
        // 12600 is below the start of 12650, so typing it alone raises the toast and km falls back
        // to 0.0. The check runs on text change, not on submit.
        end.setText("12600");
        assertEquals("End reading should be greater than start reading", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", text(form, R.id.km));
        // 12750 − 12650 = 100.0.
        end.setText("12750");
        assertEquals("100.0", text(form, R.id.km));
        submit.performClick();
        assertEquals("Please Enter Liters", String.valueOf(liters.getError()));
        // Zero liters would divide km by zero, so the screen toasts and leaves average empty.
        liters.setText("0");
        assertEquals("Kilometer or average should not be zero", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.average));
        liters.setText("8");
        // 100 / 8 = 12.5.
        assertEquals("12.5", text(form, R.id.average));
        submit.performClick();
        assertEquals("Please Enter Amount", String.valueOf(amount.getError()));
        // Three submits were refused and none was stored.
        assertEquals(trips, server.db.table("trips").size());

        // another vehicle brings its own start reading and the distance follows it
        ((Spinner) form.findViewById(R.id.sp_vehical_list)).setSelection(1);
        // Selecting the second vehicle fetches its own start reading, 45200. km stays at 0.0 until
        // the end reading is typed again: 45300 − 45200 = 100.0.
        Host.waitFor(() -> "45200".equals(text(form, R.id.start_reading)));
        assertEquals("0.0", text(form, R.id.km));
        end.setText("45300");
        assertEquals("100.0", text(form, R.id.km));
        // Liters is still 8 from above, so amount was the only missing field and this submit goes
        // through.
        amount.setText("760");
        submit.performClick();
        Host.waitFor(() -> server.db.find("trips", "end_reading", "45300") != null);
        // The stored trip belongs to the second spinner entry, vehicle id 2.
        assertEquals("2", server.db.find("trips", "end_reading", "45300").get("vehicle_master_id").getAsString());
    }

    @Test
    public void formKeepsGoingWhenTheServerFails() throws Exception {
        int trips = server.db.table("trips").size();
        // A 500 from the start reading call leaves start_reading empty.
        server.fault("get_start_reading_vehicle", 500);
        View form = Host.open(dash, R.id.nav_vehical_track, Vehical_Track_Userside_Fragment.class).getView();
        assertEquals("", text(form, R.id.start_reading));
        ((EditText) form.findViewById(R.id.end_reading)).setText("12800");
        assertEquals("", text(form, R.id.km)); // no distance until the start reading has come

        // reset clears the earlier fault before a different endpoint is made to fail.
        server.reset();
        server.fault("get_vehicle_list", 500);
        form = Host.open(dash, R.id.nav_vehical_track, Vehical_Track_Userside_Fragment.class).getView();
        // A 500 reply is shown to the user as Server is Down.
        assertEquals("Server is Down", ShadowToast.getTextOfLatestToast());
        fill(form, "12800", "10", "950");
        form.findViewById(R.id.btn_submit).performClick();
        // With no vehicle list there is no selected vehicle, so the filled form is refused before
        // anything is sent.
        assertEquals("Please select Vehicle", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion can only pass on a toast raised by the attachment
        // click.
        ShadowToast.reset();
        form.findViewById(R.id.img_attachament).performClick();
        assertEquals("Please select Vehicle", ShadowToast.getTextOfLatestToast());
        // Lets any pending work finish before the row count is compared.
        Host.settle();
        assertEquals(trips, server.db.table("trips").size());
    }
}
