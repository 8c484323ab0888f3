/*
 * Robolectric tests drive sign-up through the real screens: the splash leads to the number screen,
 * a number to the code screen, and a code to the profile for a new number or to the dashboard for
 * a registered one. The private helpers chain these steps, and each returns the next screen so a
 * test can stop at any stage. State carries between steps in the application's AppManager settings
 * and in the codes the test server issues per number. The session tests verify the same number
 * again through direct posts, which makes the app's session expire.
 */
package com.CalroNia.medical;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.CalroNia.medical.doctokuser.activities.CommentsDataSource;
import com.CalroNia.medical.doctokuser.activities.DashboardActivity;
import com.CalroNia.medical.doctokuser.activities.OtpFinalActivity;
import com.CalroNia.medical.doctokuser.activities.OtpInitialActivity;
import com.CalroNia.medical.doctokuser.activities.ProfileActivity;
import com.CalroNia.medical.doctokuser.activities.SplashActivity;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTest {
    /**
     * The Robolectric application, used here for the connectivity service, shared preferences and
     * the local favourites database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTenDigitNumberIsSentAndTheCodeScreenOpens() {
        OtpInitialActivity screen = start();
        EditText mobile = view(screen, R.id.edt_mobile);
        view(screen, R.id.ly1).performClick();
        assertEquals("Please enter your mobile number", String.valueOf(mobile.getError()));
        // Nine digits still fail, so the check is on length and not only on emptiness.
        mobile.setText("987654321");
        view(screen, R.id.ly1).performClick();
        assertEquals("Please enter a valid mobile number", String.valueOf(mobile.getError()));

        String number = newMobile();
        sendNumber(screen, number);
        // Both the issued code and the saved number exist before any code is typed; verify relies
        // on that saved number.
        assertNotNull(server.otpFor(number));
        assertEquals(number, settings().getMobileNumber());
    }

    @Test
    public void theCodeIsCheckedCanBeResentAndOpensTheProfileForANewNumber() {
        String mobile = newMobile();
        OtpFinalActivity screen = sendNumber(start(), mobile);
        // Going back and sending the same number again means the screen under test is the second
        // code screen, not the first.
        view(screen, R.id.txt_reenter).performClick();
        screen = sendNumber(next(OtpInitialActivity.class), mobile);

        EditText otp = view(screen, R.id.edt_otp);
        view(screen, R.id.ly2).performClick();
        assertEquals("Please enter OTP !", String.valueOf(otp.getError()));
        otp.setText("12345");
        view(screen, R.id.ly2).performClick();
        // The rejection arrives as a toast after the request completes, so it is awaited, and the
        // screen must stay open for a retry.
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // On the code screen ly1 resends the code; the dialog must be dismissed, and the code is
        // looked up only after the resend so the latest one is typed.
        view(screen, R.id.ly1).performClick();
        Dialog success = dialogWith("OTP sent to " + mobile);
        assertTrue(texts(success.getWindow().getDecorView()).startsWith("Success"));
        ok(success);
        otp.setText(server.otpFor(mobile));
        view(screen, R.id.ly2).performClick();
        // A number never registered leads to the profile, not the dashboard.
        next(ProfileActivity.class);
    }

    @Test
    public void aNewUsersProfileAndTermsRegisterThemAndOpenTheDashboard() {
        String mobile = newMobile();
        ProfileActivity profile = verify(sendNumber(start(), mobile), ProfileActivity.class);
        EditText name = view(profile, R.id.edt_name), dob = view(profile, R.id.edt_dob), email = view(profile, R.id.edt_email);
        Spinner gender = view(profile, R.id.spn_gender);
        // One click with the other fields empty and a domainless email checks all four errors at
        // once; the gender error sits on the spinner's selected TextView.
        email.setText("asha@");
        view(profile, R.id.btn_next).performClick();
        assertEquals("Name is empty", String.valueOf(name.getError()));
        assertEquals("DOB is empty", String.valueOf(dob.getError()));
        assertEquals("select Gender", String.valueOf(((TextView) gender.getSelectedView()).getError()));
        assertEquals("Enter a valid email id", String.valueOf(email.getError()));

        name.setText("Asha Menon");
        // The date picker opens on a touch, not a click, and is taken as the latest dialog.
        dob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date-set callback write the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        dob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));   // a later past date
        picker.updateDate(1992, 6, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // updateDate takes a zero-based month, so 6 is July and the field shows 10-07-1992, which
        // confirms that the second pick replaced the first.
        assertEquals("10-07-1992", dob.getText().toString());
        email.setText("asha@mail.test");
        pick(gender, "Female");
        pick(view(profile, R.id.spn_how), "Family/Friend");
        pick(view(profile, R.id.spn_blood_group), "O+");
        view(profile, R.id.btn_next).performClick();

        // The terms step appears inside the same profile activity after the request returns, so
        // the test waits for its submit button.
        waitFor(() -> profile.findViewById(R.id.btn_submit) != null);
        WebView terms = view(profile, R.id.web_View);
        assertEquals("file:///android_asset/terms.html", shadowOf(terms).getLastLoadedUrl());
        view(profile, R.id.btn_submit).performClick();
        // Submitting before the checkbox is ticked only shows this toast.
        assertEquals("Please agree terms and conditions", ShadowToast.getTextOfLatestToast());
        view(profile, R.id.chkAndroid).performClick();
        view(profile, R.id.btn_submit).performClick();

        ok(dialogWith("Registration Completed!!"));
        next(DashboardActivity.class);
        assertTrue(settings().getIsRegisteredUser());
        // Registration stores both the flag and a nonempty user id.
        assertFalse(settings().getUserId().isEmpty());
    }

    @Test
    public void theProfilesNoticesLoadNothingForANewUserAndAFailedLoadClosesItsProgress() throws Exception {
        String mobile = newMobile();
        ProfileActivity profile = verify(sendNumber(start(), mobile), ProfileActivity.class);
        // The live network info is kept so that it can be restored after the offline case.
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        // A second profile screen created with no active network shows its offline dialog at once.
        Robolectric.buildActivity(ProfileActivity.class).create();   // the screen opened offline
        Dialog offline = ShadowDialog.getLatestDialog();
        shadowOf(net).setActiveNetworkInfo(online);
        ok(offline);
        // Connectivity is back before the dismissal, and the latest dialog is still the offline
        // one, so dismissing it opened nothing further.
        assertSame(offline, ShadowDialog.getLatestDialog());

        ((EditText) view(profile, R.id.edt_name)).setText("Asha Menon");
        ((EditText) view(profile, R.id.edt_dob)).setText("05-03-1990");
        pick(view(profile, R.id.spn_gender), "Female");
        pick(view(profile, R.id.spn_how), "Family/Friend");
        // Email and blood group are left unset, and the step still proceeds, so both are optional.
        view(profile, R.id.btn_next).performClick();
        waitFor(() -> profile.findViewById(R.id.btn_submit) != null);
        view(profile, R.id.chkAndroid).performClick();
        view(profile, R.id.btn_submit).performClick();
        Dialog registered = dialogWith("Registration Completed!!");
        // The re-verification happens while the registration dialog is still up, so the load that
        // follows its dismissal meets an expired session.
        post("users/otp_send", "group_id=46&mobile_number=" + mobile);   // verified again on another phone
        post("users/Otp_verification", "group_id=46&mobile_number=" + mobile + "&otp=" + server.otpFor(mobile));
        ok(registered);
        dialogWith("Session has been expired");
        // Every progress dialog shown during the failed load must have been closed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog && shown.isShowing());
    }

    @Test
    public void aRegisteredUsersLaunchLoadsTheDepartmentsAndOpensTheDashboard() throws Exception {
        registeredUser();
        // The launch loads the department data that the parser holds statically.
        launch();
        assertEquals("Kochi", Parser.getDepartmentData().get(0).getCity_name());
        assertFalse(Parser.getDepartmentData().get(0).getDepartment().isEmpty());
    }

    @Test
    public void aReturningUserOnANewInstallIsSignedInAgain() throws Exception {
        String mobile = registeredUser();
        String userId = settings().getUserId();
        for (String file : new String[]{"sfsettings", "sfsound"}) {
            // Clearing both preference files leaves the app as a fresh install while the server
            // still knows the number.
            app.getSharedPreferences(file, 0).edit().clear().commit();   // a new install
        }
        verify(sendNumber(start(), mobile), DashboardActivity.class);
        assertTrue(settings().getIsRegisteredUser());
        // Signing in again returns the same user id that the server issued at registration.
        assertEquals(userId, settings().getUserId());
    }

    @Test
    public void anExpiredSessionSignsTheUserOutAtLaunch() throws Exception {
        String mobile = registeredUser();
        CommentsDataSource tables = new CommentsDataSource(app);
        tables.open();
        // A favourite row is stored first so the sign-out can be shown to clear the local table
        // too.
        tables.createFavouriteComment("10", "101");
        tables.close();
        post("users/otp_send", "group_id=46&mobile_number=" + mobile);   // verified again on another phone
        post("users/Otp_verification", "group_id=46&mobile_number=" + mobile + "&otp=" + server.otpFor(mobile));

        Robolectric.buildActivity(SplashActivity.class).setup();
        ok(dialogWith("Session has been expired"));
        next(OtpInitialActivity.class);
        assertFalse(settings().getIsRegisteredUser());
        // Sign-out leaves empty strings, not nulls, in the settings.
        assertEquals("", settings().getUserId());
        assertEquals("", settings().getMobileNumber());
        tables.open();
        assertTrue(tables.getAllFavourite().isEmpty());
        tables.close();
    }

    /** A first launch: the splash opens the number screen. */
    private static OtpInitialActivity start() {
        // No number is stored yet, so the splash opens the number screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(OtpInitialActivity.class);
    }

    /**
     * Types the number and presses ly1, returning the code screen; the number must pass the length
     * check.
     */
    private static OtpFinalActivity sendNumber(OtpInitialActivity screen, String mobile) {
        ((EditText) view(screen, R.id.edt_mobile)).setText(mobile);
        view(screen, R.id.ly1).performClick();
        return next(OtpFinalActivity.class);
    }

    /** Types the code the server sent and waits for the screen it leads to. */
    private static <T extends Activity> T verify(OtpFinalActivity screen, Class<T> then) {
        ((EditText) view(screen, R.id.edt_otp)).setText(server.otpFor(settings().getMobileNumber()));
        // The code is looked up by the number saved in settings, so this must follow sendNumber;
        // then names the expected screen, profile or dashboard.
        view(screen, R.id.ly2).performClick();
        return next(then);
    }

    @SuppressWarnings("unchecked")
    private static void pick(Spinner spinner, String item) {
        // The item must be one of the adapter's strings, since its position is found by label.
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item));
        // Idling runs the selection listener before the next step reads the spinner.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fetched on each call, so every read reflects what the app stored most recently.
     */
    private static AppManager settings() {
        return AppManager.getInstance(RuntimeEnvironment.getApplication());
    }
}
