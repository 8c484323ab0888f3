/*
 * Checks the app's tips and news screens and its push messages against the clinic server. Each
 * test signs in a registered user and opens the dashboard with helpers inherited from AppTest,
 * then moves between screens by clicks and back presses and compares the texts shown. Pushes skip
 * the push service: deliver hands a Bundle straight to the listener service and opens the intent
 * saved in the notification it posts, as tapping that notification would.
 */
package com.CalroNia.medical;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.CalroNia.medical.doctokuser.activities.DashboardActivity;
import com.CalroNia.medical.doctokuser.activities.PushMessageActivity;
import com.CalroNia.medical.doctokuser.activities.PushTipNewsDetActivity;
import com.CalroNia.medical.doctokuser.activities.TipNewsDetActivity;
import com.CalroNia.medical.doctokuser.activities.TipsNewsActivity;
import com.CalroNia.medical.gcm.MyGcmListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TipsAndPushTest extends AppTest {

    @Test
    public void drawerItemFiveListsTheTipsAndNewsAndARowOpensItsItem() throws Exception {
        registeredUser();
        DashboardActivity dashboard = launch();
        ListView drawer = view(dashboard, R.id.left_drawer);
        // Drawer row 5 is clicked by position and id, with no row view.
        drawer.performItemClick(null, 5, 5);
        TipsNewsActivity tips = next(TipsNewsActivity.class);
        ListView list = view(tips, R.id.tips_list);
        // The count is read only once the adapter is set; three rows are expected.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());

        // Row 2 opens a news item, whose image carries an animation, while row 0 in the next test
        // is a tip whose image has none.
        list.performItemClick(null, 2, 2);
        TipNewsDetActivity news = next(TipNewsDetActivity.class);
        // texts gives the screen's texts one per line, so this checks the title, the date and the
        // start of the body in that order.
        assertTrue(texts(view(news, R.id.parent)).contains("Free heart check-up camp\n15 June 2024\nCity General Hospital, Kochi holds"));
        assertNotNull(view(news, R.id.img_tip_image).getAnimation());
    }

    @Test
    public void aTipShowsItsTextAndImageAndBackReturnsToTheList() throws Exception {
        registeredUser();
        DashboardActivity dashboard = launch();
        ((ListView) view(dashboard, R.id.left_drawer)).performItemClick(null, 5, 5);
        ListView list = view(next(TipsNewsActivity.class), R.id.tips_list);
        waitFor(() -> list.getAdapter() != null);

        list.performItemClick(null, 0, 0);
        TipNewsDetActivity tip = next(TipNewsDetActivity.class);
        assertTrue(texts(view(tip, R.id.parent)).contains("Drink enough water\n03 June 2024\nMost adults need"));
        View image = view(tip, R.id.img_tip_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNull(image.getAnimation());

        // Back from a tip opened from the list leads to the tips list again.
        tip.onBackPressed();
        next(TipsNewsActivity.class);
    }

    @Test
    public void pushMessagesTipsAndNewsOpenTheirScreensFromTheNotification() throws Exception {
        registeredUser();
        launch();

        // A plain message has no content, so deliver adds no date or image.
        PushMessageActivity message = deliver(PushMessageActivity.class, "message", "Clinic closed",
                "The clinic is closed on Monday.", null);
        assertEquals("The clinic is closed on Monday.\nOK\n", texts(message.getWindow().getDecorView()));
        view(message, R.id.btn_submit).performClick();
        assertTrue(message.isFinishing());

        PushTipNewsDetActivity tip = deliver(PushTipNewsDetActivity.class, "tips", "Sleep well", "New health tip",
                "Seven hours of sleep keep the heart healthy.");
        assertTrue(texts(view(tip, R.id.parent)).contains("Sleep well\n20 June 2024\nSeven hours of sleep"));
        assertEquals(View.VISIBLE, view(tip, R.id.img_tip_image).getVisibility());

        PushTipNewsDetActivity news = deliver(PushTipNewsDetActivity.class, "news", "New wing opened", "Hospital news",
                "The new paediatric wing opens today.");
        assertTrue(texts(view(news, R.id.parent)).contains("New wing opened\n20 June 2024\nThe new paediatric wing"));
        assertNotNull(view(news, R.id.img_tip_image).getAnimation());
        // While the server answers 503, back from a pushed news item shows the not-responding
        // dialog instead of leaving; once the server is up again, back opens the dashboard.
        server.setDown(true);
        news.onBackPressed();
        ok(dialogWith("Server is not responding"));
        server.setDown(false);
        news.onBackPressed();
        next(DashboardActivity.class);
    }

    /** Delivers a push as the push service would, then opens the screen of the notification it posts. */
    private static <T extends Activity> T deliver(Class<T> screen, String type, String title, String message, String content) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("title", title);
        data.putString("message", message);
        data.putString("message_id", "7");
        if (content != null) {
            data.putString("content", content);
            data.putString("date", "20 June 2024");
            data.putString("image", server.getBaseUrl().replace("mytok/api/", "images/tip_walk.png"));
        }
        Robolectric.buildService(MyGcmListenerService.class).create().get().onMessageReceived("push", data);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is found by the service's NOTIFICATION_ID, and the intent saved in its
        // content PendingIntent is the one a tap would start.
        Intent opened = shadowOf(shadowOf(notifications).getNotification(MyGcmListenerService.NOTIFICATION_ID).contentIntent)
                .getSavedIntent();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }
}
