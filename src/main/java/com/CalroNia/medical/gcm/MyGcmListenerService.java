package com.CalroNia.medical.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;

import com.CalroNia.medical.myapplication.utils.HealthTips;
import com.CalroNia.medical.myapplication.utils.Model;

import java.util.ArrayList;

public class MyGcmListenerService
{

    public static final int NOTIFICATION_ID = 1000;
    private static final String TAG = "MyGcmListenerService";

    private String mDoctorId, mDoctorName, mHospitalName, mPushType, mHospitalId;
    /**
     * title, messages, HealthTipList, push_Status_Flag and message_id are static: one value is
     * shared process-wide and stays until reassigned.
     */
    public static String title, messages;
    public static ArrayList<HealthTips> HealthTipList;
    String id;
    NotificationManager mNotificationManager;
    PendingIntent contentIntent;
    public static String push_Status_Flag = "";
    private Model model;
    public static String message_id;




}
