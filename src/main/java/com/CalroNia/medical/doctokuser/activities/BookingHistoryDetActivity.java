/*
 * Shows the details of one booking from the booking history and lets the user cancel it. The
 * booking is always read from Parser.getBookingHistoryList() at index Model.mBookingPosition, so
 * both must be set before this screen opens. onCreate wires the views, applies colours from
 * AppManager, fills the fields through initVal, and shows the cancel button only for a "booked"
 * booking. A cancel tap checks connectivity and status, then CancelAppointment posts to the server
 * with Volley. On success the matching local record is removed through CommentsDataSource, and
 * DialogMessage sends the user back to the history list.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.CalroNia.medical.myapplication.utils.BookingHistory;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The toolbar navigation icon, the back key and the success dialog all start
 * BookingHistoryActivity and finish this screen, so it is not left on the back stack. The extra
 * toolbar button goes to DashboardActivity instead.
 */
public class BookingHistoryDetActivity extends AppCompatActivity {

	/**
	 * Booked date of the current booking in dd/MMMM/yyyy form. It is set at the end of onCreate
	 * and read later, when the cancel response arrives, to build the local delete key.
	 */
	private String PlannedDate;
	Toolbar mToolbar;
	Window windows;
	private ConnectionDetector conD;
	TextView mOpNumber,mHospital,mDoctor,mPatient,mAppointmentDate,mPaymentStatus,mPaymentType,mTotalAmount,mBookingStatus;
	CardView mCancel;
	RelativeLayout mLayout, mCancelLayout;
	/**
	 * Shared by DialogMessage and DialogNetMessage. Each call replaces it with a new Dialog, and
	 * the OK handlers dismiss whichever one is current.
	 */
	Dialog dialog;
	private CommentsDataSource datasource;
	ProgressDialog pDialog;
	LinearLayout mPayment;
	AppManager mAppManager;
	/**
	 * Holds the list Parser returned when initVal ran. The success handler reads the doctor id,
	 * hospital id and OP number for the delete key from it.
	 */
	ArrayList<BookingHistory> mHistoryList;
	ImageView mBG;
	TextView mAppointmentTime;
	
	
	Animation slide_down, slide_up;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking_history_det);
		windows=getWindow();
		// The system-bar background flag must be set and translucent status cleared, otherwise the
		// status bar colour set in setAppTheme has no visible effect.
		windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		 // for action bar
        mToolbar = (Toolbar) findViewById(R.id.toolbar_book);
        setSupportActionBar(mToolbar);
        
        TextView mTitle=(TextView)findViewById(R.id.txt_title);
	    mTitle.setText("Booking Details");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle("");
        // This extra toolbar button leaves to the dashboard, while the navigation icon below
        // returns to the booking history list.
        final ImageButton mButton = (ImageButton) mToolbar.findViewById(android.R.id.button1);

        conD=new ConnectionDetector(this);
        
		mButton.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {

				
				Intent i = new Intent(BookingHistoryDetActivity.this,DashboardActivity.class);
				 startActivity(i);
				 overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				 finish();

			}
		});
        
		// navigation click listener
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent i = new Intent(BookingHistoryDetActivity.this, BookingHistoryActivity.class);
             startActivity(i);
             overridePendingTransition(R.anim.fadein, R.anim.fadeout);
             finish();
         }
     });
		
		mAppManager=AppManager.getInstance(BookingHistoryDetActivity.this);
		
		mOpNumber=(TextView)findViewById(R.id.txt_op_number);
		
		mHospital=(TextView)findViewById(R.id.txt_hospital_name);
		mDoctor=(TextView)findViewById(R.id.txt_doctor_name);
		mPatient=(TextView)findViewById(R.id.txt_patient_name);
		mAppointmentDate=(TextView)findViewById(R.id.txt_appointment_date);
		mPaymentStatus=(TextView)findViewById(R.id.txt_payment_status);
		mPaymentType=(TextView)findViewById(R.id.txt_payment_type);
		mTotalAmount=(TextView)findViewById(R.id.txt_total_amount);
		mBookingStatus=(TextView)findViewById(R.id.txt_booking_status);
		mPayment=(LinearLayout) findViewById(R.id.lin_payment);
		
		mCancel=(CardView)findViewById(R.id.bt_cancel_appointment);
		mCancelLayout=(RelativeLayout)findViewById(R.id.rel_cancel);
		mAppointmentTime=(TextView)findViewById(R.id.txt_appointment_time);
		// for db
		 datasource = new CommentsDataSource(BookingHistoryDetActivity.this);

		mBG = (ImageView) findViewById(R.id.img_bg);

		// Must run after windows, mToolbar, mCancel, mBG and mAppManager are assigned, since it
		// uses all of them.
		setAppTheme();
		
		//getting booking status from getter if booked means enable otherwise disable cancel button
		if(Parser.getBookingHistoryList().get(Model.mBookingPosition).getBooking_status().equals("booked")){
			mCancelLayout.setVisibility(View.VISIBLE);
		}else{
			mCancelLayout.setVisibility(View.GONE);
		}
		
		initVal();
		
		// Returning false lets the event continue to the click listener, so the colour change is
		// only pressed-state feedback. ACTION_CANCEL restores the accent colour when the gesture
		// is taken away from the card.
		mCancel.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				int action = event.getAction();

		        switch (action) {
		        case MotionEvent.ACTION_DOWN:
		        	mCancel.setCardBackgroundColor(mAppManager.getAccentdarkShade());
		            break;
		        case MotionEvent.ACTION_UP:
		        	mCancel.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
		            break;
				case MotionEvent.ACTION_CANCEL:
					mCancel.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
					break;
		        }
				return false;
			}
		});
		
		//cancel appointments listener
		
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(conD.isConnectingToInternet()){
					//to check again booking status is just arrived
					if(Parser.getBookingHistoryList().get(Model.mBookingPosition).getBooking_status().equals("booked")){
						CancelAppointment();
					}else{
						Toast.makeText(BookingHistoryDetActivity.this, "Cancellation is not possible for this appointment", Toast.LENGTH_SHORT).show();
					}
					
				}
				else{
					
					DialogNetMessage("No internet connection",
							"Make sure you have a data connection");
				}
				
			}
		});
		
		
		PlannedDate = Parser.getBookingHistoryList().get(Model.mBookingPosition).getBooked_date();
		
		// date formatting
		try {
			// Parses and formats with the same pattern, so a valid date comes back normalized:
			// "5/March/2020" becomes "05/March/2020". With the default lenient parser an
			// out-of-range day rolls over, for example "31/February/2020" becomes "02/March/2020".
			// On ParseException PlannedDate keeps the raw value. Month names are read in the
			// device's default locale.
			String inputDateStr = PlannedDate;
			SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MMMM/yyyy");
			SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MMMM/yyyy");
			Date date = inputFormat.parse(inputDateStr);
			String outputDateStr = outputFormat.format(date);

			PlannedDate = outputDateStr;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		
	}

	//to set apps configured theme to ui
	private void setAppTheme() {
		// Glide loads the configured background into mBG asynchronously. Each colour string goes
		// through Color.parseColor, which throws IllegalArgumentException for text it cannot
		// parse.
		Glide.with(this).load(mAppManager.getBackground()).into(mBG);
		// setStatusBarColor exists only from Lollipop on, so older devices keep their default
		// status bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));           	
        }

		mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
		mCancel.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

	}

	private void CancelAppointment(){
		
		// The user cannot dismiss the progress dialog. Only the response or error handler below
		// closes it, which blocks a second tap while the request is in flight.
		pDialog = new ProgressDialog(BookingHistoryDetActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
		
		String Url="";
		// An empty Model.mHospitalIp selects the fixed cancel URL. Otherwise the request goes over
		// plain http to that host, with the IP-specific path appended.
		if (Model.mHospitalIp.equals("")){
			  Url = configureURL.URLCancelBooking;
		}
		else{
			 Url = "http://"+Model.mHospitalIp+configureURL.URLCancelBookingIP;
		}
		
		
		  Log.i("cancel:", Url);
		  // Volley runs the request off the main thread and delivers both listeners on the main
		  // thread, so views and dialogs can be touched directly inside them.
		  StringRequest stringRequest = new StringRequest(Request.Method.POST, Url, 
	                new Response.Listener<String>() {
	                    @Override
	                    public void onResponse(String response) {
	                        // response
	                       Log.i("response", response);
	                       

	                       // Parser.DeletePlanner decides success from the raw response text.
	                       // Parser.getDeleteMessage supplies the text shown in either dialog.
	                       if (Parser.DeletePlanner(response)==true) {
		                		//getting result true
	                    	   	pDialog.dismiss();

								String DATE = "";
								// convert date format, keeping the planned date if it cannot be parsed
								try {
									String inputDateStr = PlannedDate;
									// DATE starts as the raw planned date, so a parse failure
									// still deletes using that string. A valid date is rewritten
									// to yyyy-MM-dd, for example "05/March/2020" becomes
									// "2020-03-05".
									DATE = inputDateStr;
									Log.e("inputDateStr==", inputDateStr);
									SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
									SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MMMM/yyyy");
									Date date = inputFormat.parse(inputDateStr);
									String outputDateStr = outputFormat.format(date);

									DATE = outputDateStr;
									Log.e("mDate==", outputDateStr);

								} catch (ParseException e) {
									e.printStackTrace();
								}

								//delete the booked data from db
								datasource.open();
								// The local record is removed only after the server confirms,
								// matched by date, doctor id, hospital id and OP number. The data
								// source is opened just for this call and closed right after.
								datasource.PrevSearchDeleteBooking(DATE,
										mHistoryList.get(Model.mBookingPosition).getDoctor_id(),
										mHistoryList.get(Model.mBookingPosition).getHospital_id(),
										mHistoryList.get(Model.mBookingPosition).getOp_number());
								datasource.close();

								//show success message after cancellation
	                    	   DialogMessage("Success!!",
	       							Parser.getDeleteMessage(), true);
	                		
	                	} else {
	                		// show failure dialog
	                		Log.e("rsponse failed", "" + response);
	                		pDialog.dismiss();
	                		DialogMessage("Failed!!",Parser.getDeleteMessage(), false);
	                	}
	                      
	                        
	                    }
	                }, 
	                new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError error) {
	                        // error
	                    	pDialog.dismiss();
	                    	// Any network failure or error status ends here: the spinner is closed
	                    	// and only a toast is shown. The booking and the local record stay as
	                    	// they are.
	                    	Toast.makeText(BookingHistoryDetActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
	                    }
	                }
	        ) {
	            @Override
	            protected Map<String, String> getParams() {
	                // Volley calls this when building the POST body. The booking id comes from the
	                // list entry at Model.mBookingPosition, and the group and user ids come from
	                // AppManager.
	                Map<String, String> params = new HashMap<>();
	                
	                params.put("booking_id",Parser.getBookingHistoryList().get(Model.mBookingPosition).getBooking_id());
	                params.put("group_id",mAppManager.getGroupId());
	                params.put("user_id",mAppManager.getUserId());
	                
	                Log.i("params", params.toString());
	                return params;
	            }
	        };

	        // The request is queued on the shared queue from Model. This call returns at once, and
	        // the listeners above finish the work.
	        Model.getRequestQueue(this).add(stringRequest);
		
		
	}

	// to show dialoge message after clicking Cancel button
	@SuppressWarnings("deprecation")
	private void DialogMessage(String head, String message, final boolean mStatus) {
		// Success and failure use the same single_dialoge layout; only mStatus decides what OK
		// does.
		dialog = new Dialog(BookingHistoryDetActivity.this, R.style.MyCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.single_dialoge);
		mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

		TextView mTitle=(TextView)dialog.findViewById(R.id.txt_title);
		TextView mMessage=(TextView)dialog.findViewById(R.id.txt_messgae);
		CardView dialogueOk = (CardView)dialog.findViewById(R.id.btn_ok);
		TextView mOk =(TextView)dialog.findViewById(R.id.txt_ok);
		mTitle.setText(head);
		mMessage.setText(message);
		dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
		// Gives the same pressed-colour feedback as the cancel button. Returning false keeps the
		// click listener below working.
		dialogueOk.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int action = event.getAction();

				switch (action) {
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
			public void onClick(View arg0) {

				dialog.dismiss();

				// On success the detail screen is replaced by the history list, since the shown
				// booking has been cancelled. On failure the user stays here and can retry.
				if (mStatus) {

					Intent mIntent = new Intent(BookingHistoryDetActivity.this,BookingHistoryActivity.class);
					startActivity(mIntent);
					overridePendingTransition(R.anim.fadein, R.anim.fadeout);
					finish();
				}
			}
		});

		
		// The user must press OK, because back and outside taps cannot close the dialog. This
		// means the success navigation cannot be skipped.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}
	
	//to init values from parsed bookinghistorylist which contains booking histories
	private void initVal() {
		
		mHistoryList=new ArrayList<>();
		// The list and index are read together here, and every field below comes from the same
		// entry.
		mHistoryList=Parser.getBookingHistoryList();
		
		mOpNumber.setText(Parser.getBookingHistoryList().get(Model.mBookingPosition).getOp_number());
		// Html.fromHtml renders markup or entities in the hospital name instead of showing them as
		// raw text.
		mHospital.setText(Html.fromHtml(Parser.getBookingHistoryList().get(Model.mBookingPosition).getHospital_name()));
		mDoctor.setText(Parser.getBookingHistoryList().get(Model.mBookingPosition).getDoctor_name());
		mPatient.setText(Parser.getBookingHistoryList().get(Model.mBookingPosition).getPatient_name());
		
		mAppointmentDate.setText(Parser.getBookingHistoryList().get(Model.mBookingPosition).getBooked_date());
		mPaymentStatus.setText(Parser.getBookingHistoryList().get(Model.mBookingPosition).getPayment_status());
		// For "Unpaid" the whole payment block is hidden and the payment type is left unset. Any
		// other status shows how the booking was paid.
		if(Parser.getBookingHistoryList().get(Model.mBookingPosition).getPayment_status().equals("Unpaid")){
			mPayment.setVisibility(View.GONE);
		}
		else{
			mPaymentType.setText(Parser.getBookingHistoryList().get(Model.mBookingPosition).getPayment_done_through());
		}
		mAppointmentTime.setText(Parser.getBookingHistoryList().get(Model.mBookingPosition).getTime_slot());
		mBookingStatus.setText(Parser.getBookingHistoryList().get(Model.mBookingPosition).getBooking_status());
		
		
	}
	
@Override
	public void onBackPressed() {
		// Back always starts a fresh history list and finishes this screen, rather than returning
		// to whatever screen was below it.
		startActivity(new Intent(BookingHistoryDetActivity.this, BookingHistoryActivity.class));
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		finish();
	}

	//if no internet dailoge appears
	@SuppressWarnings("deprecation")
	private void DialogNetMessage(String title, String message) {
		// Uses the same dialog setup as DialogMessage, but OK only dismisses. The user stays on
		// this screen and can tap cancel again once connected.
		dialog = new Dialog(BookingHistoryDetActivity.this, R.style.MyCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.single_dialoge);
		mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

		TextView mTitle=(TextView)dialog.findViewById(R.id.txt_title);
		TextView mMessage=(TextView)dialog.findViewById(R.id.txt_messgae);
		CardView dialogueOk = (CardView)dialog.findViewById(R.id.btn_ok);
		TextView mOk =(TextView)dialog.findViewById(R.id.txt_ok);
		mTitle.setText(title);
		mMessage.setText(message);
		dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
		dialogueOk.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int action = event.getAction();

				switch (action) {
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
			public void onClick(View arg0) {

				dialog.dismiss();

				
			}
		});

		
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	
		
	}

	
}
