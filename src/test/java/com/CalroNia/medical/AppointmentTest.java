/*
 * Drives two booking journeys through the app's screens against the ClinicServer. The first starts
 * at a patient record, chooses a doctor twice through the search screens, books a morning slot,
 * rides out a server outage on confirmation and pays at the counter. The second starts from a
 * stored favourite, picks the patient in a filtered search and pays online. Both book TOMORROW and
 * read the static Model fields the screens fill.
 */
package com.CalroNia.medical;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.CalroNia.medical.doctokuser.activities.AppointmentActivity;
import com.CalroNia.medical.doctokuser.activities.AppointmentResultActivity;
import com.CalroNia.medical.doctokuser.activities.AutoSearchActivity;
import com.CalroNia.medical.doctokuser.activities.CommentsDataSource;
import com.CalroNia.medical.doctokuser.activities.DashboardActivity;
import com.CalroNia.medical.doctokuser.activities.FavAppointmentActivity;
import com.CalroNia.medical.doctokuser.activities.FavouriteActivity;
import com.CalroNia.medical.doctokuser.activities.MainActivity1;
import com.CalroNia.medical.doctokuser.activities.PatientRecordActivity;
import com.CalroNia.medical.doctokuser.activities.PatientSearchActivity;
import com.CalroNia.medical.doctokuser.activities.PatientsListActivity;
import com.CalroNia.medical.doctokuser.activities.SearchActivity;
import com.CalroNia.medical.doctokuser.activities.SelectAppointmentActivity;
import com.CalroNia.medical.doctokuser.activities.StatusTokenActivity;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.Model;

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
import static org.junit.Assert.assertTrue;

public class AppointmentTest extends AppTest {
    /**
     * Computed once when the class loads, so every pick and the slot-screen check use the same
     * day.
     */
    private static final Calendar TOMORROW = Calendar.getInstance();

    static {
        TOMORROW.add(Calendar.DAY_OF_MONTH, 1);
    }

