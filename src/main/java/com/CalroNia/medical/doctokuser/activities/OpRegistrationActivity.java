/*
 * Runs a two-step outpatient registration screen: the user first fixes a location and hospital,
 * then fills in patient details that are posted to a registration service. On start, two chained
 * Volley POST requests load department and hospital data into Parser, which keeps the parsed
 * results that later steps read. If exactly one city or hospital comes back, it is filled in
 * automatically. The click handlers are attached only after that load succeeds. The chosen ids
 * live in the Model instance, and the form values are copied into fields that the registration
 * request reads. Four view fields are static so that the static date-picker fragment and the
 * static age helper can write the date of birth and age. A successful registration shows the
 * returned OP number and leads on to PatientRecordActivity.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import android.widget.DatePicker;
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

public class OpRegistrationActivity extends AppCompatActivity {

    private CardView mNext, mProceed;
    private LinearLayout mLinLocationInfo, mLinPatientInfo, mLinearopnumber;
    private LinearLayout mLocation, mHospital;
    /**
     * Static, so each newly created instance of this activity replaces them with its own views in
     * init.
     */
    private static TextView mLocationText, mHospitaltext;
    /**
     * Static so the static DatePickerFragment.onDateSet can write the chosen date of birth without
     * a reference to the activity.
     */
    private static TextView mDOB;
    /**
     * Static because the static getAge method writes the computed age into this field.
     */
    private static EditText mAge;
    private EditText mopnumber, mPatientName, mContactNumber, mPlace, mAdditionalInfo;
    /**
     * Filled by validate from the form and read later by getParams in setRegistration. gender
     * holds "" for the placeholder row, or the spinner position as a string ("1" or "2").
     */
    private String opnumber, name, age, gender, place, additionalInfo, contactNumber, dob;
    private AppManager mAppManager;
    private ArrayList<String> mGenderList;
    private Spinner mGender;
    /**
     * Holds the current selection. init resets mLocation_id and mHospital_id to "", which the Next
     * and Hospital click handlers treat as "not chosen yet".
     */
    private Model model;
    private ConnectionDetector mCon; //ConnectionDetector Class
    private RelativeLayout mDateOfBirth;
    private int day, year, month;
    private ConnectionDetector conD;
    /**
     * Loader dialog built once in onCreate and shown around the hospital-info and registration
     * requests.
     */
    Dialog pDialog;
    Toolbar mToolbar;
    Animation slide_down, slide_up;
    Dialog dialog;
    CardView dialogueOk;
    AVLoadingIndicatorView aVLoadingIndicatorView; //Loader class
    LinearLayout mLoader;  //Loader class
    private static final int DATE_DIALOG_ID = 999;
    private static int DATE_PICKER_ID = 1111;
    private static String DEFAULT_TEMPLATE = "dd/MM/yyyy";
    /**
     * Formats the date-of-birth text as day/month/year, for example 05/03/1990.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_TEMPLATE, Locale.getDefault());
    /**
     * Captured when the activity is constructed and used as "today", both as the upper bound in
     * onDateSelected and as the initial date in ShowDate.
     */
    Calendar c = Calendar.getInstance();
    /**
     * Produces the year-month-day string that seeds the wheel date picker in ShowDate.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    RelativeLayout mLayout;
    ImageView mBg;
    Window windows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_op_registration);

        // Keeps the soft keyboard closed when the screen opens, even though the form has focusable
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Full-screen transparent dialog that hosts the loading indicator. Being untitled and
        // centred, it shows only the spinner layout.
        pDialog = new Dialog(this, R.style.MyCustomTheme);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.getWindow().setGravity(Gravity.CENTER);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.setContentView(R.layout.loader);
        // Must be found before init runs, because setAppTheme (called from init) sets this
        // indicator's colour.
        aVLoadingIndicatorView = (AVLoadingIndicatorView) pDialog.findViewById(R.id.avi);

        conD = new ConnectionDetector(this);
        // Also needed before init, since setAppTheme sets the status bar colour through this
        // window reference.
        windows = getWindow();
        //  Change Status bar color
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the translucent flag and drawing system bar backgrounds are both required for
        // setStatusBarColor in setAppTheme to take effect.
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // All view lookups, listeners and the first network request happen here, after the loader
        // and window fields above are ready.
        init();

    }


    private void init() {
        mAppManager = AppManager.getInstance(OpRegistrationActivity.this);

        model = new Model();
        mCon = new ConnectionDetector(this);

        // Empty strings mean "not selected". The Next and Hospital handlers in Clicks compare
        // against "" to decide which prompt to show.
        model.mLocation_id = "";
        model.mHospital_id = "";
        mToolbar = (Toolbar) findViewById(R.id.toolbar_book);
        setSupportActionBar(mToolbar);
        TextView mTitle = (TextView) findViewById(R.id.txt_title);
        mTitle.setText("Appointment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle("");
        // Image button inside the toolbar that jumps straight to the dashboard and finishes this
        // screen, rather than going back through the stack.
        ImageButton imgbutton = mToolbar.findViewById(android.R.id.button1);
        imgbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpRegistrationActivity.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });
        // The toolbar's up arrow behaves like the system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mNext = (CardView) findViewById(R.id.bt_next);
        // The accent colour arrives as a colour string from AppManager, and Color.parseColor turns
        // it into an int.
        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        mNext.setRadius(20);

        mProceed = (CardView) findViewById(R.id.bt_proceed);


        mLinPatientInfo = (LinearLayout) findViewById(R.id.lin_record);
        mLinLocationInfo = (LinearLayout) findViewById(R.id.lin_location);
        mLinearopnumber = (LinearLayout) findViewById(R.id.opnumber);

        mLocation = (LinearLayout) findViewById(R.id.lin_location_click);
        mHospital = (LinearLayout) findViewById(R.id.lin_hospital_click);

        mLocationText = (TextView) findViewById(R.id.txt_city);
        mHospitaltext = (TextView) findViewById(R.id.txt_hospital);

        mopnumber = (EditText) findViewById(R.id.edt_op_number);
        mPatientName = (EditText) findViewById(R.id.edt_patient_name);
        mAge = (EditText) findViewById(R.id.edt_age);
        mContactNumber = (EditText) findViewById(R.id.edt_contact_number);
        mAdditionalInfo = (EditText) findViewById(R.id.edt_additional_info);
        mPlace = (EditText) findViewById(R.id.edt_place);

        mGender = (Spinner) findViewById(R.id.spin_gender);
        mDOB = (TextView) findViewById(R.id.txt_date);
        mDateOfBirth = (RelativeLayout) findViewById(R.id.rel_dob);

        mBg = (ImageView) findViewById(R.id.img_bg);

        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));

        setAppTheme();
        mLoader = (LinearLayout) findViewById(R.id.Loader);

        // Index 0 is a placeholder. The selection listener maps it to an empty gender and maps
        // "Male"/"Female" to "1"/"2".
        mGenderList = new ArrayList<String>();
        mGenderList.add("Select");
        mGenderList.add("Male");
        mGenderList.add("Female");

        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, R.layout.book_layout_drop_title, mGenderList);
        genderAdapter.setDropDownViewResource(R.layout.layout_drop_list);
        mGender.setAdapter(genderAdapter);
        mGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Removes the left padding of the shown item so its text lines up with the other
                // form fields.
                view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                // Choosing the placeholder clears gender, so validate rejects the form and the
                // text is greyed. A real choice stores the position and shows it in white.
                if (position == 0) {
                    OpRegistrationActivity.this.gender = "";
                    ((TextView) mGender.getSelectedView()).setTextColor(Color.parseColor("#797979"));
                } else {
                    OpRegistrationActivity.this.gender = "" + position;
                    ((TextView) mGender.getSelectedView()).setTextColor(Color.parseColor("#FFFFFF"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Caps the additional-info box at five visual lines by deleting the last character
        // whenever the text wraps to a sixth line.
        mAdditionalInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // limit the additional info to five lines
                if (mAdditionalInfo.getLayout() != null) {
                    if (mAdditionalInfo.getLayout().getLineCount() > 5) {
                        mAdditionalInfo.getText().delete(mAdditionalInfo.getText().length() - 1,
                                mAdditionalInfo.getText().length());
                    }
                }
            }
        });

        // The data load runs only with a connection. Clicks is reached only from a successful
        // getHospitalInfo, so without one the form buttons get no click handlers on this launch.
        if (conD.isConnectingToInternet()) { //calling check connecting action method
            DepHospitalsInfo();
        } else {
            DialogNetMessage("No internet connection", "Make sure you have a data connection");  //calling internet connecting method
        }
        // Darkens Next while pressed and restores the accent colour on release or cancel.
        // Returning false leaves the event unconsumed, so the click listener still fires.
        mNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mNext.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;

                    case MotionEvent.ACTION_UP:
                        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                }
                return false;
            }
        });

    }

    /**
     * Applies the app's dynamic colours and background image. It relies on windows and
     * aVLoadingIndicatorView having been set in onCreate before init.
     */
    private void setAppTheme() {  //calling change theme Appcolor change
        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));

        Glide.with(this).load(mAppManager.getBackground()).into(mBg);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }

        aVLoadingIndicatorView.setIndicatorColor(mAppManager.getAccentdarkShade());


        mProceed.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
    }
    // method is used for get Department and hospital doctor informations using webservices.

    private void DepHospitalsInfo() {
        // The loader can be dismissed by back or an outside tap, but that only hides it; the
        // queued request still completes and runs its callbacks.
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();
        String url = configureURL.URLDepHospitalInfo;
        System.out.println("URL======= " + url);
        // First of two chained requests. On a successful parse the loader stays open and
        // getHospitalInfo takes over, dismissing it when that second request ends.
        StringRequest strRequest = new StringRequest(Request.Method.POST, configureURL.URLDepHospitalInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Response== " + response);
                        if (Parser.setDepartmentHospitalDoctorsInfo(response)) {
                            getHospitalInfo(); //Get Hospital info method
                        } else {
                            pDialog.dismiss();
                            // Showing a dialog on a finishing activity fails because its window
                            // token is gone, so the message is skipped in that case.
                            if (!isFinishing())
                                DialogNetMessage("Sorry !!", Parser.getDepartmentHospitalDoctStatus()); //Dialog message

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(OpRegistrationActivity.this, "Server is not responding", Toast.LENGTH_LONG).show();
                        pDialog.dismiss();
                    }
                }) {
            // Volley calls this when building the POST body. It sends the stored user id, user
            // code and group id as form fields.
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
        // The request runs asynchronously on the queue. Its listeners are called back on the main
        // thread, where they touch views.
        RequestQueue mQue = Model.getRequestQueue(OpRegistrationActivity.this);
        mQue.add(strRequest);


    }
    // get the hospital information from web services

    private void getHospitalInfo() {

        String url = configureURL.URLHospitalInfo;
        System.out.println("URL======= " + url);
        StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("GET_Country_list === " + response);
                try {

                    // Parser keeps the parsed city list with its nested hospitals. Every later
                    // lookup (setCity, setHospital, the auto-selection below) reads that list.
                    if (Parser.setHospitalDoctorsInfo(response)) {  //getting respnse from web services
                        if (Parser.getCityData() != null && (Parser.getCityData()).size() != 0) { //calling the getcity and get size method

                            // With exactly one city the location is chosen automatically and its
                            // picker disabled. For example, one city with two hospitals fixes the
                            // location but leaves the hospital for the user to choose.
                            if (Parser.getCityData() != null && (Parser.getCityData()).size() == 1) {  //calling getcity and get size method
                                mLocation.setEnabled(false);
                                model.mLocation_id = Parser.getCityData().get(0).getCity_id(); //getting the city id
                                setCity(0); // set location
                                // With one city and one hospital, both are fixed. The hospital IP
                                // is stored because setRegistration uses it to pick the
                                // registration URL.
                                if (Parser.getCityData().get(0).getHospital().size() == 1) {  //calling getcity and get size method
                                    mHospital.setEnabled(false);
                                    model.mHospital_id = Parser.getCityData().get(0).getHospital().get(0).getHospital_id();  //getting the hospital id
                                    model.mHospitalIp = Parser.getCityData().get(0).getHospital().get(0).getHospital_ip_address(); //getting the hospital ip address
                                    mHospitaltext.setText(Html.fromHtml(Parser.getCityData().get(0).getHospital().get(0).getHospital_name()));  //getting the hospital name
                                    mHospitaltext.setTextColor(Color.parseColor("#ffffff"));
                                    mHospitaltext.setError(null);
                                }
                            }
                            // Listeners are attached only once at least one city has loaded. An
                            // empty list leaves Next, Proceed and the pickers without click
                            // handlers.
                            Clicks(); //Calling clicks method for location and hospital
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closes the loader opened in DepHospitalsInfo, whether or not the response
                // parsed.
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("Error", error.toString());
                pDialog.dismiss();
            }
        }) {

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
        RequestQueue queue = Model.getRequestQueue(OpRegistrationActivity.this);
        queue.add(strRequest);

    }


    // calling the click methods
    private void Clicks() {
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three outcomes: nothing chosen shows one prompt; a chosen hospital moves on to
                // the patient form; a location without a hospital asks for the hospital.
                if (model.mLocation_id.equals("") && model.mHospital_id.equals("")) {
                    Toast.makeText(OpRegistrationActivity.this, "Please select Location and Hospital", Toast.LENGTH_SHORT).show();
                } else if (!model.mHospital_id.equals("")) {  //calling the animotion for next layout

                    animateLocation(v); // animote the layout
                } else if (model.mHospital_id.equals("")) {
                    Toast.makeText(OpRegistrationActivity.this, "Please select Hospital", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSearch tells AutoSearchActivity which list to search, and mIsFrom tells it
                // which screen opened it.
                model.mSearch = "Location";
                model.mIsFrom = "OpRegistrationActivity";
                Intent intent = new Intent(OpRegistrationActivity.this, AutoSearchActivity.class); //get the location and hospital information send from AutoSearchActivity
                startActivity(intent); //start the activity
                overridePendingTransition(R.anim.fadein, R.anim.fadeout); // animation and fadeout option

            }
        });


        mHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hospital can only be searched once a location id is set, since hospitals are
                // listed per city.
                if (!model.mLocation_id.equals("")) {
                    model.mSearch = "Hospital";
                    model.mIsFrom = "OpRegistrationActivity";
                    Intent intent = new Intent(OpRegistrationActivity.this, AutoSearchActivity.class); //get the  hospital information send from AutoSearchActivity
                    startActivity(intent); //start the activity
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                } else {
                    Toast.makeText(getApplicationContext(), "Please select location", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceed runs validation and, if it passes and a connection exists, sends the
                // registration.
                getInfo();  // getinfo method from mProceed button
            }
        });

        mDateOfBirth.setOnClickListener(new View.OnClickListener() { //Caling the Dob option
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it does not cover the date dialog opened next.
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // The framework date dialog in DatePickerFragment is used here; its onDateSet
                // fills mDOB and mAge.
                DialogFragment fragment = new DatePickerFragment();
                fragment.show(getSupportFragmentManager(), "datePicker");

            }
        });


    }

    private void getInfo() { //getinfo method
        // Validation runs before the connectivity check, so form errors are reported even when
        // offline.
        if (validate()) {
            if (conD.isConnectingToInternet()) {
                setRegistration();   // calling registration method
            } else {
                DialogNetMessage("No internet connection", "Make sure you have a data connection"); //calling internet connection method
            }
        }
    }
