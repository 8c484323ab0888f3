/*
 * Shows the booking details held by the parser and books the appointment with a POST request. It
 * then shows the token, saves the booking locally and, when there is an amount to pay, fetches the
 * fee breakdown and offers payment choices. Control runs onCreate, init, setAppTheme, setData,
 * setClick. A submit tap runs setDate, setAppointmentBooking, DialogSuccessMessage, then (after
 * OK) setStatus, paymentConfirm and DialogMessage. State shared across these steps includes
 * appointmentDate, which setDate fills before the request reads it; mIsSubmit, which switches the
 * submit button from booking to opening the status screen; and the single dialog field that every
 * popup reuses.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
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
import com.CalroNia.medical.myapplication.utils.Booking;
import com.CalroNia.medical.myapplication.utils.BookingInfo;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.DefaultRetryPolicy;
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

/**
 * Screen that confirms one appointment and moves the user on to payment or to the token status
 * screen.
 */
public class AppointmentResultActivity extends AppCompatActivity {

    /**
     * Checked before each network request so that an offline device gets the no-connection dialog
     * instead of a request.
     */
    private ConnectionDetector conD;

    private AppManager mAppManager;
    /**
     * Stays false until the user taps OK on the success dialog; after that the submit button opens
     * StatusTokenActivity instead of booking again.
     */
    private Boolean mIsSubmit = false;
    private TextView mOPNumber, mPatientName, mDoctorName,
            mDate, mTimeSlot, mTokenNumber;
    private CardView mSubmit;
    private FrameLayout mTokenFrame;
    Toolbar mToolbar;
    private BookingInfo bookingInfo;
    TextView mAppointment;
    ImageView mBg;
    Window windows;
    /**
     * Server-format (yyyy-MM-dd) form of the date on screen, written by setDate; it stays null
     * until a parse succeeds.
     */
    String appointmentDate = null;
    Booking mBooking;
    /**
     * pDialog is the loading spinner, built once in init; dialog holds whichever popup was built
     * most recently, and every popup's buttons dismiss it through this field.
     */
    Dialog pDialog, dialog;
    Animation slide_up, slide_down;
    RelativeLayout mLayout;
    /**
     * The fee rows, their values and their divider views are all looked up in DialogMessage; each
     * row is hidden together with its divider.
     */
    LinearLayout reglayout,consultlayout,internetlayout,totallayout;
    TextView mRegFee,mConsultFee,mTotalAmount,mInternetFee;
    View regview,consultview,internetview,totalview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_appointment_result);

        /******Status Bar Coding******* */
        windows = getWindow();
        // Drawing the system bar background and clearing translucent status are both needed for
        // the setStatusBarColor call in setAppTheme to have an effect.
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        /********toolbar***********/
        mToolbar = (Toolbar) findViewById(R.id.toolbar_book);
        setSupportActionBar(mToolbar);
        TextView textView = (TextView) findViewById(R.id.txt_title);
        // The title is shown through a custom TextView, so the toolbar's own title is cleared
        // below to keep it from appearing twice.
        textView.setText("Patient Record");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle("");

        // This toolbar button leaves for the dashboard; finish removes this screen so that Back
        // does not return to a finished booking.
        ImageButton btn = (ImageButton) mToolbar.findViewById(android.R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AppointmentResultActivity.this, DashboardActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });
        // The up arrow behaves exactly like the system Back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppointmentResultActivity.this.onBackPressed();
            }
        });
        // Runs last because setAppTheme, called from init, colours mToolbar and uses windows, both
        // of which are set above.
        init();
    }


    private void init() {
        // One loader dialog is reused for both requests: shown before each one and dismissed in
        // its response or error callback.
        pDialog = new Dialog(this, R.style.MyCustomTheme);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.setContentView(R.layout.loader);

        conD = new ConnectionDetector(this);
        mAppManager = AppManager.getInstance(this);

        // Each new instance starts in booking mode, so the first tap on submit places the booking.
        mIsSubmit = false;

        mOPNumber = (TextView) findViewById(R.id.txt_op_number);
        mPatientName = (TextView) findViewById(R.id.txt_patient_name);
        mDoctorName = (TextView) findViewById(R.id.txt_Doctor_name);
        mDate = (TextView) findViewById(R.id.txt_date);
        mTimeSlot = (TextView) findViewById(R.id.txt_time_slot);
        mTokenNumber = (TextView) findViewById(R.id.txt_token_no);
        mSubmit = (CardView) findViewById(R.id.bt_book_payment);
        mTokenFrame = (FrameLayout) findViewById(R.id.frame_token_no);
        // The token box stays hidden until the booking succeeds and the user acknowledges the
        // success dialog.
        mTokenFrame.setVisibility(View.GONE);
        // This placeholder is replaced straight away in setData by the parser's stored booking.
        bookingInfo = new BookingInfo();
        mAppointment = (TextView) findViewById(R.id.txt_appointment);

        mBg = (ImageView) findViewById(R.id.img_bg);
        // Theming needs the views found above, and setData installs the click handlers only after
        // the fields are filled.
        setAppTheme();
        setData();
    }

    private void setAppTheme() {

        // Glide loads the themed background image asynchronously into the full-screen image view.
        Glide.with(this).load(mAppManager.getBackground()).into(mBg);

        // The cast below needs token_background's current drawable to be a GradientDrawable, or it
        // throws ClassCastException; the accent dark shade is an int colour here, unlike the
        // string colours parsed below.
        mTokenFrame.setBackgroundResource(R.drawable.token_background);
        GradientDrawable gradientDrawable = (GradientDrawable) mTokenFrame.getBackground().getCurrent();
        gradientDrawable.setColor(mAppManager.getAccentdarkShade());

        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        // Color.parseColor throws IllegalArgumentException if AppManager returns a string that is
        // not in a colour format it understands.
        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
        mSubmit.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
    }

    private void setData() {
        // The parser's stored booking also supplies the op number and doctor id used later in the
        // request parameters and in setStatus, so it must be filled before this screen opens.
        bookingInfo = Parser.getBookingDet();
        mOPNumber.setText(bookingInfo.getOp_number());
        mPatientName.setText(bookingInfo.getPatient_name());
        // The time slot text comes from Model's static field rather than from the booking object.
        mTimeSlot.setText(Model.mTimeSlot);
        mDoctorName.setText(bookingInfo.getDoctor_name());
        mDate.setText(bookingInfo.getDate());
        setClick();
    }

    private void setClick() {
        // The touch listener only tints the card and returns false, so the same touch still
        // reaches the click listener.
        mSubmit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The darker shade shows while the card is pressed; lifting or cancelling
                        // the touch restores the accent colour.
                        mSubmit.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP:
                        mSubmit.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mSubmit.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                }
                return false;
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!mIsSubmit) {

                    // The display date is converted first because getParams reads appointmentDate
                    // when Volley builds the request body.
                    setDate(mDate.getText().toString());

                    if (conD.isConnectingToInternet()) {
                        // The loader can be dismissed by the user, but the request keeps running
                        // and its callbacks still fire.
                        pDialog.setCancelable(true);
                        pDialog.setCanceledOnTouchOutside(true);
                        pDialog.show();
                        setAppointmentBooking();
                    } else {
                        DialogNetMessage("No internet connection", "Make sure you have a data connection");
                    }
                } else {
                    Intent intent = new Intent(AppointmentResultActivity.this, StatusTokenActivity.class);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void setAppointmentBooking() {

        String url;
        if (Model.mHospitalIp.equals("")) {
            url = configureURL.URLBookTimeSlot;
        } else {
            url = "http://" + Model.mHospitalIp + configureURL.URLBookTimeSlotIP;
        }

        System.out.println("URL======= " + url);

        //Creating a string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Appointment success === " + response);
                        try {

                            // The parser's boolean result selects the branch. On success with
                            // non-null token info, the token number is shown and the success
                            // dialog opens; otherwise the server's message is shown in a toast.
                            if (Parser.getBookingDet(response)) {
                                if (Parser.getBookingTokenInfo() != null) {
                                    pDialog.dismiss();
                                    mBooking = new Booking();
                                    mBooking= Parser.getBookingTokenInfo();
                                    mTokenNumber.setText(mBooking.getToken_number());
                                    DialogSuccessMessage("Success", "Your Appointment Successfully Completed");
                                }
                            } else {
                                pDialog.dismiss();
                                Toast.makeText(AppointmentResultActivity.this, Parser.getBookingMessage(), Toast.LENGTH_LONG).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("Error", volleyError.toString());
                        pDialog.dismiss();
                        Toast.makeText(AppointmentResultActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                params.put("user_id", mAppManager.getUserId());
                params.put("group_id", mAppManager.getGroupId());
                params.put("hospital_id", Model.mHospital_id);
                params.put("op_number", bookingInfo.getOp_number());
                params.put("patient_id", Model.mPatientInfo.getPatient_id());
                params.put("doctor_id", bookingInfo.getDoctor_id());
                params.put("date", appointmentDate);
                params.put("timeslot_id", Model.mTimeSlotId);

                Log.i("Params", params.toString());
                //returning parameters
                return params;
            }
        };

        //The app's Request Queue
        RequestQueue requestQueue = Model.getRequestQueue(this);
        // DefaultRetryPolicy takes an initial timeout in ms, a retry count and a backoff
        // multiplier; a 0 ms timeout is passed to HttpURLConnection, where 0 means no time limit,
        // with one retry allowed.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding request to the queue
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches the fee breakdown for the booked doctor, always from the fixed payment URL, and on
     * success opens the payment-mode dialog.
     */
    private void paymentConfirm() {

        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();

        String url = configureURL.URLPaymentConfirmation;
        System.out.println("URL======= " + url);

        //Creating a string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("GET_URLPaymentConfirmation === " + response);
                        try {

                            // A true parse result with a non-null stored amount is required,
                            // because DialogMessage reads every fee from Parser.getmPayAmount().
                            if (Parser.getPaymentAmount(response)) {
                                if (Parser.getmPayAmount() != null) {
                                    pDialog.dismiss();
                                    DialogMessage("Select Payment Mode");
                                }
                            } else {
                                pDialog.dismiss();
                                Toast.makeText(AppointmentResultActivity.this, Parser.getmPayAmountMessage(), Toast.LENGTH_LONG).show();

                            }
                        } catch (Exception e) {
                            pDialog.dismiss();
                            e.printStackTrace();
                        }
                        // The loader is closed whatever the outcome; dismissing a dialog that is
                        // not showing does nothing.
                        pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("Error", volleyError.toString());
                        pDialog.dismiss();
                        //Showing toast message of the response
                        Toast.makeText(AppointmentResultActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                // Unlike the booking request, no op number, date or time slot is sent, only the
                // user, hospital, patient and doctor ids.
                params.put("user_id", mAppManager.getUserId());
                params.put("group_id", mAppManager.getGroupId());
                params.put("hospital_id", Model.mHospital_id);
                params.put("patient_id", Model.mPatientInfo.getPatient_id());
                params.put("doctor_id", bookingInfo.getDoctor_id());

                Log.i("Params", params.toString());
                //returning parameters
                return params;
            }
        };

        //The app's Request Queue
        RequestQueue requestQueue = Model.getRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the payment-mode popup and fills four fee rows from the parser's stored amounts; it
     * relies on paymentConfirm having checked that those amounts exist.
     */
    private void DialogMessage(String message) {

        dialog = new Dialog(this,R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.payment_dialogue);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView dialogueMessage = (TextView) dialog.findViewById(R.id.txt_messgae);

        CardView dialoguePayNow = (CardView) dialog.findViewById(R.id.btn_pay_now);
        CardView dialoguePayCounter = (CardView) dialog.findViewById(R.id.btn_pay_at_counter);
        CardView dialoguePayCancel = (CardView) dialog.findViewById(R.id.btn_cancel);

        dialoguePayNow.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        dialoguePayCounter.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        dialoguePayCancel.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        dialogueMessage.setText(message);

        mRegFee = (TextView)dialog.findViewById(R.id.regFee);
        mConsultFee = (TextView)dialog.findViewById(R.id.counsltFee);
        mTotalAmount = (TextView)dialog.findViewById(R.id.TotalAmount);
        mInternetFee = (TextView)dialog.findViewById(R.id.internet_fee);

        reglayout=(LinearLayout) dialog.findViewById(R.id.reglayout);
        consultlayout=(LinearLayout) dialog.findViewById(R.id.consullayout);
        internetlayout=(LinearLayout) dialog.findViewById(R.id.internetlayout);
        totallayout=(LinearLayout) dialog.findViewById(R.id.totalamountlayout);

        regview = dialog.findViewById(R.id.regview);
        consultview = dialog.findViewById(R.id.consultview);
        internetview = dialog.findViewById(R.id.internetview);
        totalview = dialog.findViewById(R.id.totalview);

        // Each fee string is compared as exact text. The literal "null" or "0" hides the row and
        // its divider, and anything else is shown with a currency sign added. For example, "150"
        // shows, but "0.00" also shows because it is not exactly "0".
        if(!Parser.getmPayAmount().getRegistration_fees().equals("null")){
            if (Parser.getmPayAmount().getRegistration_fees().equals("0")){
                reglayout.setVisibility(View.GONE);
                regview.setVisibility(View.GONE);
            }else {
                mRegFee.setText(Parser.getmPayAmount().getRegistration_fees() + " ₹");
            }
        }else {
            reglayout.setVisibility(View.GONE);
            regview.setVisibility(View.GONE);
        }

        if(!Parser.getmPayAmount().getConsultation_fees().equals("null")){
            if (Parser.getmPayAmount().getConsultation_fees().equals("0")){
                consultlayout.setVisibility(View.GONE);
                consultview.setVisibility(View.GONE);
            }else {
                mConsultFee.setText(Parser.getmPayAmount().getConsultation_fees() + " ₹");
            }
        }else {
            consultlayout.setVisibility(View.GONE);
            consultview.setVisibility(View.GONE);
        }

        if(!Parser.getmPayAmount().getTotal_amount().equals("null")){
            if (Parser.getmPayAmount().getTotal_amount().equals("0")){
                totallayout.setVisibility(View.GONE);
                totalview.setVisibility(View.GONE);
            }else {
                mTotalAmount.setText(Parser.getmPayAmount().getTotal_amount() + " ₹");
            }
        }else {
            totallayout.setVisibility(View.GONE);
            totalview.setVisibility(View.GONE);
        }

        if(!Parser.getmPayAmount().getInternet_fees().equals("null")){
            if (Parser.getmPayAmount().getInternet_fees().equals("0")){
                internetlayout.setVisibility(View.GONE);
                internetview.setVisibility(View.GONE);
            }else {
                mInternetFee.setText(Parser.getmPayAmount().getInternet_fees() + " ₹");
            }
        }else {
            internetlayout.setVisibility(View.GONE);
            internetview.setVisibility(View.GONE);
        }

        // Both animations are loaded from the application context each time this dialog is built.
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);

        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

        // Each of the three buttons uses the same press-tint pattern as the submit card, returning
        // false so clicks still fire.
        dialoguePayNow.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dialoguePayNow.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP:
                        dialoguePayNow.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        dialoguePayNow.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                }
                return false;
            }
        });

        dialoguePayCounter.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dialoguePayCounter.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP:
                        dialoguePayCounter.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        dialoguePayCounter.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                }
                return false;
            }
        });

        dialoguePayCancel.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dialoguePayCancel.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP:
                        dialoguePayCancel.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        dialoguePayCancel.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                }
                return false;
            }
        });

        // Pay now closes the popup and opens MainActivity1 on top of this screen, which stays in
        // the back stack.
        dialoguePayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(AppointmentResultActivity.this, MainActivity1.class);
                startActivity(intent);
            }
        });

        // Pay at counter and Cancel both only close the popup; the booking already stands either
        // way.
        dialoguePayCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialoguePayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The popup cannot be dismissed with Back or by touching outside it, so the user has to
        // pick one of its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Converts the on-screen date from "dd/MMMM/yyyy" (full month name, default locale) into
     * "yyyy-MM-dd", with the month name becoming its two-digit number. On a ParseException,
     * appointmentDate keeps its previous value, which is null on the first attempt.
     */
    private void setDate(String s) {
        try {
          DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat inputFormat = new SimpleDateFormat("dd/MMMM/yyyy");

            Log.e("inputDateStr==", s);

            appointmentDate = outputFormat.format(inputFormat.parse(s));

            Log.e("mDate==", appointmentDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success popup shown after a booking; its two extra message lines are hidden, so only the
     * title and main message appear.
     */
    private void DialogSuccessMessage(String title, String message) {

        dialog = new Dialog(this,R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.success_dialoge);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView dialogueTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView dialogueMessage = (TextView) dialog.findViewById(R.id.txt_messgae);
        TextView dialogueMessage1 = (TextView) dialog.findViewById(R.id.txt_additional_messgae1);
        TextView dialogueMessage2 = (TextView) dialog.findViewById(R.id.txt_additional_messgae2);
        dialogueMessage1.setVisibility(View.GONE);
        dialogueMessage2.setVisibility(View.GONE);

        CardView dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);

        dialogueTitle.setText(title);
        dialogueMessage.setText(message);

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);

        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        dialogueOk.setOnTouchListener(new View.OnTouchListener() {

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

        dialogueOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters: flip to status mode, show the token, relabel the button and
                // save the booking locally, then close the popup before any payment step.
                mIsSubmit = true;
                mTokenFrame.setVisibility(View.VISIBLE);
                mAppointment.setText("View Status");
                setStatus();

                dialog.dismiss();

                // Booking.getTotal_amount is called on the class itself, and payment is requested
                // only when that text is not exactly "0".
                if (!Booking.getTotal_amount().equals("0")) {
                    if (conD.isConnectingToInternet()) {
                        pDialog.show();
                        paymentConfirm();
                    } else {
                        DialogNetMessage("No internet connection", "Make sure you have a data connection");
                    }
                }

            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Saves the hospital id, doctor id, converted date and op number through CommentsDataSource,
     * opening the database before the insert and closing it afterwards.
     */
    private void setStatus() {
        CommentsDataSource datasource = new CommentsDataSource(this);
        datasource.open(); // open Connection to the database.
        datasource.createCommentTodaysSearch(bookingInfo.getHospital_id(),
                bookingInfo.getDoctor_id(), appointmentDate,bookingInfo.getOp_number());
        datasource.close();
    }

    /**
     * One-button information popup, used here for the no-connection message; OK only closes it.
     */
    private void DialogNetMessage(String title, String message) {

        dialog = new Dialog(this,R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView dialogueTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView dialogueMessage = (TextView) dialog.findViewById(R.id.txt_messgae);
        CardView dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView ok = (TextView) dialog.findViewById(R.id.txt_ok);

        dialogueTitle.setText(title);
        dialogueMessage.setText(message);
        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        dialogueOk.setOnTouchListener(new View.OnTouchListener() {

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

        dialogueOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Back and outside touches are ignored, so the OK button is the only way to close the
        // popup.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
