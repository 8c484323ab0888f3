/*
 * Lets a returning patient pick a location, then a department, then a hospital, and type an OP
 * number before opening their patient record. The picks live in static fields of Model, which are
 * cleared at start. Each row opens AutoSearchActivity with Model.mSearch naming the level being
 * chosen, and the public setters write the chosen labels back into this screen. On creation the
 * screen posts to the department and hospital endpoint, and only a response the Parser accepts
 * wires up the row and Proceed listeners. Proceed checks each field in order, stores the OP number
 * in Model and moves on to PatientRecordActivity.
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
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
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
import com.CalroNia.medical.myapplication.utils.CityDepartments;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExistingUserSearchActivity extends AppCompatActivity {

    LinearLayout mLocationClick, mDepartmentClick, mHospitalClick;
    /**
     * Static, so the setters below update whichever instance last ran init, even when they are
     * reached without a reference to the live screen.
     */
    private static TextView mLocation, mDepartment, mHospital;
    EditText mOPNumber;
    CardView mProceed, dialogueOk;
    ImageView mBg;
    /**
     * Filled in init from the parser before this screen's own request is sent; it is not read
     * again in this class.
     */
    ArrayList<CityDepartments> HospitalInfo;
    /**
     * Loader dialog shown while the department and hospital request runs; it is cancelable, so the
     * user can hide it without stopping the request.
     */
    Dialog pDialog;
    private ConnectionDetector conD;
    AppManager mAppManager;
    Animation slide_down, slide_up;
    AVLoadingIndicatorView aVLoadingIndicatorView;
    /**
     * Shared by both message dialogs; each call replaces the reference, and the OK handlers
     * dismiss whichever dialog it points to at that moment.
     */
    Dialog dialog;
    RelativeLayout mLayout;
    /**
     * Kept as a field because setAppTheme, which runs later from init, colours the status bar
     * through it.
     */
    Window windows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_existing_user_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_book);
        setSupportActionBar(toolbar);
        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText("Existing Patient");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("");

        // The close button in the toolbar goes straight to the dashboard and finishes this screen,
        // whereas the navigation arrow below uses normal back handling.
        ImageButton button = (ImageButton) toolbar.findViewById(android.R.id.button1);

        // Let the activity draw the status bar background so its colour can be set
        windows = getWindow();
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ExistingUserSearchActivity.this, DashboardActivity.class);
                startActivity(i);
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

        // Built before init because setAppTheme colours its indicator and HospitalsInfo shows it;
        // if init ran first, aVLoadingIndicatorView would still be null.
        pDialog = new Dialog(this, R.style.MyCustomTheme);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.getWindow().setGravity(Gravity.CENTER);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.setContentView(R.layout.loader);
        aVLoadingIndicatorView = (AVLoadingIndicatorView) pDialog.findViewById(R.id.avi);

        // Must exist before init, which checks connectivity at its end.
        conD = new ConnectionDetector(this);
        mBg = (ImageView) findViewById(R.id.img_bg);

        init();

    }


    /**
     * Order matters here: mProceed and mAppManager are assigned before setAppTheme, which colours
     * the Proceed card from the app manager's stored colours.
     */
    private void init() {

        mLocationClick = (LinearLayout) findViewById(R.id.lin_location_click);
        mDepartmentClick = (LinearLayout) findViewById(R.id.lin_dept_click);
        mHospitalClick = (LinearLayout) findViewById(R.id.lin_hospital_click);

        mLocation = (TextView) findViewById(R.id.txt_city);
        mDepartment = (TextView) findViewById(R.id.txt_dept);
        mHospital = (TextView) findViewById(R.id.txt_hospital);

        mOPNumber = (EditText) findViewById(R.id.edt_opnumber);

        mProceed = (CardView) findViewById(R.id.bt_next);

        HospitalInfo = Parser.getDepartmentData();
        mAppManager = AppManager.getInstance(this);
        setAppTheme();

        // The gates in clickEvent and on Proceed treat an empty string as "not chosen", so
        // blanking every id and name makes each visit start with nothing selected, whatever an
        // earlier visit left in Model.
        Model.mLocation_id = "";
        Model.mDepartment_id = "";
        Model.mHospital_id = "";
        Model.mDoctor_id = "";

        Model.mLocation_name = "";
        Model.mDepartment_name = "";
        Model.mHospital_name = "";
        Model.mDoctor_name = "";


        // Without a connection the request is never sent, so clickEvent is never called and the
        // rows and Proceed button do not react to taps.
        if (conD.isConnectingToInternet()) {
            HospitalsInfo();
        } else {
            DialogNetMessage("No internet connection", "Make sure you have a data connection");
        }

    }

    /**
     * Loads the stored background image with Glide and applies the stored colours to the status
     * bar (only on Lollipop and later, where setStatusBarColor exists), the loader and the Proceed
     * card.
     */
    private void setAppTheme() {

        Glide.with(this).load(mAppManager.getBackground()).into(mBg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Color.parseColor throws IllegalArgumentException on an unparsable string, so the
            // stored colours must look like "#1A237E" or "#AARRGGBB". getAccentdarkShade, by
            // contrast, is passed straight through as a colour int.
            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        aVLoadingIndicatorView.setIndicatorColor(mAppManager.getAccentdarkShade());
        mProceed.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

    }


    /**
     * Called only from a successful response, so none of these listeners exist until the data has
     * been parsed.
     */
    private void clickEvent() {

        // Location has no precondition; picking it is the first step of the chain.
        mLocationClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Model.mSearch = "Location";
                Model.mIsFrom = "ExistingUserSearchActivity";
                Intent in = new Intent(ExistingUserSearchActivity.this, AutoSearchActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        mDepartmentClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Departments depend on the chosen city, so the picker opens only once a location
                // id is set.
                if (!Model.mLocation_id.equals("")) {
                    Model.mSearch = "Department";
                    Model.mIsFrom = "ExistingUserSearchActivity";
                    Intent in = new Intent(ExistingUserSearchActivity.this, AutoSearchActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                } else {
                    Toast.makeText(ExistingUserSearchActivity.this, "Please Select Location", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mHospitalClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate checks only the department id; setCity clears that id too, so a
                // location change also blocks the hospital picker until a department is picked
                // again.
                if (!Model.mDepartment_id.equals("")) {
                    Model.mSearch = "Hospital";
                    Model.mIsFrom = "ExistingUserSearchActivity";
                    Intent in = new Intent(ExistingUserSearchActivity.this, AutoSearchActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                } else {
                    Toast.makeText(ExistingUserSearchActivity.this, "Please Select Location and Department", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Darkens the card while a finger is down and restores the accent colour on release or
        // cancel. Returning false leaves the event unconsumed, so the click listener still fires.
        mProceed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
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

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first gap. With everything empty the
                // user sees "Please select all fields". With location "12" set and the rest empty,
                // the first test fails because the location is set, the second passes it, and the
                // third matches, so the user sees "Please select Department".
                if (Model.mLocation_id.equals("") && Model.mDepartment_id.equals("") && Model.mHospital_id.equals("") && mOPNumber.getText().toString().equals("")) {
                    Toast.makeText(ExistingUserSearchActivity.this, "Please select all fields", Toast.LENGTH_SHORT).show();
                } else if (Model.mLocation_id.equals("")) {
                    Toast.makeText(ExistingUserSearchActivity.this, "Please select Location", Toast.LENGTH_SHORT).show();
                } else if (Model.mDepartment_id.equals("")) {
                    Toast.makeText(ExistingUserSearchActivity.this, "Please select Department", Toast.LENGTH_SHORT).show();
                } else if (Model.mHospital_id.equals("")) {
                    Toast.makeText(ExistingUserSearchActivity.this, "Please select Hospital", Toast.LENGTH_SHORT).show();
                } else if (mOPNumber.getText().toString().equals("")) {
                    Toast.makeText(ExistingUserSearchActivity.this, "Please Enter OP Number", Toast.LENGTH_SHORT).show();
                } else if (conD.isConnectingToInternet()) {
                    // Stored in Model so the next activity can read it; only the location,
                    // department and hospital ids are tested above, while the name fields stay as
                    // the pickers set them.
                    Model.mOPNumber = mOPNumber.getText().toString();
                    Intent i = new Intent(ExistingUserSearchActivity.this, PatientRecordActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                } else {
                    DialogNetMessage("No internet connection", "Make sure you have a data connection");
                }

            }
        });
    }

    /**
     * index points into the parser's department list, and get throws IndexOutOfBoundsException
     * when it is out of range. The name goes through Html.fromHtml so markup or entities in the
     * server text are rendered rather than shown raw.
     */
    public void setCity(int index) {
        Model.mLocation_id = Parser.getDepartmentData().get(index).getCity_id();
        mLocation.setText(Html.fromHtml(Parser.getDepartmentData().get(index).getCity_name()));
        // White text sets a filled field apart from its placeholder styling; setError(null) clears
        // any error mark on the view.
        mLocation.setTextColor(Color.parseColor("#ffffff"));
        mLocation.setError(null);

        // A new city invalidates the department and hospital below it, so both labels and ids are
        // blanked. Otherwise Proceed could send a hospital that belongs to another city.
        mDepartment.setText("");
        mHospital.setText("");
        Model.mDepartment_id = "";
        Model.mHospital_id = "";

    }

    /**
     * Sets only the label. Model.mDepartment_id is not written here, but the hospital label and id
     * are cleared for the same reason as in setCity.
     */
    public void setDepartment(String str) {
        mDepartment.setText(Html.fromHtml(str));
        mDepartment.setTextColor(Color.parseColor("#ffffff"));
        mDepartment.setError(null);

        mHospital.setText("");
        Model.mHospital_id = "";

    }

    /**
     * The last level of the chain, so nothing below it needs clearing; Model.mHospital_id is not
     * written here.
     */
    public void setHospital(String str) {
        mHospital.setText(Html.fromHtml(str));
        mHospital.setTextColor(Color.parseColor("#ffffff"));
        mHospital.setError(null);
    }

    /**
     * Sends a Volley POST for the department, hospital and doctor data. The outcome decides
     * whether the screen becomes usable: success calls clickEvent, failure shows the parser's
     * reason, and a network error only shows a toast.
     */
    private void HospitalsInfo() {

        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();

        System.out.println("URL======= " + configureURL.URLDepHospitalInfo);

        StringRequest eventRequest = new StringRequest(Request.Method.POST, configureURL.URLDepHospitalInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Response== " + response);
                        // The parser reports success as a boolean, and on failure it keeps a
                        // status text that is shown below.
                        if (Parser.setDepartmentHospitalDoctorsInfo(response)) {

                            clickEvent();

                        } else {

                            // The status text comes from the parser after a failed parse, so the
                            // dialog shows whatever reason it recorded. A screen the user has
                            // already left shows none.
                            if (!isFinishing())
                                DialogMessage("Failed", Parser.getDepartmentHospitalDoctStatus());

                        }
                        // Dismissed on both parse outcomes, after any failure dialog has been
                        // created.
                        pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // No listeners are attached on this path either, and nothing retries the
                        // request; the user has to reopen the screen.
                        Toast.makeText(ExistingUserSearchActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
                        pDialog.dismiss();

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

        // The queue comes from Model rather than a new one per request, so this request shares it
        // with the rest of the app.
        RequestQueue requestQueue = Model.getRequestQueue(ExistingUserSearchActivity.this);
        requestQueue.add(eventRequest);
    }


    /**
     * Shows a non-cancelable result dialog with a title and message; the two extra message lines
     * in the layout are hidden because only one message is passed in.
     */
    private void DialogMessage(String title, String message) {
        dialog = new Dialog(ExistingUserSearchActivity.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.success_dialoge);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView mtitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView mmessage = (TextView) dialog.findViewById(R.id.txt_messgae);
        TextView mAdditional_message1 = (TextView) dialog.findViewById(R.id.txt_additional_messgae1);
        TextView mAdditional_message2 = (TextView) dialog.findViewById(R.id.txt_additional_messgae2);
        mAdditional_message1.setVisibility(View.GONE);
        mAdditional_message2.setVisibility(View.GONE);
        final CardView mOkBtn = (CardView) dialog.findViewById(R.id.btn_ok);
        mtitle.setText(title);
        mmessage.setText(message);

        // Uses the same pressed-state scheme as Proceed: parsed accent colour at rest, the dark
        // shade int while pressed.
        mOkBtn.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        mOkBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mOkBtn.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP:
                        mOkBtn.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mOkBtn.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                }
                return false;
            }
        });

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        // Back presses and outside taps are ignored, so OK is the only way to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Same construction as DialogMessage but with the single-message layout; it stores its button
     * in the dialogueOk field instead of a local.
     */
    private void DialogNetMessage(String title, String message) {
        dialog = new Dialog(ExistingUserSearchActivity.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView mtitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView mmessage = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView mOk = (TextView) dialog.findViewById(R.id.txt_ok);

        mtitle.setText(title);
        mmessage.setText(message);

        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        dialogueOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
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

        dialogueOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });


        // As in DialogMessage, only the OK button can close this dialog.
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

}
