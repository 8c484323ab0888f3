/*
 * Drives four screens in Robolectric against the test server: the doctors' status list, the
 * booking form, the existing-patient search and the about page. Each test registers a user and
 * launches the app first. It then finds views by id, taps rows by their text and follows the next
 * started activity. The server's down switch is flipped mid-test to check the error toasts, then
 * turned back before steps that need real replies. Two private helpers stand in for touch input:
 * tap walks down to the first view with a click listener, and select sets a spinner entry by its
 * text and then lets the main looper run.
 */
package com.CalroNia.medical;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.CalroNia.medical.doctokuser.activities.AboutActivity;
import com.CalroNia.medical.doctokuser.activities.AutoSearchActivity;
import com.CalroNia.medical.doctokuser.activities.BookNowActivity;
import com.CalroNia.medical.doctokuser.activities.DashboardActivity;
import com.CalroNia.medical.doctokuser.activities.DoctorsListActivity;
import com.CalroNia.medical.doctokuser.activities.ExistingUserSearchActivity;
import com.CalroNia.medical.doctokuser.activities.OpRegistrationActivity;
import com.CalroNia.medical.doctokuser.activities.PatientRecordActivity;
import com.CalroNia.medical.doctokuser.activities.TokDetailsActivity;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.Model;

import org.json.JSONObject;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherScreensTest extends AppTest {

    @Test
    public void doctorsStatusListsHospitalsThenDoctorsAndOpensADoctorsLiveStatus() throws Exception {
        // The hospital and doctor lists share one screen. Picking a hospital fills the doctor list
        // and hides the hospital list, and back shows the hospital list again.
        registeredUser();
        launch();
        DoctorsListActivity screen = Robolectric.buildActivity(DoctorsListActivity.class).setup().get();
        assertTrue(texts(view(screen, R.id.toolbar)).contains("Doctor's Status"));
        RecyclerView hospitals = view(screen, R.id.hospital_list);
        RecyclerView doctors = view(screen, R.id.doctor_list);
        tap(rowWith(hospitals, "City General Hospital"));
        waitFor(() -> texts(doctors).contains("Dr Anil Kumar\nDr Meera Nair\nDr Joseph Mathew"));
        assertFalse(hospitals.isShown());

        // With the server down, tapping a doctor only gives a toast. Once the server is up, the
        // same tap opens the token details and fills Model.TokenDet.
        server.setDown(true);
        tap(rowWith(doctors, "Dr Anil Kumar"));
        waitFor(() -> "server error".equals(ShadowToast.getTextOfLatestToast()));
        server.setDown(false);
        tap(rowWith(doctors, "Dr Anil Kumar"));
        next(TokDetailsActivity.class);
        assertEquals("Anil Kumar", Model.TokenDet.get(0).getDoctor_name());

        // The first back returns from the doctors to the hospitals on the same screen; only the
        // second back leaves for the dashboard.
        screen.onBackPressed();
        assertTrue(hospitals.isShown());
        screen.onBackPressed();
        next(DashboardActivity.class);

        // Resetting the toasts means the wait below can only pass on a toast from the fresh
        // screen's own failed load, not on the earlier one.
        ShadowToast.reset();
        server.setDown(true);
        Robolectric.buildActivity(DoctorsListActivity.class).setup();
        waitFor(() -> "server error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bookingChecksThatACityAndAHospitalArePicked() throws Exception {
        registeredUser();
        launch();
        // The cities and hospitals come from an earlier screen: the OP registration form loads them.
        Object loaded = Parser.getCityData();
        // The list reference taken above lets this wait tell the form's new parse result apart
        // from one already stored, because the form replaces Parser's city list when its load
        // ends.
        Robolectric.buildActivity(OpRegistrationActivity.class).setup();
        waitFor(() -> Parser.getCityData() != null && Parser.getCityData() != loaded);
        // A server may list a city's hospitals in any order: Kochi's come here Lakeshore first.
        Collections.reverse(Parser.getCityData().get(0).getHospital());
        // The reverse works in place on the list the booking screen reads, so this screen sees the
        // city's hospitals in the opposite order to the server's reply.
        BookNowActivity screen = Robolectric.buildActivity(BookNowActivity.class).setup().get();
        assertTrue(texts(view(screen, R.id.toolbar)).contains("Booking"));
        // Before a city is picked, the hospital spinner holds one entry and the button brings the
        // pick-city-and-hospital dialog.
        waitFor(() -> ((Spinner) view(screen, R.id.spn_hospital)).getCount() == 1);
        view(screen, R.id.btn_status).performClick();
        dialogWith("Please select city and hospital").findViewById(R.id.btn_ok).performClick();

        select(view(screen, R.id.spn_city), "Kochi");
        Spinner hospital = view(screen, R.id.spn_hospital);
        // A chosen city alone still brings the same dialog, so the button needs the hospital
        // picked as well.
        waitFor(() -> hospital.getCount() == 3);
        view(screen, R.id.btn_status).performClick();
        dialogWith("Please select city and hospital").findViewById(R.id.btn_ok).performClick();

        // With both picked, the button shows no dialog and starts a dial intent carrying the
        // chosen hospital's contact number.
        select(hospital, "Lakeshore clinic");
        view(screen, R.id.btn_status).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:04842701234", dial.getDataString());
    }

    @Test
    public void existingPatientSearchChecksThePicksAndOpensThePatientRecord() throws Exception {
        String mobile = registeredUser();
        launch();
        AppManager settings = AppManager.getInstance(RuntimeEnvironment.getApplication());
        // Registers a patient directly on the server, so the search below can look up an OP number
        // that exists.
        JSONObject patient = post("patients/op_registration", "group_id=46&user_id=" + settings.getUserId()
                + "&hospital_id=11&name=Ravi&contact_number=9876543210&gender=1&age=40");
        ExistingUserSearchActivity screen = Robolectric.buildActivity(ExistingUserSearchActivity.class).setup().get();
        View proceed = view(screen, R.id.bt_next);
        // The proceed button gets its listener only after the screen's data has loaded; a click
        // before that would do nothing.
        waitFor(proceed::hasOnClickListeners);
        // The screen checks the fields in a fixed order: city, department, hospital, then OP
        // number. Each click's toast names the first field still missing.
        proceed.performClick();
        assertEquals("Please select all fields", ShadowToast.getTextOfLatestToast());

        view(screen, R.id.lin_location_click).performClick();
        tap(rowWith(view(next(AutoSearchActivity.class), R.id.recycler_search), "Kochi"));
        proceed.performClick();
        assertEquals("Please select Department", ShadowToast.getTextOfLatestToast());
        view(screen, R.id.lin_dept_click).performClick();
        tap(rowWith(view(next(AutoSearchActivity.class), R.id.recycler_search), "Cardiology"));
        proceed.performClick();
        assertEquals("Please select Hospital", ShadowToast.getTextOfLatestToast());
        // An earlier City General record left its hospital's address behind.
        Model.mHospitalIp = "127.0.0.1:" + server.getPort();
        view(screen, R.id.lin_hospital_click).performClick();
        tap(rowWith(view(next(AutoSearchActivity.class), R.id.recycler_search), "Lakeshore clinic"));
        proceed.performClick();
        assertEquals("Please Enter OP Number", ShadowToast.getTextOfLatestToast());

        // getString throws a JSONException if the server's reply has no op_number.
        String op = patient.getString("op_number");
        ((EditText) view(screen, R.id.edt_opnumber)).setText(op);
        proceed.performClick();
        assertEquals("", Model.mHospitalIp);
        PatientRecordActivity record = next(PatientRecordActivity.class);
        waitFor(() -> texts(record.getWindow().getDecorView()).contains(op));

        // signed in again elsewhere, and the user leaves before the refusal comes: no dialog on the closed screen
        post("users/otp_send", "group_id=46&mobile_number=" + mobile);
        // Sending and verifying an OTP for the same number from the test expires the app's saved
        // session, so the screen built next is refused.
        post("users/Otp_verification", "group_id=46&mobile_number=" + mobile + "&otp=" + server.otpFor(mobile));
        // Only create runs, so the screen starts its load and shows its loader but is left through
        // back before the reply arrives.
        ExistingUserSearchActivity left = Robolectric.buildActivity(ExistingUserSearchActivity.class).create().get();
        Dialog loader = ShadowDialog.getLatestDialog();
        left.onBackPressed();
        // When the refusal arrives the loader closes, and the latest dialog is still the loader.
        // This shows the closed screen put up no refusal dialog.
        waitFor(() -> !loader.isShowing());
        assertEquals(loader, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutShowsItsToolbarAndDrawerAndBackGoesToTheDashboard() throws Exception {
        registeredUser();
        launch();
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(texts(view(screen, R.id.toolbar)).contains("About"));
        // The drawer's adapter holds nine entries.
        assertEquals(9, ((ListView) view(screen, R.id.left_drawer)).getAdapter().getCount());
        screen.onBackPressed();
        next(DashboardActivity.class);
    }

    /** Taps the view, or the first part of it that takes taps. */
    private static boolean tap(View view) {
        // A view with its own click listener takes the tap. Otherwise its children are tried in
        // order, depth first, and the first one that handles the tap ends the search.
        if (view.hasOnClickListeners()) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        // False when nothing in the tree has a click listener; the callers here do not check the
        // result.
        return false;
    }

    /** Picks the spinner's entry with this text, as a tap in its drop-down does. */
    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matching ignores case, and the loop does not stop at a match, so the last matching
            // entry wins. With no match, the selection is left as it was.
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(text)) spinner.setSelection(i);
        }
        // Idling the main looper for 100 ms lets the spinner's selection listener, and anything it
        // posts, run before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