//validation of the registration form

    private boolean validate() {
        // Each value is copied into a field because getParams in setRegistration reads these
        // fields later, on the request thread's schedule.
        opnumber = mopnumber.getText().toString().trim(); // get opnumber using gettext method
        name = mPatientName.getText().toString().trim(); // get patient name using gettext method

        age = mAge.getText().toString().trim();          // get Age  using gettext method
        // Not trimmed; it is either empty or the formatted date written by a picker.
        dob = mDOB.getText().toString();
        place = mPlace.getText().toString().trim();      // get place using gettext method
        contactNumber = mContactNumber.getText().toString().trim(); // get Contactnumber using gettext method
        additionalInfo = mAdditionalInfo.getText().toString().trim(); // get additionainfo using gettext method

        // view the below error message in validate at some stage

        if (name.equals("") || place.equals("") || gender.equals("") || contactNumber.equals("") || (opnumber.equals("") && BookingHomeActivity.existing)) {
            Toast.makeText(this, "Please fill mandatory fields", Toast.LENGTH_SHORT).show();

            return false;

        } else if (dob.equals("") && age.equals("")) {

            Toast.makeText(this, "Please fill date of birth / age", Toast.LENGTH_SHORT).show();
            return false;
        }
        // checking the valid MobileNumber

        else if (isValidMobile(contactNumber)) {
            return true;
        } else {
            Toast.makeText(this, "Please enter a valid mobile number", Toast.LENGTH_SHORT).show();
            return false;

        }
    }

    private boolean isValidMobile(String phone) {
        // Rejects a value made only of letters, then requires a length of 10 or 11. For example,
        // "9876543210" (10 characters) passes, "987654321" (9) fails on length, and "abcdefghij"
        // fails the pattern.
        if (Pattern.matches("[a-zA-Z]+", phone)) { // checking the valid phone number
            return false;
        } else if (phone.length() < 10 || phone.length() > 11) // if phone number length is less than 10 or greater than 11
        {
            return false;
        }
        return true;
    }

    // method is used for animation

    private void animateLocation(View v) {
        // Slides the location panel upward by 90% of its own height over one second; the x
        // position stays fixed.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.9f);
        animation.setDuration(1000);
        mLinLocationInfo.startAnimation(animation);

        // Registered in the same UI-thread call as startAnimation, before the first animation
        // frame, so every callback is still delivered.
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Clearing the animation before hiding the panel stops the end transform lingering
                // on the view. The patient form then replaces the location panel.
                mLinLocationInfo.clearAnimation();
                mLinPatientInfo.setVisibility(View.VISIBLE);
                mLinLocationInfo.setVisibility(View.GONE);
                // The existing-OP-number row appears only for an existing patient, matching the
                // rule in validate that makes it mandatory then.
                if(BookingHomeActivity.existing){
                    mLinearopnumber.setVisibility(View.VISIBLE);
                }
                else
                    mLinearopnumber.setVisibility(View.GONE);



            }
        });
    }
    // passing param for post method in volley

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

        StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("GET_registration== " + response);
                try {
                    // On success the returned hospital id and OP number replace those in model,
                    // and the success dialog shows the OP number.
                    if (Parser.getPatientRecord(response)) {
                        model.mHospital_id = Parser.getPatientInfo().getHospital_id();
                        model.mOPNumber = Parser.getPatientInfo().getOp_number();
                        pDialog.dismiss();
                        // view op number dialog
                        DialogMessage("Success", "Registration successfully completed");


                    } else {

                        // show error message
                        Toast.makeText(OpRegistrationActivity.this, Parser.getPatientInfoMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both branches; on success the loader was already dismissed above, so
                // this only matters for the failure and exception paths.
                pDialog.cancel();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("Error", error.toString());
                pDialog.dismiss();
                Toast.makeText(OpRegistrationActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Sends every form field plus the selected location and hospital.
                // existing_op_number is sent even when empty, for new patients.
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
                params.put("existing_op_number", opnumber);
                Log.i("Params", params.toString());
                return params;
            }
        };
        RequestQueue queue = Model.getRequestQueue(OpRegistrationActivity.this);
        queue.add(strRequest);

    }

    // show the city at the given position as the selected location
    public void setCity(int pos) {
        // pos indexes Parser's city list. Html.fromHtml renders any markup or entities in the
        // stored name, and clearing the error removes an earlier validation mark.
        mLocationText.setText(Html.fromHtml(Parser.getCityData().get(pos).getCity_name()));
        mLocationText.setTextColor(Color.parseColor("#ffffff"));
        mLocationText.setError(null);
    }

    // show the selected hospital and remember its ip address
    public void setHospital(int pos) {
        // Finds the hospital by matching the location and hospital ids already stored in model,
        // searching each city and then its hospitals. For a match it stores the IP and shows the
        // name, so both ids must be set before calling.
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

    private void ShowDate() {  //Calling the show Dialog method for DOB

        // Seeds the wheel picker with the date held in c, formatted as year-month-day.
        String initialData = sdf.format(c.getTime());
        int year = c.get(Calendar.YEAR);

        // Years 1900 to 2150 can be scrolled; the chosen date is passed to onDateSelected, which
        // rejects future dates.
        DatePickerPopUpWindow fragment = new DatePickerPopUpWindow.Builder(getApplicationContext())
                .setMinYear(1900)
                .setMaxYear(2150)
                .setSelectedDate(initialData)
                .setLocale(Locale.getDefault())
                .setOnDateSelectedListener((y, m, d) -> {
                    onDateSelected(y, m, d);
                })
                .setConfirmButtonText("CONFIRM").setCancelButtonText("CANCEL")
                .setConfirmButtonTextColor(Color.parseColor("#999999"))
                .setCancelButtonTextColor(Color.parseColor("#009900"))
                .setButtonTextSize(16)
                .setViewTextSize(30)
                .setShowShortMonths(true)
                .setShowDayMonthYear(true)
                .build();

        fragment.show(OpRegistrationActivity.this);
    }

    private void onDateSelected(int y, int m, int d) {
        // Rejects a date after c in three steps: a later year, the same year with a later month,
        // or the same year and month with a later day. For example, if c falls on day 10, picking
        // day 11 of the same month and year reopens the picker with a toast.
        if ((y) > (c.get(Calendar.YEAR))) {
            ShowDate();
            Toast.makeText(this, "Invalid date message", Toast.LENGTH_SHORT).show();
        } else if (m > c.get(Calendar.MONTH) && y == (c.get(Calendar.YEAR))) {
            ShowDate();
            Toast.makeText(this, "Invalid date message", Toast.LENGTH_SHORT).show();

        } else if ((y) == (c.get(Calendar.YEAR)) && m == c.get(Calendar.MONTH) && d > (c.get(Calendar.DAY_OF_MONTH))) {
            ShowDate();
            Toast.makeText(this, "Invalid date message", Toast.LENGTH_SHORT).show();

        } else {
            // getInstance keeps the current time of day; only the day, month and year are replaced
            // before formatting and computing the age.
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.set(Calendar.DATE, d);
            calendar.set(Calendar.MONTH, m);
            calendar.set(Calendar.YEAR, y);
            mDOB.setText(formatter.format(calendar.getTime()));
            getAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    // date picker fragment
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Static nested class so the framework can recreate it after a configuration change; it
         * reaches the activity only through the static mDOB and getAge.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DatePickerTheme, this, year, month, day);
            // The maximum is one second before now, so any future day is blocked while today stays
            // selectable.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Day, month and year are set separately on a calendar holding the current time. The
            // result is formatted into mDOB and then passed to getAge.
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.set(Calendar.DATE, dayOfMonth);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);
            mDOB.setText(formatter.format(calendar.getTime()));
            getAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        }
    }

    // get the age of the patient

    private static String getAge(int year, int month, int day) {
        // Both calendars start at the current instant; dob then takes the chosen year, month and
        // day.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year, month, day);
        // Counts whole years by subtracting years, then removing one if this year's birthday has
        // not come yet by day-of-year. For example, a birth on day 200, thirty years back, with
        // today on day 150, gives 30 - 1 = 29.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        String ageS = Integer.toString(age);
        // Writes into the static age field, which is why this helper can be called from the static
        // date fragment.
        mAge.setText(ageS);
        return ageS;
    }