    @Test
    public void bookAnAppointmentFromThePatientRecord() throws Exception {
        // registeredUser saves the user in AppManager before launch so the splash opens the
        // dashboard, and register reads that user's id to add a patient at hospital 11.
        registeredUser();
        register("Ravi", "11", "1");
        DashboardActivity dashboard = launch();
        view(dashboard, R.id.tips).performClick();
        PatientsListActivity patients = next(PatientsListActivity.class);
        rowWith(view(patients, R.id.recycler_patient_info), "Ravi").performClick();
        PatientRecordActivity record = next(PatientRecordActivity.class);
        // The record screen attaches the book button's listener only after it is created, so the
        // test waits for it and reads the OP number after the same wait.
        waitFor(() -> view(record, R.id.bt_book_appointment).hasOnClickListeners());
        String opNumber = ((TextView) view(record, R.id.txt_op_number)).getText().toString();

        view(record, R.id.bt_book_appointment).performClick();
        AppointmentActivity appointment = next(AppointmentActivity.class);
        waitFor(() -> view(appointment, R.id.bt_next).hasOnClickListeners());
        assertTrue(texts(appointment.getWindow().getDecorView()).contains("Lakeshore Clinic"));
        // Next checks doctor and date together: with neither set the toast names both, with only
        // the date it asks for a doctor, and later, with only a doctor, for a date.
        assertToastOnClick(appointment, R.id.bt_next, "Please select doctor and date");
        pickTomorrow(appointment);
        assertToastOnClick(appointment, R.id.bt_next, "Please select doctor");
        // The doctor search screen, opened for this hospital, keeps the doctor tapped.
        view(appointment, R.id.lin_location_click).performClick();
        next(AutoSearchActivity.class);
        // SearchActivity is built directly rather than from a started intent; tapping its row must
        // still update the appointment screen that is already open.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        rowWith(view(search, R.id.recycler_search), "Suresh menon").performClick();
        // Joining Model.mDoctor_id and the doctor text checks both at once: the tapped row must
        // store id 105 and show that doctor's name on the open screen.
        assertEquals("105 Suresh menon", Model.mDoctor_id + " " + ((TextView) view(appointment, R.id.txt_doctor)).getText());
        // Rebooking from the same record gives a fresh appointment screen, where the doctor comes
        // from AutoSearchActivity's own list instead.
        appointment.onBackPressed();

        view(record, R.id.bt_book_appointment).performClick();
        AppointmentActivity again = next(AppointmentActivity.class);
        waitFor(() -> view(again, R.id.bt_next).hasOnClickListeners());
        view(again, R.id.lin_location_click).performClick();
        AutoSearchActivity doctors = next(AutoSearchActivity.class);
        rowWith(view(doctors, R.id.recycler_search), "Fathima rahman").performClick();
        assertToastOnClick(again, R.id.bt_next, "Please select date");
        pickTomorrow(again);
        view(again, R.id.bt_next).performClick();
        // After Next, Model.mOPNumber must hold the OP number the record screen showed.
        assertEquals(opNumber, Model.mOPNumber);

        SelectAppointmentActivity slots = next(SelectAppointmentActivity.class);
        String shown = texts(slots.getWindow().getDecorView());
        // The slot screen must show the doctor, the date in dd/MM/yyyy form and the OP number;
        // shown doubles as the failure message.
        assertTrue(shown, shown.contains("Fathima rahman") && shown.contains(dmy(TOMORROW)) && shown.contains(opNumber));
        waitFor(() -> texts(view(slots, R.id.re_timeslots)).contains("08:30 AM - 09:00 AM"));
        assertToastOnClick(slots, R.id.bt_submit, "Please select Time slot");
        rowWith(view(slots, R.id.re_timeslots), "08:30 AM - 09:00 AM").performClick();
        view(slots, R.id.bt_submit).performClick();

        AppointmentResultActivity result = next(AppointmentResultActivity.class);
        // With the server down, confirming must end in the "Server is not responding" toast with
        // the latest dialog closed rather than left over the screen.
        server.setDown(true);
        view(result, R.id.bt_book_payment).performClick();
        waitFor(() -> "Server is not responding".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.setDown(false);
        view(result, R.id.bt_book_payment).performClick();
        dialogWith("Your Appointment Successfully Completed").findViewById(R.id.btn_ok).performClick();
        // texts() ends each visible text with a newline, so the frame must hold exactly two: the
        // label and a digits-only token, as in "Token No\n12\n".
        assertTrue(texts(view(result, R.id.frame_token_no)).matches("Token No\n\\d+\n"));
        Dialog fees = dialogWith("Select Payment Mode");
        String feeTexts = texts(fees.getWindow().getDecorView());
        // Here the fee dialog shows 150 ₹ and no registration or internet fee line, since texts()
        // skips views that are not visible.
        assertTrue(feeTexts, feeTexts.contains("150 ₹") && !feeTexts.contains("Registration fee") && !feeTexts.contains("Internet fee"));
        fees.findViewById(R.id.btn_pay_at_counter).performClick();
        assertFalse(fees.isShowing());
        // Paying at the counter closes the dialog and relabels the result button, whose next press
        // opens the status screen instead of confirming again.
        assertEquals("View Status", ((TextView) view(result, R.id.txt_appointment)).getText().toString());
        view(result, R.id.bt_book_payment).performClick();
        assertStarted(StatusTokenActivity.class);
    }

    @Test
    public void bookWithAFavouriteDoctor() throws Exception {
        // Two patients are at hospital 10, the favourite's hospital, and one at hospital 11, which
        // the patient search must leave out.
        registeredUser();
        register("Maya", "10", "1");
        register("Manu", "10", "1");
        register("Mani", "11", "1");
        CommentsDataSource favourites = new CommentsDataSource(RuntimeEnvironment.getApplication());
        favourites.open();
        favourites.createFavouriteComment("10", "101");
        DashboardActivity dashboard = launch();
        view(dashboard, R.id.fav).performClick();
        FavouriteActivity favourite = next(FavouriteActivity.class);
        ListView list = view(favourite, R.id.fav_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // performItemClick needs a row view, so the adapter builds one for position 0; the tap
        // opens the dialog whose booking button leads on.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        dialogWith("Take an appointment").findViewById(R.id.btn_booking).performClick();

        FavAppointmentActivity appointment = next(FavAppointmentActivity.class);
        assertToastOnClick(appointment, R.id.bt_next, "Please Enter OP Number and Date");
        view(appointment, R.id.txt_opnumber).performClick();
        PatientSearchActivity search = next(PatientSearchActivity.class);
        RecyclerView rows = view(search, R.id.recycler_search);
        waitFor(() -> texts(rows).contains("Maya") && texts(rows).contains("Manu"));
        assertFalse(texts(rows).contains("Mani"));
        ((EditText) view(search, R.id.edt_search)).setText("man");
        waitFor(() -> !texts(rows).contains("Maya"));
        rowWith(rows, "Manu").performClick();
        assertTrue(search.isFinishing());
        assertToastOnClick(appointment, R.id.bt_next, "Please select Date");
        pickTomorrow(appointment);
        view(appointment, R.id.bt_next).performClick();

        SelectAppointmentActivity slots = next(SelectAppointmentActivity.class);
        waitFor(() -> texts(view(slots, R.id.re_timeslots)).contains("09:00 AM - 09:30 AM"));
        rowWith(view(slots, R.id.re_timeslots), "09:00 AM - 09:30 AM").performClick();
        view(slots, R.id.bt_submit).performClick();
        AppointmentResultActivity result = next(AppointmentResultActivity.class);
        assertTrue(texts(result.getWindow().getDecorView()).contains("Manu"));
        view(result, R.id.bt_book_payment).performClick();
        dialogWith("Your Appointment Successfully Completed").findViewById(R.id.btn_ok).performClick();
        Dialog fees = dialogWith("Select Payment Mode");
        String feeTexts = texts(fees.getWindow().getDecorView());
        assertTrue(feeTexts, feeTexts.contains("50 ₹") && feeTexts.contains("300 ₹") && feeTexts.contains("350 ₹"));
        fees.findViewById(R.id.btn_pay_now).performClick();
        next(MainActivity1.class);
        assertFalse(fees.isShowing());
    }

    /** A patient of the signed-in user at a hospital, as OpRegistrationActivity registers one. */
    private static void register(String name, String hospital, String location) throws Exception {
        // The form is sent unencoded, so values must need no URL encoding, such as a space or '+';
        // age, extra information and existing OP number go empty. It needs registeredUser to have
        // saved a user id first.
        AppManager settings = AppManager.getInstance(RuntimeEnvironment.getApplication());
        post("patients/op_registration", "group_id=46&user_id=" + settings.getUserId() + "&location=" + location
                + "&hospital_id=" + hospital + "&name=" + name + "&dob=01/01/1990&place=Kochi&age=&gender=1"
                + "&contact_number=9876543210&additional_information=&existing_op_number=");
    }

    /**
     * Resetting first means only a toast from this click can pass, and since nothing is waited
     * for, the toast must appear during the click itself.
     */
    private static void assertToastOnClick(Activity screen, int button, String toast) {
        ShadowToast.reset();
        view(screen, button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the date field's picker and sets tomorrow's date in it. */
    private static void pickTomorrow(Activity screen) {
        // The picker is used only once it is the latest dialog and showing.
        view(screen, R.id.lin_date).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(TOMORROW.get(Calendar.YEAR), TOMORROW.get(Calendar.MONTH), TOMORROW.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !picker.isShowing());
    }

    private static void assertStarted(Class<? extends Activity> screen) {
        // It does not wait, so the start must already have been requested when it runs; the screen
        // itself is not built.
        assertEquals(screen.getName(), org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    private static String dmy(Calendar day) {
        // Two-digit day and month and a four-digit year joined by slashes, the form the slot
        // screen is checked for.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(day.getTime());
    }
}
