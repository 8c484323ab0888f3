/*
 * Fetches one patient's record from the server, shows it, and offers a button leading to
 * AppointmentActivity. onCreate sets up the toolbar, where a home button opens DashboardActivity
 * and the navigation arrow acts as back, then calls init. init binds the views, hides the content
 * behind a loading indicator, applies the theme and calls getPatientData only when online.
 * getPatientData posts the group, user, hospital and OP number. On success it stores the parsed
 * PatientInfo in Model and calls setData, which fills the views and enables booking. The static
 * Model fields mHospitalIp and mHospital_id are both read and written, so the request depends on
 * what earlier screens left there, and a successful load updates them.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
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
import com.CalroNia.medical.myapplication.utils.PatientInfo;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

public class PatientRecordActivity extends AppCompatActivity {
    Toolbar mToolbar;
    private TextView mOPNumber;
    private TextView mPatientName;
    private TextView mAge;
    private TextView mGender;
    private TextView mContactNumber;
    private TextView mAdditionalInfo;
    private CardView mBookAppointment;
    /**
     * Stays GONE until a record has been parsed successfully.
     */
    LinearLayout mContentLayout;
    /**
     * Loading spinner tinted with the dark accent shade; it is shown while the request is pending.
     */
    AVLoadingIndicatorView avi;
    private ImageView mBg;
    private AppManager mAppManager;
    private ConnectionDetector conD;
    /**
     * Shared by DialogMessage and DialogNetMessage; each call replaces it with a new dialog.
     */
    Dialog dialog;
    RelativeLayout mLayout;
    Animation slide_down, slide_up;
    Window windows;
    /**
     * Hidden by setData when the additional information text is empty.
     */
    private LinearLayout contactlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_record);
        windows = getWindow();
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_book);
        setSupportActionBar(mToolbar);
        TextView mTitle = (TextView) findViewById(R.id.txt_title);
        mTitle.setText("Patient Record");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle("");

        // The toolbar's home button opens the dashboard and finishes this screen, rather than just
        // going back.
        ImageButton homeButton = (ImageButton) mToolbar.findViewById(android.R.id.button1);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PatientRecordActivity.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });
        // The navigation arrow defers to onBackPressed, so it acts like the system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        init();

    }

    /**
     * Runs from onCreate after the toolbar is set up, because it recolors mToolbar.
     */
    private void init() {
        mAppManager = AppManager.getInstance(this);
        conD = new ConnectionDetector(this);
        mOPNumber = (TextView) findViewById(R.id.txt_op_number);
        mPatientName = (TextView) findViewById(R.id.txt_patient_name);
        mAge = (TextView) findViewById(R.id.txt_age);
        mGender = (TextView) findViewById(R.id.txt_gender);
        mContactNumber = (TextView) findViewById(R.id.txt_contact_number);
        mAdditionalInfo = (TextView) findViewById(R.id.txt_description);
        mBookAppointment = (CardView) findViewById(R.id.bt_book_appointment);
        mContentLayout = (LinearLayout) findViewById(R.id.lin_content_layout);
        contactlayout = (LinearLayout) findViewById(R.id.contactlayout);

        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi.setIndicatorColor(mAppManager.getAccentdarkShade());
        // Content stays hidden and the spinner stays visible until a response handler changes
        // them.
        mContentLayout.setVisibility(View.GONE);
        avi.setVisibility(View.VISIBLE);
        mBg = (ImageView) findViewById(R.id.img_bg);

        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
        setAppTheme();
        // When offline, no request is made: the spinner keeps showing, the content stays hidden,
        // and the dialog's OK button only closes the dialog.
        if (conD.isConnectingToInternet()) {
            getPatientData();
        } else {
            DialogNetMessage("No internet connection", "Make sure you have a data connection");
        }

    }

    private void setAppTheme() {
        Glide.with(this).load(mAppManager.getBackground()).into(mBg);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        mBookAppointment.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

    }


    /**
     * Issues one POST, which Volley runs off the main thread; the listeners below then update the
     * views on the main thread.
     */
    private void getPatientData() {
        avi.setVisibility(View.VISIBLE);
        String url = "";
        if (Model.mHospitalIp.equals(""))
            url = configureURL.URLPatientDetails;
        else
            url = "http://" + Model.mHospitalIp + configureURL.URLPatientDetailsIP;
        System.out.println("URL======= " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("GET_PatientDetails== " + response);

                        try {
                            // Parser.getPatientInfo is read only after getPatientRecord reports
                            // success for this response.
                            if (Parser.getPatientRecord(response)) {
                                Model.mPatientInfo = Parser.getPatientInfo();
                                mContentLayout.setVisibility(View.VISIBLE);
                                // The hospital address from the response replaces the one used to
                                // build this URL, so later loads go to that host.
                                Model.mHospitalIp = Model.mPatientInfo.getHosip_address();
                                setData();

                            } else if (!isFinishing()) {
                                DialogMessage("Failed", Parser.getPatientInfoMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            avi.setVisibility(View.GONE);


                        }
                        // Hides the spinner once the listener has run, whether the parse succeeded
                        // or the dialog was shown.
                        avi.setVisibility(View.GONE);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors only show a short toast; the content layout stays
                        // hidden.
                        Log.i("Error", error.toString());
                        Toast.makeText(PatientRecordActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
                        avi.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("group_id", mAppManager.getGroupId());
                params.put("user_id", mAppManager.getUserId());
                params.put("hospital_id", Model.mHospital_id);
                params.put("op_number", Model.mOPNumber);
                Log.i("Params", params.toString());
                return params;
            }
        };

        RequestQueue requestQueue = Model.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Uses the success_dialoge layout with both extra message lines hidden; unlike
     * DialogNetMessage, its OK button also finishes the activity.
     */
    private void DialogMessage(String title, String message) {
        dialog = new Dialog(this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        android.view.Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.success_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

        TextView mTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView mMessage = (TextView) dialog.findViewById(R.id.txt_messgae);
        TextView mMessage1 = (TextView) dialog.findViewById(R.id.txt_additional_messgae1);
        TextView mMessage2 = (TextView) dialog.findViewById(R.id.txt_additional_messgae2);
        mMessage1.setVisibility(View.GONE);
        mMessage2.setVisibility(View.GONE);
        final CardView dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);


        mTitle.setText(title);

        mMessage.setText(message);


        // Darkens the OK card on press and restores the accent on release or cancel; returning
        // false lets the click still fire.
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
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    /**
     * Copies the record in Model.mPatientInfo into the text views; getPatientData calls it only
     * after a successful parse.
     */
    private void setData() {
        PatientInfo mInfo = Model.mPatientInfo;

        mOPNumber.setText(mInfo.getOp_number());
        mPatientName.setText(mInfo.getPatient_name());
        mAge.setText(mInfo.getAge());
        mGender.setText(mInfo.getGender());
        mContactNumber.setText(mInfo.getContact_number());
        // An empty additional-information string hides contactlayout instead of leaving an empty
        // block on screen.
        if (mInfo.getAdditional_information().length() > 0)
        {
            mAdditionalInfo.setText(mInfo.getAdditional_information());
        }
        else
        {
            contactlayout.setVisibility(View.GONE);

        }
        // Stored in Model, where getParams reads it on the next record load.
        Model.mHospital_id = mInfo.getHospital_id();
        Model.mHospitalIp = Model.mPatientInfo.getHosip_address();
        // Booking handlers are attached only here, so the button does nothing until a record has
        // loaded.
        clickMethod();

    }

    private void clickMethod() {
        // Press feedback for the booking card; returning false lets the click listener below still
        // run.
        mBookAppointment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mBookAppointment.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        mBookAppointment.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        mBookAppointment.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    }
                }
                return false;
            }
        });
        mBookAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so back from AppointmentActivity returns to the
                // record.
                Intent appoint = new Intent(PatientRecordActivity.this, AppointmentActivity.class);
                startActivity(appoint);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
    }


    /**
     * Same layout and press feedback as OtpInitialActivity's dialog. OK only dismisses, so the
     * activity stays on its loading state.
     */
    private void DialogNetMessage(String title, String message) {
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
        final CardView dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView mOkText = (TextView) dialog.findViewById(R.id.txt_ok);

        mTitle.setText(title);


        mMessage.setText(message);

        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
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
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


}
