/*
 * Covers the planner, the live token view, ratings and favourites through the screens, against a
 * test server whose clock and up or down state a test may change. Tests run in name order because
 * the planner's picks survive in static fields: a_ checks an untouched form, and the later tests
 * make their picks through the search screen. Most steps open the planner, pick city, department,
 * hospital and doctor on SearchActivity, pick a date, type a number and submit. They then confirm
 * the dialog and land on TokDetailsActivity, which planToken wraps. Volley request-event listeners
 * count polls and review loads, to show when the app calls the server again and when it does not,
 * and the after hook puts the server's clock back to the real one.
 */
package com.CalroNia.medical;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CalroNia.medical.doctokuser.activities.CommentsDataSource;
import com.CalroNia.medical.doctokuser.activities.DashboardActivity;
import com.CalroNia.medical.doctokuser.activities.FavPlannerActivity;
import com.CalroNia.medical.doctokuser.activities.FavouriteActivity;
import com.CalroNia.medical.doctokuser.activities.PlannerActivity;
import com.CalroNia.medical.doctokuser.activities.SearchActivity;
import com.CalroNia.medical.doctokuser.activities.TokDetailsActivity;
import com.CalroNia.medical.myapplication.utils.CurrentSearch;
import com.CalroNia.medical.myapplication.utils.Model;
import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Planner, the live token view, ratings and favourites. PlannerActivity keeps the picked names in
 * static fields for the life of the process, so the checks of a never-filled form run first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlannerTest extends AppTest {
    /**
     * Set once when the class loads, so every test's dates count from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @After
    public void realClock() {
        // A test that fixes the server's clock would otherwise leave it fixed for the next test.
        server.setClock(Clock.systemDefaultZone());
    }

    @Test
    public void a_plannerChecksTheFormBeforeSending() throws Exception {
        registeredUser();
        launch();
        // ready waits until the city field has its click listener, which means the tree has
        // loaded; clicks before that would do nothing.
        PlannerActivity planner = ready(Robolectric.buildActivity(PlannerActivity.class).setup().get());
        // Each field refuses a click until every field before it is set, and its toast names what
        // is still missing.
        view(planner, R.id.spn_department).performClick();
        assertEquals("Please Select Location", ShadowToast.getTextOfLatestToast());
        view(planner, R.id.spn_hospital).performClick();
        assertEquals("Please Select Location and Department", ShadowToast.getTextOfLatestToast());
        view(planner, R.id.spn_doctor).performClick();
        assertEquals("Please Select Location, Department and Hospital", ShadowToast.getTextOfLatestToast());

        // Submitting an empty form sets errors on both the number and the date field and also
        // shows the toast.
        view(planner, R.id.btn_status).performClick();
        assertEquals("OP number is empty", ((EditText) view(planner, R.id.edt_number)).getError().toString());
        assertEquals("Date is missing", ((TextView) view(planner, R.id.txt_dob)).getError().toString());
        assertEquals("Please select city,department, hospital and doctor", ShadowToast.getTextOfLatestToast());

        pick(planner, R.id.spn_city, "Kochi");
        // A past date is refused with a toast, and the field falls back to today in day-month-year
        // form.
        pickDate(planner, TODAY.minusDays(1));
        assertEquals("Unable to select previous date", ShadowToast.getTextOfLatestToast());
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(planner, R.id.txt_dob));
        // Picking a week ahead and then tomorrow shows that the later pick replaces the earlier
        // one.
        pickDate(planner, TODAY.plusDays(7));
        pickDate(planner, TODAY.plusDays(1));
        assertEquals(TODAY.plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(planner, R.id.txt_dob));
        ((EditText) view(planner, R.id.edt_number)).setText("3");
        // With only a city, a date and a number, submit names the hospital as missing.
        view(planner, R.id.btn_status).performClick();
        assertEquals("Please select hospital", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b_plannerShowsWhyTheServerRefusedTheDepartmentTree() throws Exception {
        String mobile = registeredUser();
        launch();
        // The same number signs in on another phone, so this phone's session has expired.
        post("users/otp_send", "group_id=46&mobile_number=" + mobile);
        // Signing in again from the test expires the app's session, so the planner's tree load
        // shows the server's message. With the server down, the next planner shows the
        // not-responding toast instead.
        post("users/Otp_verification", "group_id=46&mobile_number=" + mobile + "&otp=" + server.otpFor(mobile));
        Robolectric.buildActivity(PlannerActivity.class).setup();
        waitFor(() -> "Session has been expired".equals(ShadowToast.getTextOfLatestToast()));
        server.setDown(true);
        Robolectric.buildActivity(PlannerActivity.class).setup();
        waitFor(() -> "Server is not responding".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void c_planATokenAndOpenItsTokenView() throws Exception {
        registeredUser();
        launch();
        PlannerActivity planner = ready(Robolectric.buildActivity(PlannerActivity.class).setup().get());
        pick(planner, R.id.spn_city, "Kochi");
        pick(planner, R.id.spn_department, "Cardiology");
        // The hospital list for this department includes both clinics, and the doctor list for the
        // chosen hospital holds one doctor.
        view(planner, R.id.spn_hospital).performClick();
        SearchActivity hospitals = next(SearchActivity.class);
        assertTrue(texts(view(hospitals, R.id.recycler_search)).contains("Lakeshore clinic"));
        row(hospitals, "City general hospital").performClick();
        view(planner, R.id.spn_doctor).performClick();
        SearchActivity doctors = next(SearchActivity.class);
        // This first call only waits for the doctor's row to appear, so that the whole list's text
        // can be compared.
        row(doctors, "Anil kumar");
        assertEquals("Anil kumar\n", texts(view(doctors, R.id.recycler_search)));
        row(doctors, "Anil kumar").performClick();
        // The four fields show the picked names in the case the search list gave them.
        assertEquals("Kochi Cardiology City general hospital Anil kumar", text(planner, R.id.spn_city) + " "
                + text(planner, R.id.spn_department) + " " + text(planner, R.id.spn_hospital) + " " + text(planner, R.id.spn_doctor));

        // Submitting for today stores a local row with the hospital id, doctor id and date, then
        // opens the token view showing the number.
        submit(planner, TODAY, "23");
        ok(dialogWith("Planner added successfully"));
        CommentsDataSource table = new CommentsDataSource(RuntimeEnvironment.getApplication());
        table.open();
        CurrentSearch kept = table.getAllTodaysSearch().get(0);
        // The kept date is compared with LocalDate's own text, which is year-month-day.
        assertEquals("10 101 " + TODAY, kept.getHospital_id() + " " + kept.getDoctor_id() + " " + kept.getDate());
        TokDetailsActivity token = next(TokDetailsActivity.class);
        assertEquals("Your Token : 23", text(token, R.id.txt_mytoken));

        // Back from the token view opens the planner again, with nothing picked; a new city drops what
        // was picked under the old one. The same doctor on the same day is refused.
        token.onBackPressed();
        // Back from the token view starts a new planner with nothing picked, so a bare submit asks
        // for all four fields.
        planner = ready(next(PlannerActivity.class));
        submit(planner, TODAY, "22");
        assertEquals("Please select city,department, hospital and doctor", ShadowToast.getTextOfLatestToast());
        choose(planner, "Kochi", "Cardiology", "City general hospital", "Anil kumar");
        // A new city drops the hospital and doctor picked under the old one, so submit asks for a
        // hospital.
        pick(planner, R.id.spn_city, "Thrissur");
        view(planner, R.id.btn_status).performClick();
        assertEquals("Please select hospital", ShadowToast.getTextOfLatestToast());
        choose(planner, "Kochi", "Cardiology", "City general hospital", "Anil kumar");
        // The same doctor on the same day as the first submit is refused with the already-added
        // dialog.
        submit(planner, TODAY, "22");
        assertTrue(texts(dialogWith("You have already added a planner for this doctor on the same day")
                .getWindow().getDecorView()).contains("Token already added !!"));
    }

    @Test
    public void d_plannerShowsTheServersRefusals() throws Exception {
        // off becomes the first day after today that is not a Tuesday, Thursday or Saturday, and
        // on becomes the first later day that is. For example, if today is a Monday, tomorrow is a
        // Tuesday, so off moves to Wednesday and on is Thursday.
        LocalDate off = TODAY.plusDays(1), on;
        while ("TUE THU SAT".contains(off.getDayOfWeek().name().substring(0, 3))) off = off.plusDays(1);
        // on starts the day after off, so the two days always differ.
        on = off.plusDays(1);
        while (!"TUE THU SAT".contains(on.getDayOfWeek().name().substring(0, 3))) on = on.plusDays(1);
        // Another user plans token 7 with that doctor on the session day, so the app's own token 7
        // there is refused as already taken.
        post("users/planner", "group_id=46&hospital_id=30&doctor_id=302&op_number=7&user_id=" + otherUser()
                + "&date=" + on.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        registeredUser();
        launch();
        PlannerActivity planner = ready(Robolectric.buildActivity(PlannerActivity.class).setup().get());
        view(planner, R.id.spn_city).performClick();
        SearchActivity cities = next(SearchActivity.class);
        ((EditText) view(cities, R.id.edt_search)).setText("koz");
        // Typing a prefix narrows the city list to a single row.
        waitFor(() -> texts(view(cities, R.id.recycler_search)).equals("Kozhikode\n"));
        row(cities, "Kozhikode").performClick();
        assertEquals("Kozhikode", text(planner, R.id.spn_city));
        pick(planner, R.id.spn_department, "ENT");
        pick(planner, R.id.spn_hospital, "Malabar health centre");
        pick(planner, R.id.spn_doctor, "Sara thomas");

        // On the off day the server refuses with a doctor-unavailable dialog, and on the session
        // day with the token-already-taken dialog.
        submit(planner, off, "7");
        Dialog unavailable = dialogWith("Doctor unavailable");
        assertTrue(texts(unavailable.getWindow().getDecorView()).contains("Dr. Sara Thomas has no session on"));
        ok(unavailable);
        submit(planner, on, "7");
        assertTrue(texts(dialogWith("The token is already in planned for this doctor on the same day").getWindow()
                .getDecorView()).contains("The entered token is already booked by other user !!"));
        // With the server down, the same submit gives the not-responding toast.
        server.setDown(true);
        view(planner, R.id.btn_status).performClick();
        waitFor(() -> "Server is not responding".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void e_theTokenViewFollowsTheLiveQueue() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        // The server's clock is fixed at 10:00 so that the current token, the previous tokens and
        // the estimated delay are predictable values checked below.
        server.setClock(Clock.fixed(TODAY.atTime(10, 0).atZone(zone).toInstant(), zone));
        registeredUser();
        launch();
        TokDetailsActivity token = planToken("Kochi", "Cardiology", "City general hospital", "Anil kumar", "24");
        waitFor(() -> view(token, R.id.txt_estimated_delay).getVisibility() == View.VISIBLE);
        assertEquals("Anil Kumar", text(token, R.id.txt_doctor_name));
        assertEquals("Cardiology", text(token, R.id.txt_designation));
        assertEquals("City General Hospital", text(token, R.id.txt_hospital_address));
        assertEquals("07", text(token, R.id.txt_token_no));
        assertEquals("02 03 04 05 06", prevTokens(token));
        assertEquals("Average Time Per Token : 10 min", text(token, R.id.txt_average_time));
        assertEquals("Estimated Delay : 12:50 PM", text(token, R.id.txt_estimated_delay));

        server.setClock(Clock.fixed(TODAY.atTime(10, 30).atZone(zone).toInstant(), zone));
        // Advancing the looper by 25 seconds lets the token view poll again. With the server's
        // clock half an hour later, the current token moves to 10 and the previous tokens move
        // with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        waitFor(() -> text(token, R.id.txt_token_no).equals("10"));
        assertEquals("05 06 07 08 09", prevTokens(token));

        // A failed poll is reported and the next one still comes.
        server.setDown(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        waitFor(() -> "Server is not responding".equals(ShadowToast.getTextOfLatestToast()));
        server.setDown(false);
        server.setClock(Clock.fixed(TODAY.atTime(11, 0).atZone(zone).toInstant(), zone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        waitFor(() -> text(token, R.id.txt_token_no).equals("13"));

        // Left and opened again: only the open token view goes on polling.
        int[] polls = requests(token, "token_status", RequestQueue.RequestEvent.REQUEST_QUEUED);
        int[] answered = requests(token, "token_status", RequestQueue.RequestEvent.REQUEST_FINISHED);
        token.onBackPressed();
        PlannerActivity planner = ready(next(PlannerActivity.class));
        choose(planner, "Kochi", "Cardiology", "City general hospital", "Anil kumar");
        submit(planner, TODAY, "24");
        ok(dialogWith("You have already added a planner for this doctor on the same day"));
        next(TokDetailsActivity.class);
        // One finished poll shows that the new view has polled once. After 25 more seconds,
        // exactly two polls have been queued, which means the closed view stopped polling.
        waitFor(() -> answered[0] == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(2, polls[0]);
    }

    @Test
    public void f_rateAndReviewTheDoctor() throws Exception {
        registeredUser();
        launch();
        TokDetailsActivity token = planToken("Kochi", "General Medicine", "Lakeshore clinic", "Fathima rahman", "39");
        // Rate and review opens the review panel inside the fragment container.
        view(token, R.id.ImgBtn_rate_review).performClick();
        waitFor(() -> view(token, R.id.btn_submit) != null);
        assertEquals("Fathima Rahman", text(token, R.id.textView));
        // Submitting with neither a rating nor a comment is refused.
        view(token, R.id.btn_submit).performClick();
        assertEquals("Please rate the doctor or write a comment before submit", ShadowToast.getTextOfLatestToast());

        ((EditText) view(token, R.id.edt_comment)).setText("Explains everything clearly");
        // A comment alone is accepted and appears in the list, and setting a rating afterwards
        // reports success.
        view(token, R.id.btn_submit).performClick();
        waitFor(() -> texts(view(token, R.id.list_comments)).contains("Explains everything clearly"));
        ShadowToast.reset();
        ((RatingBar) view(token, R.id.rating)).setRating(4);
        waitFor(() -> "Review successfully completed".equals(ShadowToast.getTextOfLatestToast()));

        view(token, R.id.img_close).performClick();
        waitFor(() -> view(token, R.id.fragment_container).getVisibility() == View.GONE);
        view(token, R.id.ImgBtn_rate_review).performClick();
        // Reopening the panel loads the reviews again, now showing the reviewer's name and the
        // comment.
        waitFor(() -> view(token, R.id.list_comments) != null
                && texts(view(token, R.id.list_comments)).equals("Asha\nExplains everything clearly\n"));

        // Reviews that fail to load are reported once, not asked for again and again.
        view(token, R.id.img_close).performClick();
        // Closing the panel first means the next open starts a fresh load.
        waitFor(() -> view(token, R.id.fragment_container).getVisibility() == View.GONE);
        // Counts review loads from here on. With the server down, one failed load shows a toast,
        // and the count is still one after it.
        int[] asked = requests(token, "doctor_review", RequestQueue.RequestEvent.REQUEST_QUEUED);
        server.setDown(true);
        view(token, R.id.ImgBtn_rate_review).performClick();
        waitFor(() -> "Server is not responding".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, asked[0]);
    }

    @Test
    public void g_favouriteDoctorsAndTheirPlanner() throws Exception {
        String rater = otherUser();
        // Another user rates this doctor 4.0, so the favourites list below shows that rating.
        post("users/rating_and_review", "group_id=46&doctor_id=201&rating=4.0&review=&user_id=" + rater);
        registeredUser();
        view(launch(), R.id.fav).performClick();
        next(FavouriteActivity.class);
        // A user with no favourites gets this dialog.
        ok(dialogWith("No doctors found!!"));

        TokDetailsActivity token = planToken("Thrissur", "General Medicine", "Jubilee care hospital", "Lakshmi varma", "9");
        // The star in the token view toggles the favourite. Each tap's toast says which way it
        // went, and three taps leave the doctor added.
        View star = view(token, android.R.id.icon2);
        star.performClick();
        assertEquals("Doctor is added to favourite list", ShadowToast.getTextOfLatestToast());
        star.performClick();
        assertEquals("Doctor is removed from favourite list", ShadowToast.getTextOfLatestToast());
        star.performClick();
        assertEquals("Doctor is added to favourite list", ShadowToast.getTextOfLatestToast());

        token.onBackPressed();
        next(PlannerActivity.class).onBackPressed();
        view(next(DashboardActivity.class), R.id.fav).performClick();
        FavouriteActivity favourites = next(FavouriteActivity.class);
        ListView list = view(favourites, R.id.fav_list);
        waitFor(() -> list.getChildCount() == 1);
        // The list shows the one favourite doctor and the hospital, and the rating bar shows the
        // other user's rating.
        assertEquals("Dr. Lakshmi Varma\nJubilee Care Hospital\n", texts(list));
        assertEquals(4.0f, ((RatingBar) list.getChildAt(0).findViewById(R.id.ratingBar)).getRating(), 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The planner button opens FavPlannerActivity, already filled with the doctor's city,
        // department, hospital and doctor.
        dialogWith("Take an appointment").findViewById(R.id.btn_planner).performClick();

        FavPlannerActivity favPlanner = next(FavPlannerActivity.class);
        assertEquals("Thrissur General Medicine Jubilee Care Hospital Lakshmi Varma", text(favPlanner, R.id.spn_city) + " "
                + text(favPlanner, R.id.spn_department) + " " + text(favPlanner, R.id.spn_hospital) + " " + text(favPlanner, R.id.spn_doctor));
        view(favPlanner, R.id.btn_status).performClick();
        assertEquals("OP number is empty", ((EditText) view(favPlanner, R.id.edt_number)).getError().toString());
        assertEquals("Date is missing", ((TextView) view(favPlanner, R.id.txt_dob)).getError().toString());
        pickDate(favPlanner, TODAY.plusDays(7));
        pickDate(favPlanner, TODAY.plusDays(1));
        assertEquals(TODAY.plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(favPlanner, R.id.txt_dob));
        // A phone set to Arabic still sends the date in digits the server reads.
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            submit(favPlanner, TODAY.plusDays(1), "9");
            ok(dialogWith("Token added successfully"));
        } finally {
            Locale.setDefault(phone);
        }
        TokDetailsActivity tomorrow = next(TokDetailsActivity.class);
        // A token for tomorrow opens a token view with its main part hidden and a
        // no-token-for-today message.
        assertEquals(View.GONE, view(tomorrow, R.id.parent).getVisibility());
        assertEquals("No token for today\n", texts(view(tomorrow, R.id.fragment_no_container)));

        // A city handed to the favourite's planner drops the hospital picked under the old one.
        FavPlannerActivity moved = Robolectric.buildActivity(FavPlannerActivity.class).setup().get();
        // setCity(0) changes the city and drops the hospital, so submit asks for one.
        moved.setCity(0);
        submit(moved, TODAY.plusDays(1), "9");
        assertEquals("Please select hospital", ShadowToast.getTextOfLatestToast());
        // Back from this token view opens the planner.
        tomorrow.onBackPressed();
        next(PlannerActivity.class);
    }

    /** Plans a token for today through the planner and opens its token view. */
    private TokDetailsActivity planToken(String city, String department, String hospital, String doctor, String number) {
        // The token is always for today, so the doctor must not already have a planner for today
        // in the calling test, or the expected dialog never comes.
        PlannerActivity planner = ready(Robolectric.buildActivity(PlannerActivity.class).setup().get());
        choose(planner, city, department, hospital, doctor);
        submit(planner, TODAY, number);
        ok(dialogWith("Planner added successfully"));
        return next(TokDetailsActivity.class);
    }

    /** The planner once its department tree has loaded. */
    private static PlannerActivity ready(PlannerActivity planner) {
        // The city field gets its click listener only after the department tree loads.
        waitFor(() -> view(planner, R.id.spn_city).hasOnClickListeners());
        return planner;
    }

    private static void choose(PlannerActivity planner, String city, String department, String hospital, String doctor) {
        pick(planner, R.id.spn_city, city);
        pick(planner, R.id.spn_department, department);
        pick(planner, R.id.spn_hospital, hospital);
        pick(planner, R.id.spn_doctor, doctor);
    }

    private static void pick(Activity planner, int field, String name) {
        view(planner, field).performClick();
        // Each pick opens the search screen and clicks the named row, which hands the choice back
        // to the calling screen.
        row(next(SearchActivity.class), name).performClick();
    }

    /** The search list's row showing the name. */
    private static View row(SearchActivity search, String name) {
        RecyclerView list = view(search, R.id.recycler_search);
        View[] found = new View[1];
        // Scans the laid-out rows for one whose name text equals name exactly, case included. The
        // one-element array carries the match out of the lambda.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString().equals(name))
                    found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    private static void pickDate(Activity screen, LocalDate day) {
        view(screen, R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialogShowing();
        // DatePickerDialog counts months from zero, so the month value is lowered by one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The positive button hands the date to the screen's listener, and idling runs the work it
        // posts, such as a toast for a past day.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialogShowing() {
        // Waits for a dialog that is both present and showing, because the date click may show it
        // only after a posted step.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Activity screen, LocalDate day, String number) {
        // The date is picked before the number is typed and the button pressed; each call opens
        // the date picker again.
        pickDate(screen, day);
        ((EditText) view(screen, R.id.edt_number)).setText(number);
        view(screen, R.id.btn_status).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    private static String prevTokens(Activity screen) {
        // Joins the five previous-token views' text, trims the trailing newline and turns the
        // remaining newlines into spaces, giving for example "02 03 04 05 06".
        return (texts(view(screen, R.id.prev_token_one)) + texts(view(screen, R.id.prev_token_two))
                + texts(view(screen, R.id.prev_token_three)) + texts(view(screen, R.id.prev_token_four))
                + texts(view(screen, R.id.prev_token_five))).trim().replace('\n', ' ');
    }

    /** Counts the app's requests to a call as they reach the event, e.g. queued or finished. */
    private static int[] requests(Activity screen, String call, int event) {
        int[] count = new int[1];
        // The listener stays on the app's request queue after this returns. It counts only events
        // equal to event whose URL ends with call, and the returned array is updated as they
        // arrive.
        Model.getRequestQueue(screen).addRequestEventListener((request, e) -> {
            if (e == event && request.getUrl().endsWith(call)) count[0]++;
        });
        return count;
    }

    /** Another user, signed up on the server only. */
    private static String otherUser() throws Exception {
        // Registers a second user through direct posts only, giving the server another user's data
        // while the app stays signed in as its own user.
        String mobile = newMobile();
        post("users/otp_send", "group_id=46&mobile_number=" + mobile);
        post("users/Otp_verification", "group_id=46&mobile_number=" + mobile + "&otp=" + server.otpFor(mobile));
        return post("users/registration", "group_id=46&name=Ravi&dob=02/February/1985&email_id=ravi@mail.test"
                + "&blood_group=A%2B&gender=Male&how_did_you_know=Friends&phone_no=" + mobile).getString("user_id");
    }
}
