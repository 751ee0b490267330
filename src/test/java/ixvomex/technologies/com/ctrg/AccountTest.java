/*
 * Drives the account screens (login, registration, forgotten password, set password and profile
 * settings) through Robolectric after StandIn.start runs once per class. Assertions cover views,
 * toasts, started intents and the "Login" preferences. login, logIn, newNumber and register are
 * static so the other test classes reuse them. Tests share server-side data, so registration uses
 * a fresh random number. Each password change uses a random new password that the same test then
 * logs in with, which keeps results independent of run order.
 */
package ixvomex.technologies.com.ctrg;

import static ixvomex.technologies.com.ctrg.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    /**
     * Same file name and mode that LoginActivity writes, so assertions read exactly what it
     * stored.
     */
    static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    /** Logs in through LoginActivity; the screen it opens, or null when it stays. */
    static Intent logIn(String number, String password) throws Exception {
        // Waits on the progress bar rather than a fixed delay because LoginActivity hides it in
        // both the success and the error callback; getNextStartedActivity then yields the drawer
        // intent or null.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.phone)).setText(number);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.loginbtn).performClick();
        View progress = activity.findViewById(R.id.progressbar);
        idleUntil(() -> progress.getVisibility() == View.GONE);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String newNumber() {
        // nextInt(899999999) returns 0 to 899999998, so the suffix runs from 100000000 to
        // 999999998 and the result is ten digits starting with 9; 0 gives "9100000000".
        return "9" + (100000000 + new Random().nextInt(899999999));
    }

    @Test
    public void loginKeepsTheUserAndOpensHome() throws Exception {
        Intent home = logIn("9876543210", "asha123");

        // Every stored key comes from the service's answer except Password, which LoginActivity
        // takes from the typed field.
        assertEquals(SideNavigationDrawerActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", login().getString("Id", null));
        assertEquals("1", login().getString("EventId", null));
        assertEquals("9876543210", login().getString("ContactNo", null));
        assertEquals("asha123", login().getString("Password", null));
    }

    @Test
    public void loginRefusesAWrongPasswordAndEmptyFields() throws Exception {
        // A wrong password still gets an answer, so the non-Success branch runs: no intent and the
        // invalid-credentials toast.
        assertNull(logIn("9876543210", "wrong"));
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());

        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // One click sets both errors because login checks each field on its own.
        activity.findViewById(R.id.loginbtn).performClick();
        assertEquals("Enter mobile number", ((EditText) activity.findViewById(R.id.phone)).getError().toString());
        assertEquals("Enter password", ((EditText) activity.findViewById(R.id.password)).getError().toString());
    }

    static RegistrationActivity register(String name, String email, String number, String password) {
        RegistrationActivity activity = Robolectric.setupActivity(RegistrationActivity.class);
        ((EditText) activity.findViewById(R.id.setUsername)).setText(name);
        ((EditText) activity.findViewById(R.id.setEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.setNumber)).setText(number);
        ((EditText) activity.findViewById(R.id.setpassword)).setText(password);
        activity.findViewById(R.id.loginbtn).performClick();
        return activity;
    }

    @Test
    public void registeredUserCanLogInAndTheNumberIsNotTakenTwice() throws Exception {
        String number = newNumber();
        RegistrationActivity activity = register("Neha Singh", "neha@example.org", number, "neha123");
        // Registration finishes its activity on success, so isFinishing marks the end of the
        // request; the new number must then log in with the password just set.
        idleUntil(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(logIn(number, "neha123"));
        assertEquals("Neha Singh", login().getString("Name", null));

        // Reusing the number just registered must be refused; the wait condition is the progress
        // bar, then the duplicate toast is checked.
        RegistrationActivity again = register("Other", "other@example.org", number, "other1");
        View progress = again.findViewById(R.id.progressbar);
        idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals("Phone already exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationMarksEmptyFields() {
        RegistrationActivity activity = register("", "", "", "");

        for (int id : new int[]{R.id.setUsername, R.id.setEmail, R.id.setNumber, R.id.setpassword}) {
            assertNotNull(((EditText) activity.findViewById(id)).getError());
        }
        // With every field empty no request is sent, so no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordChecksTheOtpAndStoresTheNewPassword() throws Exception {
        ForgotPasswordActivity activity = Robolectric.setupActivity(ForgotPasswordActivity.class);
        ((EditText) activity.findViewById(R.id.phone)).setText("9123456780");
        activity.findViewById(R.id.loginbtn).performClick();
        View otpLayout = activity.findViewById(R.id.idlayout);
        idleUntil(() -> otpLayout.getVisibility() == View.VISIBLE);
        // Only the first four characters of the last message sent to that number are used as the
        // code.
        String otp = StandIn.lastSmsTo("9123456780").substring(0, 4);

        EditText otpField = activity.findViewById(R.id.et_otp);
        // Picks a code sure to differ from the real one: "0000", unless that is the real code, in
        // which case "1111".
        otpField.setText(otp.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.otpbtn).performClick();
        assertEquals("Enter valid OTP", otpField.getError().toString());

        otpField.setText(otp);
        activity.findViewById(R.id.otpbtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A random password means each run really changes the stored one; the dialog needs both
        // fields equal.
        String password = "ravi" + new Random().nextInt(100000);
        ((EditText) dialog.findViewById(R.id.oldpassword)).setText(password);
        ((EditText) dialog.findViewById(R.id.newpassword)).setText(password);
        dialog.findViewById(R.id.btn_dialog).performClick();
        // peek leaves the intent in place for the get on the following assertion.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After a successful reset the activity's toast is expected to read "1".
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        assertNotNull(logIn("9123456780", password));
    }

    @Test
    public void forgottenPasswordRefusesAnUnknownNumber() throws Exception {
        ForgotPasswordActivity activity = Robolectric.setupActivity(ForgotPasswordActivity.class);
        ((EditText) activity.findViewById(R.id.phone)).setText("9000000001");
        activity.findViewById(R.id.loginbtn).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Mobile number not exist", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.idlayout).getVisibility());
        assertTrue(activity.findViewById(R.id.loginbtn).isClickable());
    }

    @Test
    public void setPasswordNeedsBothFieldsAlikeThenTheNewOneLogsIn() throws Exception {
        // SetPasswordActivity takes the user from the stored Id; the closing logIn with the
        // forgotten-password test's number relies on Id "2" belonging to that number on the
        // service.
        login().edit().putString("Id", "2").apply();
        SetPasswordActivity activity = Robolectric.setupActivity(SetPasswordActivity.class);
        EditText password = activity.findViewById(R.id.newPassword);
        EditText repassword = activity.findViewById(R.id.rePassword);

        password.setText("first1");
        repassword.setText("other1");
        activity.findViewById(R.id.passBTN).performClick();
        assertEquals("password not match", repassword.getError().toString());
        // A mismatch stops before any request, so no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        String newPassword = "ravi" + new Random().nextInt(100000);
        password.setText(newPassword);
        repassword.setText(newPassword);
        activity.findViewById(R.id.passBTN).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(logIn("9123456780", newPassword));
    }

    @Test
    public void profileUpdateIsHeldByTheServiceAndKeepsWhatWasNotEdited() throws Exception {
        // Logs in first so ProfileSettingActivity starts from the preferences this login wrote;
        // memberID then shows the stored Id.
        logIn("9876543210", "asha123");
        ProfileSettingActivity activity = Robolectric.setupActivity(ProfileSettingActivity.class);
        assertEquals("1", ((android.widget.TextView) activity.findViewById(R.id.memberID)).getText().toString());
        EditText address = activity.findViewById(R.id.userAddress);
        assertEquals(login().getString("Address", null), address.getText().toString());
        // The random suffix stops a name left by an earlier run from passing the final check.
        String name = "Asha V " + new Random().nextInt(1000);
        ((EditText) activity.findViewById(R.id.username)).setText(name);
        address.setText("7 Park Lane");
        ((EditText) activity.findViewById(R.id.userType)).setText("Speaker");
        activity.findViewById(R.id.updateUser).performClick();
        idleUntil(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));

        // Logging in again rewrites the preferences from the service's answer, so these checks
        // read what the service holds; city and zipcode were not edited and must come back
        // unchanged.
        assertNotNull(logIn("9876543210", "asha123"));
        assertEquals(name, login().getString("Name", null));
        assertEquals("7 Park Lane", login().getString("Address", null));
        assertEquals("Speaker", login().getString("usertype", null));
        assertEquals("Bhopal", login().getString("city", null));
        assertEquals("462003", login().getString("zipcode", null));
    }
}
