/*
 * Turns each incoming push message into a notification that opens an activity when tapped.
 * onMessageReceived copies the bundle's fields into static fields and into Model's static
 * PushMessage and PushType, so other screens can read them after the service returns. For tips and
 * news it appends a HealthTips entry to the shared static list and passes that entry's index in
 * the intent. sendNotification reads the static title and messages, so onMessageReceived must set
 * them before calling it.
 */
package com.CalroNia.medical.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.CalroNia.medical.doctokuser.activities.PushMessageActivity;
import com.CalroNia.medical.doctokuser.activities.PushTipNewsDetActivity;
import com.CalroNia.medical.myapplication.utils.HealthTips;
import com.CalroNia.medical.myapplication.utils.Model;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.ArrayList;

/**
 * Receives the push messages. A plain message ("title", "message", "message_id", "type") opens
 * PushMessageActivity from its notification; a tip ("type" "tips") or news also carries the
 * HealthTips fields "content", "date" and "image", is kept in HealthTipList and opens
 * PushTipNewsDetActivity at its "position".
 */
public class MyGcmListenerService extends GcmListenerService
{

    /**
     * Every notification is posted under this one id, so a new message replaces the one already
     * shown instead of adding a second.
     */
    public static final int NOTIFICATION_ID = 1000;
    /**
     * Also used as the notification channel id in sendNotification.
     */
    private static final String TAG = "MyGcmListenerService";

    private String mDoctorId, mDoctorName, mHospitalName, mPushType, mHospitalId;
    public static String title, messages;
    public static ArrayList<HealthTips> HealthTipList;
    String id;
    NotificationManager mNotificationManager;
    PendingIntent contentIntent;
    public static String push_Status_Flag = "";
    private Model model;
    public static String message_id;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // The application object must be a Model, or this cast throws ClassCastException.
        model = (Model) getApplicationContext();
        title = data.getString("title");
        messages = data.getString("message");
        message_id = data.getString("message_id");
        mPushType = data.getString("type");
        Model.PushMessage = messages;
        Model.PushType = mPushType;

        Intent intent;
        // Each message must carry a "type", because equals is called on it directly; a message
        // without one makes this line throw NullPointerException.
        if (mPushType.equals("tips") || mPushType.equals("news")) {
            HealthTips tip = new HealthTips();
            tip.setTitle(title);
            tip.setContent(data.getString("content"));
            tip.setDate(data.getString("date"));
            tip.setImage(data.getString("image"));
            tip.setType(mPushType);
            // The list lives in a static field, so it keeps growing across messages for as long as
            // the process lives.
            if (HealthTipList == null) {
                HealthTipList = new ArrayList<HealthTips>();
            }
            HealthTipList.add(tip);
            intent = new Intent(this, PushTipNewsDetActivity.class);
            // The index of the tip just added, as a string; for example, the third tip stored
            // since start gives "2".
            intent.putExtra("position", String.valueOf(HealthTipList.size() - 1));
        } else {
            intent = new Intent(this, PushMessageActivity.class);
        }
        sendNotification(intent);
    }

    private void sendNotification(Intent intent) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel with an id that already exists does
        // not make a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(
                    new NotificationChannel(TAG, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 and FLAG_UPDATE_CURRENT make each new notification reuse the pending
        // intent and overwrite its extras, so only the latest "position" is delivered.
        contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, TAG)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(messages)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
