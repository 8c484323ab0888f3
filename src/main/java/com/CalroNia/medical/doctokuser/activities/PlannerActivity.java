/*
 * Screen where the user plans a visit token by choosing city, department, hospital and doctor, a
 * date no earlier than today, and an OP number, then posting them to the server. onCreate styles
 * the window and, when online, posts the user's ids to load department, hospital and doctor data.
 * Only after Parser accepts that response does init() wire the pickers, date row and submit
 * button. Each picker opens SearchActivity with Model.mSearch naming the level and opens only when
 * Model holds the id of the level above; the public setters record a choice and clear every level
 * below it. Submitting validates, rewrites the date from dd-MM-yyyy to dd/MMMM/yyyy and posts the
 * planner; the reply picks a dialog, and the confirming dialog passes token data to
 * TokDetailsActivity through Model.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.City;
import com.CalroNia.medical.myapplication.utils.CityDepartments;
import com.CalroNia.medical.myapplication.utils.Departments;
import com.CalroNia.medical.myapplication.utils.Hospital;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.TokenDetails;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.CalroNia.medical.myapplication.utils.doctors;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("Recycle")
public class PlannerActivity extends BaseAppActivity {

    private Toolbar toolbar;
    private TypedArray navMenuIcons;
    private String[] navMenuTitles;
    private TextView headertext;
    private ImageView Imageback;
    /**
     * Seed for the date picker, set to today in init() and to each confirmed pick in
     * pickerListener; month is zero-based as in Calendar.
     */
    int year, month, day;
    /**
     * Form field names for the planner POST built in tokenDetails(); HospitalsInfo() writes its
     * own keys as literals.
     */
    private String KEY_USER_ID = "user_id";
    private String KEY_DEPARTMENT_ID = "department_id";
    private String KEY_GROUP_ID = "group_id";
    private String KEY_HOSPITAL_ID = "hospital_id";
    private String KEY_DOCTOR_ID = "doctor_id";
    private String KEY_DATE = "date";
    private String KEY_OP_NUMBER = "op_number";
    private AppManager mAppManager;
    /**
     * Either this id or DATE_PICKER_ID makes onCreateDialog build the date picker; the date row
     * asks for this one.
     */
    private static final int DATE_DIALOG_ID = 999;
    private EditText mEdtTokenNo;
    private ArrayList<String> CityList, Hospitals, Doctors;
    private ArrayList<City> CityInfo;
    private ArrayList<doctors> DoctorsInfo;
    private ArrayAdapter<String> adapter2, adapter3;
    private TextView mText;
    /**
     * Labels of the four pickers; the setters at the end of the class write the chosen names into
     * them and clear the lower ones.
     */
    private static TextView mDepartment, mSpinCity, mSpinHospital, mSpinDoctor;
    private CardView mStatus;
    /**
     * Static, so these outlive a single instance: validate() overwrites the token and date on each
     * submit, the submit handler and tokenDetails() rewrite mDate in other formats, and init()
     * resets the four names.
     */
    private static String mToken_no = "", mDate = "", mHospital_name = "", mDepartmentName = "",
            mdoctor_name = "", mCity_name = "";

    private LinearLayout mDatePicker, mParent;
    public static ArrayList<TokenDetails> TokenDet = new ArrayList<>();
    private ConnectionDetector cd;
    private Model model;

    AVLoadingIndicatorView aVLoadingIndicatorView;
    RelativeLayout mLayout;
    CardView dialogueOk;
    /**
     * pDialog is the loading spinner shared by both requests; dialog holds the most recent message
     * dialog, which its OK button dismisses.
     */
    Dialog pDialog, dialog;
    private String Doc_id, Hospital_id, City_id;
    /**
     * Local store opened in init() and closed in onDestroy(); a successfully added planner is
     * saved through it.
     */
    private CommentsDataSource datasource;
    private ArrayList<Hospital> HospitalInfo;
    private ArrayList<Departments> DepartmentInfo;
    private static final int DATE_PICKER_ID = 1111;
    Animation slide_down, slide_up;
    private static int SpinPosition;
    private String CityId = "", HospitalId = "", DoctorId = "";
    /**
     * Activity window, kept so setAppTheme() can colour the status bar.
     */
    Window window;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planner_activity);
        // Keeps the soft keyboard hidden when the screen opens, even though the OP number field is
        // editable.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        window = this.getWindow();
        // Drawing the system bar background and clearing translucent status are both needed for
        // setStatusBarColor in setAppTheme() to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            int actionBarTitleColor = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(actionBarTitleColor);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("home");
            // The toolbar layout holds views with the framework ids text1 and icon2; the title
            // goes in text1, and the icon2 image is made invisible but keeps its space.
            headertext = (TextView) findViewById(android.R.id.text1);
            Imageback = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("Register Token");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            Imageback.setVisibility(View.INVISIBLE);

        }
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        set(navMenuTitles);
        mAppManager = AppManager.getInstance(this);
        cd = new ConnectionDetector(this);

        // mAppManager must be set before this line and setAppTheme(), which read theme colours
        // from it as strings parsed with Color.parseColor.
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
        mStatus = (CardView) findViewById(R.id.btn_status);
        // Runs after window, mAppManager and mStatus are all assigned, since it uses all three.
        setAppTheme();
        // The loader dialog is built once here and shown and dismissed around each request.
        pDialog = new Dialog(this, R.style.MyCustomTheme);
        pDialog.getWindow().setGravity(Gravity.CENTER);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.setContentView(R.layout.loader);
        // The spinner takes the darker accent shade, an int from AppManager used without parsing.
        aVLoadingIndicatorView = (AVLoadingIndicatorView) pDialog.findViewById(R.id.avi);
        aVLoadingIndicatorView.setIndicatorColor(mAppManager.getAccentdarkShade());

        // Data loads only with a connection; init() runs from that load's response, so offline or
        // after a failed load the form gets no click handlers.
        if (cd.isConnectingToInternet()) {
            HospitalsInfo();
        } else {
            DialogMessage("No internet connection", "Make sure you have a data connection");
        }
    }

    private void setAppTheme() {
        // Status bar colour can only be set from Lollipop on; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        mStatus.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        // Darkens the button while pressed and restores the accent colour on release or cancel;
        // returning false lets the click listener added in init() still receive the tap.
        mStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStatus.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP:
                        mStatus.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL: {
                        mStatus.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void init() {
        // Fresh lists on each call, so a repeated init() does not append to earlier entries.
        CityList = new ArrayList<>();
        Hospitals = new ArrayList<>();
        Doctors = new ArrayList<>();
        CityInfo = new ArrayList<>();
        DoctorsInfo = new ArrayList<>();
        HospitalInfo = new ArrayList<>();
        DepartmentInfo = new ArrayList<>();

        // The Model ids and names are static and outlive this screen, so they are cleared here;
        // the picker click checks below read these ids, which gates each level on the one above.
        Model.mLocation_id = "";
        Model.mDepartment_id = "";
        Model.mHospital_id = "";
        Model.mDoctor_id = "";

        Model.mLocation_name = "";
        Model.mDepartment_name = "";
        Model.mHospital_name = "";
        Model.mDoctor_name = "";
        mCity_name = mDepartmentName = mHospital_name = mdoctor_name = "";

        // If getCityData() returns null or an empty list, CityList ends up holding only the
        // prompt.
        CityInfo = Parser.getCityData();

        if (CityInfo != null && CityInfo.size() != 0) {
            for (int k = 0; k < CityInfo.size(); k++) {
                CityList.add(CityInfo.get(k).getCity_name());
            }
        }

        // Sorting happens before the prompt is inserted, so Select City stays at index 0; for
        // example Bravo, alpha, Charlie becomes Select City, alpha, Bravo, Charlie.
        Collections.sort(CityList, String.CASE_INSENSITIVE_ORDER);

        CityList.add(0, "Select City");

        mParent = (LinearLayout) findViewById(R.id.parent);
        mSpinCity = (TextView) findViewById(R.id.spn_city);
        mDepartment = (TextView) findViewById(R.id.spn_department);
        mSpinHospital = (TextView) findViewById(R.id.spn_hospital);
        mSpinDoctor = (TextView) findViewById(R.id.spn_doctor);
        mDatePicker = (LinearLayout) findViewById(R.id.date);
        mText = (TextView) findViewById(R.id.txt_dob);
        mEdtTokenNo = (EditText) findViewById(R.id.edt_number);

        // Opened once per init(); onDestroy() closes it.
        datasource = new CommentsDataSource(this);
        datasource.open();

        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(
                this, R.layout.layout_drop_title2, CityList);
        mAdapter.setDropDownViewResource(R.layout.layout_drop_list);

        // Seeds the picker with today's date; the picker's own past-date check takes a fresh
        // Calendar instead.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // The city level has no precondition. The two Model fields are set before startActivity,
        // so they hold the level and the caller when SearchActivity starts.
        mSpinCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Model.mSearch = "Location";
                Model.mIsFrom = "PlannerActivity";
                Intent intent = new Intent(PlannerActivity.this, SearchActivity.class);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                startActivity(intent);
            }
        });
        mDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty Model.mLocation_id means no city is chosen since init() reset it; the
                // department list is withheld until one is.
                if (!Model.mLocation_id.equals("")) {
                    Model.mSearch = "Department";
                    Model.mIsFrom = "PlannerActivity";
                    Intent it = new Intent(PlannerActivity.this, SearchActivity.class);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    startActivity(it);
                } else {
                    Toast.makeText(PlannerActivity.this, "Please Select Location", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mSpinHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires Model.mDepartment_id, which setCity() clears, so changing the city
                // locks this picker again until a department is chosen.
                if (!Model.mDepartment_id.equals("")) {
                    Model.mSearch = "Hospital";
                    Model.mIsFrom = "PlannerActivity";
                    Intent it = new Intent(PlannerActivity.this, SearchActivity.class);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    startActivity(it);
                } else {
                    Toast.makeText(PlannerActivity.this, "Please Select Location and Department", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mSpinDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires Model.mHospital_id, which both setCity() and setDepartment() clear.
                if (!Model.mHospital_id.equals("")) {
                    Model.mSearch = "Doctor";
                    Model.mIsFrom = "PlannerActivity";
                    Intent it = new Intent(PlannerActivity.this, SearchActivity.class);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    startActivity(it);
                } else {
                    Toast.makeText(PlannerActivity.this, "Please Select Location, Department and Hospital", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);

            }
        });

        // Any touch on the background hides the keyboard; returning false leaves the touch to any
        // other handling.
        mParent.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });

        mStatus.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                // Nothing is sent unless validate() passes; its field errors and toast show what
                // is missing.
                if (validate()) {

                    // Here mDate holds the dd-MM-yyyy text copied in validate(). It is rewritten
                    // as dd/MMMM/yyyy, with ASCII digits and the English month name whatever the
                    // device locale, because that is the form sent as KEY_DATE. If parsing fails,
                    // the exception is only printed, and mDate is sent as it was.
                    try {
                        DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        DateFormat destDf = new SimpleDateFormat("dd/MMMM/yyyy", Locale.US);
                        String inputDateStr = mText.getText().toString();
                        Log.e("inputDateStr==",inputDateStr );
                        Date date = srcDf.parse(inputDateStr);
                        mDate = destDf.format(date);
                        Log.e("mDate==",mDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The connection is checked again at submit time, since it may have dropped
                    // after the data load.
                    if (cd.isConnectingToInternet()) {
                        tokenDetails();
                    } else {
                        DialogMessage("No internet connection", "Make sure you have a data connection");
                    }
                }
            }
        });
    }

    /**
     * Posts the user's id, code and group to load department, hospital and doctor data. On success
     * Parser keeps the data and init() builds the form; a rejected reply toasts Parser's status,
     * and a network error toasts a fixed message. The loader can be cancelled by back or an
     * outside touch, which only hides it; the request keeps running.
     */
    private void HospitalsInfo() {
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();
        String url = configureURL.URLDepHospitalInfo;
        System.out.println("URL======= " + url);

        StringRequest strReq = new StringRequest(Request.Method.POST, configureURL.URLDepHospitalInfo, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println("Response== " + response);

                // Parser keeps the parsed data, and init() reads the cities back from it through
                // getCityData().
                if (Parser.setDepartmentHospitalDoctorsInfo(response)) {
                    init();
                } else {
                    Toast.makeText(PlannerActivity.this, Parser.getDepartmentHospitalDoctStatus(), Toast.LENGTH_SHORT).show();
                }
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(PlannerActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", mAppManager.getUserId());
                params.put("user_code", mAppManager.getUserCode());
                params.put("group_id", mAppManager.getGroupId());

                Log.i("params", params.toString());
                return params;
            }

        };

        // Adding request to request queue
        RequestQueue requestQueue = Model.getRequestQueue(this);
        requestQueue.add(strReq);
    }

    /**
     * Posts the planner with the ids from Model, the dd/MMMM/yyyy date and the OP number. A reply
     * Parser accepts leads to one of four dialogs chosen by status and message; a rejected reply
     * shows Parser's message as a failure, and a network error toasts. Only the success branch
     * stores the planner locally.
     */
    private void tokenDetails() {
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();
        StringRequest jr = new StringRequest(Request.Method.POST, configureURL.URLPlanner, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("reponse", response);
                if (Parser.setPlanner(response)) {
                    pDialog.dismiss();
                    // INACTIVE is checked first and ends in a plain dialog, so
                    // Model.mIsValidPlanner keeps its earlier value in this case.
                    if (Parser.getPlannerStatus().equals("INACTIVE")) {
                        DialogMessage("Doctor unavailable", Parser.getPlannerMessage());
                    } else {

                        // Set before the message checks; only the already-booked branch turns it
                        // back to false. All three branches below open DialogConditionMessage,
                        // whose OK moves on to TokDetailsActivity, so this flag is the Model value
                        // that marks the booked-by-another case.
                        Model.mIsValidPlanner = true;

                        // The branches match Parser's message text exactly; any other message is
                        // treated as success.
                        if (Parser.getPlannerMessage().equals("Token already added")) {
                            DialogConditionMessage(Parser.getPlannerMessage() + " !!", "You have already added a planner for this doctor on the same day");

                        } else if (Parser.getPlannerMessage().equals("The entered token is already booked by other user")) {
                            Model.mIsValidPlanner = false;
                            DialogConditionMessage(Parser.getPlannerMessage() + " !!", "The token is already in planned for this doctor on the same day");

                        } else {
                            // The dialog is shown before mDate is rewritten, but its OK handler
                            // reads mDate at tap time, so Model.mDate gets the yyyy-MM-dd form
                            // here and the dd/MMMM/yyyy form in the two branches above.
                            DialogConditionMessage(Parser.getPlannerMessage() + " !!", "Planner added successfully");

                            try {
                                // Turns the sent dd/MMMM/yyyy date into yyyy-MM-dd for local
                                // storage, both in Locale.US so the English month name parses on
                                // any device locale; on a parse failure mDate keeps the sent form
                                // and is stored as is.
                                DateFormat srcDf = new SimpleDateFormat("dd/MMMM/yyyy", Locale.US);
                                DateFormat destDf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                String inputDateStr = mDate;
                                Log.e("inputDateStr==",inputDateStr );
                                Date date = srcDf.parse(inputDateStr);
                                mDate = destDf.format(date);
                                Log.e("mDate==",mDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Stores hospital id, doctor id, date and token in the local
                            // datasource opened in init().
                            datasource.createCommentTodaysSearch(Model.mHospital_id, Model.mDoctor_id, mDate, mToken_no);

                        }
                    }

                } else {
                    Log.e("rsponse failed", "" + response);
                    pDialog.dismiss();
                    // The failure dialog shows whatever message Parser kept from the rejected
                    // reply.
                    DialogMessage("Failed!!", Parser.getPlannerMessage());
                }

            }
        }, new Response.ErrorListener() {
            // A network or HTTP error closes the loader and says the server is not responding.
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(PlannerActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put(KEY_GROUP_ID, mAppManager.getGroupId());
                params.put(KEY_USER_ID, mAppManager.getUserId());
                params.put(KEY_DEPARTMENT_ID, Model.mDepartment_id);
                params.put(KEY_HOSPITAL_ID, Model.mHospital_id);
                params.put(KEY_DOCTOR_ID, Model.mDoctor_id);
                params.put(KEY_DATE, mDate);
                params.put(KEY_OP_NUMBER, mToken_no);

                Log.i("params", params.toString());
                return params;
            }

        };

        RequestQueue rq = Model.getRequestQueue(this);
        rq.add(jr);
    }

    /**
     * Shows a modal message with one OK button that only dismisses it. Back and outside touches
     * are disabled, so OK is the only way to close it. The new dialog replaces the one held in the
     * dialog field.
     */
    private void DialogMessage(String title, String msg) {
        dialog = new Dialog(this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // Wrap-content size, centred, with a transparent window background, so only the content
        // drawn by the layout shows.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView mtitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView mMessage = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView ok = (TextView) dialog.findViewById(R.id.txt_ok);

        mtitle.setText(title);
        mMessage.setText(msg);

        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        // Same pressed-colour feedback as the submit button; returning false keeps the click
        // listener below working.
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
                    case MotionEvent.ACTION_CANCEL: {
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    }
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

    /**
     * Same look as DialogMessage, but OK also leaves the screen: it records the source as planner,
     * copies Parser's token details and the current date and token into Model, starts
     * TokDetailsActivity and closes this activity.
     */
    private void DialogConditionMessage(String title, String msg) {
        dialog = new Dialog(this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView mtitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView mMessage = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView ok = (TextView) dialog.findViewById(R.id.txt_ok);

        mtitle.setText(title);
        mMessage.setText(msg);

        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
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
                    case MotionEvent.ACTION_CANCEL: {
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    }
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
                mAppManager.saveFrom("planner");
                Model.mNotFromFav = true;
                Model.TokenDet = Parser.getTokenDetails();
                // mDate is read at tap time, so its format depends on which branch of
                // tokenDetails() opened this dialog.
                Model.mDate = mDate;
                Model.mTokenNumber = mToken_no;
                // get(0) needs at least one token detail from Parser at tap time; an empty list
                // throws IndexOutOfBoundsException.
                Model.mHospitalIp = Parser.getTokenDetails().get(0).getIp_address();

                Intent intent = new Intent(PlannerActivity.this, TokDetailsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                // finish() removes this form from the back stack, so back from the details screen
                // does not return to it.
                finish();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Copies the trimmed OP number and date text into the static fields and returns false if
     * either is empty or a required selection is missing.
     */
    private boolean validate() {
        Boolean valid = true;
        mToken_no = mEdtTokenNo.getText().toString().trim();
        mDate = mText.getText().toString().trim();

        // Both field checks run without returning early, so both field errors can show at once; of
        // the selection checks only the first match toasts. With a city chosen but no hospital,
        // the result is the hospital toast alone.
        if (mToken_no.equals("")) {
            mEdtTokenNo.setError("OP number is empty");
            valid = false;
        } else {
            mEdtTokenNo.setError(null);
        }
        if (mDate.equals("")) {
            mText.setError("Date is missing");
            valid = false;
        } else {
            mText.setError(null);
        }
        // The names are static; init() and each picker's setter clear the ones that no longer
        // hold, so only the current visit's selection passes this check.
        if (mCity_name.equals("") && mDepartmentName.equals("") && mHospital_name.equals("") && mdoctor_name.equals("")) {
            Toast.makeText(getApplicationContext(), "Please select city,department, hospital and doctor", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (mCity_name.equals("")) {
            Toast.makeText(getApplicationContext(), "Please select city", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (mHospital_name.equals("")) {
            Toast.makeText(getApplicationContext(), "Please select hospital", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (mdoctor_name.equals("")) {
            Toast.makeText(getApplicationContext(), "Please select doctor", Toast.LENGTH_LONG).show();
            valid = false;
        }

        return valid;

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Both ids build the same picker. The click handler asks for
            // DATE_DIALOG_ID. showDialog reuses the dialog after the first call, so the seed
            // values apply only once.
            case DATE_DIALOG_ID:
            case DATE_PICKER_ID:
                // set date picker as current date
                return new DatePickerDialog(this, pickerListener, year,
                        month,day){
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int month, int day){
                        // The three checks together reject any date earlier than today by
                        // snapping the picker back to today. The month is zero-based, as in
                        // Calendar. The bound is taken afresh here, so a past pick does not move it.
                        final Calendar today = Calendar.getInstance();
                        int tYear = today.get(Calendar.YEAR), tMonth = today.get(Calendar.MONTH), tDay = today.get(Calendar.DAY_OF_MONTH);
                        if(year < tYear) {
                            datePicker.updateDate(tYear, tMonth, tDay);
                            Toast.makeText(getApplicationContext(),"Unable to select previous date",Toast.LENGTH_LONG).show();
                        }

                        if(month < tMonth && year == tYear) {
                            datePicker.updateDate(tYear, tMonth, tDay);
                            Toast.makeText(getApplicationContext(),"Unable to select previous date",Toast.LENGTH_LONG).show();
                        }

                        if(day < tDay && year == tYear && month == tMonth) {
                            datePicker.updateDate(tYear, tMonth, tDay);
                            Toast.makeText(getApplicationContext(),"Unable to select previous date",Toast.LENGTH_LONG).show();
                        }
                    }
                };
        }
        // Any other id gets no dialog.
        return null;
    }

    /**
     * Writes the confirmed date into the date row as dd-MM-yyyy, which validate() and the submit
     * handler read back.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // Locale.US keeps ASCII digits, matching the Locale.US parse in the submit handler;
            // day 5 with month index 2 prints as 05-03 followed by the year.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // Calendar.set keeps the current time of day, which the day-level format drops.
            Calendar newDate = Calendar.getInstance();
            newDate.set(year, month, day);
            mText.setText(dateFormatter.format(newDate.getTime()));

        }

    };

    /**
     * Hides the keyboard for the window the view belongs to; HIDE_NOT_ALWAYS leaves it up if it
     * was shown with the forced flag.
     */
    protected void hideKeyboard(View view) {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // datasource is created only in init(), which runs after a successful load, so it can
        // still be null here.
        if (datasource != null) {
            datasource.close();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the dashboard as a new start and closes this screen, instead of returning
        // to whatever opened it.
        startActivity(new Intent(this, DashboardActivity.class));
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    /**
     * citySelected indexes Parser.getDepartmentData(), not the sorted CityList with its prompt.
     * Choosing a city clears the department, hospital and doctor ids, names and labels below it.
     */
    public void setCity(int citySelected) {
        // getDepartmentData() is indexed the same way three times; an index outside that list's
        // range throws.
        mCity_name = Parser.getDepartmentData().get(citySelected).getCity_name();
        Model.mLocation_id = Parser.getDepartmentData().get(citySelected).getCity_id();
        // The label renders the name through Html.fromHtml, so entities or tags show formatted,
        // while mCity_name keeps the raw text that validate() checks.
        mSpinCity.setText(Html.fromHtml(Parser.getDepartmentData().get(citySelected).getCity_name()));
        mSpinCity.setError(null);
        mDepartment.setText("");
        mSpinHospital.setText("");
        mSpinDoctor.setText("");
        Model.mDepartment_id = "";
        Model.mHospital_id = "";
        Model.mDoctor_id = "";
        mDepartmentName = mHospital_name = mdoctor_name = "";
    }

    /**
     * Choosing a department clears the hospital and doctor ids, names and labels below it.
     */
    public void setDepartment(String departmentSelected) {
        // Only the name and label are set here; Model.mDepartment_id, which the hospital picker
        // checks and tokenDetails() sends, is not changed by this method.
        mDepartmentName = departmentSelected;
        mDepartment.setText(Html.fromHtml(departmentSelected));
        mDepartment.setError(null);
        mSpinHospital.setText("");
        mSpinDoctor.setText("");
        Model.mHospital_id = "";
        Model.mDoctor_id = "";
        mHospital_name = mdoctor_name = "";
    }

    /**
     * Choosing a hospital clears only the doctor id, name and label.
     */
    public void setHospital(String hospitalSelected) {
        // The doctor name is cleared along with its label, so validate() asks for a doctor again
        // after any hospital change.
        mHospital_name = hospitalSelected;
        mSpinHospital.setText(Html.fromHtml(hospitalSelected));
        mSpinHospital.setError(null);
        Model.mDoctor_id = "";
        mSpinDoctor.setText("");
        mdoctor_name = "";
    }

    /**
     * Last level, so nothing below is cleared; Model.mDoctor_id, sent as doctor_id, is not changed
     * here.
     */
    public void setDoctor(String doctorSelected) {
        mdoctor_name = doctorSelected;
        mSpinDoctor.setText(Html.fromHtml(doctorSelected));
        mSpinDoctor.setError(null);
    }

}