//message dialog using custom alert box

    private void DialogMessage(String title, String message) {
        // Success dialog for a completed registration. It reads the OP number from
        // Parser.getPatientInfo, so it is only meaningful after getPatientRecord has succeeded.
        dialog = new Dialog(this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.op_number_dialoge);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

        CardView mframe = (CardView) dialog.findViewById(R.id.frame_token_no);

        TextView dialog_title = (TextView) dialog.findViewById(R.id.txt_title);

        TextView dialog_message = (TextView) dialog.findViewById(R.id.txt_messgae);

        TextView mAdditionalMess1 = (TextView) dialog.findViewById(R.id.txt_additional_messgae1);

        TextView mAdditionalMess2 = (TextView) dialog.findViewById(R.id.txt_additional_messgae2);

        TextView mOP_Number = (TextView) dialog.findViewById(R.id.txt_token_no);

        // The OP number shown comes from the parsed registration response, the same value stored
        // in model.mOPNumber.
        mOP_Number.setText(Parser.getPatientInfo().getOp_number());
        CardView dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        mframe.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        dialog_title.setText(title);
        dialog_message.setText(message);
        mAdditionalMess1.setText("Click OK");
        mAdditionalMess2.setText("To View Registration Details");

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);


        // OK opens the patient record screen and finishes this one, so back does not return to the
        // submitted form.
        dialogueOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(OpRegistrationActivity.this, PatientRecordActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
                dialog.dismiss();

            }
        });
        // The dialog cannot be dismissed by back or an outside tap, so OK is the only way to leave
        // it.
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void hideKeyboard(View view) { //Hide keyboard method
        // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
        InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void DialogNetMessage(String title, String message) {
        // Reuses the shared dialog field also used by DialogMessage; each call builds a new
        // single-button message dialog.
        dialog = new Dialog(this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.txt_title);

        TextView dialog_message = (TextView) dialog.findViewById(R.id.txt_messgae);

        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView mDialogue = (TextView) dialog.findViewById(R.id.txt_ok);

        dialog_title.setText(title);
        dialog_message.setText(message);
        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        // Same press feedback as the Next button: darker while held, accent colour on release or
        // cancel. Returning false lets the click still reach the listener below.
        dialogueOk.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dialogueOk.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;

                    case MotionEvent.ACTION_UP:
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                }
                return false;
            }
        });
        // OK only closes the dialog. After the no-connection message on start, the screen stays
        // open without loaded data.
        dialogueOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable by back or an outside tap, so OK is the only way to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    void setToolTip(View view, String text) {
        // Shows an animated tooltip with the given text beneath the anchor view.
        new SimpleTooltip.Builder(this)
                .anchorView(view)
                .text(text)
                .gravity(Gravity.BOTTOM)
                .animated(true)
                .build()
                .show();
    }

}
