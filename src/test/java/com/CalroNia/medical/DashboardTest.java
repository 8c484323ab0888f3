/*
 * Checks the dashboard and the screens reached from it, each test signing up a new user and
 * launching through the splash. Clicks on tiles and drawer rows are judged by the intent they
 * request, read through started, while next also builds the screen when the test goes on with it.
 * Settings, social and contact screens are checked against data served by ClinicServer, and
 * exitStatus catches the exit of a double back press.
 */
package com.CalroNia.medical;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.CalroNia.medical.doctokuser.activities.BookingHistoryActivity;
import com.CalroNia.medical.doctokuser.activities.BookingHomeActivity;
import com.CalroNia.medical.doctokuser.activities.CommentsDataSource;
import com.CalroNia.medical.doctokuser.activities.ContactActivity;
import com.CalroNia.medical.doctokuser.activities.DashboardActivity;
import com.CalroNia.medical.doctokuser.activities.FavouriteActivity;
import com.CalroNia.medical.doctokuser.activities.PatientsListActivity;
import com.CalroNia.medical.doctokuser.activities.SettingsActivity;
import com.CalroNia.medical.doctokuser.activities.SocialActivity;
import com.CalroNia.medical.doctokuser.activities.StatusTokenActivity;
import com.CalroNia.medical.doctokuser.activities.TipsNewsActivity;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.CurrentSearch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {
    @Test
    public void dashboardShowsTheThemeItsTilesOpenTheirScreensAndBackTwiceExits() throws Exception {
        registeredUser();
        DashboardActivity home = launch();
        AppManager settings = AppManager.getInstance(RuntimeEnvironment.getApplication());
        // The toolbar and the view1 divider must carry AppManager's primary and accent colours,
        // parsed from their stored strings.
        assertEquals(Color.parseColor(settings.getColorPrimary()), background(view(home, R.id.toolbar)));
        assertEquals(Color.parseColor(settings.getAccentColor()), background(view(home, R.id.view1)));

        int[] tiles = {R.id.planner, R.id.fav, R.id.status, R.id.tips, R.id.book, R.id.profile};
        Class<?>[] screens = {BookingHistoryActivity.class, FavouriteActivity.class, StatusTokenActivity.class,
                PatientsListActivity.class, BookingHomeActivity.class, SettingsActivity.class};
        // started consumes each intent it reads, so every click is checked on its own: tile i must
        // request screens[i].
        for (int i = 0; i < tiles.length; i++) {
            view(home, tiles[i]).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }

        // On a fresh dashboard the first back press only shows the prompt; the second, after one
        // second of main-looper time, must call System.exit with status 0.
        DashboardActivity again = launch();
        again.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, exitStatus(again::onBackPressed));
    }

    @Test
    public void dashboardDeletesTodaysBookingRowsFromBeforeToday() throws Exception {
        registeredUser();
        CommentsDataSource rows = new CommentsDataSource(RuntimeEnvironment.getApplication());
        rows.open();
        // Dates are stored as LocalDate strings in yyyy-MM-dd form; after launch yesterday's row
        // must be gone and today's kept, leaving one date.
        rows.createCommentTodaysSearch("10", "101", LocalDate.now().minusDays(1).toString(), "OP1");
        rows.createCommentTodaysSearch("10", "101", LocalDate.now().toString(), "OP2");

        launch();

        List<String> dates = new ArrayList<>();
        for (CurrentSearch row : rows.getAllTodaysSearch()) dates.add(row.getDate());
        assertEquals(Arrays.asList(LocalDate.now().toString()), dates);
    }

    @Test
    public void drawerOpensEachOfItsNineScreens() throws Exception {
        registeredUser();
        DashboardActivity home = launch();
        ListView rows = openDrawer(home);
        // The drawer holds nine rows, its header view with id test takes the dark primary shade,
        // and row titles are drawn white.
        assertEquals(9, rows.getAdapter().getCount());
        assertEquals(AppManager.getInstance(home).getPrimaryDarkShade(), background(view(home, R.id.test)));
        assertEquals(Color.WHITE, ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_title)).getCurrentTextColor());
        // Row 7 opens settings, whose own drawer is then checked row by row, from the dashboard at
        // 0 to contact at 8.
        pick(rows, 7);
        SettingsActivity profile = next(SettingsActivity.class);

        Class<?>[] screens = {DashboardActivity.class, BookingHomeActivity.class, StatusTokenActivity.class,
                FavouriteActivity.class, BookingHistoryActivity.class, TipsNewsActivity.class, SocialActivity.class,
                SettingsActivity.class, ContactActivity.class};
        ListView drawer = openDrawer(profile);
        for (int i = 0; i < screens.length; i++) {
            pick(drawer, i);
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void settingsShowsTheProfileChecksTheNameAndSavesAChange() throws Exception {
        String mobile = registeredUser();
        view(launch(), R.id.profile).performClick();
        SettingsActivity form = next(SettingsActivity.class);
        EditText name = view(form, R.id.edt_name);
        // The profile loads after the screen opens, so the test waits for the name before checking
        // the other fields against what registeredUser sent.
        waitFor(() -> name.getText().toString().equals("Asha"));
        assertEquals("asha@mail.test", ((TextView) view(form, R.id.edt_email)).getText().toString());
        assertEquals(mobile, ((TextView) view(form, R.id.edt_phone)).getText().toString());
        assertTrue(((TextView) view(form, R.id.edt_id)).getText().toString().startsWith("DT"));
        // The birth date sent with a month name must show as day-month-year in digits with dashes,
        // and the blood group sent URL-encoded must read O+.
        assertEquals("01-01-1990", ((TextView) view(form, R.id.edt_dob)).getText().toString());
        assertEquals("Female", ((Spinner) view(form, R.id.spn_gender)).getSelectedItem());
        assertEquals("O+", ((Spinner) view(form, R.id.spn_blood_group)).getSelectedItem());

        name.setText("");
        view(form, R.id.btn_next).performClick();
        // An empty name blocks the save and puts the error on the name field itself.
        assertEquals("Username is empty", name.getError().toString());

        EditText dob = view(form, R.id.edt_dob);
        for (int year : new int[]{1985, 1992}) {   // a later past date after a first pick
            // The picker opens on a touch-down rather than a click, so a raw ACTION_DOWN event is
            // dispatched to the field.
            dob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The month here is zero-based, so 6 is the seventh month and the field must end as
            // day 10, month 07 and the year of the second pick, which replaces the first.
            picker.updateDate(year, 6, 10);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("10-07-1992", dob.getText().toString());

        name.setText("Asha Menon");
        ((Spinner) view(form, R.id.spn_blood_group)).setSelection(7);
        shadowOf(Looper.getMainLooper()).idle();
        view(form, R.id.btn_next).performClick();
        // The confirmation's OK leads back to the dashboard, where the profile is reopened to
        // prove the server kept the new name and blood group.
        Dialog done = dialogWith("Profile updated!!");
        assertTrue(texts(done.getWindow().getDecorView()).contains("Profile updated successfully"));
        done.findViewById(R.id.btn_ok).performClick();

        view(next(DashboardActivity.class), R.id.profile).performClick();
        SettingsActivity reopened = next(SettingsActivity.class);
        waitFor(() -> ((TextView) view(reopened, R.id.edt_name)).getText().toString().equals("Asha Menon"));
        assertEquals("AB+", ((Spinner) view(reopened, R.id.spn_blood_group)).getSelectedItem());
    }

    @Test
    public void socialIconsOpenTheGroupsLinksAndOneWithoutALinkIsHidden() throws Exception {
        registeredUser();
        pick(openDrawer(launch()), 6);
        SocialActivity social = next(SocialActivity.class);
        // The yb icon is hidden once the group's links load, as the one without a link, while the
        // twitter icon stays visible.
        waitFor(() -> view(social, R.id.yb).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(social, R.id.twitter).getVisibility());

        view(social, R.id.fb).performClick();
        Intent link = started();
        // A tapped icon requests a view intent for the group's page, not a screen of the app.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.facebook.com/careline.hospitals.example", link.getDataString());

        // With the server down, a newly built social screen must report the failure in a "server
        // error" toast.
        server.setDown(true);
        Robolectric.buildActivity(SocialActivity.class).setup();
        waitFor(() -> "server error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactListsTheHospitalsMapsAndTheirDirections() throws Exception {
        registeredUser();
        pick(openDrawer(launch()), 8);
        ContactActivity contact = next(ContactActivity.class);
        RecyclerView list = view(contact, R.id.rec_contact);
        // The list fills from the server, so the test waits until it holds four hospitals.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        View city = row(list, 0);
        assertEquals("City General Hospital", ((TextView) city.findViewById(R.id.txt_hospital_name)).getText().toString());
        city.findViewById(R.id.btn_direction).performClick();
        Intent directions = started();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The direction button opens a maps directions URL built from the row's coordinates with
        // driving mode.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=9.9763,76.2866&travelmode=driving",
                directions.getDataString());

        View noMap = row(list, 1);
        assertEquals("Lakeshore Clinic", ((TextView) noMap.findViewById(R.id.txt_hospital_name)).getText().toString());
        // A hospital without map data hides its whole map container.
        assertEquals(View.GONE, noMap.findViewById(R.id.container).getVisibility());
    }

    /** Opens the drawer with the toolbar's navigation button, as a user does, and returns its list. */
    private static ListView openDrawer(Activity screen) {
        Toolbar toolbar = view(screen, R.id.toolbar);
        View menu = null;
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) menu = toolbar.getChildAt(i);
        menu.performClick();
        DrawerLayout drawer = view(screen, R.id.drawer_layout);
        // Robolectric draws nothing, so the drawer's slide is stepped here as drawing would.
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        return view(screen, R.id.left_drawer);
    }

    private static void pick(ListView list, int position) {
        // getChildAt counts only laid-out children, so position matches the adapter position only
        // while the list is unscrolled; it is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The next screen the app asked to start, without creating it. */
    private static Intent started() {
        Intent[] next = new Intent[1];
        // Unlike next, it leaves the started screen unbuilt, so the test stays on the current one.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first gets the row bound; the wait covers the layout pass that attaches its
        // holder.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(View view) {
        // Any background other than a ColorDrawable makes the cast throw ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Runs the action and returns the status it exits the process with (-1 if it does not exit). */
    private static int exitStatus(Runnable action) {
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the real exit; the exception rises out of the action to the catch
                // below.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException exited) {
            // the process would end here
        } finally {
            // Removed in finally so later tests run without the manager, even if the action throws
            // something else.
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
