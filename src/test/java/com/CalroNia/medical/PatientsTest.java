/*
 * Covers the patient screens end to end in Robolectric: OP registration for new and existing
 * patients, the two patient lists, the token status list, and the booking history with its
 * cancellation. The registration tests share two fields that the registration helper sets: the
 * user's mobile and the booking home screen. Later steps use them to expire the session for that
 * number and to reopen the form from the same home. Data the screens need is posted straight to
 * the server, and the local booking row is written through CommentsDataSource. Small helpers click
 * and then idle the main looper, type into fields, pick from the search screen and format dates
 * relative to today.
 */
package com.CalroNia.medical;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.CalroNia.medical.doctokuser.activities.AutoSearchActivity;
import com.CalroNia.medical.doctokuser.activities.BookingHistoryActivity;
import com.CalroNia.medical.doctokuser.activities.BookingHistoryDetActivity;
import com.CalroNia.medical.doctokuser.activities.BookingHomeActivity;
import com.CalroNia.medical.doctokuser.activities.CommentsDataSource;
import com.CalroNia.medical.doctokuser.activities.DashboardActivity;
import com.CalroNia.medical.doctokuser.activities.OpRegistrationActivity;
import com.CalroNia.medical.doctokuser.activities.OpRegistrationActivity1;
import com.CalroNia.medical.doctokuser.activities.PatientRecordActivity;
import com.CalroNia.medical.doctokuser.activities.PatientsListActivity;
import com.CalroNia.medical.doctokuser.activities.StatusTokenActivity;
import com.CalroNia.medical.doctokuser.activities.TokDetailsActivity;
import com.CalroNia.medical.myapplication.utils.AppManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatientsTest extends AppTest {
    /**
     * Mobile number of the user that registration() registers. A test uses it later to sign in
     * again from outside and expire the app's session.
     */
    private String mobile;
    /**
     * Booking home screen opened by registration(), kept so a test can open the form from it
     * again.
     */
    private BookingHomeActivity home;

    @Test
    public void newPatientIsRegisteredWithTheFormsChecksAndItsRecordOpens() {
        OpRegistrationActivity reg = registration(false);
        // Next with nothing picked gives the location toast. The form's parts then open in order:
        // location and hospital first, then the patient fields.
        click(reg, R.id.bt_next);
        assertEquals("Please select Location and Hospital", ShadowToast.getTextOfLatestToast());
        pickLocationAndHospital(reg, "City general hospital");
        // For a new patient the OP number field stays hidden; the existing-patient test below
        // checks that it shows.
        assertEquals(View.GONE, view(reg, R.id.opnumber).getVisibility());

        // Proceed checks the form in stages: mandatory fields, then date of birth or age, then a
        // valid mobile number. The contact number typed by fillForm here is too short to pass the
        // last check.
        click(reg, R.id.bt_proceed);
        assertEquals("Please fill mandatory fields", ShadowToast.getTextOfLatestToast());
        fillForm(reg, "Ravi Menon", "12345");
        click(reg, R.id.bt_proceed);
        assertEquals("Please fill date of birth / age", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edt_age, "34");
        click(reg, R.id.bt_proceed);
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edt_contact_number, "9876543210");
        click(reg, R.id.bt_proceed);

        View success = dialogWith("Registration successfully completed").findViewById(R.id.btn_ok);
        // The new OP number is read from the success dialog's token text view and later matched in
        // the record.
        String op = ((TextView) success.getRootView().findViewById(R.id.txt_token_no)).getText().toString();
        assertTrue(op, op.startsWith("OP10"));
        success.performClick();
        String record = record(next(PatientRecordActivity.class));
        // The record must show the new OP number, the name, the gender chosen in fillForm, and the
        // age and mobile typed above.
        assertTrue(record, record.contains(op) && record.contains("Ravi Menon") && record.contains("Male")
                && record.contains("34") && record.contains("9876543210"));
    }

    @Test
    public void existingPatientNeedsAndKeepsItsOwnOpNumber() throws Exception {
        OpRegistrationActivity reg = registration(true);
        pickLocationAndHospital(reg, "Lakeshore clinic");
        // The existing-patient path shows the OP number field. Leaving it empty fails the
        // mandatory check even with every other field filled.
        assertEquals(View.VISIBLE, view(reg, R.id.opnumber).getVisibility());
        fillForm(reg, "Leela Das", "9876500000");
        type(reg, R.id.edt_age, "61");
        click(reg, R.id.bt_proceed);
        assertEquals("Please fill mandatory fields", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edt_op_number, "LK-4471");
        click(reg, R.id.bt_proceed);

        // The success dialog shows the OP number that was typed, not a new one from the server.
        View success = dialogWith("LK-4471").findViewById(R.id.btn_ok);
        success.performClick();
        String record = record(next(PatientRecordActivity.class));
        assertTrue(record, record.contains("LK-4471") && record.contains("Leela Das"));

        // signed in again elsewhere: the saved session no longer loads the trees
        post("users/otp_send", "group_id=46&mobile_number=" + mobile);
        // Verifying a fresh OTP for the same number from the test expires the app's saved session,
        // so both forms' tree loads are refused next.
        post("users/Otp_verification", "group_id=46&mobile_number=" + mobile + "&otp=" + server.otpFor(mobile));
        click(home, R.id.lin_existing_user);
        next(OpRegistrationActivity.class);
        refused();
        // the older copy of the form too
        Robolectric.buildActivity(OpRegistrationActivity1.class).setup();
        refused();

        // the server down: the form says so and stops loading, with no new try
        server.setDown(true);
        click(home, R.id.lin_existing_user);
        next(OpRegistrationActivity.class);
        waitFor(() -> "Server is not responding".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading());
        // Resetting the toasts means the second wait can only pass on the second form's own toast.
        ShadowToast.reset();
        Robolectric.buildActivity(OpRegistrationActivity1.class).setup();
        waitFor(() -> "Server is not responding".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading());
    }

    /** The form's refusal of the expired session: the server's reason, and OK opens nothing and leaves no loader. */
    private static void refused() {
        // Waits for the dialog titled Sorry and checks that it carries the server's session
        // message.
        Dialog sorry = dialogWith("Sorry !!");
        assertTrue(texts(sorry.getWindow().getDecorView()).contains("Session has been expired"));
        ok(sorry);
        // Null here means that pressing OK started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(loading());
    }

    /** Whether a loader dialog is still up. */
    private static boolean loading() {
        // A dialog counts as a loader only while it is showing and its layout holds the avi view,
        // so other shown dialogs, such as the refusal itself, are not counted.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown.isShowing() && shown.findViewById(R.id.avi) != null) return true;
        return false;
    }

    @Test
    public void bothPatientListsOpenEachPatientsRecord() throws Exception {
        registeredUser();
        String user = AppManager.getInstance(RuntimeEnvironment.getApplication()).getUserId();
        // Two patients in different locations and hospitals, the second female and with additional
        // information, so each list's record can be told apart.
        String op = post("patients/op_registration", "group_id=46&user_id=" + user + "&location=1&hospital_id=11&name=Ravi&dob="
                + "&place=Kochi&age=40&gender=1&contact_number=9000000001&additional_information=&existing_op_number=")
                .getString("op_number");
        post("patients/op_registration", "group_id=46&user_id=" + user + "&location=2&hospital_id=20&name=Mini&dob="
                + "&place=Thrissur&age=8&gender=2&contact_number=9000000002&additional_information=Asthma&existing_op_number=");
        // The launch comes after the posts, so the dashboard's lists load with both patients.
        DashboardActivity dashboard = launch();

        // The tips entry and the book entry each list the patients, and a row opens that patient's
        // record.
        click(dashboard, R.id.tips);
        PatientsListActivity list = next(PatientsListActivity.class);
        rowWith(view(list, R.id.recycler_patient_info), "Mini").performClick();
        String record = record(next(PatientRecordActivity.class));
        assertTrue(record, record.contains("Mini") && record.contains("Female") && record.contains("Asthma"));

        click(dashboard, R.id.book);
        BookingHomeActivity booking = next(BookingHomeActivity.class);
        rowWith(view(booking, R.id.recycler_patient_info), "Ravi").performClick();
        record = record(next(PatientRecordActivity.class));
        assertTrue(record, record.contains("Ravi") && record.contains(op));
        // Back on the booking home, a fresh copy replaces it.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(booking);
        // Calling onRestart directly stands for returning to the screen. The asserts show the
        // screen finishes itself and starts a fresh copy.
        assertTrue(booking.isFinishing());
        next(BookingHomeActivity.class);
    }

    @Test
    public void tokenStatusListsTheUsersTokensAndOpensOne() throws Exception {
        registeredUser();
        click(launch(), R.id.status);
        StatusTokenActivity status = next(StatusTokenActivity.class);
        // A user with no tokens gets this dialog straight away.
        dialogWith("You have no bookings!!").findViewById(R.id.btn_ok).performClick();

        // The token below is posted for today, with its date as day, full English month name and
        // year, unlike the ISO date used by the booking test.
        String user = AppManager.getInstance(RuntimeEnvironment.getApplication()).getUserId();
        // a token for today, as the planner sends it
        JSONObject token = post("users/planner", "group_id=46&user_id=" + user + "&department_id=4&hospital_id=11"
                + "&doctor_id=104&date=" + day(0, "dd/MMMM/yyyy") + "&op_number=33");
        assertEquals("Token added successfully", token.getString("message"));
        // Drawer item 2 reopens the status screen, which now lists the one token.
        drawer(status, 2);
        status = next(StatusTokenActivity.class);
        ListView tokens = view(status, R.id.fav_list);
        waitFor(() -> tokens.getAdapter() != null);
        assertEquals(1, tokens.getAdapter().getCount());
        // getView with no recycled view builds the row for position 0, so its text can be checked
        // and the same view passed to performItemClick.
        View row = tokens.getAdapter().getView(0, null, tokens);
        assertTrue(texts(row), texts(row).contains("Dr. Fathima Rahman") && texts(row).contains("Lakeshore Clinic"));
        tokens.performItemClick(row, 0, 0);
        TokDetailsActivity details = next(TokDetailsActivity.class);
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("Fathima Rahman"));
    }

    @Test
    public void bookingHistoryShowsABookingAndCancelsIt() throws Exception {
        registeredUser();
        click(launch(), R.id.planner);
        BookingHistoryActivity history = next(BookingHistoryActivity.class);
        // A new user's history shows the empty message.
        waitFor(() -> texts(history.getWindow().getDecorView()).contains("No booking history available"));

        String user = AppManager.getInstance(RuntimeEnvironment.getApplication()).getUserId();
        JSONObject patient = post("patients/op_registration", "group_id=46&user_id=" + user + "&location=1&hospital_id=10"
                + "&name=Ravi&dob=&place=Kochi&age=40&gender=1&contact_number=9000000001&additional_information=&existing_op_number=");
        String op = patient.getString("op_number");
        // Books a slot two days ahead, with an ISO date, for the patient just registered; the
        // reply's status must be TRUE.
        assertEquals("TRUE", post("patients/book_time_slot", "group_id=46&user_id=" + user + "&hospital_id=10&op_number=" + op
                + "&patient_id=" + patient.getString("patient_id") + "&doctor_id=101&date=" + day(2, "yyyy-MM-dd")
                + "&timeslot_id=8").getString("status"));
        // the local row the app keeps for a booked slot (AppointmentResultActivity.setStatus)
        CommentsDataSource rows = new CommentsDataSource(RuntimeEnvironment.getApplication());
        // The app keeps a local row for each booked slot, and the cancel below must remove it.
        rows.open();
        rows.createCommentTodaysSearch("10", "101", day(2, "yyyy-MM-dd"), op);
        assertEquals(1, rows.getAllTodaysSearch().size());

        // Drawer item 4 reopens the history, which now holds the booking.
        drawer(history, 4);
        BookingHistoryDetActivity details = details(next(BookingHistoryActivity.class), "Ravi");
        String shown = texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains(op) && shown.contains("Anil Kumar") && shown.contains("booked")
                && shown.contains("12:30 PM - 01:00 PM"));
        click(details, R.id.bt_cancel_appointment);
        View ok = dialogWith("Your booking has been cancelled").findViewById(R.id.btn_ok);
        assertTrue(texts(ok.getRootView()).contains("Success!!"));
        // The local row is already gone while the success dialog is still open.
        assertEquals(0, rows.getAllTodaysSearch().size());

        ok.performClick();
        // After OK the history reopens: the booking now shows as cancelled and the cancel section
        // is hidden.
        details = details(next(BookingHistoryActivity.class), "Ravi");
        assertTrue(texts(details.getWindow().getDecorView()).contains("cancelled"));
        assertEquals(View.GONE, view(details, R.id.rel_cancel).getVisibility());
    }

    /** Opens the registration screen from the booking home as a registered user, with the trees loaded. */
    private OpRegistrationActivity registration(boolean existing) {
        // registeredUser throws a checked exception, which is wrapped so the tests calling this
        // helper need not declare it. The helper also sets mobile and home for later steps.
        try {
            mobile = registeredUser();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        click(launch(), R.id.book);
        home = next(BookingHomeActivity.class);
        // For a new user, the booking home shows its no-data text once the patient list has
        // loaded, which marks the screen as ready.
        waitFor(() -> view(home, R.id.txt_no_data).getVisibility() == View.VISIBLE);
        click(home, existing ? R.id.lin_existing_user : R.id.Lin_new_user);
        OpRegistrationActivity reg = next(OpRegistrationActivity.class);
        // The form's Next button gets its listener only after the location and hospital trees have
        // loaded.
        waitFor(() -> view(reg, R.id.bt_next).hasOnClickListeners());
        return reg;
    }

    /** Kochi, then the hospital, each typed into the search list and picked; then Next. */
    private void pickLocationAndHospital(OpRegistrationActivity reg, String hospital) {
        click(reg, R.id.lin_location_click);
        // Types a prefix, waits for the list to narrow to one row and picks it. For the hospital,
        // the prefix is the first four letters of its name, so the name must have at least four
        // characters.
        choose(next(AutoSearchActivity.class), "koc", "Kochi");
        click(reg, R.id.lin_hospital_click);
        choose(next(AutoSearchActivity.class), hospital.substring(0, 4), hospital);
        assertTrue(texts(reg.getWindow().getDecorView()).contains(hospital));
        click(reg, R.id.bt_next);
        Spinner gender = view(reg, R.id.spin_gender);
        // After Next the record part shows, and the gender spinner must have a selected view
        // before the fields are filled.
        waitFor(() -> view(reg, R.id.lin_record).getVisibility() == View.VISIBLE && gender.getSelectedView() != null);
    }

    private void choose(AutoSearchActivity search, String typed, String name) {
        type(search, R.id.edt_search, typed);
        RecyclerView list = view(search, R.id.recycler_search);
        // One row means the filter has applied. A prefix that matches several entries never
        // satisfies this wait.
        waitFor(() -> list.getChildCount() == 1);
        rowWith(list, name).performClick();
        // Picking a row finishes the search screen, which hands the choice back to the form.
        assertTrue(search.isFinishing());
    }

    private void fillForm(OpRegistrationActivity reg, String name, String mobile) {
        type(reg, R.id.edt_patient_name, name);
        type(reg, R.id.edt_place, "Kochi");
        type(reg, R.id.edt_contact_number, mobile);
        // Robolectric's own spinner selection calls the listener with no selected view; a device lays the choice out first
        Spinner gender = view(reg, R.id.spin_gender);
        // The property is set only for this one selection and cleared at once, so other spinners
        // in the run keep Robolectric's default. The wait below shows that position 1 is Male.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        gender.setSelection(1);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        waitFor(() -> ((TextView) gender.getSelectedView()).getText().toString().equals("Male"));
        // Idling runs the work the form's listener posted for the selection before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String record(PatientRecordActivity record) {
        // The content layout becomes visible once the record has loaded, and only then is all of
        // its text read.
        waitFor(() -> view(record, R.id.lin_content_layout).getVisibility() == View.VISIBLE);
        return texts(record.getWindow().getDecorView());
    }

    private BookingHistoryDetActivity details(BookingHistoryActivity history, String patient) {
        rowWith(view(history, R.id.recycler_patient_info), patient).performClick();
        return next(BookingHistoryDetActivity.class);
    }

    private static void drawer(Activity screen, int position) {
        ListView drawer = view(screen, R.id.left_drawer);
        // The row view comes from the drawer's adapter, and the position is passed as both the
        // position and the id.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
    }

    private static void click(Activity screen, int id) {
        view(screen, id).performClick();
        // Idling after the click lets the work the click posted, such as starting the next
        // activity, run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    private static String day(int fromToday, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        // The English locale keeps month names in English whatever the default locale is. A
        // negative fromToday gives a past day.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(day.getTime());
    }
}
