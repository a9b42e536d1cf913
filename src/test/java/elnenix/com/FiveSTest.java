/*
 * Walks the five 5S photo steps on the DashBoard as employee 1001, after granting the camera
 * permission. shown() finds the fragment that content_frame currently holds. photos() counts the
 * thumbnails in that fragment's lnr_horizontal strip. takePhoto() taps the camera icon and then
 * feeds a camera result back to the activity. The tests chain these helpers to move from 1S
 * through 5S and to reach the two-photo limit.
 */
package elnenix.com;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.five_2s_Userside_Fragment;
import elnenix.com.fragment.five_3s_Userside_Fragment;
import elnenix.com.fragment.five_4s_Userside_Fragment;
import elnenix.com.fragment.five_5s_Userside_Fragment;
import elnenix.com.fragment.five_s_Userside_Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the 5S photo steps, 1S to 5S, at most two pictures a step. */
@RunWith(RobolectricTestRunner.class)
public class FiveSTest {

    /**
     * Signed in afresh before each test; every helper reads the current step through this
     * activity.
     */
    DashBoard dash;

    @Before
    public void logIn() throws Exception {
        Host.standIn();
        dash = Host.signIn("1001", "pass1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the camera asks for nothing more
    }

    Fragment shown() {
        return dash.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    int photos() {
        // Each picture taken adds one child to this strip, so its child count is the number of
        // photos.
        return ((LinearLayout) shown().getView().findViewById(R.id.lnr_horizontal)).getChildCount();
    }

    void takePhoto() {
        shown().getView().findViewById(R.id.image_camera).performClick();
        VehicleTripTest.cameraReturns(dash, Color.GREEN);
    }

    @Test
    public void stepsOneToFiveEachTakeAPhoto() {
        Host.open(dash, R.id.nav_5s, five_s_Userside_Fragment.class);
        Class<?>[] steps = {five_s_Userside_Fragment.class, five_2s_Userside_Fragment.class, five_3s_Userside_Fragment.class,
                five_4s_Userside_Fragment.class, five_5s_Userside_Fragment.class};
        for (int i = 0; i < steps.length; i++) {
            assertEquals(steps[i], shown().getClass());
            // Titles end with a space, so step i=0 expects "1S " and i=4 expects "5S ".
            assertEquals((i + 1) + "S ", DashBoard.title.getText().toString());
            takePhoto();
            assertEquals(1, photos());
            View next = shown().getView().findViewById(R.id.btn_save);
            // Only steps 1S to 4S have a btn_save; tapping it swaps in the next fragment on a
            // later looper pass, so the test waits for the new class to appear.
            if (i < steps.length - 1) {
                next.performClick();
                // Copied into a local because the lambda cannot capture the changing loop index i.
                Class<?> step = steps[i + 1];
                Host.waitFor(() -> step.isInstance(shown()));
            } else {
                assertNull(next); // 5S is the last step
            }
        }
    }

    @Test
    public void aStepTakesAtMostTwoPhotos() {
        Host.open(dash, R.id.nav_5s, five_s_Userside_Fragment.class);
        // Kept so the test can show that the first photo opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        takePhoto();
        assertSame(before, ShadowDialog.getLatestDialog());
        takePhoto();
        assertEquals(2, photos());
        // The second photo brings up the limit notice; tapping OK closes it, and the camera icon
        // stays hidden afterwards.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("You can add maximum 2 Photos", "OK"), Host.texts(notice.getWindow().getDecorView()));
        notice.findViewById(R.id.btn_ok).performClick();
        assertFalse(notice.isShowing());
        assertEquals(View.GONE, shown().getView().findViewById(R.id.image_camera).getVisibility());
    }
}
