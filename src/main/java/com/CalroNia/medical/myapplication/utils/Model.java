/*
 * An Application subclass whose static fields carry search choices, booking details, token lists
 * and push data from one screen to the next. It also owns the single Volley request queue. Static
 * fields live as long as the process and are shared by every reader, so a value set on one screen
 * stays until some code overwrites it. getRequestQueue casts the application context to this
 * class, so it works only when this class is the app's application.
 */
package com.CalroNia.medical.myapplication.utils;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class Model extends Application {
    /**
     * These three are instance fields, reached through the application object, unlike the static
     * fields below.
     */
    public int navigationDrw;
    public String user_pm = "";
    public String classid = "";
    /**
     * Two separate static lists of token records; both start empty, and neither one is filled from
     * the other here.
     */
    public static ArrayList<TokenDetails> TokenDet = new ArrayList<>();
    public static ArrayList<TokenDetails> tokenList = new ArrayList<>();
    public static String mTokenNumber;
    public static String mDate;
    public static String doctorName;
    public static String hospitalName;
    public static String DoctorId;
    public static String Hospital_id;
    public static Boolean exit = false;
    public static Boolean mNotFromFav = true;
    public static Boolean mIsValidPlanner = true;
    public static String mOpNumber = "";
    public static String mSearch = "";

    //For passing search data
    public static String mLocation_id = "";
    public static String mDepartment_id = "";
    public static String mHospital_id = "";
    public static String mDoctor_id = "";
    public static String mLocation_name = "";
    public static String mDepartment_name = "";
    public static String mHospital_name = "";
    public static String mDoctor_name = "";

    public static String mOPNumber = "";
    public static String mPatient_id = "";
    public static String mAppointmentDate = "";
    public static String mTimeSlotId = "";
    public static String mTimeSlot = "";
    public static int mBookingPosition = 0;
    /**
     * Starts as an empty PatientInfo object, so readers get an object rather than null before any
     * booking sets it.
     */
    public static PatientInfo mPatientInfo = new PatientInfo();
    public static String mHospitalIp = "";
    public static String mIsFrom = "";
    public static String PushType;
    public static String PushMessage = "";
    private RequestQueue mRequestQueue;

    /**
     * The app's one Volley queue, made on first use, so that requests don't each start a queue
     * with worker threads that are never stopped.
     */
    public static RequestQueue getRequestQueue(Context context) {
        // Any Context works here, because its application context is the one Model instance, which
        // holds the queue.
        Model app = (Model) context.getApplicationContext();
        if (app.mRequestQueue == null) {
            // Building the queue from the application, not from the caller's context, keeps the
            // queue from holding on to an activity that may later be destroyed.
            app.mRequestQueue = Volley.newRequestQueue(app);
        }
        return app.mRequestQueue;
    }

}
