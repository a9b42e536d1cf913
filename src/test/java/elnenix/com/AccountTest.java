/*
 * Robolectric runs the Login, DashBoard and ResetPassword activities against the ApiServer that
 * Host.standIn() returns before each test. The tests then check the toasts, the next started
 * activity and the current user that PrefUtils holds. The static helpers type text, press a button
 * and wait for a fresh toast, or read which activity was launched. loginScreen goes through the
 * visible form, while Host.logIn lets a screen open as if a user had already signed in.
 */
package elnenix.com;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.activity.Login;
import elnenix.com.activity.ResetPassword;
import stubapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log-in, the forced password reset and logout, through the screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    ApiServer server;

    @Before
    public void setUp() throws IOException {
        // Called before every test; each test then sets faults on the returned server or reads its
        // records.
        server = Host.standIn();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String pressAndToast(Activity activity, int button) {
        // The count is taken before the click, so the wait ends only on a toast shown after it and
        // not on an older one with the same text.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(button).performClick();
        Host.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    static String started(Activity activity) {
        // Class name of the next activity Robolectric recorded as started by the given one; it
        // throws NullPointerException when none was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    Login loginScreen(String code, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Spinner companies = (Spinner) login.findViewById(R.id.sp_company);
        // The spinner fills from the company list call, and both names must arrive before one can
        // be picked.
        Host.waitFor(() -> companies.getCount() == 2);
        assertEquals("Alpha Laser Systems Pvt. Ltd.", companies.getItemAtPosition(0));
        assertEquals("Beta Precision Tools Ltd.", companies.getItemAtPosition(1));
        companies.setSelection(0);
        type(login, R.id.edit_emp_code, code);
        type(login, R.id.edit_password, password);
        return login;
    }

    @Test
    public void logInStoresUserAndOpensDashboard() {
        Login login = loginScreen("1001", "pass1");
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes itself once the login call succeeds.
        Host.waitFor(login::isFinishing);
        // Employee code 1001 is stored as master id "11".
        assertEquals("11", PrefUtils.getCurrentUser(login).getEmployee_master_id());
        assertEquals(DashBoard.class.getName(), started(login));
    }

    @Test
    public void unreadableCompanyListLeavesNoCompanyToPick() {
        // A 200 answer whose body the app cannot use leaves the company spinner empty, so the
        // login press stops at the company check.
        server.fault("companylist", 200);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Host.settle();
        assertEquals("Please select company", pressAndToast(login, R.id.btn_login));
    }

    @Test
    public void wrongPasswordIsRefusedWithServersMessage() {
        Login login = loginScreen("1001", "pass2");
        assertEquals("Invalid employee code or password", pressAndToast(login, R.id.btn_login));
        // A refused login stores no user and keeps the screen open.
        assertNull(PrefUtils.getCurrentUser(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeAsPasswordForcesResetThatChecksOldPasswordAndStoresNewOne() throws IOException {
        // Signs in with the employee code as the password, which DashBoard treats as a password
        // that was never reset: it closes and opens ResetPassword.
        Host.logIn("2", "1003", "1003");
        DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
        Host.waitFor(dash::isFinishing);
        assertEquals("Your have not reset your password yet. Please reset Password", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(ResetPassword.class.getName(), next.getComponent().getClassName());

        // Built from the intent DashBoard sent, so it receives whatever extras that intent
        // carries.
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class, next).setup().get();
        type(reset, R.id.edit_old_password, "wrong");
        type(reset, R.id.edit_new_password, "neha2027");
        type(reset, R.id.edit_re_password, "neha2027");
        // A wrong old password is refused on screen, and the screen stays open for another try.
        assertEquals("Old password is incorrect", pressAndToast(reset, R.id.btn_reset));
        assertFalse(reset.isFinishing());

        type(reset, R.id.edit_old_password, "1003");
        assertEquals("Password changed successfully", pressAndToast(reset, R.id.btn_reset));
        // Employee 1003 is master id "13", and the new password has reached that employee's record
        // on the server.
        assertEquals("neha2027", server.db.employee("13").get("password").getAsString());
        assertTrue(reset.isFinishing());
        assertEquals(Login.class.getName(), started(reset));
        // After the change the stored user is cleared and Login opens, so the user has to sign in
        // again with the new password.
        assertNull(PrefUtils.getCurrentUser(reset));
    }

    @Test
    public void storedUserSkipsLoginAndLogoutComesBack() throws IOException {
        Host.logIn("1", "1001", "pass1");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // With a user already stored, Login finishes at once and goes straight to DashBoard.
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());

        DashBoard dash = DashBoardTest.openDashboard(server, next);
        // Logout clears the stored user and returns to Login.
        Host.drawer(dash, R.id.nav_logout).performClick();
        assertTrue(dash.isFinishing());
        assertNull(PrefUtils.getCurrentUser(dash));
        assertEquals(Login.class.getName(), started(dash));
    }
}
