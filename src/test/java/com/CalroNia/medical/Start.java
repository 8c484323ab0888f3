/*
 * Runs a single Robolectric test, either under JUnit or through main. The test starts the clinic
 * server on the port given by the port property, or on any free port by default, and publishes its
 * base URL as clinic.baseUrl before the splash is built. It then opens whatever screen the splash
 * starts, using that screen's own intent.
 */
package com.CalroNia.medical;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.CalroNia.medical.doctokuser.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.ClinicServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part of a run under Robolectric. It starts the stand-in server, launches
 * the app's launcher activity, lets the looper run past the splash and prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // main exits with 0 only when the test passed, after printing each failure's trace to
        // standard error.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ClinicServer server = ClinicServer.start(Integer.getInteger("port", 0));
        System.setProperty("clinic.baseUrl", server.getBaseUrl());
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next;
        long end = System.currentTimeMillis() + 30000;
        // Polls for at most 30 seconds and stops at the first started activity. Each pass runs 100
        // ms of delayed main-looper work, then sleeps 20 ms of real time so that work on other
        // threads can finish.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        if (next == null) throw new AssertionError("the splash opened no screen");
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity reached = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("Screen reached: " + screen.getSimpleName());
        System.out.print(AppTest.texts(reached.getWindow().getDecorView()));
        server.stop();
    }
}
