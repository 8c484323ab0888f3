package com.CalroNia.medical;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CalroNia.medical.doctokuser.activities.DashboardActivity;
import com.CalroNia.medical.doctokuser.activities.SplashActivity;
import com.CalroNia.medical.myapplication.utils.AppManager;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the jobs' tests: the app on a fresh install, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ClinicServer server;
    private static long mobiles = 9000000000L;

    @Before
    public void freshInstall() throws Exception {
        if (server == null) {
            server = ClinicServer.start(0);
            System.setProperty("clinic.baseUrl", server.getBaseUrl());
        }
        server.setDown(false);
        Field instance = AppManager.class.getDeclaredField("mAppManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper (and so Volley's deliveries) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the app to start the next screen, checks it is the expected one and creates it. */
    protected static <T extends Activity> T next(Class<T> screen) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Waits for a dialog showing the text and returns it. */
    protected static Dialog dialogWith(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** All the texts shown under a view, one a line. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Waits for a list row showing the text and returns it. */
    protected static View rowWith(RecyclerView list, String text) {
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (texts(list.getChildAt(i)).contains(text)) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        return row[0];
    }

    /** Presses a dialog's OK. */
    protected static void ok(Dialog dialog) {
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    protected static <V extends View> V view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** A mobile number no test has used. */
    protected static String newMobile() {
        return String.valueOf(++mobiles);
    }

    /** Signs a new user up on the server as the sign-up screens do, and keeps the login as the app keeps it. */
    protected static String registeredUser() throws Exception {
        String mobile = newMobile();
        post("users/otp_send", "group_id=46&mobile_number=" + mobile);
        JSONObject verified = post("users/Otp_verification", "group_id=46&mobile_number=" + mobile + "&otp=" + server.otpFor(mobile));
        JSONObject user = post("users/registration", "group_id=46&name=Asha&dob=01/January/1990&email_id=asha@mail.test"
                + "&blood_group=O%2B&gender=Female&how_did_you_know=Friends&phone_no=" + mobile);
        AppManager settings = AppManager.getInstance(RuntimeEnvironment.getApplication());
        settings.saveGroupId("46");
        settings.saveMobileNumber(mobile);
        settings.saveUserCode(verified.getString("user_code"));
        settings.saveUserId(user.getString("user_id"));
        settings.saveIsRegisteredUser(true);
        return mobile;
    }

    /** Starts the app as a registered user: the splash opens the dashboard. */
    protected static DashboardActivity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(DashboardActivity.class);
    }

    /** A form POST to the stand-in server, as the app sends it. */
    protected static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(all.next());
        }
    }
}
