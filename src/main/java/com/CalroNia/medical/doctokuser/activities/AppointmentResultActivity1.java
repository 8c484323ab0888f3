/*
 * Shows a patient's booking details and walks the user through fee confirmation and booking with
 * Volley POST requests. onCreate binds the toolbar and calls init, which fills the views from data
 * Parser already holds and then arms the submit button. The first tap posts a payment-confirmation
 * request and opens a fee dialog. "Pay at counter" in that dialog converts the displayed date and
 * posts the booking, which on success opens a success dialog. Its OK button switches the screen to
 * status mode, shows the token and saves a record, so the next tap opens StatusTokenActivity. The
 * fields appointmentDate, bookingInfo and the reused dialog carry state between these steps.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.Booking;
import com.CalroNia.medical.myapplication.utils.BookingInfo;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class AppointmentResultActivity1 extends AppCompatActivity
{
    /**
     * Filled in setData from the parsed booking; mTokenNumber stays empty until a booking or
     * payment response gives a token.
     */
    private TextView mOPNumber, mPatientName, mDoctorName, mDate, mTimeSlot, mTokenNumber;
    private Button mSubmit;
    private AppManager mAppManager;
    private BookingInfo bookingInfo;
    /**
     * Hidden in init and shown only after the user confirms the success dialog, so the token
     * appears once a booking exists.
     */
    private FrameLayout mTokenFrame;
    /**
     * Holds false until the success dialog's OK is tapped. It chooses what the submit button does:
     * start payment confirmation, or open the status screen.
     */
    private Boolean mIsSubmit = false;

    Animation slide_down,slide_up;
    /**
     * dialog is reassigned by both DialogMessage and DialogSuccessMessage, so the listeners
     * dismiss whichever dialog was built last. pDialog is the loading overlay used by
     * paymentConfirm.
     */
    Dialog dialog,pDialog;
    RelativeLayout mLayout;
    /**
     * Bound only inside DialogMessage, so these stay null until the fee dialog has been built
     * once.
     */
    TextView mRegFee,mConsultFee,mTotalAmount;

    /**
     * Holds yyyy-MM-dd text set by setDate. It stays null until a parse succeeds and is read by
     * the booking request and by setStatus.
     */
    String appointmentDate = null;
    Booking mBooking;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        Toolbar toolbar_book = findViewById(R.id.toolbar_book);
        // Only toolbar_book becomes the action bar, which is why the home-as-up call below has a
        // bar to act on.
        setSupportActionBar(toolbar_book);

        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("Patient Record");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar_book.setTitle("");


        // Leaves for the dashboard and finishes this screen, so Back from the dashboard does not
        // return to this booking.
        final ImageButton imgApp = toolbar_book.findViewById(android.R.id.button1);
        // resides in the Action bar
        imgApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(AppointmentResultActivity1.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();

            }
        });

        toolbar_book.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });


        // Runs after setContentView because init and setData look up views in that layout.
        init();
    }

    private void init(){

        // Built once here and shown for each confirmation request; the transparent background
        // leaves only the loader layout visible.
        pDialog = new Dialog(this, R.style.MyCustomTheme);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.getWindow().setGravity(Gravity.CENTER);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.setContentView(R.layout.loader);
        mAppManager =AppManager.getInstance(AppointmentResultActivity1.this);
        mIsSubmit = false;
        mOPNumber = (TextView)findViewById(R.id.txt_op_number);
        mPatientName = (TextView)findViewById(R.id.txt_patient_name);
        mDoctorName = (TextView)findViewById(R.id.txt_Doctor_name);
        mDate = (TextView)findViewById(R.id.txt_date);
        mTimeSlot = (TextView)findViewById(R.id.txt_time_slot);
        mTokenNumber = (TextView)findViewById(R.id.txt_token_no);
        mSubmit = (Button)findViewById(R.id.bt_book_payment);
        mTokenFrame = (FrameLayout)findViewById(R.id.frame_token_no);
        mTokenFrame.setVisibility(View.GONE);
        // Replaced at once in setData by the booking Parser already parsed.
        bookingInfo = new BookingInfo();
        setData();
    }

    private void setData() {

        // The no-argument getter returns booking data stored by an earlier parse; the time slot
        // text comes from Model instead of this object.
        bookingInfo = Parser.getBookingDet();
        mOPNumber.setText(bookingInfo.getOp_number());
        mPatientName.setText(bookingInfo.getPatient_name());
        mTimeSlot.setText(Model.mTimeSlot);
        mDoctorName.setText(bookingInfo.getDoctor_name());
        mDate.setText(bookingInfo.getDate());

        setClick();
    }

    private void setClick(){
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before a successful booking, the button starts payment confirmation; afterwards
                // it opens the token status screen and closes this one.
                if (!mIsSubmit){

                   paymentConfirm();

                } else {

                    Intent intent = new Intent(AppointmentResultActivity1.this, StatusTokenActivity.class);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }



    //Booking an Appointment with to { Pay Later }
    private void setAppointmentBooking(final boolean PayTrue){

        // PayTrue selects the branch after a successful response: true calls setPayment, false
        // shows the token at once. The pay-at-counter button passes false.
        String url = configureURL.URLBookTimeSlot;
        System.out.println("URL======= "+ url);

        StringRequest sr = new StringRequest(Request.Method.POST,url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("GET_Country_list === "+ response );
                boolean ispay = false;

                try {
                    // Parses the response and returns whether the server accepted the booking; on
                    // false the server's booking message is shown as a toast.
                    ispay =   Parser.getBookingDet(response);
                    if(ispay == true)
                    {

                        // The token branch runs only when the parse stored token info; otherwise
                        // nothing on screen changes.
                        if(Parser.getBookingTokenInfo() !=  null) {

                            if (PayTrue){

                                setPayment();

                            }else{

                                mBooking = new Booking();
                                mBooking = Parser.getBookingTokenInfo();

                                mTokenNumber.setText(mBooking.getToken_number());

                                DialogSuccessMessage("Success","Your Appointment Successfully Added");

                            }

                        }
                    }
                    else
                    {
                        Toast.makeText(AppointmentResultActivity1.this, Parser.getBookingMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        },

        new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network failures are only logged; the screen stays as it was.
                Log.i( "Error", error.toString() );
            }
        }){
            // Volley calls this when it builds the form body, after setAppointmentBooking has
            // returned. The values are read at that point, so appointmentDate must already be set
            // by setDate.
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", mAppManager.getUserId() );
                params.put("group_id",mAppManager.getGroupId());
                params.put("hospital_id", Model.mHospital_id);
                params.put("op_number",bookingInfo.getOp_number());
                params.put("patient_id", Model.mPatientInfo.getPatient_id());
                params.put("doctor_id", bookingInfo.getDoctor_id());
                params.put("date", appointmentDate);
                params.put("timeslot_id", Model.mTimeSlotId);

                Log.i( "Params", params.toString() );
                return  params;

            }
        };

        RequestQueue rQueue = Model.getRequestQueue(this);
        rQueue.add(sr);
    }

    private void setPayment(){
    }


    //Pay Now
    private void PayNow(){

        // Posts a payment-status update with payment_status "1" and the booking id from Booking. A
        // true parse result shows the token and the success dialog; a false one toasts the
        // server's payment message.
        String url = configureURL.URLPayment;
        System.out.println("URL======= "+ url);

        StringRequest sr = new StringRequest(Request.Method.POST,url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("GET_Country_list === "+ response );
                boolean ispay = false;

                try {
                    ispay =   Parser.getPaymentStatusUpdation(response);
                    if(ispay == true)
                    {

                        Booking mBooking = new Booking();

                        mBooking =   Parser.getBookingTokenInfo();
                        mTokenNumber.setText(Booking.getToken_number());

                        DialogSuccessMessage("Success","Your Appointment Successfully Added");

                    }
                    else
                    {
                        Toast.makeText(AppointmentResultActivity1.this, Parser.getPaymentStatMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        },

                new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.i( "Error", error.toString() );
                    }
                }){
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", mAppManager.getUserId() );
                params.put("group_id",mAppManager.getGroupId());
                params.put("hospital_id", Model.mHospital_id);
                params.put("op_number",bookingInfo.getOp_number());
                params.put("patient_id", Model.mPatientInfo.getPatient_id());
                params.put("doctor_id", bookingInfo.getDoctor_id());
                params.put("payment_status", "1");
                params.put("booking_id",Booking.getBooking_id());
                params.put("transaction_id", "45678");
                params.put("payu_payment_id", "12235652");
                params.put("amount", "12235652");

                Log.i( "Params", params.toString() );
                return  params;

            }
        };

        RequestQueue rQueue = Model.getRequestQueue(this);
        rQueue.add(sr);
    }

    //Payment Confirmation
    private void paymentConfirm(){

        // The loader can be cancelled by Back or an outside tap; the request keeps running either
        // way.
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();

        String url = configureURL.URLPaymentConfirmation;
        System.out.println("URL======= "+ url);

        StringRequest sr = new StringRequest(Request.Method.POST,url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("GET_URLPaymentConfirmation === "+ response );
                boolean ispay = false;

                try {
                    // Parses the fee amounts and keeps them in Parser; DialogMessage reads them
                    // back through getmPayAmount, so the null check below must pass before the
                    // dialog opens.
                    ispay =   Parser.getPaymentAmount(response);
                    if(ispay == true)
                    {

                        if (Parser.getmPayAmount() != null){

                            DialogMessage("Select Payment Mode");

                        }

                    }
                    else
                    {
                        Toast.makeText(AppointmentResultActivity1.this, Parser.getBookingMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Reached after success, failure or a caught exception in this listener. The error
                // listener below only logs, so on a network error the loader stays until the user
                // cancels it.
                pDialog.dismiss();
            }
        },

                new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.i( "Error", error.toString() );
                    }
                }){
            // Unlike the booking request, this sends no op number, date or timeslot; it only
            // identifies user, group, hospital, patient and doctor.
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", mAppManager.getUserId() );
                params.put("group_id",mAppManager.getGroupId());
                params.put("hospital_id", Model.mHospital_id);
                params.put("patient_id", Model.mPatientInfo.getPatient_id());
                params.put("doctor_id", bookingInfo.getDoctor_id());

                Log.i( "Params", params.toString() );
                return  params;

            }
        };

        RequestQueue rQueue = Model.getRequestQueue(this);
        rQueue.add(sr);
    }


    /**
     * Builds the fee dialog from the amounts stored by paymentConfirm and offers three choices:
     * pay now, pay at counter, or cancel.
     */
    private void DialogMessage(String msg)
    {
        dialog = new Dialog( AppointmentResultActivity1.this,R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.payment_dialogue);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

        TextView text = (TextView) dialog.findViewById(R.id.txt_messgae);
        final Button btnPayNow = (Button) dialog.findViewById(R.id.btn_pay_now);
        final Button btnPayAtCounter = (Button) dialog.findViewById(R.id.btn_pay_at_counter);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);

        text.setText(msg);

        mRegFee=(TextView) dialog.findViewById(R.id.regFee);
        mConsultFee=(TextView) dialog.findViewById(R.id.counsltFee);
        mTotalAmount=(TextView) dialog.findViewById(R.id.TotalAmount);

        // The server can send the text "null" for a fee, and it is shown as 0. For example, "200"
        // becomes "200" followed by the currency symbol, and "null" becomes "0" with the symbol.
        if (!Parser.getmPayAmount().getRegistration_fees().equals("null")){

            mRegFee.setText(Parser.getmPayAmount().getRegistration_fees() + " \u20B9");

        }else {
            mRegFee.setText("0 \u20B9");
        }

        if (!Parser.getmPayAmount().getConsultation_fees().equals("null")){

            mConsultFee.setText(Parser.getmPayAmount().getConsultation_fees() + " \u20B9");

        }else {
            mConsultFee.setText("0 \u20B9");

        }

        if (!Parser.getmPayAmount().getTotal_amount().equals("null")){

            mTotalAmount.setText(Parser.getmPayAmount().getTotal_amount() + " \u20B9");;

        }else {
            mTotalAmount.setText("0 \u20B9");
        }


        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);

        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);


        // Closes the dialog without sending any request.
        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }
        });

        btnPayAtCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // setDate must run first: the booking request reads appointmentDate when Volley
                // builds its params. mDate holds the date text that setData copied from the
                // booking.
                setDate(mDate.getText().toString());
                setAppointmentBooking(false);

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // The user cannot dismiss this dialog by Back or an outside tap and must press one of its
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Parses text in the form day/full month name/year and re-formats it as year-month-day.
     * SimpleDateFormat without a locale reads month names in the device's default locale. On
     * ParseException appointmentDate keeps its previous value, which is null the first time.
     */
    private void setDate(String mDate) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MMMM/yyyy");

            Log.e("inputDateStr==",mDate);
            appointmentDate  = formatter.format(sdf.parse(mDate));

            Log.e("mDate==",appointmentDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a title and message with a single OK button; the two extra message lines in the layout
     * are hidden.
     */
    private void DialogSuccessMessage(String title,String msg)
    {
        dialog = new Dialog( AppointmentResultActivity1.this,R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.success_dialoge);

        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView text = (TextView) dialog.findViewById(R.id.txt_messgae);
        TextView txtAdd1 = (TextView) dialog.findViewById(R.id.txt_additional_messgae1);
        TextView txtAdd2 = (TextView) dialog.findViewById(R.id.txt_additional_messgae2);
        txtAdd1.setVisibility(View.GONE);
        txtAdd2.setVisibility(View.GONE);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        txtTitle.setText(title);
        text.setText(msg);


        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);

        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);


        // Tapping OK puts the screen in status mode: the token frame appears, the button is
        // relabelled, and the next tap goes to StatusTokenActivity. setStatus also stores the
        // booking locally.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsSubmit = true;
                mTokenFrame.setVisibility(View.VISIBLE);
                mSubmit.setText("View Status");
                setStatus();
                dialog.dismiss();
            }
        });

        // Not cancelable, so status mode starts only through OK.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Opens CommentsDataSource and writes one row with hospital id, doctor id, the converted
     * appointment date and the OP number. appointmentDate is whatever setDate last produced.
     */
    private void setStatus(){

        CommentsDataSource mCommentDS = new CommentsDataSource(AppointmentResultActivity1.this);
        mCommentDS.open();
        mCommentDS.createCommentTodaysSearch(bookingInfo.getHospital_id(), bookingInfo.getDoctor_id(),
                appointmentDate, bookingInfo.getOp_number()  );

    }
}
