/*
 * Shows the booking summary (hospital, patient, OP number, doctor, date) that earlier screens left
 * in the static fields of `Model`, then loads the free time slots for that doctor and date from
 * the server. `onCreate` sets up the window and toolbar, then calls `init`, which finds the views,
 * applies the theme colours, clears any earlier slot choice and runs `setData`. `setData` turns
 * the shown date into the server's format and posts it, with ids from `AppManager` and `Model`,
 * through Volley. `Parser` holds the parsed slot list, and `TimeSlotAdapter` displays it. Submit
 * opens the result screen only when slots exist and `Model.mTimeSlot` is non-empty.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.adapter.TimeSlotAdapter;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class SelectAppointmentActivity extends AppCompatActivity {

    Toolbar mToolbar;
    RecyclerView mTimeSlot;
    private ConnectionDetector conD;
    AppManager mAppManager;
    Animation slide_up, slide_down;
    Window windows;
    private TextView mPatientName, mDoctorName, mDate, mOpNumber, mHospitalName;
    PatientInfo mPatientInfo;
    TextView mNoData;
    RelativeLayout mLayout;
    Dialog dialog;
    CardView dialogueOk, mSubmit;
    /**
     * Server-format date sent as the "date" parameter; it is only set when the shown date parses,
     * so it stays null if parsing has never succeeded.
     */
    String appointmentDate;
    ImageView mBg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_appointment);
        // Let the window draw the status bar background itself
        windows = getWindow();
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Set a Toolbar to replace the ActionBar.
        mToolbar = (Toolbar) findViewById(R.id.toolbar_book);
        setSupportActionBar(mToolbar);
        TextView textViewTitle = (TextView) findViewById(R.id.txt_title);
        textViewTitle.setText("Appointment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle("");
        // toolbar button back to the dashboard
        ImageButton imgbtn = (ImageButton) mToolbar.findViewById(android.R.id.button1);
        imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Opens the dashboard and finishes this screen, so Back from the dashboard does
                // not return here; the fade is applied right after the new activity starts.
                Intent intent = new Intent(SelectAppointmentActivity.this, DashboardActivity.class);
                SelectAppointmentActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                finish();
            }
        });
        // The navigation arrow uses the normal Back behaviour, unlike the toolbar button above,
        // which jumps straight to the dashboard.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        init();
    }

    private void init() {
        mAppManager = AppManager.getInstance(this);
        conD = new ConnectionDetector(this);
        mTimeSlot = (RecyclerView) findViewById(R.id.re_timeslots);
        mHospitalName = (TextView) findViewById(R.id.txt_hospital_name);
        mPatientName = (TextView) findViewById(R.id.txt_patient);
        mOpNumber = (TextView) findViewById(R.id.txt_op_number);
        mDoctorName = (TextView) findViewById(R.id.txt_dr_name);
        mDate = (TextView) findViewById(R.id.txt_date);
        mSubmit = (CardView) findViewById(R.id.bt_submit);
        mNoData = (TextView) findViewById(R.id.txt_no_data);
        mBg = (ImageView) findViewById(R.id.img_bg);
        // Must run after `mBg` and `mSubmit` are found, since it colours and loads into them
        // directly.
        setAppTheme();
        // use a linear layout manager since the cards are vertically scrollable
        mTimeSlot.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        mTimeSlot.setLayoutManager(llm);

        // Clears any slot picked on an earlier visit, so the submit check cannot pass on a stale
        // choice.
        Model.mTimeSlot = "";
        mPatientInfo = new PatientInfo();
        setData();
    }

    private void setAppTheme() {

        Glide.with(SelectAppointmentActivity.this).load(mAppManager.getBackground())
                .into(mBg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
        mSubmit.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
    }

    private void setData() {
        // Replaces the empty `PatientInfo` made in `init` with the shared one, which is later also
        // read for "patient_id" in `getParams`.
        mPatientInfo = Model.mPatientInfo;
        // The hospital name is rendered as HTML, so markup or entities in it display as formatted
        // text.
        mHospitalName.setText(Html.fromHtml(mPatientInfo.getHospital_name()));
        mPatientName.setText(mPatientInfo.getPatient_name());
        // Copied into `Model` because the slot request reads the OP number from `Model.mOpNumber`,
        // not from this screen.
        Model.mOpNumber = mPatientInfo.getOp_number();
        mOpNumber.setText(mPatientInfo.getOp_number());
        mDoctorName.setText(Model.mDoctor_name);
        mDate.setText(Model.mAppointmentDate);
        // If either the date or the doctor is empty, only a toast appears: no request is sent and
        // the submit button gets no click listener.
        if (mDate.getText().toString().equals("") || mDoctorName.getText().equals("")) {
            Toast.makeText(this, "Select doctor and date", Toast.LENGTH_SHORT).show();
        } else {
            if (mDate.getText().toString().equals("")) {
                Toast.makeText(SelectAppointmentActivity.this, "Select date", Toast.LENGTH_SHORT).show();
            } else if (mDoctorName.getText().equals("")) {
                Toast.makeText(SelectAppointmentActivity.this, "Select Doctor Name", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Converts day/month/four-digit-year text into year-month-day with hyphens,
                    // the form posted to the server.
                    DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                    DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String inputDateStr = mDate.getText().toString();
                    Log.e("inputDateStr==", inputDateStr);
                    appointmentDate = outputFormat.format(inputFormat.parse(inputDateStr));
                    Log.e("mDate==", appointmentDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // check Internet connection
                if (conD.isConnectingToInternet()) {
                    setTimeslot();
                } else {
                    DialogNetMessage("No internet connection", "Make sure you have a data connection");
                }

                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both checks must pass before booking: the server returned at least one
                        // slot, and a slot is recorded in `Model.mTimeSlot`.
                        if (Parser.getTimeSlotList().size() != 0) {
                            if (!Model.mTimeSlot.equals("")) {
                                setBooking();
                            } else {
                                Toast.makeText(SelectAppointmentActivity.this, "Please select Time slot", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SelectAppointmentActivity.this, "No time slot is available for this day, please select another day.",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        }
    }

    private void setTimeslot() {
        String mURL;
        // An empty `Model.mHospitalIp` selects the fixed list URL; otherwise a plain http URL is
        // built from that IP plus the IP-specific path.
        if (Model.mHospitalIp.equals(""))
            mURL = configureURL.URLTokenList;
        else
            mURL = "http://" + Model.mHospitalIp + configureURL.URLTokenListIP;

        System.out.println("URL======= " + mURL);

        // Volley delivers both listeners on the main thread, so they can update views directly.
        StringRequest request = new StringRequest(Request.Method.POST, mURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(
                                "GET_TimeSlot_list === " + response);
                        try {
                            // The parsing overload reports success as a boolean, and the
                            // no-argument overload is then read for the list itself. A parse that
                            // succeeds with an empty list shows "No schedule", while a failed
                            // parse shows the per-day message.
                            if (Parser.getTimeSlotList(response)) {
                                if (Parser.getTimeSlotList()!=null && Parser.getTimeSlotList().size() != 0) {
                                    mNoData.setVisibility(View.GONE);
                                    setTimeslotList();
                                } else {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mNoData.setText("No schedule is available.");
                                }
                            } else {
                                mNoData.setVisibility(View.VISIBLE);
                                mNoData.setText("No time slot is available for this day, please select another day.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only a toast appears; the list and the no-data text
                // stay unchanged.
                Log.i("Error", error.toString());
                Toast.makeText(SelectAppointmentActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", mAppManager.getUserId());
                params.put("group_id", mAppManager.getGroupId());
                params.put("hospital_id", Model.mHospital_id);
                params.put("op_number", Model.mOpNumber);
                params.put("patient_id", mPatientInfo.getPatient_id());
                params.put("doctor_id", Model.mDoctor_id);
                params.put("date", appointmentDate);
                Log.i("Params", params.toString());
                return params;
            }
        };
        // Uses the request queue kept in `Model`, rather than creating a new one per request.
        RequestQueue requestQueue = Model.getRequestQueue(this);
        requestQueue.add(request);
    }

    private void setTimeslotList() {
        // A fresh adapter is set after each successful load; it gets only this context, not the
        // list.
        TimeSlotAdapter adapter = new TimeSlotAdapter(this);
        mTimeSlot.setAdapter(adapter);
    }

    private void setBooking() {
        // The intent carries no extras, so the result screen has only shared state such as `Model`
        // to work from.
        Intent intent = new Intent(SelectAppointmentActivity.this, AppointmentResultActivity.class);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        startActivity(intent);
    }

    //Dialog BOX
    private void DialogNetMessage(String title, String Message) {
        dialog = new Dialog(SelectAppointmentActivity.this, R.style.MyCustomTheme);
        // The title feature must be requested before `setContentView`, or the call fails.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets the dialog layout's own shape show without a
        // default frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_messgae = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView txt_ok = (TextView) dialog.findViewById(R.id.txt_ok);

        txt_title.setText(title);
        txt_messgae.setText(Message);
        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        // Darkens the OK card while it is pressed and restores the accent colour on release or
        // cancel. Returning false lets the click listener below still receive the tap.
        dialogueOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case android.view.MotionEvent.ACTION_DOWN:
                        dialogueOk.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case android.view.MotionEvent.ACTION_UP:
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case android.view.MotionEvent.ACTION_CANCEL:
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
        // With cancelling and outside touches disabled, the OK button is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
