/*
 * Drives the complaint register fragment and the QR scan activity from a signed-in dashboard, then
 * checks the toast shown and the record the ApiServer kept. The register tests cover a full
 * submission, a submission left at once by pressing back, and the order of the form's three input
 * checks. The scan test feeds camera results through takePicture, first a blank picture and then
 * one made by qrCode, and sends a message with the decoded text.
 */
package elnenix.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.TimeZone;

import elnenix.com.activity.BarcodeActivity;
import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.ComplainRegisterFragment;
import stubapi.ApiServer;

import static elnenix.com.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubapi.Db.s;

/** Complaint register (with its checks in order) and the QR scan with its complaint. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIn();
    }

    @Test
    public void complaintIsRegistered() throws Exception {
        DashBoard dash = Host.signIn("1001", "pass1");
        // The form is opened where it is now three in the afternoon.
        TimeZone zone = TimeZone.getDefault(), afternoon = TimeZone.getTimeZone(ZoneOffset.ofHours((15 - LocalTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12));
        // The offset (15 - UTC hour + 36) % 24 - 12 puts local time at 15:00: at 10 UTC it is +5
        // and at 20 UTC it is -5. The +36 keeps the dividend positive, so the result stays between
        // -12 and +11.
        TimeZone.setDefault(afternoon);
        ComplainRegisterFragment form;
        try {
            form = Host.open(dash, R.id.nav_add_complain, ComplainRegisterFragment.class);
        } finally {
            // Restored in finally, so the rest of this test and later tests run in the usual zone
            // even if opening fails.
            TimeZone.setDefault(zone);
        }
        View v = form.getView();
        ((Spinner) v.findViewById(R.id.spn_natureofevent)).setSelection(3);
        ((EditText) v.findViewById(R.id.edt_extetionno)).setText("232");
        ((EditText) v.findViewById(R.id.edt_note)).setText("No network on the shop floor PC");
        v.findViewById(R.id.btn_submit).performClick();

        View progress = v.findViewById(R.id.probgressbar);
        // The progress bar going away marks the end of the request.
        Host.waitFor(() -> progress.getVisibility() == View.GONE);
        JsonObject stored = server.db.find("complaints", "extention", "232");
        // The toast quotes the id the server gave the new record.
        assertEquals("Complaint registered successfully. Complaint No. " + s(stored, "id"), toast());
        // Employee 11 is the one signed in as 1001. Spinner index 3 is expected to arrive as
        // "Network", the location comes from the user's profile, and cartigeCount is "0".
        assertEquals(Arrays.asList("11", "Ahmedabad", "Network", "No network on the shop floor PC", "0"),
                Arrays.asList(s(stored, "employee_master_id"), s(stored, "location"), s(stored, "problem_nature"),
                        s(stored, "problem_desc"), s(stored, "cartigeCount")));
        SimpleDateFormat sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsed in the zone the form was opened in. At 15:00 a value written with a 12-hour hour
        // field would read 03 and land twelve hours off, failing the check below.
        sent.setTimeZone(afternoon);
        // Within 120000 ms, that is two minutes, of now.
        assertTrue(Math.abs(sent.parse(s(stored, "submission_date")).getTime() - System.currentTimeMillis()) < 120000);
    }

    @Test
    public void complaintSentThenLeftIsStillRegistered() {
        DashBoard dash = Host.signIn("1001", "pass1");
        View v = Host.open(dash, R.id.nav_add_complain, ComplainRegisterFragment.class).getView();
        ((Spinner) v.findViewById(R.id.spn_natureofevent)).setSelection(3);
        ((EditText) v.findViewById(R.id.edt_extetionno)).setText("232");
        ((EditText) v.findViewById(R.id.edt_note)).setText("Printer jammed");
        v.findViewById(R.id.btn_submit).performClick();
        // Leaves the form right after submitting; the request must still complete and store the
        // complaint.
        dash.onBackPressed();
        Host.settle();
        assertEquals("Printer jammed", s(server.db.find("complaints", "extention", "232"), "problem_desc"));
    }

    @Test
    public void complaintChecksEachInputInOrderAndSendsNothingUntilAllPass() {
        ComplainRegisterFragment form = Host.open(Host.signIn("1001", "pass1"), R.id.nav_add_complain, ComplainRegisterFragment.class);
        View v = form.getView();
        View submit = v.findViewById(R.id.btn_submit);
        // With nothing filled in, each click reports only the first check that fails: nature of
        // problem first, then extension, then notes.
        submit.performClick();
        assertEquals("Please select Nature of Problem", toast());
        ((Spinner) v.findViewById(R.id.spn_natureofevent)).setSelection(1);
        submit.performClick();
        assertEquals("Please Add Extention No", toast());
        ((EditText) v.findViewById(R.id.edt_extetionno)).setText("232");
        submit.performClick();
        assertEquals("Please Add Notes", toast());
        // None of the refused clicks reached the server.
        assertEquals(0, server.db.table("complaints").size());
    }

    @Test
    public void qrScanReadsTheCameraPictureAndSendsItsComplaint() throws Exception {
        DashBoard dash = Host.signIn("1001", "pass1");
        Host.drawer(dash, R.id.nav_qrcode).performClick();
        // The QR drawer item starts BarcodeActivity as a separate activity, which is then built
        // from that same intent.
        Intent started = shadowOf(dash).getNextStartedActivity();
        assertEquals(BarcodeActivity.class.getName(), started.getComponent().getClassName());
        BarcodeActivity scan = Robolectric.buildActivity(BarcodeActivity.class, started).setup().get();
        TextView result = scan.findViewById(R.id.txt_qr_result);

        // A blank 200x200 picture contains no code.
        takePicture(scan, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertEquals("No QR code found", toast());
        // Send is refused while no code has been read.
        scan.findViewById(R.id.btn_send).performClick();
        assertEquals("Please scan a QR code first", toast());

        takePicture(scan, qrCode("QMS-507 LMM-20F SN-LMM-1204"));
        assertEquals("QMS-507 LMM-20F SN-LMM-1204", result.getText().toString());
        ((EditText) scan.findViewById(R.id.edit_message)).setText("Marking head not firing");
        scan.findViewById(R.id.btn_send).performClick();
        Host.waitForToast("Submitted successfully");
        // Looked up by the signed-in employee; mobile, email and department come from that user's
        // profile rather than from the form.
        JsonObject stored = server.db.find("qrScans", "employee_master_id", "11");
        assertEquals(Arrays.asList("QMS-507 LMM-20F SN-LMM-1204", "Marking head not firing", "9825000111",
                "amit.patel@alpha.example", "Production"), Arrays.asList(s(stored, "title"), s(stored, "msg"),
                s(stored, "mobile"), s(stored, "email"), s(stored, "dept")));
    }

    /** The camera's part: the scan button asks for a picture, which comes back as the "data" extra. */
    static void takePicture(Activity scan, Bitmap picture) {
        scan.findViewById(R.id.btn_scan).performClick();
        // Host.cameraReturns delivers the picture as the result of the request that btn_scan
        // started.
        Host.cameraReturns(scan, picture);
    }

    static Bitmap qrCode(String text) throws Exception {
        // Encodes the text into a 200x200 matrix of dark and light modules.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Pixels are stored row by row: (x, y) sits at y * 200 + x, black where the matrix
                // bit is set and white elsewhere.
                pixels[y * 200 + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
    }
}
