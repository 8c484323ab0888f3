/*
 * Runs a two-step outpatient registration screen backed by Volley POST requests. On start it
 * checks connectivity and chains two requests: the first response goes to Parser, and only if
 * Parser accepts it is the second sent, whose city list must be non-empty before Clicks attaches
 * any button listeners. The chosen location and hospital live in static fields of Model, which
 * init clears; Next then slides the location panel away to reveal the patient form. Proceed
 * validates that form and posts it either to a fixed URL or to one built from the chosen
 * hospital's IP. On success a dialog shows the returned OP number and leads on to the patient
 * record screen.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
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
import com.wang.avi.AVLoadingIndicatorView;

import io.blackbox_vision.wheelview.view.DatePickerPopUpWindow;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class OpRegistrationActivity1 extends AppCompatActivity {
    /**
     * Loaded in DialogMessage each time a success dialog is built; nothing in this class starts
     * them.
     */
    Animation slide_down, slide_up;
    /**
     * Holds whichever message dialog was built last; DialogMessage and DialogNetMessage both
     * overwrite it, and their OK handlers dismiss this field rather than a local reference.
     */
    Dialog dialog;
    android.view.Window window;
    /**
     * Full-screen loader dialog shared by all three network calls; it must exist before init runs,
     * because setAppTheme colours the indicator inside it.
     */
    Dialog pDialog;
    private AppManager mAppManager;
    private ConnectionDetector conD;
    private Model model;
    private ConnectionDetector mCon;
    ImageView mBg;
    RelativeLayout mLayout;

    private CardView mNext,mProceed;
    private LinearLayout mLocation, mHospital;
    /**
     * Static, so these views belong to the most recently initialised instance; setCity and
     * setHospital write to them through the static reference.
     */
    private static TextView mLocationText, mHospitaltext;
    private LinearLayout mLinPatientInfo, mLinLocationInfo;
    private EditText mPatientName, mAge, mContactNumber, mAdditionalInfo;
    private EditText mPlace;
    private String name;
    private String place;
    /**
     * The gender field holds the spinner position as text: "" for Select, "1" for Male, "2" for
     * Female, and that string is posted as is.
     */
    private String gender, age, dob, contactNumber, additionalInfo;
    private Spinner mGender;
    private ArrayList<String> mGenderList;
    private static TextView mDOB;
    private RelativeLayout mDateOfBirth;
    AVLoadingIndicatorView aVLoadingIndicatorView;

    private static final int DATE_DIALOG_ID = 999;
    private static final int DATE_PICKER_ID = 1111;

    /**
     * Formats the date of birth shown to the user and posted as dob, day first.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    /**
     * Captured once when the activity is created; ShowDate uses it as the picker's default and
     * onDateSelected uses it as the upper bound for a birth date.
     */
    Calendar c = Calendar.getInstance();
    /**
     * ISO-style pattern used only to build the default date string passed to the date picker.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int year;

    private int day;
    private int month;
    private static final String DEFAULT_TEMPLATE = "dd/MM/yyyy";

    LinearLayout mLoader;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window reference must be stored before init, since setAppTheme calls
        // setStatusBarColor on it.
        setContentView(R.layout.activity_op_registration);
        window = this.getWindow();
        // Drawing the system bar background and clearing translucency are both required for the
        // later setStatusBarColor call to take visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The loader is built here, ahead of init, because setAppTheme reads
        // aVLoadingIndicatorView and would fail on a null reference.
        pDialog = new Dialog(this, R.style.MyCustomTheme);
        pDialog.getWindow().setGravity(Gravity.CENTER);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.setContentView(R.layout.loader);
        aVLoadingIndicatorView = pDialog.findViewById(R.id.avi);
        conD = new ConnectionDetector(this);
        init();
    }

    private void init() {
        mAppManager = AppManager.getInstance(this);
        model = new Model();
        mCon = new ConnectionDetector(this);
        // Clearing the shared selection ensures the Next and Hospital checks start from "nothing
        // chosen" rather than reusing a choice left in Model by an earlier screen.
        Model.mLocation_id = "";
        Model.mHospital_id = "";
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_book);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
        TextView toolbarTitle = findViewById(R.id.txt_title);
        toolbarTitle.setText("Appointment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// Display the Back Arrow in ActionBar
        toolbar.setTitle("");
        // The home button discards the form and returns to the dashboard, finishing this activity
        // so Back does not return to it.
        ImageButton mHomeButton = (ImageButton) toolbar.findViewById(android.R.id.button1);
        mHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(OpRegistrationActivity1.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mNext = (CardView) findViewById(R.id.bt_next);
        mProceed = (CardView) findViewById(R.id.bt_proceed);
        mLinPatientInfo = (LinearLayout) findViewById(R.id.lin_record);
        mLinLocationInfo = (LinearLayout) findViewById(R.id.lin_location);
        mLocation = (LinearLayout) findViewById(R.id.lin_location_click);
        mHospital = (LinearLayout) findViewById(R.id.lin_hospital_click);
        mLocationText = (TextView) findViewById(R.id.txt_city);
        mHospitaltext = (TextView) findViewById(R.id.txt_hospital);
        mPatientName = (EditText) findViewById(R.id.edt_patient_name);
        mAge = (EditText) findViewById(R.id.edt_age);
        mContactNumber = (EditText) findViewById(R.id.edt_contact_number);
        mAdditionalInfo = (EditText) findViewById(R.id.edt_additional_info);
        mPlace = (EditText) findViewById(R.id.edt_place);
        mGender = (Spinner) findViewById(R.id.spin_gender);
        mDOB = (TextView) findViewById(R.id.txt_date);
        mDateOfBirth = (RelativeLayout) findViewById(R.id.rel_dob);
        mBg = (ImageView) findViewById(R.id.img_bg);
        // Called after mNext and mProceed are looked up, because it sets their background colours.
        setAppTheme();
        mLoader = (LinearLayout) findViewById(R.id.Loader);


        // Index 0 is a placeholder; onItemSelected treats it as "no gender", which validate then
        // rejects.
        mGenderList = new ArrayList<>();
        mGenderList.add("Select");
        mGenderList.add("Male");
        mGenderList.add("Female");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.book_layout_drop_title, mGenderList);
        dataAdapter.setDropDownViewResource(R.layout.layout_drop_list);
        mGender.setAdapter(dataAdapter);
        mGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
                // Zeroes the left padding of the selected view, keeping the other sides as they
                // were.
                view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                if (position == 0) {
                    gender="";
                    ((TextView) mGender.getSelectedView()).setTextColor(Color.parseColor("#797979"));//GRAY
                } else {
                    gender = position + "";
                    ((TextView) mGender.getSelectedView()).setTextColor(Color.parseColor("#FFFFFF"));//WHITE
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) { }
        });


        // Limit the additional info to five lines
        mAdditionalInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // When an edit pushes the text past five laid-out lines, the final character of
                // the text is removed; getLayout can be null before the first layout pass, hence
                // the guard.
                if (mAdditionalInfo.getLayout() != null && mAdditionalInfo.getLayout().getLineCount() > 5)
                    mAdditionalInfo.getText().delete(mAdditionalInfo.getText().length() - 1, mAdditionalInfo.getText().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Without a connection no request is made, so Clicks is never reached and the buttons get
        // no click listeners.
        if (conD.isConnectingToInternet())
            DepHospitalsInfo();
        else
            DialogNetMessage("No internet connection", "Make sure you have a data connection");

    }

    private void setAppTheme() {
        // Colours and background come from AppManager as strings or ints; each colour string goes
        // through Color.parseColor, which throws on a malformed value.
        Glide.with(this).load(mAppManager.getBackground()).into(mBg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        aVLoadingIndicatorView.setIndicatorColor(mAppManager.getAccentdarkShade());
        mNext.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        mProceed.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
    }


    /**
     * First of two chained requests; the loader stays visible on success because getHospitalInfo
     * dismisses it later, and it is only dismissed here on a parse failure or a network error.
     */
    private void DepHospitalsInfo() {
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();
        String url = configureURL.URLDepHospitalInfo;
        System.out.println("URL======= " + url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, configureURL.URLDepHospitalInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Request handle
                        System.out.println("Response== " + response);
                        //Parse
                        if (Parser.setDepartmentHospitalDoctorsInfo(response))
                            getHospitalInfo();
                        else {
                            pDialog.dismiss();
                            // The dialog is skipped if the activity is already finishing, since
                            // showing one on a finishing activity fails.
                            if (!isFinishing())
                                DialogNetMessage("Sorry !!", Parser.getDepartmentHospitalDoctStatus());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error handling
                        Toast.makeText(OpRegistrationActivity1.this, "Server is not responding", Toast.LENGTH_LONG).show();
                        pDialog.dismiss();
                    }
                }
        ) {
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
        RequestQueue rQueue = Model.getRequestQueue(this);
        rQueue.add(postRequest);

    }

    /**
     * Second chained request; it is reached only from DepHospitalsInfo's success path and
     * dismisses the loader on every outcome, including a parse exception.
     */
    private void getHospitalInfo() {
        String url = configureURL.URLHospitalInfo;
        System.out.println("URL======= " + url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Request handle
                        System.out.println("GET_Country_list === " + response);

                        try {
                            if (Parser.setHospitalDoctorsInfo(response)) {
                                // Click handling is enabled only when the parsed city list is
                                // non-empty; with an empty list the screen stays inert after the
                                // loader closes.
                                if (Parser.getCityData() != null && Parser.getCityData().size() != 0) {
                                    Clicks();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error handling
                        Log.i("Error", error.toString());
                        pDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", mAppManager.getUserId());
                params.put("user_code", mAppManager.getUserCode());
                params.put("group_id", mAppManager.getGroupId());
                Log.i("Params", params.toString());
                return params;
            }

        };
        RequestQueue rQueue = Model.getRequestQueue(this);
        rQueue.add(postRequest);
    }

    /**
     * Attaches every interactive listener at once; because it runs only after both requests
     * succeed, nothing can be selected or submitted before the city data exists.
     */
    private void Clicks() {

        // Darkens the card while pressed and restores the accent colour on release or cancel;
        // returning false leaves the event unconsumed so the click listener still fires.
        mNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mNext.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP:
                        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                }
                return false;
            }
        });

        mProceed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mProceed.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP:
                        mProceed.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mProceed.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                }
                return false;
            }
        });


        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, both are requested; a chosen hospital allows moving on;
                // otherwise a location is set but no hospital, so only the hospital is requested.
                if (model.mLocation_id.equals("") && model.mHospital_id.equals(""))
                    Toast.makeText(OpRegistrationActivity1.this, "Please select Location and Hospital", Toast.LENGTH_SHORT).show();
                else if (!model.mHospital_id.equals(""))
                    animateLocation(v);
                else
                    Toast.makeText(OpRegistrationActivity1.this, "Please select Hospital", Toast.LENGTH_SHORT).show();

            }
        });
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is told what to search and who launched it through shared
                // Model fields rather than intent extras.
                model.mSearch = "Location";
                model.mIsFrom = "OpRegistrationActivity";
                Intent intent = new Intent(OpRegistrationActivity1.this, AutoSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        mHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hospital can only be searched after a location is set, since setHospital looks
                // hospitals up inside the chosen city.
                if (!model.mLocation_id.equals("")) {
                    model.mSearch = "Hospital";
                    model.mIsFrom = "OpRegistrationActivity";
                    Intent intent = new Intent(OpRegistrationActivity1.this, AutoSearchActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                } else
                    Toast.makeText(getApplicationContext(), "Please select location", Toast.LENGTH_SHORT).show();
            }
        });

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInfo();
            }
        });

        mDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before the wheel picker opens so it does not cover the popup.
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) OpRegistrationActivity1.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                ShowDate();
            }
        });

    }

    /**
     * Validation runs before the connectivity check, so an offline user still sees form errors
     * first.
     */
    private void getInfo() {
        if (validate()) {
            if (conD.isConnectingToInternet()) {
                setRegistration();
            } else
                DialogNetMessage("No internet connection", "Make sure you have a data connection");
        }
    }


    /**
     * Reads every field into member variables that getParams in setRegistration later posts; the
     * date of birth is not trimmed because it is only ever set by onDateSelected.
     */
    private boolean validate() {
        name = mPatientName.getText().toString().trim();
        age = mAge.getText().toString().trim();
        dob = mDOB.getText().toString();
        place = mPlace.getText().toString().trim();
        contactNumber = mContactNumber.getText().toString().trim();
        additionalInfo = mAdditionalInfo.getText().toString().trim();
        if (name.equals("") || place.equals("")|| gender.equals("") || contactNumber.equals("")) {
            Toast.makeText(this, "Please fill mandatory fields", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Either the date of birth or the age is enough; picking a date fills both, through
        // getAge.
        if (dob.equals("") && age.equals("")) {
            Toast.makeText(this, "Please fill date of birth / age", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isValidMobile(contactNumber)) {
            return true;
        } else {
            Toast.makeText(this, "Please enter a valid mobile number", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Rejects a number made only of letters or whose length is outside 10 to 11; for example
     * "9876543210" passes, "123456789" (9 characters) fails, and "abcdefghij" fails the letter
     * check. Mixed strings such as "98765abcde" still pass.
     */
    private boolean isValidMobile(String mobile) {
        return !Pattern.matches("[a-zA-Z]+", mobile) && mobile.length() >= 10 && mobile.length() <= 11;
    }


    /**
     * Slides the location panel upward by 90 percent of its own height over one second, then swaps
     * it out for the patient form.
     */
    private void animateLocation(final View view) {
        TranslateAnimation animate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,                 // fromXDelta
                TranslateAnimation.RELATIVE_TO_SELF, 0,                 // toXDelta
                TranslateAnimation.RELATIVE_TO_SELF, 0,                 // fromYDelta
                TranslateAnimation.RELATIVE_TO_SELF, -0.9f);                // toYDelta
        animate.setDuration(1000);
        mLinLocationInfo.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation before hiding the panel prevents it from briefly
                // redrawing at its original position.
                mLinLocationInfo.clearAnimation();
                mLinPatientInfo.setVisibility(View.VISIBLE);
                mLinLocationInfo.setVisibility(View.GONE);
            }
        });
    }

    private void setRegistration() {
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();
        String url;
        if (model.mHospitalIp.equals(""))
            url = configureURL.URLOPRegistration;
        else
            url = "http://" + model.mHospitalIp + configureURL.URLOPRegistrationIP;
        System.out.println("URL======= " + url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Request handle
                        System.out.println("GET_registration== " + response);
                        //Parse
                        try {
                            if (Parser.getPatientRecord(response)) {
                                // The hospital id and OP number returned by the server overwrite
                                // the shared Model values, so later screens see the server's copy.
                                model.mHospital_id = Parser.getPatientInfo().getHospital_id();
                                model.mOPNumber = Parser.getPatientInfo().getOp_number();
                                pDialog.dismiss();
                                DialogMessage("Success", "Registration successfully completed");
                            } else
                                Toast.makeText(OpRegistrationActivity1.this, Parser.getPatientInfoMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs on every success-path outcome, including a rejected registration or
                        // a parse exception, so the loader never stays up after a response.
                        pDialog.cancel();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error handling
                        Log.i("Error", error.toString());
                        pDialog.dismiss();
                        Toast.makeText(OpRegistrationActivity1.this, "Server is not responding", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("group_id", mAppManager.getGroupId());
                params.put("user_id", mAppManager.getUserId());
                params.put("location", model.mLocation_id);
                params.put("hospital_id", model.mHospital_id);
                params.put("name", name);
                params.put("dob", dob);
                params.put("place", place);
                params.put("age", age);
                params.put("gender", gender);
                params.put("contact_number", contactNumber);
                params.put("additional_information", additionalInfo);
                Log.i("Params", params.toString());
                return params;
            }
        };
        RequestQueue rQueue = Model.getRequestQueue(this);
        rQueue.add(postRequest);
    }


    /**
     * The pos argument indexes Parser's city list directly, so it must be within that list's
     * bounds; the error marker on the label is cleared as well.
     */
    public void setCity(int pos) {
        mLocationText.setText(Html.fromHtml(Parser.getCityData().get(pos).getCity_name()));
        mLocationText.setTextColor(Color.parseColor("#ffffff"));
        mLocationText.setError(null);

    }


    /**
     * Ignores pos and finds the hospital by matching Model's location id to a city, then Model's
     * hospital id to a hospital inside it; on a match it stores that hospital's IP for
     * setRegistration and shows its name, and with no match nothing changes.
     */
    public void setHospital(int pos) {
        for (int i = 0; i < Parser.getCityData().size(); i++) {
            if (model.mLocation_id.equals(Parser.getCityData().get(i).getCity_id())) {
                for (int j = 0; j < Parser.getCityData().get(i).getHospital().size(); j++) {
                    if (model.mHospital_id.equals(Parser.getCityData().get(i).getHospital().get(j).getHospital_id())) {
                        model.mHospitalIp = Parser.getCityData().get(i).getHospital().get(j).getHospital_ip_address();
                        mHospitaltext.setText(Html.fromHtml(Parser.getCityData().get(i).getHospital().get(j).getHospital_name()));
                        mHospitaltext.setTextColor(Color.parseColor("#ffffff"));
                        mHospitaltext.setError(null);
                    }
                }
            }
        }
    }


    /**
     * Pop Up a DatePicker dialog
     */
    private void ShowDate() {
        // The picker opens on the date captured in c, formatted with sdf; the local year is not
        // used afterwards.
        String date = sdf.format(c.getTime());
        int year = c.get(Calendar.YEAR);
        DatePickerPopUpWindow pickerPopUpWindow = new DatePickerPopUpWindow.Builder(getApplicationContext())
                .setMinYear(1900) // min year in loop
                .setMaxYear(2150) // max year in loop
                .setSelectedDate(date) // default date of picker
                .setLocale(Locale.getDefault())
                .setOnDateSelectedListener((year1, month, dayOfMonth) -> onDateSelected(year1, month, dayOfMonth)) // date picker callback
                .setConfirmButtonText("CONFIRM") // confirm button text
                .setCancelButtonText("CANCEL") // cancel button text
                .setConfirmButtonTextColor(Color.parseColor("#999999")) // confirm button text color
                .setCancelButtonTextColor(Color.parseColor("#009900")) // cancel button text color
                .setButtonTextSize(16) // button text size
                .setViewTextSize(30) // wheel items view text size
                .setShowShortMonths(true) // wheel month item would show in short length (only first three characters)
                .setShowDayMonthYear(true) // enable show dayMonthYear
                .build();
        pickerPopUpWindow.show(this);
    }

    /**
     * Rejects any date later than c, comparing year, then month within the same year, then day
     * within the same month; a rejection reopens the picker. The month is passed straight into
     * Calendar.MONTH, so the picker's value is treated as Calendar's zero-based month index.
     */
    private void onDateSelected(int year, int month, int day) {
        if (year > c.get(Calendar.YEAR)) {
            ShowDate();
            Toast.makeText(OpRegistrationActivity1.this, "Invalid date message", Toast.LENGTH_SHORT).show();
        } else if (month > c.get(Calendar.MONTH) && year == c.get(Calendar.YEAR)) {
            ShowDate();
            Toast.makeText(OpRegistrationActivity1.this, "Invalid date message", Toast.LENGTH_SHORT).show();
        } else if (year == c.get(Calendar.YEAR) && month == c.get(Calendar.MONTH) && day > c.get(Calendar.DATE)) {
            ShowDate();
            Toast.makeText(OpRegistrationActivity1.this, "Invalid date message", Toast.LENGTH_SHORT).show();
        } else {
            // Building the date in a Calendar lets formatter render it as dd/MM/yyyy; getAge then
            // fills the age field from the same date.
            Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
            mCalendar.set(Calendar.DAY_OF_MONTH, day);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.YEAR, year);
            mDOB.setText(formatter.format(mCalendar.getTime()));
            getAge(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Takes the year difference and subtracts one if today's day of the year is still before the
     * birthday's. For example, a birth 30 years ago on day 200 of the year, checked on day 150,
     * gives 30 - 1 = 29. The result is written into mAge as well as returned.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year, month, day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        String s = Integer.toString(age);
        mAge.setText(s);
        return s;

    }

    // Display a single button dialog.
    private void DialogMessage(String title, String message) {
        dialog = new Dialog(OpRegistrationActivity1.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        android.view.Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.op_number_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_message = (TextView) dialog.findViewById(R.id.txt_messgae);
        TextView txt_additional_messgae1 = (TextView) dialog.findViewById(R.id.txt_additional_messgae1);
        TextView txt_additional_messgae2 = (TextView) dialog.findViewById(R.id.txt_additional_messgae2);
        TextView txt_token_no = (TextView) dialog.findViewById(R.id.txt_token_no);
        // The OP number shown is read from Parser's current patient info, which setRegistration's
        // success path has just filled.
        txt_token_no.setText(Parser.getPatientInfo().getOp_number());
        CardView btn_ok = (CardView) dialog.findViewById(R.id.btn_ok);
        txt_title.setText(title);
        txt_message.setText(message);
        txt_additional_messgae1.setText("Click OK");
        txt_additional_messgae2.setText("To View Registration Details");
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        // OK opens the patient record screen and finishes this activity, so the filled form is not
        // reachable again with Back.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpRegistrationActivity1.this, PatientRecordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
                dialog.dismiss();
            }
        });
        // Not cancellable by Back or an outside touch, so the OK button is the only way out of the
        // success dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        dialog.show();
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
     */
    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }


    // Display a single button dialog.
    private void DialogNetMessage(String title, String message) {
        // Used for both offline notices and server rejections; the OK button only dismisses the
        // dialog and makes no retry.
        dialog = new Dialog(OpRegistrationActivity1.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        android.view.Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_message = (TextView) dialog.findViewById(R.id.txt_messgae);

        CardView btn_ok = (CardView) dialog.findViewById(R.id.btn_ok);
        txt_title.setText(title);
        txt_message.setText(message);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        dialog.show();
    }

    /**
     * Shows an animated text tip anchored below the given view.
     */
    void setToolTip(View view, String tip) {
        SimpleTooltip tooltip = new SimpleTooltip.Builder(this)
                .anchorView(view)
                .text(tip)
                .gravity(Gravity.BOTTOM)
                .animated(true)
                .build();

        tooltip.show();
    }

}
