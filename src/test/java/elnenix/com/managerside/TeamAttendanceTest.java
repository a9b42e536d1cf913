/*
 * Signs in as manager 1010, opens the manager in/out screen on the month of three days ago, and
 * checks that the day list follows the employee spinner, showing each member's own punches only. A
 * 500 is then forced on the attendance endpoint, and a new selection must end in the server-down
 * toast with the progress dialog closed.
 */
package elnenix.com.managerside;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import elnenix.com.Host;
import elnenix.com.R;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import stubapi.ApiServer;

import static org.junit.Assert.assertFalse;

/** Manager 10 looks up a team member's attendance for a month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Team.TALL)
public class TeamAttendanceTest {

    @Test
    public void aTeamMembersMonthShowsHisOwnPunches() throws Exception {
        ApiServer server = Host.standIn();
        DashBoard manager = Host.signIn("1010", "mgr1010");
        Host.open(manager, R.id.nav_in_out_manager_side, ManagerSide_Self_In_Out_Fragment.class);
        ((Spinner) manager.findViewById(R.id.monthspinner)).setSelection(Host.day(-3).get(Calendar.MONTH));
        Spinner employees = manager.findViewById(R.id.sp_employee);
        // Waits for both entries to load, since setSelection(1) below needs the second one to
        // exist.
        Host.waitFor(() -> employees.getAdapter() != null && employees.getAdapter().getCount() == 2);
        RecyclerView days = manager.findViewById(R.id.recyclerview_self_inout);
        Team.row(days, Team.day(-3), "Punch In :09:00", "Punch Out : 13:00");   // employee 11, first in the list

        employees.setSelection(1);   // 1002, Kiran Joshi
        View day = Team.row(days, Team.day(-3), "Punch In :09:25", "Punch Out : 17:55");
        day.findViewById(R.id.titlblock_matt).performClick();
        Host.waitFor(() -> Host.texts(day).contains("Punch In :09:25"));
        // Team.words also reads folded views, so this fails even if the other member's punch is
        // only hidden.
        assertFalse(Team.words(days).contains("Punch In :09:45"));   // 11's punch two days ago

        // the server refuses: the spinner goes and the manager is told
        server.fault("attandance_employee", 500);
        // Going back to index 0 sends a new request, which now gets the 500 until the next reset.
        employees.setSelection(0);
        Host.waitForToast("Server is Down");
        assertFalse(ProgressdialogUtility.dialog.isShowing());
    }
}
