/*
 * Verifies the one-time code the user typed, then routes the user by the exact message string the
 * server sends back. onCreate wires the views and, when online, starts polling for the Firebase
 * token every 500 ms through checkToken. Pressing ly2 posts the code through RequestOTP. A "New
 * User" reply opens ProfileActivity. A "User already registered" reply stores the old user id, and
 * then setPushId, sendGcmRegistrationId and HospitalsInfo run in that order before
 * DashboardActivity opens. Group id, mobile number, user id and user code pass between these steps
 * through AppManager, and the progress dialog pDialog is a field shared by every request.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

public class OtpFinalActivity extends AppCompatActivity {
    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    EditText edt_otp;
    RelativeLayout mBg;
    LinearLayout ly1;
    TextView txt_reenter, mContinue;
    RelativeLayout ly2;
    /**
     * Filled from edt_otp each time ly2 is pressed. The verify request's getParams reads it when
     * the body is built, so it always carries the latest typed code.
     */
    String Otpvalue;
    Animation slide_up, slide_down;
    Window window;
    private ConnectionDetector cd;
    /**
     * POST field names shared by the verify and resend requests. HospitalsInfo also uses the group
     * id key.
     */
    private String KEY_MOBILENUMBER = "mobile_number";
    private String KEY_GROUP_ID = "group_id";
    private String KEY_OTP = "otp";
    private ProgressDialog pDialog;
    private AppManager mAppManager;
    Dialog dialog;
    RelativeLayout mLayout;
    CardView dialogueOk;
    /**
     * Boxed results of Parser.VerifyOTP and Parser.gcmRegistration. They are assigned in the
     * response handlers just before they are unboxed in the following if.
     */
    Boolean VerifyOTPStatus, gcmRegistration;
    Thread myThread;
    protected String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private String regid = null;
    private Context context = null;
    /**
     * Firebase instance token, sent as "push_id". It stays null until getToken returns a value,
     * and checkToken and setPushId keep polling until it does.
     */
    String token;
    boolean exit = false;
    ImageView mBackground,mLogo;
    /**
     * Becomes true once checkToken or setPushId has seen a non-null token.
     */
    private boolean mIsPush = false;
    String ResMessage = "";
    Model model;
    /**
     * Holds the result of the last resend. It starts false and becomes true after any successful
     * resend, and DialogMessage's OK handler reads it to decide whether to toast the resend
     * message.
     */
    Boolean ResndOTPStatus = false;
    String ResndOTPMessage = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otp_mainscreen);

        model = new Model();
        window = getWindow();
        // Drawing the system bar backgrounds and clearing translucent status lets the
        // setStatusBarColor call in setAppTheme take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // GetIds must run before the check below, because it is what creates cd and mAppManager.
        // It also needs window, which is assigned just above, for setAppTheme.
        GetIds();

        // When the device is offline here, no token is requested and only the dialog appears. The
        // token then stays null until setPushId polls for it after verification.
        if (cd.isConnectingToInternet()) {
            if (!mIsPush) {

                if(cd.isConnectingToInternet()){
                    // getToken can return null while Firebase is still generating the token.
                    // checkToken then retries until a value arrives.
                    token= FirebaseInstanceId.getInstance().getToken() ;
                    checkToken();
                }
                else {
                    DialogMessage("No internet connection", "Make sure you have a data connection");

                }
            } else {
                mIsPush = true;
            }
        } else {
            DialogMessage("No internet connection", "Make sure you have a data connection");
        }
    }

    /**
     * Looks up the views and creates AppManager and ConnectionDetector. It then applies the theme
     * and attaches the click handlers, so setAppTheme can rely on mAppManager already being set.
     */
    public void GetIds() {
        mAppManager = AppManager.getInstance(OtpFinalActivity.this);
        cd = new ConnectionDetector(OtpFinalActivity.this);
        edt_otp = findViewById(R.id.edt_otp);
        mBg = findViewById(R.id.bg_init_otp);
        txt_reenter = findViewById(R.id.txt_reenter);
        ly2 = findViewById(R.id.ly2);
        ly1 = findViewById(R.id.ly1);
        mBackground = findViewById(R.id.img_bg);
        mLogo = findViewById(R.id.img_logo);
        mContinue = findViewById(R.id.txt_continue);

        setAppTheme();

        txt_reenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the stored profile state to empty, the same value the registered-user
                // path stores, before going back to number entry.
                mAppManager.saveProfileComplete("");
                Intent intent=new Intent(OtpFinalActivity.this,OtpInitialActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                // finish removes this screen, so Back from number entry does not return here.
                finish();
            }
        });

        ly2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                Otpvalue = edt_otp.getText().toString();
                // Only an exactly empty string is rejected. A code of " " is not equal to "", so
                // it is still sent to the server.
                if(Otpvalue.equals("")){

                    edt_otp.requestFocus();
                    edt_otp.setError("Please enter OTP !");
                }
                else if(cd.isConnectingToInternet())
                {
                    RequestOTP();
                }
                else {
                    DialogMessage("No internet connection", "Make sure you have a data connection");

                }

            }

        });

        ly1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Unlike the verify button, this makes no connectivity check. With no network, the
                // resend error listener just dismisses the progress dialog.
                ResendOTP();

            }

        });

        mBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {               hideKeyboard(v);
            }

        });

    }

    /**
     * Loads the background and logo with Glide from whatever AppManager returns. Color.parseColor
     * throws IllegalArgumentException for strings it cannot parse; a value such as "#1565C0" is
     * accepted.
     */
    private void setAppTheme() {
        Glide.with(this).load(mAppManager.getBackground()).into(mBackground);
        Glide.with(this).load(mAppManager.getLogo()).into(mLogo);
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }

        mContinue.setTextColor(Color.parseColor(mAppManager.getAccentColor()));
    }
    /**
     * Shows a progress dialog that cannot be cancelled, then posts group id, mobile number and the
     * typed code. The handler branches on the parsed message using exact, case-sensitive equals,
     * so a reply of "new user" would fall through to the generic failure dialog.
     */
    private void RequestOTP(){
        pDialog = new ProgressDialog(OtpFinalActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Log.i("VerifyOtp", configureURL.URLVerifyOtp);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, configureURL.URLVerifyOtp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("response==",response);
                        VerifyOTPStatus = Parser.VerifyOTP(response);
                        if(VerifyOTPStatus){
                            ResMessage = Parser.getVerifyOtpMessage();
                            Log.i("User_code",Parser.getUserCode());
                            // The user code is saved for every successful status before branching.
                            // HospitalsInfo later sends it as user_code.
                            mAppManager.saveUserCode(Parser.getUserCode());
                            if(ResMessage.equals("New User")){
                                // Only new users get the "otpVeified" state before ProfileActivity
                                // opens. finish keeps this screen off the back stack.
                                mAppManager.saveProfileComplete("otpVeified");
                                Intent intent = new Intent(OtpFinalActivity.this, ProfileActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                finish();
                            }
                            else if(ResMessage.equals("User already registered")){
                                mAppManager.saveProfileComplete("");
                                // The user id must be stored before setPushId, because
                                // sendGcmRegistrationId and HospitalsInfo both read it back from
                                // AppManager.
                                mAppManager.saveUserId(Parser.getOldUserId());
                                // Push registration starts only when online. Either way, the
                                // dismiss below closes the progress dialog while the token wait
                                // and registration go on in the background.
                                mAppManager.saveIsRegisteredUser(true);
                                if (cd.isConnectingToInternet()) {
                                    setPushId();
                                }
                                else{
                                    DialogMessage("No internet connection", "Make sure you have a data connection");
                                }
                                Log.i("User_id",""+ Parser.getUserId());
                            }
                            else if(ResMessage.equals("Invalid OTP")){
                                // "Invalid OTP" still arrives with a successful status, so only a
                                // toast appears and the user can retype the code and press again.
                                Toast.makeText(getApplicationContext(), ResMessage, Toast.LENGTH_LONG).show();
                            }
                            else {
                                DialogMessage("Failed ", Parser.getVerifyOtpMessage());
                            }
                            // This runs for every successful-status branch, including the
                            // registered path just after setPushId has started the asynchronous
                            // chain.
                            pDialog.dismiss();
                        }
                        else{
                            //dismissing the progress dialog
                            pDialog.dismiss();
                            DialogMessage("Failed ", Parser.getVerifyOtpMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //dismissing the progress dialog
                        Toast.makeText(OtpFinalActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
                        pDialog.dismiss();
                    }
                }){
            // Volley calls getParams when it builds the request body, so the values are read at
            // send time rather than when the request is constructed.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_GROUP_ID, mAppManager.getGroupId());
                params.put(KEY_MOBILENUMBER, mAppManager.getMobileNumber());
                params.put(KEY_OTP, Otpvalue);
                return params;
            }

        };

        // Volley delivers the listeners' callbacks on the main thread, which is why they can touch
        // views and dialogs directly.
        Model.getRequestQueue(OtpFinalActivity.this).add(stringRequest);
    }


    /**
     * Sends the push registration once a token exists. While the token is still null it checks
     * again every 500 ms, since the token is sent as "push_id".
     */
    private void setPushId() {

        // Polls every 500 ms with no limit, using a Handler on the calling thread's Looper. For
        // example, if the token appears after 1.2 s, the checks at 0, 0.5 and 1.0 s fail and the
        // one at 1.5 s sends the registration.
        if (token == null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    token = FirebaseInstanceId.getInstance().getToken();
                    setPushId();
                }
            }, 500);
        } else {
            System.out.println("PushToken==" + token);
            mIsPush = true;

            sendGcmRegistrationId();
        }
    }




    /**
     * Polls the same way as setPushId but only records the token. Because onCreate starts it
     * early, the token is usually ready by the time verification succeeds, and setPushId can then
     * send immediately.
     */
    private  void checkToken()
    {
        if (token == null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    token= FirebaseInstanceId.getInstance().getToken() ;
                    checkToken();
                }
            }, 500);
        } else {
             System.out.println("Token otp"+token);
             mIsPush = true;
        }

    }



    /**
     * Posts only group id and mobile number, with no code, and shows the server's message in a
     * success or failure dialog. After a success, DialogMessage's OK button also toasts the resend
     * message, because ResndOTPStatus is true.
     */
    private void ResendOTP(){
        pDialog = new ProgressDialog(OtpFinalActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        //  using VolleyRequest
        StringRequest stringRequest = new StringRequest(Request.Method.POST, configureURL.URLResendOTP,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stored in a field so the OK handler in DialogMessage can read it later.
                        ResndOTPStatus = Parser.ResndOTP(response);
                        if(ResndOTPStatus){
                            ResndOTPMessage = Parser.getResndOtpMessage();
                            pDialog.dismiss();
                            DialogMessage("Success", Parser.getResndOtpMessage());
                        }
                        else{
                            //dismissing the progress dialog
                            pDialog.dismiss();
                            DialogMessage("Failed ", Parser.getResndOtpMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //dismissing the progress dialog
                        pDialog.dismiss();
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params=new HashMap<String, String>();
                params.put(KEY_GROUP_ID,mAppManager.getGroupId());
                params.put(KEY_MOBILENUMBER,mAppManager.getMobileNumber());
                return params;
            }

        };

        Model.getRequestQueue(OtpFinalActivity.this).add(stringRequest);

    }

    /**
     * Loads hospital and doctor data and opens DashboardActivity on success. A network error shows
     * the failure dialog; verifying again is the way to try again.
     */
    private void HospitalsInfo() {

        // Posts group id, user id and user code. Parser.setHospitalDoctorsInfo decides whether to
        // open the dashboard or show the parser's status text.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, configureURL.URLHospitalInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(Parser.setHospitalDoctorsInfo(response)) {
                            Intent intent = new Intent(OtpFinalActivity.this,DashboardActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            finish();
                        }
                        else {
                            DialogMessage("Failed to get data from server"
                                    ,Parser.getHospitalDoctStatus());
                        }
                    }},

                       new Response.ErrorListener() {
                               @Override
                               public void onErrorResponse(VolleyError error) {
                                // Shows the Volley error text, then picks the dialog by
                                // connectivity: online means the server failed, offline means the
                                // connection did.
                                Toast.makeText(OtpFinalActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                                        if (cd.isConnectingToInternet()) {
                                                DialogMessage("Failed to get data from server", "Server is not responding");
                                                        } else {
                                        DialogMessage("No internet connection", "Make sure you have a data connection");

                                                        }
                                                                 }
                                                                    }
                                                                            ) {
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                    params.put(KEY_GROUP_ID, mAppManager.getGroupId());
                    // The user id comes from saveUserId in the registered-user path, and the user
                    // code from saveUserCode right after verification.
                    params.put("user_id", mAppManager.getUserId());
                    params.put("user_code",mAppManager.getUserCode());
                Log.i("params",params.toString());

                return params;
            }

        };
        Model.getRequestQueue(OtpFinalActivity.this).add(stringRequest);

    }

    /**
     * Posts the user id, the push token and device_type "android". Success continues to
     * HospitalsInfo, and failure shows Dialog, whose OK button only dismisses.
     */
    private void sendGcmRegistrationId(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, configureURL.URLGcmRegistration,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("response===" + response);
                        gcmRegistration = Parser.gcmRegistration(response);
                        if(gcmRegistration){
                            // pDialog is whatever the last RequestOTP or ResendOTP created. In the
                            // registered path it was already dismissed after verification.
                            pDialog.dismiss();
                            HospitalsInfo();
                        }
                        else{
                            //dismissing the progress dialog
                            pDialog.dismiss();
                            Dialog("Registration Failed!!", Parser.getGcmMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //dismissing the progress dialog
                        pDialog.dismiss();
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params=new HashMap();

                params.put("user_id",mAppManager.getUserId());
                // Token is read at send time; setPushId sends only once it is set.
                params.put("push_id",token);
                params.put("device_type","android");
                System.out.println("params===" + params.toString());
                return params;
            }

        };
        Model.getRequestQueue(OtpFinalActivity.this).add(stringRequest);

    }


    /**
     * Builds a centered, untitled dialog from single_dialoge with the given header and message.
     * Each call reassigns the shared fields dialog, mLayout and dialogueOk.
     */
    private void DialogMessage(String header, String msg) {
        dialog = new Dialog(OtpFinalActivity.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // The window's default background is replaced by a transparent one, so only the layout
        // itself is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView Header = (TextView) dialog.findViewById(R.id.txt_title);
        TextView Msg = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView Ok = (TextView) dialog.findViewById(R.id.txt_ok);
        Header.setText(header);
        Msg.setText(msg);

        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        // Gives pressed feedback: the dark shade on down, and the accent color again on up or
        // cancel. Returning false leaves the event unconsumed, so the click listener below still
        // fires.
        dialogueOk.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // getAccentdarkShade is used directly as a color int, while getAccentColor
                        // is a string that has to be parsed.
                        dialogueOk.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        dialogueOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because ResndOTPStatus stays true after any successful resend, every later
                // DialogMessage also toasts the resend message when OK is pressed.
                if(ResndOTPStatus){
                    Toast.makeText(getApplicationContext() , Parser.getResndOtpMessage(), Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        // Neither Back nor an outside tap closes the dialog; only OK does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }



    @Override
    public void onBackPressed() {
        // super finishes this activity, and the explicit finish and start then place number entry
        // in its stead, so Back always leads to OtpInitialActivity.
        super.onBackPressed();

        finish();
        startActivity(new Intent(OtpFinalActivity.this,OtpInitialActivity.class));
    }


    /**
     * Uses the same layout and press feedback as DialogMessage, but OK only dismisses and never
     * shows the resend toast. It is shown when push registration fails.
     */
    private void Dialog(String header, String msg) {
         dialog = new Dialog(OtpFinalActivity.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView Header = (TextView) dialog.findViewById(R.id.txt_title);
        TextView Msg = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView Ok= (TextView) dialog.findViewById(R.id.txt_ok);
        Header.setText(header);
        Msg.setText(msg);
        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        dialogueOk.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        dialogueOk.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        dialogueOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Check device for Play Services APK.
        checkPlayServices();
    }


    /**
     * Returns true only on SUCCESS. A user-recoverable error shows the Play Services error dialog,
     * any other error finishes this activity, and both of those cases return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // A registration ID stored for another app version is not returned.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    private SharedPreferences getGCMPreferences(Context context) {
        return getSharedPreferences(ProfileActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * hide keyboard
     */
    protected void hideKeyboard(View view) {
        // Uses the window token of the tapped view. With HIDE_NOT_ALWAYS, a keyboard the user
        // opened explicitly stays visible.
        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }



    private Runnable mRunId = new Runnable() {

        @Override
        public void run() {
            if (!exit) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPostExecute(String msg) {
                        try {
                            if (TextUtils.isEmpty(regid)) {
                                exit = true;
                                myThread.stop();
                                myThread.start();
                            } else {
                                exit = true;
                            }
                        } catch (Exception ex) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Something went wrong, Check your connection and try again",
                                    Toast.LENGTH_LONG).show();
                            System.exit(0);
                        }
                    }

                    @Override
                    protected String doInBackground(Void... params) {

                        return "";
                    }

                }.execute(null, null, null);
            }
        }
    };
}
