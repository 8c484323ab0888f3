/*
 * Robolectric tests of the splash screen: a first launch stores the group's theme colours, derived
 * shades and logo in AppManager settings, then opens the number screen. When the test server is
 * down, a failure dialog appears and dismissing it finishes the splash, both for the first
 * launch's theme request and for a registered user's hospital data.
 */
package com.CalroNia.medical;

import com.CalroNia.medical.customise.ColorCustomize;
import com.CalroNia.medical.doctokuser.activities.OtpInitialActivity;
import com.CalroNia.medical.doctokuser.activities.SplashActivity;
import com.CalroNia.medical.myapplication.utils.AppManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashTest extends AppTest {
    @Test
    public void firstLaunchSavesTheGroupsThemeAndOpensTheOtpScreen() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(OtpInitialActivity.class);
        AppManager settings = AppManager.getInstance(RuntimeEnvironment.getApplication());
        ColorCustomize shades = new ColorCustomize(RuntimeEnvironment.getApplication());
        assertEquals("#1E88E5", settings.getColorPrimary().toUpperCase());
        // Shades are derived with ColorCustomize: dark from the primary colour and light from the
        // accent.
        assertEquals(shades.getDarkColor(settings.getColorPrimary()), settings.getPrimaryDarkShade());
        assertEquals(shades.getLightColor(settings.getAccentColor()), settings.getAccentLightShade());
        assertTrue(settings.getLogo().startsWith(server.getBaseUrl().replace("mytok/api/", "images/")));
    }

    @Test
    public void aServerOutOfServiceShowsAFailureThatClosesTheSplash() throws Exception {
        server.setDown(true);   // the theme request on a first launch
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ok(dialogWith("Server is not responding"));
        assertTrue(first.isFinishing());

        server.setDown(false);
        registeredUser();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppManager settings = AppManager.getInstance(RuntimeEnvironment.getApplication());
        // Waiting until the theme is stored means only the later hospital-data request hits the
        // downed server.
        waitFor(() -> !settings.getAccentColor().isEmpty());
        server.setDown(true);   // the registered user's hospital data
        ok(dialogWith("Server is not responding"));
        assertTrue(splash.isFinishing());
    }
}
