package elnenix.com;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.fragment.SayThanks_Fragment;
import elnenix.com.fragment.ThankListFragment;
import stubapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 19: say thanks, and the thank-you list of thanks sent and received. */
@RunWith(RobolectricTestRunner.class)
public class ThanksTest {

    @Test
    public void sayThanksToAPickedColleagueForAnotherReason() throws Exception {
        // Signed in as 1002, whose employee id 12 is the sender stored below.
        ApiServer server = Host.standIn();
        DashBoard dash = Host.signIn("1002", "pass2");
        View form = Host.open(dash, R.id.nav_say_thankyou, SayThanks_Fragment.class).getView();
        Spinner reason = form.findViewById(R.id.spn_reason);
        // The reason spinner fills once its answer arrives; position 4, the fifth entry, is the
        // one that shows the extra text field.
        Host.waitFor(() -> reason.getAdapter() != null && reason.getAdapter().getCount() == 5);

        // the picker opens once the colleagues have come; typing filters it by name
        Host.waitFor(() -> {
            // The click sits inside the wait, so it repeats until the picker dialog appears.
            form.findViewById(R.id.lnr_select_user).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.edt_username)).setText("amit");
        RecyclerView names = picker.findViewById(R.id.rv_emplist);
        // Typing filters the names to a single row.
        Host.waitFor(() -> names.getChildCount() == 1);
        assertEquals(Arrays.asList("Amit Patel"), Host.texts(names));
        // Picking a name closes the dialog and adds the name to assinglayout.
        names.getChildAt(0).findViewById(R.id.txt_emp_name).performClick();
        assertTrue(!picker.isShowing());
        assertEquals(Arrays.asList("Amit Patel"), Host.texts(form.findViewById(R.id.assinglayout)));

        EditText other = form.findViewById(R.id.edt_other);
        assertEquals(View.GONE, other.getVisibility());
        reason.setSelection(4);
        Host.waitFor(() -> other.getVisibility() == View.VISIBLE);
        other.setText("Night shift cover");
        ((EditText) form.findViewById(R.id.edt_msg)).setText("Thanks for covering my shift.");
        form.findViewById(R.id.btn_submit).performClick();
        Host.waitForToast("Thank you sent to 1 employee(s)");

        // The record is found by its message; the receiver is employee 11, and cont holds the text
        // typed for the other reason.
        JsonObject sent = server.db.find("thanks", "desc", "Thanks for covering my shift.");
        assertEquals("12", sent.get("sender_id").getAsString());
        assertEquals("11", sent.get("receiver_id").getAsString());
        assertEquals("Night shift cover", sent.get("cont").getAsString());
        // After a send, the chosen colleagues are cleared and the other field is hidden again.
        assertEquals(0, ((android.view.ViewGroup) form.findViewById(R.id.assinglayout)).getChildCount());
        assertEquals(View.GONE, other.getVisibility());
    }

    @Test
    public void thankYouListShowsSentAndReceived() throws Exception {
        Host.standIn();
        DashBoard dash = Host.signIn("1001", "pass1");
        View screen = Host.open(dash, R.id.nav_thankyoulist, ThankListFragment.class).getView();
        RecyclerView rows = screen.findViewById(R.id.rv_saythanklist);

        // the sent list is shown first
        Host.waitFor(() -> rows.getChildCount() > 0);
        assertEquals(Arrays.asList("Kiran Joshi", "Helping Hand", "Thanks for arranging the vehicle at short notice."),
                withoutDates(Host.texts(rows)));

        // Received holds two thanks, each row giving a name, reason and message once the dates are
        // removed.
        screen.findViewById(R.id.rbt_received_thank).performClick();
        Host.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("Kiran Joshi", "Great Support", "Thank you for the dispatch checklist.",
                "Vikram Rao", "Team Work", "Thanks for finishing the FLC-3015 trial on time."), withoutDates(Host.texts(rows)));

        screen.findViewById(R.id.rbt_sentthank).performClick();
        Host.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Kiran Joshi", Host.texts(rows).get(0));
    }

    @Test
    public void leavingBeforeTheRepliesComeKeepsTheAppGoing() throws Exception {
        Host.standIn();
        DashBoard dash = Host.signIn("1002", "pass2");
        Host.drawer(dash, R.id.nav_say_thankyou).performClick();
        dash.getSupportFragmentManager().executePendingTransactions();
        dash.onBackPressed(); // left while the reasons and colleagues are on the way
        Host.settle();
        // the colleagues that came after the screen was left are still kept for the picker
        assertTrue(PrefUtils.get_all_emplist(dash) != null);
    }

    /**
     * Removes, in place, every text that starts with a dd-dd-dddd date followed by a space, so the
     * comparison does not depend on the day. The list passed in must allow removal, since removeIf
     * changes it and the same list is returned.
     */
    static List<String> withoutDates(List<String> texts) {
        texts.removeIf(t -> t.matches("\\d\\d-\\d\\d-\\d{4} .*"));
        return texts;
    }
}
