/*
 * Builds the app's server endpoint strings and loads its three bundled fonts. Absolute endpoints
 * come from BaseUrl plus a section path and a method name. Endpoints ending in IP are only paths
 * starting with a slash, with no host. The constructor stores a context in a static field.
 */
package com.CalroNia.medical.myapplication.utils;

import android.content.Context;
import android.graphics.Typeface;

public class configureURL {
    /**
     * Read from the system property clinic.baseUrl, with the built-in address used when the
     * property is unset. It is read once, when the class loads.
     */
    public static String BaseUrl = System.getProperty("clinic.baseUrl", "https://clinic-api.example/mytok/api/");
public configureURL(Context mcontext)
    {
        // Every construction overwrites the one static context, so the most recently built
        // instance decides its value.
        configureURL.mcontext = mcontext;
    }

    public static Context mcontext;
    /**
     * Static fields are set up in text order, so these prefixes are built from BaseUrl's value at
     * class load time. Changing BaseUrl afterwards leaves every derived URL as it was.
     */
    public static String DocTokUrl = BaseUrl + "users/";
    public static String DocTokUrlAdditional = BaseUrl + "patients/";
    /**
     * These two begin with a slash and have no scheme or host, so code that calls them has to put
     * a host in front.
     */
    public static String DocTokUrlAdditionalIP1 = "/hospital-admin/api/liveapps/";
    public static String DocTokUrlAdditionalIP2 = "/hospital-admin/api/users/";
    public static String DocTokUrlPayment=BaseUrl+"applications/";

    /**
     * For example, URLRequestOtp is BaseUrl, then users/, then otp_send, joined with no extra
     * separator, so BaseUrl must end with a slash.
     */
    public static String URLRequestOtp = DocTokUrl + "otp_send";
    public static String URLVerifyOtp = DocTokUrl + "Otp_verification";
    public static String URLResendOTP = DocTokUrl + "resend_otp";
    public static String URLRegistration = DocTokUrl + "registration";
    public static String URLHospitalInfo = DocTokUrl + "hospital_doctor_info";
    public static String URLDepHospitalInfo = DocTokUrlAdditional + "location_department_hospital";
    public static String URLPlanner = DocTokUrl + "planner";
    public static String URLUpdateProfile = DocTokUrl + "update_profile";
    public static String URLFavourite = DocTokUrl + "favourite";
    public static String URLStatus = DocTokUrl + "planner_details";
    public static String TokenStatus =DocTokUrl + "user_bookings";
    public static String URLViewProfile = DocTokUrl + "view_profile";
    public static String URLGcmRegistration = DocTokUrl + "push_registration";
    public static String URLRating = DocTokUrl + "rating_and_review";
    public static String URLTokenStatus=  DocTokUrl + "token_status";
    public static String URLDoctorReview = DocTokUrl + "doctor_review";
    public static String URLTips = DocTokUrl + "health_tips";
    public static String URLDeletePlanner = DocTokUrl + "delete_planner";
    public static String URLOPRegistration = DocTokUrlAdditional + "op_registration";
    public static String URLExistingUserList = DocTokUrlAdditional + "existing_user_list";
    public static String URLPatientDetails = DocTokUrlAdditional + "patient_details";
    public static String URLTokenList = DocTokUrlAdditional + "token_list";
    public static String URLBookTimeSlot = DocTokUrlAdditional + "book_time_slot";
    public static String URLCancelBooking = DocTokUrlAdditional + "cancel_booking";
    public static String URLPaymentConfirmation= DocTokUrlPayment+ "payment_amount_conform";
    public static String URLPayment= DocTokUrlPayment+ "payment";
    public static String URLBookingHistory=DocTokUrlPayment+"booking_history";
    public static String URLAppSetting=DocTokUrlPayment+"app_settings";
    public static String URLTokenListIP = DocTokUrlAdditionalIP1+"token_list";
    public static String URLOPRegistrationIP = DocTokUrlAdditionalIP1+"op_registration";
    public static String URLPatientDetailsIP = DocTokUrlAdditionalIP1+"patient_details";
    public static String URLBookTimeSlotIP = DocTokUrlAdditionalIP1+"book_time_slot";
    public static String URLPaymentConfirmationIP = DocTokUrlAdditionalIP1+"payment_amount_conform";
    public static String URLPaymentIP = DocTokUrlAdditionalIP1+"payment";
    public static String URLBookingHistoryIP = DocTokUrlAdditionalIP1+"booking_history";
    /**
     * Unlike the other IP paths, this one is built on the second prefix, under users rather than
     * liveapps.
     */
    public static String URLTokenStatusIP= DocTokUrlAdditionalIP2+"token_status";
    public static String URLCancelBookingIP = DocTokUrlAdditionalIP1+"cancel_booking";





    //font path bold
    public static String fontPathbold = "fonts/HelveticaNeue-Roman.otf";
    /**
     * Each call creates a new Typeface from the asset file. If the file is missing from the app's
     * assets, the call fails.
     */
    public static Typeface Externalbold(Context Context) {
        return Typeface.createFromAsset(
                Context.getAssets(),
                fontPathbold);
    }
    //font path light
    public static String fontPathLight = "fonts/HelveticaNeue-Light.otf";
    /**
     * Works the same way as Externalbold, but loads the light font file.
     */
    public static Typeface ExternalLight(Context Context) {
        return Typeface.createFromAsset(
                Context.getAssets(),
                fontPathLight);
    }
    //font path thin
    public static String fontPathThin = "fonts/HelveticaNeue-Thin.otf";
    /**
     * Works the same way as Externalbold, but loads the thin font file.
     */
    public static Typeface ExternalThin(Context Context) {
        return Typeface.createFromAsset(
                Context.getAssets(),
                fontPathThin);
    }
}
