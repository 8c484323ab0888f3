/*
 * Loads, edits and saves the signed-in user's profile. init sets up the toolbar, the theme
 * colours, the gender and blood-group spinners and the touch handlers, then setData posts the user
 * and group ids to the view-profile endpoint and fills the form from the parsed reply. validate
 * copies the field text into username, dob, phone_number and emailID; the next card's click
 * handler and the update request's getParams then read those fields, so validate must run before
 * updateProfile. Server replies are shown through DialogMessage, whose OK button returns to the
 * dashboard only when updateStatus was set by a successful update.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressLint("Recycle")
public class SettingsActivity extends BaseAppActivity {

    private String navMenuTitles[];
    private TypedArray navMenuIcons;
    private Toolbar toolbar;
    private TextView headertext;
    private ImageView Imageback;
    private CardView mBack;
    CardView dialogueOk;
    private AppManager mAppManager;
    private CardView mNext;
    public LinearLayout mParent;
    RelativeLayout mLayout;
    /**
     * Both lists are rebuilt on every init call. Index 0 of each is a placeholder entry ("M/F *"
     * and "Blood Group") that the selection listeners grey out and validate treats as no choice.
     */
    private static ArrayList<String> gender;
    private static ArrayList<String> bloodGroup;
    private Spinner mBloodgroup;
    private Spinner mGender;
    private EditText mDob, mName, mEmailId;
    private TextView mPhonenumber;
    /**
     * Date the picker opens on: today at init, then the last confirmed date from onDateSet. month
     * is zero-based, as Calendar returns it.
     */
    int year;
    int month;
    int day;
    /**
     * Both ids lead to the same date picker in onCreateDialog; the date field's touch handler
     * requests DATE_DIALOG_ID.
     */
    private static final int DATE_PICKER_ID = 1111;
    private static final int DATE_DIALOG_ID = 999;
    private String username;
    private String dob;
    private String emailID;
    private Boolean Registatus;
    private ConnectionDetector cd;
    private Model model;
    /**
     * bloodgroup and GenderGroup are assigned only by the spinner selection listeners, so they
     * hold the text of the current selection, placeholder included.
     */
    private String bloodgroup, GenderGroup, How_know;
    String mDate;
    private TextView mID;
    private ProgressDialog pDialog;
    private String phone_number;
    Animation slide_down, slide_up;
    Window windows;
    Dialog dialog;

    /**
     * Form field names for the POST bodies; "group_id" is added as a literal in both requests.
     */
    private String KEY_USER_ID = "user_id";
    private String KEY_USERNAME = "name";
    private String KEY_DOB = "dob";
    private String KEY_EMAIL_ID = "email_id";
    private String KEY_PHONE_NUMBER = "phone_no";
    private String KEY_BLOOD_GROUP = "blood_group";
    private String KEY_GENDER = "gender";
    /**
     * Set only from the update reply. DialogMessage's OK handler reads it, so dialogs shown before
     * a successful update just close and leave the user on this screen.
     */
    boolean updateStatus = false;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // Keeps the soft keyboard hidden when the screen opens, even if an EditText takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        windows = this.getWindow();

        // Drawing the system bar backgrounds, with translucent status cleared, is what lets
        // setStatusBarColor in setAppTheme take effect.
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // init must come first: setData uses the connection detector, and the profile reply writes
        // into views that init looks up.
        init();
        setData();
    }

    /**
     * Without a connection no request is made, the dialog explains why, and the spinners stay on
     * their placeholders.
     */
    private void setData() {
        if (cd.isConnectingToInternet()) {
            ProfileInfo();
        } else {
            DialogMessage("No internet connection", "Make sure you have a data connection");
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then queues a POST carrying user_id and group_id;
     * both the success and the error listener dismiss it. Parser.getViewProfile parses the reply
     * and returns its status, and the Parser getters used below read values from that parse.
     */
    private void ProfileInfo() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, configureURL.URLViewProfile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                 pDialog.dismiss();
             Boolean viewProfileStatus = Parser.getViewProfile(response);
                if (viewProfileStatus) {
                    mName.setText(Parser.getName());
                    // Puts the caret at the end of the loaded name.
                    mName.setSelection(mName.getText().length());
                    mEmailId.setText(Parser.getEmailId());
                    mPhonenumber.setText(Parser.getPhone());
                    mID.setText(Parser.getId());

                    // Reformats the server's date of birth into the text shown in the date field.
                    // If parsing fails, mDate keeps its earlier value, which is null on the first
                    // load, and that is what setText below shows.
                    try
                    {
                        DateFormat currentFormat = new SimpleDateFormat("yyyy-mm-dd");
                        DateFormat targetFormat = new SimpleDateFormat("dd-mm-yyyy");
                        String inputDateStr = Parser.getDob();
                        Log.e("inputDateStr==",inputDateStr);
                        Date date = currentFormat.parse(inputDateStr);
                        mDate = targetFormat.format(date);
                        Log.e("mDate==",mDate);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    catch (java.text.ParseException e)
                    {
                        e.printStackTrace();
                    }

                    mDob.setText(mDate);
                    // Compares the returned gender text exactly with each list entry, so "Female"
                    // selects index 2. With no match the spinner stays on the placeholder at index
                    // 0. A change of selection reaches the listener, which updates GenderGroup.
                    for (int i = 0; i < gender.size(); i++) {
                        if (Parser.getGender().equals(gender.get(i))) {
                            mGender.setSelection(i);
                        }
                    }
                    // Same exact match for blood group, so "AB+" selects index 7. An unknown value
                    // leaves the "Blood Group" placeholder selected.
                    for (int i = 0; i < bloodGroup.size(); i++) {
                        if (Parser.getBloodgroup().equals(bloodGroup.get(i))) {
                            mBloodgroup.setSelection(i);
                        }
                    }
                } else {
                    // The text under the title comes from Parser.getRegistrationMessage.
                    DialogMessage("Failed to get data from server", Parser.getRegistrationMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the progress dialog; no message is shown and the
                // form stays unfilled.
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_USER_ID, mAppManager.getUserId());
                params.put("group_id", mAppManager.getGroupId());
                return params;
            }
        };

        // The request goes onto the queue returned by Model.getRequestQueue for this context.
        RequestQueue rQueue = Model.getRequestQueue(this);
        rQueue.add(sr);
    }


    @SuppressWarnings("deprecation")
    private void init() {
        // AppManager supplies the theme colours and the user and group ids used by the requests.
        mAppManager = AppManager.getInstance(this);
        cd = new ConnectionDetector(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        model = new Model();

        // The toolbar's own title is replaced by the layout's header text view, and the back icon
        // is hidden, so only "Update Profile" shows.
        if (toolbar != null) {
            int titleTextColor = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(titleTextColor);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("home");
            headertext = (TextView) findViewById(android.R.id.text1);
            Imageback = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("Update Profile");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            Imageback.setVisibility(View.INVISIBLE);

        }

        // Passes the drawer item titles to the inherited set method.
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        set(navMenuTitles);

        mParent = (LinearLayout) findViewById(R.id.parent);
        mBack = (CardView) findViewById(R.id.btn_back);
        mNext = (CardView) findViewById(R.id.btn_next);
        mGender = (Spinner) findViewById(R.id.spn_gender);
        mName = (EditText) findViewById(R.id.edt_name);
        mDob = (EditText) findViewById(R.id.edt_dob);
        mEmailId = (EditText) findViewById(R.id.edt_email);
        mPhonenumber = (TextView) findViewById(R.id.edt_phone);
        mBloodgroup = (Spinner) findViewById(R.id.spn_blood_group);
        mID = (TextView) findViewById(R.id.edt_id);

        // setAppTheme reads mBack, mNext, toolbar and windows, so it must run after the lookups
        // above and after onCreate has stored the window.
        setAppTheme();

        // Until the user confirms a date, the picker opens on today's date.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        bloodGroup = new ArrayList<>();
        gender = new ArrayList<>();

        gender.add("M/F *");
        gender.add("Male");
        gender.add("Female");

        bloodGroup.add("Blood Group");
        bloodGroup.add("O+");
        bloodGroup.add("O-");
        bloodGroup.add("A+");
        bloodGroup.add("A-");
        bloodGroup.add("B+");
        bloodGroup.add("B-");
        bloodGroup.add("AB+");
        bloodGroup.add("AB-");

        // Both spinners share the same closed-title and drop-down row layouts.
        ArrayAdapter<String> adapGender = new ArrayAdapter<String>(SettingsActivity.this, R.layout.layout_drop_title2, gender);
        adapGender.setDropDownViewResource(R.layout.layout_drop_list);
        mGender.setPrompt("SELECT >");
        mGender.setAdapter(adapGender);

        ArrayAdapter<String> adapBloodgroup = new ArrayAdapter<String>(SettingsActivity.this, R.layout.layout_drop_title2, bloodGroup);
        adapBloodgroup.setDropDownViewResource(R.layout.layout_drop_list);
        mBloodgroup.setPrompt("SELECT >");
        mBloodgroup.setAdapter(adapBloodgroup);

        // Touching the date field opens the picker instead of the keyboard. Returning true
        // consumes the touch so the field is not edited by hand. Repeated calls for the same id
        // reuse the managed dialog that onCreateDialog built the first time.
        mDob.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                showDialog(DATE_DIALOG_ID);
                return true;
            }
        });

        mBloodgroup.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                ((TextView) arg0.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) arg0.getChildAt(0)).setSingleLine();

                // Stored as text so it can be sent as is; the placeholder is greyed out right
                // after.
                bloodgroup = arg0.getSelectedItem().toString();
                if (bloodgroup.equals("Blood Group")) {
                    ((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#C4C2C3"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        mGender.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                ((TextView) arg0.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) arg0.getChildAt(0)).setSingleLine();

                // GenderGroup holds the selected text; validate rejects the placeholder value "M/F
                // *".
                GenderGroup = arg0.getSelectedItem().toString();
                if (GenderGroup.equals("M/F *")) {
                    ((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#C4C2C3"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Touches on the background hide the keyboard. Returning false lets the touch go on to the
        // views underneath.
        mParent.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });

        // Pressed effect: dark shade on down, accent colour on up or cancel. Returning false keeps
        // the click listener working.
        mNext.setOnTouchListener(new OnTouchListener() {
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
                        break;
                }
                return false;
            }
        });

        mBack.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBack.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP:
                        mBack.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mBack.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                }
                return false;
            }
        });

        mNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate re-reads dob from the field on every click, so the reformatting below
                // never runs twice on the same text. dd-MM-yyyy becomes dd/MMMM/yyyy with the full
                // month name in the default locale, so "05-03-1990" becomes "05/March/1990". If
                // parsing fails, dob is sent unchanged.
                if (validate()) {

                    try
                    {
                        DateFormat currentFormat = new SimpleDateFormat("dd-MM-yyyy");
                        DateFormat targetFormat = new SimpleDateFormat("dd/MMMM/yyyy");
                        String inputDateStr = dob;
                        Log.e("inputDateStr==",inputDateStr);
                        Date date = currentFormat.parse(inputDateStr);
                        dob = targetFormat.format(date);
                        Log.e("mDate==",dob);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    catch (java.text.ParseException e)
                    {
                        e.printStackTrace();
                    }

                    // The connection is checked only after validation passes, so field errors show
                    // even when offline.
                    if (cd.isConnectingToInternet()) {
                        updateProfile();
                    } else {
                        DialogMessage("No internet connection", "Make sure you have a data connection");
                    }

                }

            }
        });

        // Back returns to the dashboard and finishes this screen, the same as the system back key.
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent regis = new Intent(SettingsActivity.this, DashboardActivity.class);
                startActivity(regis);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });

    }

    /**
     * Colours come from AppManager as strings for Color.parseColor. The status bar colour is set
     * only on Lollipop and later, because setStatusBarColor does not exist below that.
     */
    private void setAppTheme() {
        mBack.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
    }

    /**
     * Every field is checked, rather than stopping at the first failure, so all errors show at
     * once. Name, date and phone are required and email is optional. Blood group is not checked,
     * so the placeholder text can be sent.
     */
    private boolean validate() {
        Boolean value = true;
        username = mName.getText().toString().trim();
        dob = mDob.getText().toString().trim();
        phone_number = mPhonenumber.getText().toString().trim();
        emailID = mEmailId.getText().toString().trim();

        if (username.equals("")) {
            value = false;
            mName.setError("Username is empty");
        } else {
            mName.setError(null);
        }

        if (dob.equals("")) {
            value = false;
            mDob.setError("DOB is empty");
        } else {
            mDob.setError(null);
        }

        if (phone_number.equals("")) {
            value = false;
            mPhonenumber.setError("Phone number is empty");
        } else if (!isValidMobile(phone_number)) {
            value = false;
            mPhonenumber.setError("Not a valid phone number");
        } else {
            mPhonenumber.setError(null);
        }

        // An empty email passes. A non-empty one must match the email pattern.
        if (!emailID.equals("")) {
            if (!isValidEmail(emailID)) {
                mEmailId.setError("Enter a valid email id");
                value = false;
            } else {
                mEmailId.setError(null);
            }
        }

        // The gender error is a toast, because a spinner has no error text like the EditTexts.
        if (GenderGroup.equals("M/F *")) {
            Toast.makeText(getApplicationContext(), "Please select Gender", Toast.LENGTH_LONG).show();
            value = false;
        }

        return value;
    }

    /**
     * Null or empty input is rejected before Android's Patterns.EMAIL_ADDRESS is applied to the
     * whole sequence.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Rejects input made only of letters; anything else passes only at exactly ten characters. So
     * "9876543210" passes, "987654321" fails on length, and "abcdefghij" fails as all letters.
     */
    private boolean isValidMobile(String phone2) {
        boolean check;
        if (Pattern.matches("[a-zA-Z]+", phone2)) {
            check = false;
        } else {
            check = phone2.length() == 10;
        }
        return check;
    }

    /**
     * Sends the values captured by validate, with dob already reformatted, plus the user and group
     * ids. Each listener dismisses the progress dialog it opens.
     */
    private void updateProfile() {


        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Log.i("url--",configureURL.URLUpdateProfile);

        StringRequest sr = new StringRequest(Request.Method.POST, configureURL.URLUpdateProfile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("response",response);
                // updateStatus is set before DialogMessage shows, so the dialog's OK handler sees
                // this reply's result. On failure the reply's message is shown and the user stays
                // here.
                updateStatus = Parser.UpdateProfile(response);

                if (updateStatus) {
                    pDialog.dismiss();
                    DialogMessage("Profile updated!!", Parser.getUpdateMessage());

                } else {
                    pDialog.dismiss();
                    DialogMessage("Updation Failed!!", Parser.getUpdateMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error shows a toast and leaves updateStatus unchanged.
                pDialog.dismiss();
                Toast.makeText(SettingsActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_USER_ID, mAppManager.getUserId());
                params.put(KEY_USERNAME, username);
                params.put(KEY_DOB, dob);
                params.put(KEY_EMAIL_ID, emailID);
                params.put(KEY_PHONE_NUMBER, phone_number);
                params.put(KEY_BLOOD_GROUP, bloodgroup);
                params.put(KEY_GENDER, GenderGroup);
                params.put("group_id", mAppManager.getGroupId());
                Log.i("params",params.toString());
                return params;
            }
        };

        RequestQueue rQueue = Model.getRequestQueue(this);
        rQueue.add(sr);
    }

    /**
     * HIDE_NOT_ALWAYS hides a keyboard that was not shown explicitly.
     */
    protected void hideKeyboard(View view) {
        InputMethodManager in = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * showDialog calls this only the first time an id is used, so the picker is built with year,
     * month and day as they are at that moment. Both date ids share the picker; any other id
     * returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
            case DATE_PICKER_ID:
                // Snaps the picker back to today whenever a future date is chosen
                return new DatePickerDialog(this, pickerListener, year, month, day) {
                    @Override
                    public void onDateChanged(DatePicker view, int yr, int month, int day) {
                        // The limit is today, read when the check runs; onDateSet keeps the
                        // confirmed date in the year, month and day fields. The three checks reject
                        // a later year, then a later month in the same year, then a later day in the
                        // same month.
                        Calendar today = Calendar.getInstance();
                        int maxYear = today.get(Calendar.YEAR);
                        int maxMonth = today.get(Calendar.MONTH);
                        int maxDay = today.get(Calendar.DAY_OF_MONTH);
                        if (yr > maxYear) {
                            view.updateDate(maxYear, maxMonth, maxDay);
                            Toast.makeText(getApplicationContext(), "Unable to select future date", Toast.LENGTH_LONG).show();
                        }

                        if (month > maxMonth && yr == maxYear) {
                            view.updateDate(maxYear, maxMonth, maxDay);
                            Toast.makeText(getApplicationContext(), "Unable to select future date", Toast.LENGTH_LONG).show();
                        }

                        if (day > maxDay && yr == maxYear && month == maxMonth) {
                            view.updateDate(maxYear, maxMonth, maxDay);
                            Toast.makeText(getApplicationContext(), "Unable to select future date", Toast.LENGTH_LONG).show();
                        }

                    }
                };
        }
        return null;
    }

    /**
     * Runs when the user confirms a date: it stores the date in year, month and day and writes the
     * text to the date field.
     */
    private OnDateSetListener pickerListener = new OnDateSetListener() {
        @Override
        @SuppressLint("SimpleDateFormat")
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            try {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                Calendar calendar = Calendar.getInstance();
                // Calendar.set takes the zero-based month, so year 1990, month 2, day 5 formats as
                // "05-03-1990" in Locale.US. The time of day is kept but not shown.
                calendar.set(year, month, day);
                mDob.setText(simpledateformat.format(calendar.getTime()));
                // dob is also refreshed here, but validate re-reads the field before any update is
                // sent.
                dob = mDob.getText().toString();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Goes back to the dashboard with the same fade transition as the back card, and finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent back = new Intent(SettingsActivity.this, DashboardActivity.class);
        startActivity(back);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    /**
     * Builds a new dialog on each call and stores it in the dialog field, which the OK handler
     * dismisses. The transparent window background lets the layout's own background show.
     */
    private void DialogMessage(String title, String message) {
        dialog = new Dialog(this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView txt_ok = (TextView) dialog.findViewById(R.id.txt_ok);

        txtTitle.setText(title);
        txtMessage.setText(message);

        // The OK card uses the same accent colour and pressed-shade handling as the screen's
        // buttons.
        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        dialogueOk.setOnTouchListener(new OnTouchListener() {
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
                        break;
                }
                return false;
            }
        });

        dialogueOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Goes to the dashboard only after a successful update. Load errors and connection
                // messages just close, because updateStatus is still false.
                if(updateStatus){
                    Intent i = new Intent(SettingsActivity.this, DashboardActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    finish();

                }
            }
        });

        // The dialog cannot be cancelled by the back key or an outside touch, so OK is the only
        // way to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
