/*
 * Collects a mobile number, checks it locally and asks the server to send an OTP, then moves on to
 * OtpFinalActivity. GetIds finds the views, applies the AppManager theme and attaches the click
 * handlers. Tapping the continue row checks the input and connectivity, then calls RequestOTP.
 * RequestOTP shows a blocking progress dialog and queues a Volley POST. On success it saves the
 * number and a "reqOtp" profile state, then leaves this screen; every failure path dismisses the
 * progress dialog and shows DialogMessage. The mobilenumber field links the click handler to the
 * request, so it must be set before RequestOTP runs.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.CalroNia.medical.myapplication.utils.Model;
import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OtpInitialActivity extends Activity {

    RelativeLayout mBg;
    EditText edt_mobile;
    RelativeLayout ly1, mLayout;
    TextView mTextContinue;
    private ProgressDialog pDialog;
    /**
     * Form field name under which the typed number is posted.
     */
    private String KEY_MOBILENUMBER = "mobile_number";
    /**
     * Boxed result of Parser.ReqdOTP; it is unboxed by the if test right after it is assigned.
     */
    Boolean OtpReqStatus;
    Dialog dialog;
    /**
     * Captured on each continue tap and read later, both by getParams when Volley builds the body
     * and by saveMobileNumber on success.
     */
    String mobilenumber;
    private AppManager mAppManager;
    private ConnectionDetector cd;
    private String KEY_GROUP_ID = "group_id";

    CardView dialogueOk;
    private ImageView mbackground, mLogo;
    Animation slide_down, slide_up;
    Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otp_mobileno);
        GetIds();


    }

    /**
     * Binds views and services and wires the handlers; onCreate calls it once, after
     * setContentView, because every findViewById here needs the inflated layout.
     */
    public void GetIds() {
        mAppManager = AppManager.getInstance(this);
        cd = new ConnectionDetector(this);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        ly1 = (RelativeLayout) findViewById(R.id.ly1);
        mBg = (RelativeLayout) findViewById(R.id.bg_init_otp);

        mbackground = (ImageView) findViewById(R.id.img_background);
        mLogo = (ImageView) findViewById(R.id.img_logo);
        mTextContinue = (TextView) findViewById(R.id.txt_continue);


        // The window must draw system bar backgrounds and drop translucent status for the
        // setStatusBarColor call in setAppTheme to show.
        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Runs after window and the image and text views are assigned, since setAppTheme uses all
        // of them.
        setAppTheme();

        ly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobilenumber = edt_mobile.getText().toString();
                // Only emptiness and an exact length of 10 characters are checked here; for
                // example a 9-character entry gets the "valid mobile number" error and no request
                // is sent.
                if (mobilenumber.equals("")) {
                    edt_mobile.requestFocus();
                    edt_mobile.setError("Please enter your mobile number");

                } else if (mobilenumber.length() != 10) {
                    edt_mobile.requestFocus();
                    edt_mobile.setError("Please enter a valid mobile number");
                } else {
                    // Offline taps show a dialog and never queue a request.
                    if (cd.isConnectingToInternet()) {
                        RequestOTP();
                    } else {
                        DialogMessage("No internet connection", "Make sure you have a data connection");
                    }
                }
            }
        });


        // Tapping the background hides the soft keyboard opened by the number field.
        mBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(view);
            }
        });

    }

    /**
     * Color.parseColor throws IllegalArgumentException if AppManager returns a string that is not
     * a valid color.
     */
    private void setAppTheme() {
        Glide.with(this).load(mAppManager.getBackground()).into(mbackground);
        Glide.with(this).load(mAppManager.getLogo()).into(mLogo);


        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }

        mTextContinue.setTextColor(Color.parseColor(mAppManager.getAccentColor()));


    }


    private void RequestOTP() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot tap continue again until a callback dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
        // Captured once when the request is built, so every call to getParams sends the same time.
        final Date currentTime = Calendar.getInstance().getTime();

        StringRequest request = new StringRequest(Request.Method.POST, configureURL.URLRequestOtp, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("sendOtp", s);
                try {
                    // Any exception in parsing or in the steps after it falls to the catch below,
                    // which shows the generic "Server is not responding" dialog.
                    OtpReqStatus = Parser.ReqdOTP(s);
                    Log.i("responce", s);
                    if (OtpReqStatus) {
                        Log.i("responce", s);
                        JSONObject object = new JSONObject(s);
                        // The profile state and number are stored through AppManager before
                        // navigating away.
                        mAppManager.saveProfileComplete("reqOtp");
                        mAppManager.saveMobileNumber(mobilenumber);
                        Intent intent = new Intent(OtpInitialActivity.this, OtpFinalActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        // Finishing removes this screen from the back stack, so back from the next
                        // screen does not return here.
                        finish();
                        pDialog.dismiss();

                    } else {
                        Log.i("responce", s);
                        // On a refused request the stored profile state is cleared to an empty
                        // string.
                        mAppManager.saveProfileComplete("");
                        pDialog.dismiss();
                        DialogMessage("Failed ", Parser.getOtpMessage());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("responce", s);
                    pDialog.dismiss();
                    DialogMessage("Failed ", "Server is not responding");
                }
            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pDialog.dismiss();
                        DialogMessage("Failed ", "Server is not responding");
                        Log.i("responce", volleyError.toString());

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put(KEY_MOBILENUMBER, mobilenumber);
                params.put(KEY_GROUP_ID, mAppManager.getGroupId());
                // Concatenating with "" sends the Date in its toString text form.
                params.put("otptime", "" + currentTime);
                return params;
            }
        };

        RequestQueue requestQueue = Model.getRequestQueue(this);
        requestQueue.add(request);
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onBackPressed() {
        finish();

    }

    /**
     * Builds a new dialog on every call and stores it in the dialog field, so the OK handler
     * dismisses the most recently created one.
     */
    private void DialogMessage(String title, String message) {
        dialog = new Dialog(this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        android.view.Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

        TextView mTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView mMessage = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView mOkText = (TextView) dialog.findViewById(R.id.txt_ok);

        mTitle.setText(title);


        mMessage.setText(message);

        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        // Darkens the OK card while pressed and restores the accent color on release or cancel;
        // returning false lets the click listener still fire.
        dialogueOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        dialogueOk.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    }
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

                dialog.dismiss();


            }
        });
        // With outside touches and back both disabled, the OK button is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


}
