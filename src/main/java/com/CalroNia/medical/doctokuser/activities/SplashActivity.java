/*
 * Runs the launch sequence: it sets the group id, gets a theme, paints the screen with it, then
 * after a fixed delay sends the user onward. On a first run the theme is fetched by POST, parsed
 * into Parser's static state and copied into AppManager by setAppTheme and setImage. When the
 * theme flag is set, the saved values go straight to applyTheme instead. applyTheme then calls
 * setData, which waits SPLASH_TIME_OUT and either loads hospital data for a registered user before
 * opening the dashboard, or picks a signup screen from the saved profile state. Network,
 * connection and parse failures all end in DialogMessage, whose OK button either closes this
 * activity or, for an expired session, wipes the saved user state and restarts signup.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.customise.ColorCustomize;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {
    private AppManager mAppManager;
    private ConnectionDetector conD;
    Animation slide_down, slide_up;
    /**
     * Delay in milliseconds between painting the theme and routing onward; 3000 gives a
     * three-second splash.
     */
    private static int SPLASH_TIME_OUT = 3000;//the time to delay the code
    ImageView mBackground, mLogo;
    RelativeLayout mLayout;
    private Model model;
    private ProgressDialog pDialog;
    /**
     * Local database helper, opened only to delete all tables when the session has expired.
     */
    CommentsDataSource datasource;
    Dialog dialog;
    CardView dialogueOk;
    ProgressWheel mProgressWheel;
    TextView mTagLine;
    /**
     * Activity window, kept so applyTheme can set the status bar colour; DialogMessage uses the
     * dialog's own window instead.
     */
    Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is started first, so it is running before the rest of onCreate does any
        // layout or network work.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.splash_activity);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mAppManager = AppManager.getInstance(SplashActivity.this);
        conD = new ConnectionDetector(SplashActivity.this);
        datasource = new CommentsDataSource(SplashActivity.this);
        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The group id is written on every launch before any request, because both getAppTheme and
        // HospitalsInfo send it from AppManager.
        mAppManager.saveGroupId("46");
        mBackground = (ImageView) findViewById(R.id.img_background);
        mLogo = (ImageView) findViewById(R.id.img_logo);
        mTagLine = (TextView) findViewById(R.id.txt_tagline);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // When getIsSetTheme is true the colours and image URLs already held in AppManager are
        // used and no theme request is made.
        if (mAppManager.getIsSetTheme()) {
            // if applied apply theme; applyTheme() continues with setData()
            applyTheme();
        } else {

            if (conD.isConnectingToInternet()) {
                // check have internet or not
                getAppTheme();// called for 1st time app run
            } else {
                // On a first run without a connection there is no theme to show; the dialog's OK
                // closes the splash.
                DialogMessage("No internet connection", "Make sure you have a data connection");
            }
        }
    }


    /**
     * Posts the group id as the form field group_id, which Volley takes from getParams when it
     * builds the body, to the app-settings URL. The request joins the queue from
     * Model.getRequestQueue, and Volley delivers its callbacks on the main thread.
     */
    private void getAppTheme() {
        String url = configureURL.URLAppSetting;
        System.out.println("URL======= " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, configureURL.URLAppSetting,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Response== " + response);
                        // Parser.setAppSettings parses the reply into static state and reports
                        // success. setAppTheme then reads that state through Parser.getTheme, so
                        // it may run only after a true result; on false the parser's own message
                        // becomes the dialog text.
                        if (Parser.setAppSettings(response)) {
                            setAppTheme();
                        } else {
                            DialogMessage("Failed to get data !!",
                                    Parser.getThemeMessage());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error here, with a connection still reported, shows the same
                        // failure dialog as a failed reply; no theme is saved.
                        if (conD.isConnectingToInternet()) {
                            DialogMessage("Failed to get data !!", "Server is not responding");
                        } else {
                            DialogMessage("No internet connection", "Make sure you have a data connection");
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("group_id", mAppManager.getGroupId());
                Log.i("params", params.toString());
                return params;
            }
        };
        RequestQueue requestQueue = Model.getRequestQueue(SplashActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Copies the parsed theme into AppManager: first the three colour strings as given, then a
     * darker and a lighter shade of the primary and accent colours from ColorCustomize. Each shade
     * is turned into its decimal text and back through Integer.parseInt before saving, so a shade
     * whose text is not a plain integer would throw NumberFormatException.
     */
    private void setAppTheme() {
        ColorCustomize c = new ColorCustomize(this);
        mAppManager.saveColorPrimary(Parser.getTheme().getColor_primary());
        mAppManager.saveColorPrimaryDark(Parser.getTheme().getColor_primary_dark());
        mAppManager.saveColorAccentColor(Parser.getTheme().getColor_accent());
        Log.i("color", Parser.getTheme().getColor_primary());
        Log.i("color shade", c.getDarkColor(Parser.getTheme().getColor_primary()) + "");
        int primaryDark = Integer.parseInt("" + c.getDarkColor(Parser.getTheme().getColor_primary()));
        mAppManager.savePrimaryDarkShade(primaryDark);
        int primaryLight =Integer.parseInt("" + c.getLightColor(Parser.getTheme().getColor_primary()));
        mAppManager.savePrimaryLightShade(primaryLight);
        int accentDark = Integer.parseInt("" +c.getDarkColor(Parser.getTheme().getColor_accent()));
        mAppManager.saveAccentDarkShade(accentDark);
        int accentLight =Integer.parseInt("" +c.getLightColor(Parser.getTheme().getColor_accent()));
        mAppManager.saveAccentLightShade(accentLight);

        // The screen size class picks the background image, while the logo is the extra-large one
        // in every case. For example, a phone reporting SIZE_NORMAL gets the high background,
        // while SIZE_SMALL and an undefined size both get the medium one.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setImage(Parser.getTheme().getAndroid_background_medium(),
                        Parser.getTheme().getAndroid_logo_extralarge());
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setImage(Parser.getTheme().getAndroid_background_high(),
                        Parser.getTheme().getAndroid_logo_extralarge());
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setImage(Parser.getTheme().getAndroid_background_large(),
                        Parser.getTheme().getAndroid_logo_extralarge());
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                setImage(Parser.getTheme().getAndroid_background_extralarge(),
                        Parser.getTheme().getAndroid_logo_extralarge());
                break;
            default:
                setImage(Parser.getTheme().getAndroid_background_medium(),
                        Parser.getTheme().getAndroid_logo_extralarge());
                break;
        }
    }

    /**
     * Saves both image URLs with surrounding whitespace trimmed, then hands off to applyTheme, so
     * a first run reaches the same painting and routing path as later runs.
     */
    private void setImage(String background, String logo) {
        mAppManager.saveBackground(background.trim());
        mAppManager.saveLogo(logo.trim());
        applyTheme();
    }

    /**
     * Paints the screen from AppManager only, never from Parser: the background and logo through
     * Glide, an empty tagline, the status bar in the dark primary and the progress wheel in the
     * accent colour. Both colours go through Color.parseColor, which throws on a string that is
     * not a colour.
     */
    private void applyTheme() {
        Log.i("background", mAppManager.getBackground());
        Log.i("logo", mAppManager.getLogo());
        Glide.with(this).load(mAppManager.getBackground()).into(mBackground);
        Glide.with(this).load(mAppManager.getLogo()).into(mLogo);
        mTagLine.setText("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        mProgressWheel.setBarColor(Color.parseColor(mAppManager.getAccentColor()));
        // Connectivity is checked here because the saved-theme path reaches this point without any
        // earlier check.
        if (conD.isConnectingToInternet()) {
            setData();
        } else {
            DialogMessage("No internet connection", "Make sure you have a data connection");
        }
    }


    private void setData() {

        // The Handler is created on the main thread, so the routing below runs there after
        // SPLASH_TIME_OUT milliseconds. Whatever screen is chosen is started with a fade, and this
        // activity is finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Registered users reach the dashboard only through a successful HospitalsInfo
                // reply. The connection is checked again because the delay has passed since the
                // last check.
                if (mAppManager.getIsRegisteredUser()) {

                    if (conD.isConnectingToInternet()) {
                        HospitalsInfo();
                    } else {
                        DialogMessage("No internet connection", "Make sure you have a data connection");
                    }
                } else {
                    // An unregistered user is sent on by the saved profile state: "" opens
                    // OtpInitialActivity, "reqOtp" opens OtpFinalActivity and "otpVeified" opens
                    // ProfileActivity. Any other value matches no branch, so no screen is started
                    // and the splash stays.
                    if (mAppManager.getIsProfileComplete().equals("")) {
                        Intent mIntent = new Intent(SplashActivity.this, OtpInitialActivity.class);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    } else if (mAppManager.getIsProfileComplete().equals("reqOtp")) {
                        Intent mIntent = new Intent(SplashActivity.this, OtpFinalActivity.class);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    } else if (mAppManager.getIsProfileComplete().equals("otpVeified")) {
                        Intent mIntent = new Intent(SplashActivity.this, ProfileActivity.class);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }

            }
        }, SPLASH_TIME_OUT);
    }


    /**
     * Posts user_id, user_code and group_id to the department and hospital info URL.
     * Parser.setDepartmentHospitalDoctorsInfo stores the reply in its static state; on true the
     * dashboard opens and the splash finishes. On false the parser's status text becomes the
     * dialog message, and the exact text "Session has been expired" makes the dialog's OK log the
     * user out.
     */
    private void HospitalsInfo() {

        String url = configureURL.URLDepHospitalInfo;
        System.out.println("URL======= " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, configureURL.URLDepHospitalInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Response== " + response);
                        if (Parser.setDepartmentHospitalDoctorsInfo(response)) {
                            Intent i = new Intent(SplashActivity.this, DashboardActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            finish();
                        } else {
                            DialogMessage("Failed to get data !!",
                                    Parser.getDepartmentHospitalDoctStatus());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // While a connection is reported, a Volley error shows the failure dialog;
                        // its OK closes the splash, and a new launch tries again.
                        if (conD.isConnectingToInternet()) {
                            DialogMessage("Failed to get data !!", "Server is not responding");
                        } else {
                            DialogMessage("No internet connection", "Make sure you have a data connection");
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", mAppManager.getUserId());
                params.put("user_code", mAppManager.getUserCode());
                params.put("group_id", mAppManager.getGroupId());
                Log.i("params", params.toString());
                return params;
            }
        };
        RequestQueue requestQueue = Model.getRequestQueue(SplashActivity.this);
        requestQueue.add(stringRequest);
    }


    /**
     * Builds a centred, untitled, wrap-content dialog with a transparent window background, so
     * only the single_dialoge layout shows. It is rebuilt on every call and kept in the dialog
     * field so the OK handler can dismiss it.
     */
    private void DialogMessage(String title, String message) {
        dialog = new Dialog(SplashActivity.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window1 = dialog.getWindow();
        window1.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window1.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView mtitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView mMessage = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView mOk = (TextView) dialog.findViewById(R.id.txt_ok);

        mtitle.setText(title);
        mMessage.setText(message);
        // On a first run no theme is saved yet and the accent is "", so the card keeps its own
        // colour.
        final boolean themed = !mAppManager.getAccentColor().equals("");
        if (themed) {
            dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        }
        // Gives pressed feedback on the themed OK card: a press shows the saved dark accent shade,
        // which is already an int, and release or cancel restores the parsed accent. Returning
        // false leaves the event unconsumed, so the click listener still fires.
        dialogueOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!themed) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dialogueOk.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP:
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL: {
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    }
                }

                return false;
            }
        });
        dialogueOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first; the message then decides what follows.
                dialog.dismiss();
                try {
                    // Only an exact match on this text counts as an expired session. Every saved
                    // user field is reset, the registered flag is cleared, the local tables are
                    // deleted with the database opened and closed around the call, and signup
                    // restarts at OtpInitialActivity.
                    if (message.equals("Session has been expired")) {
                        mAppManager.saveAppKey("");
                        mAppManager.saveFrom("");
                        mAppManager.saveIsRegisteredUser(false);
                        mAppManager.saveMobileNumber("");
                        mAppManager.savepreactivity("");
                        mAppManager.saveProfileComplete("");
                        mAppManager.savePushMessage("");
                        mAppManager.saveUserCode("");
                        mAppManager.saveUserId("");
                        datasource.open();
                        datasource.deleteAllTable();
                        datasource.close();
                        Intent mIntent = new Intent(SplashActivity.this, OtpInitialActivity.class);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    } else {
                        // Any other message simply closes the splash, and the user must launch
                        // again.
                        finish();
                    }
                } catch (Exception e) {
                }
            }
        });
        // Neither back nor a tap outside dismisses the dialog, so the OK button is the only way
        // on.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
