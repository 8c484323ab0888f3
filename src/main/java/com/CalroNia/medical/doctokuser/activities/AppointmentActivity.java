/*
 * Shows the patient's hospital, name and OP number from Model.mPatientInfo, lets the user choose a
 * doctor and a date, and hands both on to SelectAppointmentActivity through static Model fields.
 * onCreate sets up the window and toolbar, then calls init, which themes the views. When online,
 * init also sends two POST requests with the user's credentials. The department response gathers
 * the doctors of the patient's hospital, auto-selects a lone doctor and is where click() attaches
 * the Next, doctor and date listeners. The doctor and date text views are static so that setDoctor
 * and the static DatePickerFragment can write into them. When offline, a non-cancelable message
 * dialog is shown and no listeners are ever attached.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.annotation.SuppressLint;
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
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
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
import com.CalroNia.medical.myapplication.utils.doctors;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import io.blackbox_vision.wheelview.view.DatePickerPopUpWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppointmentActivity extends AppCompatActivity{
    private LinearLayout mHospitalSelection;
    private TextView mHospitalName;
    private TextView mPatientName;
    private TextView mOPNumber;
    private LinearLayout mAppointmentDate;
    /**
     * Static because the static DatePickerFragment and setDoctor write to it; it always holds the
     * view from the most recently initialised instance of this activity.
     */
    private static TextView mDoctors;
    /**
     * Static so that DatePickerFragment.onDateSet, which belongs to a static nested class with no
     * reference to the activity, can write the chosen date here; init reassigns it each time an
     * instance is created.
     */
    private static TextView mDate;
    private CardView mNext;
    Toolbar mToolbar;
    private PatientInfo patientInfo;
    ImageView mBg;
    AppManager mAppManager;

    private ConnectionDetector conD;
    RelativeLayout mLayout;
    CardView dialogueOk;
    Dialog dialog;
    /**
     * Display format for chosen dates, also read back by the Next click into
     * Model.mAppointmentDate; day 5 with month index 2 formats as 05/03/ followed by the
     * four-digit year.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    private static final String DEFAULT_TEMPLATE = "dd/MM/yyyy";
    /**
     * Captured when the activity object is constructed, so showDate and onDateSelected treat that
     * moment as "today" even if the screen stays open past midnight.
     */
    Calendar c = Calendar.getInstance();
    /**
     * Turns the calendar into the yyyy-MM-dd string that showDate passes as the wheel picker's
     * initially selected date.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Animation slide_down,slide_up;
    Window windows;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared, or
        // the setStatusBarColor call in setAppTheme has no visible effect; windows must also be
        // assigned before init runs.
        windows = getWindow();
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_book);
        setSupportActionBar(mToolbar);

        TextView titleGen = (TextView) findViewById(R.id.txt_title);
        titleGen.setText("Appointment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle("");
        // The custom back button, looked up by android.R.id.button1 inside the toolbar, starts
        // DashboardActivity afresh and finishes this screen, whereas the navigation icon below
        // only performs a normal back press.
        ImageButton backImage = (ImageButton) mToolbar.findViewById(android.R.id.button1);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointmentActivity.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
                finish();
            }

        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Runs last because setAppTheme, reached from init, uses both mToolbar and windows.
        init();
    }

    private void init() {
        // The views must be looked up before setAppTheme, which colours mBg, mToolbar and mNext.
        mAppManager = AppManager.getInstance(this);
        conD = new ConnectionDetector(AppointmentActivity.this);
        mDoctors = (TextView) findViewById(R.id.txt_doctor);
        mNext = (CardView) findViewById(R.id.bt_next);
        mHospitalSelection = (LinearLayout) findViewById(R.id.lin_location_click);
        mHospitalName = (TextView) findViewById(R.id.txt_hospital_name);
        mPatientName = (TextView) findViewById(R.id.txt_patient_name);
        mOPNumber = (TextView) findViewById(R.id.txt_op_number);
        mAppointmentDate = (LinearLayout) findViewById(R.id.lin_date);
        mDate = (TextView) findViewById(R.id.txt_date);
        mBg=(ImageView)findViewById(R.id.img_bg);
        setAppTheme();
        // Model.mPatientInfo must be set before this screen opens; its getters are called
        // immediately to fill the three header fields.
        patientInfo = Model.mPatientInfo;
        // The hospital name is rendered as HTML, so tags or entities in the stored value appear as
        // formatted text, not as raw markup.
        mHospitalName.setText(Html.fromHtml(patientInfo.getHospital_name()));
        mPatientName.setText(patientInfo.getPatient_name());
        mOPNumber.setText(patientInfo.getOp_number());
        // Both requests run only when a connection is reported; they are queued back to back and
        // their responses may arrive in either order.
        if (conD.isConnectingToInternet()) {
            getDepHospitalInfo();
            getHospitalInfo();
        } else {
            DialogNetMessage("No internet connection","Make sure you have a data connection");
        }

    }
    /**
     * The colour getters return strings that Color.parseColor turns into colour ints, throwing
     * IllegalArgumentException if a string is malformed; setStatusBarColor exists only from API
     * 21, hence the version check.
     */
    private void setAppTheme(){
        Glide.with(this).load(mAppManager.getBackground()).into(mBg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
    }

    /**
     * Posts the three user fields to the hospital-info URL and hands the response to
     * Parser.setHospitalDoctorsInfo; this listener changes no view, and parse exceptions and
     * network errors are only printed or logged.
     */
    private void getHospitalInfo() {
        String URL = configureURL.URLHospitalInfo;
        System.out.println("URL======= " + URL);
        StringRequest postreq = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        System.out.println("GET_Country_list === " + response);
                        try {
                            if (Parser.setHospitalDoctorsInfo(response)) {
                                if (Parser.getCityData() != null) {
                                    int size = Parser.getCityData().size();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Error",error.toString());
                    }

                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id",mAppManager.getUserId());
                params.put("user_code",mAppManager.getUserCode());
                params.put("group_id", mAppManager.getGroupId());
                Log.i("Params",params.toString());
                return params;
            }
        };

        // The app's one Volley queue.
        RequestQueue requestQueue = Model.getRequestQueue(AppointmentActivity.this);
        requestQueue.add(postreq);
    }

    /**
     * The set* listener methods replace earlier listeners, so calling this more than once does not
     * stack duplicate handlers.
     */
    private void click() {
        // Returns false so the click listener below still fires; the touch handler only darkens
        // the card while pressed and restores the accent colour on release or cancel.
        mNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN :
                        // getAccentdarkShade is used as a colour int directly, while the accent
                        // colour is a string that needs parsing.
                        mNext.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP :
                        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                }
                return false;
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These three Model fields are written before validation, so even a tap that fails
                // the checks below overwrites them.
                Model.mHospital_id  = patientInfo.getHospital_id();
                Model.mPatient_id = patientInfo.getPatient_id();
                Model.mOPNumber = patientInfo.getOp_number();
                // The checks run in order, so when both fields are empty only the combined message
                // appears, never two toasts.
                if (mDoctors.getText().toString().equals("") && mDate.getText().toString().equals("")){
                    Toast.makeText(AppointmentActivity.this, "Please select doctor and date", Toast.LENGTH_SHORT).show();
                }
                else if(mDoctors.getText().toString().equals("")){
                    Toast.makeText(AppointmentActivity.this, "Please select doctor", Toast.LENGTH_SHORT).show();

                }else if(mDate.getText().toString().equals("")){
                    Toast.makeText(AppointmentActivity.this, "Please select date", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Stores the visible text: the date in dd/MM/yyyy form and the doctor name as
                    // plain text after the HTML rendering done in setDoctor.
                    Model.mAppointmentDate=mDate.getText().toString();
                    Model.mDoctor_name=mDoctors.getText().toString();
                    Intent intent = new Intent(AppointmentActivity.this,SelectAppointmentActivity.class);
                    overridePendingTransition(R.anim.fadein,R.anim.fadeout);
                    startActivity(intent);
                }
            }
        });

        mHospitalSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AutoSearchActivity in doctor-search mode; mSearch and mIsFrom tell that
                // screen what to list and which screen launched it.
                Model.mHospital_id = patientInfo.getHospital_id();
                Model.mSearch = "Doctor";
                Model.mIsFrom="AppointmentActivity";
                Intent intent = new Intent(AppointmentActivity.this,AutoSearchActivity.class);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
                startActivity(intent);
            }
        });

        mAppointmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides any open soft keyboard before the date picker dialog appears.
                if (view!=null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "datePicker");             }
        });
    }

    /**
     * Posts the same credentials to the department URL; the response drives auto-selection and
     * listener setup, and a network error only logs and shows a toast.
     */
    private void getDepHospitalInfo() {
        String URL = configureURL.URLDepHospitalInfo;
        System.out.println("URL======= " + URL);
        StringRequest postreq = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        System.out.println("GET_Country_list === " + response);
                        try {
                            if (Parser.setDepartmentHospitalDoctorsInfo(response)) {
                                if (Parser.getDepartmentData() != null) {
                                    if(Parser.getDepartmentData().size()!=0) {
                                        // Collect the doctors of the patient's hospital across all cities and departments
                                        ArrayList<doctors> doctorsArrayList = new ArrayList<>();
                                        // Walks the parsed data three levels deep and keeps the
                                        // doctors of every hospital entry whose id equals
                                        // Model.mHospital_id; if the hospital appears under two
                                        // departments with 2 and 1 doctors, the list holds 3.
                                        for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                                            for (int j = 0; j < Parser.getDepartmentData().get(i).getDepartment().size(); j++) {
                                                for (int k = 0; k < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().size(); k++) {
                                                    // Model.mHospital_id must already be non-null here.
                                                    // A null throws inside the try and is only printed;
                                                    // the catch still attaches the listeners.
                                                    if (Model.mHospital_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_id())) {
                                                        doctorsArrayList.addAll(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors());
                                                    }
                                                }
                                            }
                                        }
                                        // With exactly one doctor, that doctor is filled in, its
                                        // id goes to Model.mDoctor_id and the doctor chooser is
                                        // disabled; with zero or several, including the same
                                        // doctor listed under two departments, the user must pick
                                        // through AutoSearchActivity.
                                        if (doctorsArrayList.size() == 1) {
                                            mHospitalSelection.setEnabled(false);
                                            Model.mDoctor_id = doctorsArrayList.get(0).getDoctor_id();
                                            setDoctor(doctorsArrayList.get(0).getDoctor_name());
                                        }
                                        // Next, doctor and date listeners are only attached here,
                                        // after a successful parse with at least one department,
                                        // or below when reading the response throws.
                                        // If the request fails, parses false, returns no
                                        // departments or is never sent when offline, those views
                                        // never respond to taps.
                                        click();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            click();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Error", error.toString());
                        Toast.makeText(AppointmentActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
                    }

                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id",mAppManager.getUserId());
                params.put("user_code",mAppManager.getUserCode());
                params.put("group_id", mAppManager.getGroupId());
                Log.i("Params",params.toString());
                return params;
            }
        };

        RequestQueue requestQueue = Model.getRequestQueue(AppointmentActivity.this);
        requestQueue.add(postreq);
    }

    @SuppressLint("SetTextI18n")
    private void showDate() {
        final String selectedDate = sdf.format(c.getTime());
        int minYear = c.get(Calendar.YEAR);
        new DatePickerPopUpWindow.Builder(getApplicationContext())
                .setMinYear(minYear).setMaxYear(2550).setSelectedDate(selectedDate).setLocale(Locale.getDefault())
                .setOnDateSelectedListener((year, month, day) -> onDateSelected(year, month, day)).setConfirmButtonText("CONFIRM")
                .setCancelButtonText("CANCEL").setConfirmButtonTextColor(Color.parseColor("#999999"))
                .setCancelButtonTextColor(Color.parseColor("#009900")).setButtonTextSize(16).setViewTextSize(30)
                .setShowShortMonths(true).setShowDayMonthYear(true).build().show(this);
    }

    // Dates before today reopen the picker; otherwise the chosen date is shown
    private void onDateSelected(int year, int month, int day) {
        // With c on day 10 of month index 4 in year Y, the selection (Y, 4, 9) fails the third
        // check and reopens the picker, (Y, 5, 1) is accepted, and any later year passes all three
        // checks.
        if (year < c.get(Calendar.YEAR)) {
            showDate();
            Toast.makeText(AppointmentActivity.this, "Invalid date message", Toast.LENGTH_SHORT).show();
        } else if (month < c.get(Calendar.MONTH) && year == c.get(Calendar.YEAR)) {
            showDate();
            Toast.makeText(AppointmentActivity.this, "Invalid date message", Toast.LENGTH_SHORT).show();
        } else if (year == c.get(Calendar.YEAR) && month == c.get(Calendar.MONTH) && day < c.get(Calendar.DAY_OF_MONTH)) {
            showDate();
            Toast.makeText(AppointmentActivity.this, "Invalid date message", Toast.LENGTH_SHORT).show();
        } else {
            // This local calendar shadows the field, so the field keeps holding "today" for later
            // checks.
            Calendar c = Calendar.getInstance(Locale.getDefault());
            c.set(Calendar.DAY_OF_MONTH, day);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.YEAR, year);
            mDate.setText(formatter.format(c.getTime()));

        }
    }
    /**
     * Must be a public static class so the fragment manager can recreate it after a configuration
     * change; for the same reason it reaches the screen only through the static mDate.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerTheme, this, year, month, day);
            // The minimum is set one second before now so that today itself stays the earliest
            // selectable day and all earlier days are blocked.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            // A transparent window background lets the DatePickerTheme style draw the dialog's own
            // shape without a default frame behind it.
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return datePickerDialog;
        }
        /**
         * DatePickerDialog reports months from 0 to 11, the same range Calendar.MONTH uses, so no
         * adjustment is needed; month 2 with day 5 becomes 05/03/ plus the year.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar c = Calendar.getInstance(Locale.getDefault());
            c.set(Calendar.DAY_OF_MONTH, day);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.YEAR, year);
            mDate.setText(formatter.format(c.getTime()));
        }
    }

    /**
     * Public and writing to the static view, so it updates whichever instance ran init last; here
     * it is called only for the single-doctor case, and it renders the name as HTML, sets white
     * text and clears any error on the field.
     */
    public void setDoctor(String doctor) {
        mDoctors.setText(Html.fromHtml(doctor));
        mDoctors.setTextColor(Color.parseColor("#ffffff"));
        mDoctors.setError(null);
    }

    @SuppressLint("SetTextI18n")
    private void DialogNetMessage(String title,String message) {
        dialog = new Dialog(this,R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView dialoguemsg = (TextView) dialog.findViewById(R.id.txt_title);
        TextView dialoguetext = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView ok_txt = (TextView) dialog.findViewById(R.id.txt_ok);
        dialoguemsg.setText(title);
        dialoguetext.setText(message);
        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        // Uses the same press-and-release colour pattern as the Next card; returning false lets
        // the click still dismiss the dialog.
        dialogueOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN :
                        dialogueOk.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP :
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                }
                return false;
            }
        });
        dialogueOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        // Blocks both the back button and taps outside the dialog, so the OK button is the only
        // way to close it; closing it leaves the screen without the listeners that click() would
        // attach.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

}
