/*
 * Collects an OP token number and a visit date for the city, department, hospital and doctor
 * already held in Model's static fields, and registers that planner entry with the server. Tapping
 * the status card runs validate(), which copies the inputs into static fields. The date is then
 * rewritten and, when a connection exists, tokenDetails() POSTs the ids, date and token with
 * Volley. The parsed reply picks one of two dialog helpers: DialogMessage only closes, while
 * DialogConditionMessage's OK copies token data into model and opens TokDetailsActivity. A newly
 * added token is also saved through the datasource that init() opens and onDestroy() closes.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("Recycle")
public class FavPlannerActivity extends BaseAppActivity{

	private TextView mSpinCity, mDepartment,mSpinHospital, mSpinDoctor, mText;
	private EditText mEdtTokenNo;
	private LinearLayout mParent, mDatePicker;
	private CardView  mStatus;
	
	/**
	 * Both ids fall into the same case in onCreateDialog, so either one yields the same date
	 * picker.
	 */
	private static final int DATE_DIALOG_ID = 999, DATE_PICKER_ID = 1111;
	 /**
	  * year, month and day start as today in init() and are overwritten by pickerListener; month
	  * uses Calendar's 0-based numbering.
	  */
	 int year;
	 int month;
	 int day;
	 private ProgressDialog pDialog;
	 /**
	  * POST parameter names that getParams() pairs with the Model ids, mDate and mToken_no.
	  */
	 private String KEY_USER_ID = "user_id", KEY_DEPARTMENT_ID = "department_id",
		        KEY_GROUP_ID = "group_id", KEY_HOSPITAL_ID = "hospital_id",
		        KEY_DOCTOR_ID = "doctor_id", KEY_DATE = "date", 
		        KEY_OP_NUMBER = "op_number";
	 private Model model;
	 /**
	  * Static, so these values are shared by every instance of this activity. validate() fills
	  * them; the request body and the condition dialog's OK handler read mDate and mToken_no
	  * later.
	  */
	 private static String mToken_no, mDate, mCity_name, mdoctor_name,mDepartmentName, mHospital_name;
	 private AppManager mAppManager;	
	 private static int SpinPosition;
	 public static ArrayList<TokenDetails> TokenDet = new ArrayList<TokenDetails>();
	 Window window;
	
	 private Toolbar toolbar;
		private String Hospital_id, Doc_id;
		
		private CommentsDataSource datasource;

		private ConnectionDetector cd;

		// slide menu items
		private String[] navMenuTitles;
		private TypedArray navMenuIcons;
		private ArrayList<City> CityInfo;
		private ArrayList<String> CityList;
		private ArrayList<String> Hospitals;

		private ArrayList<Hospital> HospitalInfo;
		private ArrayList<Departments> DepartmentInfo;

		private ArrayList<doctors> DoctorsInfo;

		private ArrayList<String>Doctors;


		private ArrayAdapter<String> adapter2,adapter3;
		
		private String CityId="",HospitalId="",DoctorId="" , City_id;

		private TextView headertext;
		Dialog dialog;

		private ImageView Imageback;
		RelativeLayout mLayout;
		CardView dialogueOk;

		Animation slide_down;
		Animation slide_up;

		
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_planner_activity);
		// Keeps the keyboard closed when the screen opens, even though the layout holds an
		// EditText.
		this.getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		window = getWindow();
		// let the window draw the status bar background itself
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		init();
		
	}
	
	@SuppressLint("SimpleDateFormat")
	private void init(){
		mAppManager = AppManager.getInstance(this);
		cd = new ConnectionDetector(this);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		model=new Model();
		// set title color and toolbar
		if (toolbar != null) {
			toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
			setSupportActionBar(toolbar);

			getSupportActionBar().setTitle("home");
			headertext = (TextView) findViewById(android.R.id.text1);
			Imageback = (ImageView) findViewById(android.R.id.icon2);
			headertext.setText("REGISTER TOKEN");
			headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
			Imageback.setVisibility(View.INVISIBLE);
		}
		// load slide menu items
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		set(navMenuTitles);
		// The picker's starting values are today's date, with month 0-based as Calendar returns
		// it.
		Calendar Cal = Calendar.getInstance();
		year = Cal.get(Calendar.YEAR);
		month = Cal.get(Calendar.MONTH);
		day = Cal.get(Calendar.DAY_OF_MONTH);
		mParent=(LinearLayout)findViewById(R.id.parent);
		mStatus = (CardView) findViewById(R.id.btn_status);
		mSpinCity=(TextView)findViewById(R.id.spn_city);
		mDepartment=(TextView) findViewById(R.id.spn_department);
		mSpinHospital=(TextView)findViewById(R.id.spn_hospital);
		mSpinDoctor=(TextView)findViewById(R.id.spn_doctor);
		mDatePicker=(LinearLayout)findViewById(R.id.date);
		mText=(TextView)findViewById(R.id.txt_dob);
		mEdtTokenNo=(EditText)findViewById(R.id.edt_number);
		
		
		// The labels show the names already stored in Model. validate() checks those same Model
		// fields, so the checks match what is on screen.
		mSpinCity.setText(Model.mLocation_name);
		mDepartment.setText(Model.mDepartment_name);
		mSpinHospital.setText(Model.mHospital_name);
		mSpinDoctor.setText(Model.mDoctor_name);
		toolbar.setBackgroundColor(Color
				.parseColor(mAppManager.getColorPrimary()));
		
		setAppTheme();
		//Database
		datasource = new CommentsDataSource(this);
		datasource.open();
		
		mSpinCity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		mDepartment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		mSpinHospital.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		mSpinDoctor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
            }
        });
		
		mDatePicker.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// With Activity-managed dialogs, onCreateDialog builds the picker on the first
				// showDialog call and later calls reuse it.
				showDialog(DATE_DIALOG_ID);
				

			}
		});

		mParent.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false, so the touch is not consumed and child views still receive it.
				hideKeyboard(v);
				return false;
			}
		});

		mStatus.setOnClickListener(new OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				
				 
			
				// validate() shows its own field errors and toasts, so nothing more is done when
				// it returns false.
				if (validate()) {
					 
					// validate() has just copied the picker text, in "dd-MM-yyyy", into mDate. The
					// server receives it as "dd/MM/yyyy", in ASCII digits whatever the device
					// locale. If parsing fails, mDate keeps the text as entered and is sent that way.
					try { 
						DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US); 
						DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US); 
						String inputDateStr = mText.getText().toString(); 
						Log.e("inputDateStr==",inputDateStr);
						mDate = outputFormat.format(inputFormat.parse(inputDateStr));
						Log.e("mDate==",mDate);

						} catch (ParseException e) {
						e.printStackTrace(); 
						}	
					// When offline, a dialog is shown and no request is queued.
					if (cd.isConnectingToInternet()) {
					
						
					tokenDetails();
					
					} else {

					  DialogMessage(
								"No internet connection",
								"Make sure you have a data connection");
					}
				}
			}
		});


	}


	private void setAppTheme() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(Color.parseColor(mAppManager
					.getColorPrimaryDark()));
		}
		mStatus.setCardBackgroundColor(Color.parseColor(mAppManager
				.getAccentColor()));

		mStatus.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mStatus.setCardBackgroundColor(mAppManager
							.getAccentdarkShade());
					break;
				case MotionEvent.ACTION_UP:
					mStatus.setCardBackgroundColor(Color.parseColor(mAppManager
							.getAccentColor()));
					break;
				case MotionEvent.ACTION_CANCEL:
					mStatus.setCardBackgroundColor(Color.parseColor(mAppManager
							.getAccentColor()));
					break;

				}
				return false;

			}

		});

		
	}
	
	/**
	 * Shows a non-cancelable progress dialog, then queues a POST to configureURL.URLPlanner on the
	 * queue from Model.getRequestQueue. Every success, failure and error path dismisses that
	 * dialog. This must run after validate() and the date rewrite, because getParams reads mDate
	 * and mToken_no.
	 */
	private void tokenDetails() {

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		Log.i("url===>",
				configureURL.URLPlanner);
		StringRequest request = new StringRequest(Request.Method.POST,
				configureURL.URLPlanner,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("response===>", response);
						
						// setPlanner reports whether the reply parsed as a success. On false, the
						// Failed dialog shows the parser's message and the screen stays.
						if(Parser.setPlanner(response))
						{


							pDialog.dismiss();
							// An INACTIVE status shows the doctor-unavailable dialog, which only
							// closes, so the user stays on this screen.
							if (Parser.getPlannerStatus().equals("INACTIVE")) {
									DialogMessage(
										"Doctor unavailable",
										Parser.getPlannerMessage());
							}
							else
							{
								// The flag is set to true for every reply that is not INACTIVE,
								// and only the booked-by-another-user branch lowers it again.
								model.mIsValidPlanner=true;
								// Exact message strings choose the branch. Any other message is
								// treated as a newly added token and is the only case stored
								// locally.
								if (Parser.getPlannerMessage().equals("Token already added")) {
									DialogConditionMessage(
											Parser.getPlannerMessage() + " !!",
											"You have already added a planner for this doctor on the same day");
							} else if (Parser.getPlannerMessage().equals("The entered token is already booked by other user")) {
								model.mIsValidPlanner=false;
								DialogConditionMessage(
										Parser.getPlannerMessage() + " !!",
										"The token is already in planned for this doctor on the same day");
							}else {
								// The dialog is shown before mDate is rewritten, but its OK
								// handler reads mDate only when tapped, so it gets the converted
								// value.
								DialogConditionMessage(Parser.getPlannerMessage() + " !!", "Token added successfully");
									
									try { 
										DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US); 
										DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US); 
										String inputDateStr = mDate; 
										Log.e("inputDateStr==",inputDateStr);
										// After this, mDate is in yyyy-MM-dd form; for example day
										// 09 of month 04 moves from the front to the back. The
										// other two branches leave mDate as dd/MM/yyyy, so
										// model.mDate differs by branch. If parsing fails, mDate
										// is left unchanged.
										mDate = outputFormat.format(inputFormat.parse(inputDateStr));
										Log.e("mDate==",mDate);

										} catch (ParseException e) {
										e.printStackTrace();
										}			
								// Records the hospital id, doctor id, converted date and token in
								// the local store.
								datasource.createCommentTodaysSearch(
										Model.mHospital_id, Model.mDoctor_id, mDate,
										mToken_no);

							}
							}
							
						}
						else
						{
							Log.e("rsponse failed", response+"");
							pDialog.dismiss();
							DialogMessage("Failed!!", Parser.getPlannerMessage());
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or HTTP error only dismisses the progress dialog and shows a
						// toast; nothing is stored and no dialog opens.
						pDialog.dismiss();
						Toast.makeText(FavPlannerActivity.this,
								"Server is not responding", Toast.LENGTH_SHORT)
								.show();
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
		RequestQueue requestQueue = Model.getRequestQueue(this);

		requestQueue.add(request);
	}
	/**
	 * One-button information dialog whose OK only dismisses it. It is non-cancelable, so OK is the
	 * only way to close it. It shares the dialog, dialogueOk and mLayout fields with
	 * DialogConditionMessage, and each call replaces them.
	 */
	private void DialogMessage(String title, String message) {
		dialog = new Dialog(FavPlannerActivity.this,
				R.style.MyCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.single_dialoge);

		mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

		TextView mTitle = (TextView) dialog.findViewById(R.id.txt_title);
		TextView msg = (TextView) dialog.findViewById(R.id.txt_messgae);

		dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);

		TextView mOkText = (TextView) dialog.findViewById(R.id.txt_ok);

		mTitle.setText(title);
		msg.setText(message);

		dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager
				.getAccentColor()));

		// Darkens the card while pressed and restores the accent color on up or cancel. Returning
		// false lets the click listener still fire.
		dialogueOk.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					dialogueOk.setCardBackgroundColor(mAppManager
							.getAccentdarkShade());
					break;
				case MotionEvent.ACTION_UP:
					dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager
							.getAccentColor()));
					break;
				case MotionEvent.ACTION_CANCEL:
					dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager
							.getAccentColor()));
					break;

				}
				return false;

			}

		});

		dialogueOk.setOnClickListener(new OnClickListener() {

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
	 * Uses the same layout and styling as DialogMessage, but its OK leaves this screen for the
	 * token details screen instead of only closing.
	 */
	private void DialogConditionMessage(String title, String message) {
		dialog = new Dialog(FavPlannerActivity.this,
				R.style.MyCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.single_dialoge);

		mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

		TextView mTitle = (TextView) dialog.findViewById(R.id.txt_title);
		TextView msg = (TextView) dialog.findViewById(R.id.txt_messgae);

		dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);

		TextView mOkText = (TextView) dialog.findViewById(R.id.txt_ok);

		mTitle.setText(title);
		msg.setText(message);

		dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager
				.getAccentColor()));

		dialogueOk.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					dialogueOk.setCardBackgroundColor(mAppManager
							.getAccentdarkShade());
					break;
				case MotionEvent.ACTION_UP:
					dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager
							.getAccentColor()));
					break;
				case MotionEvent.ACTION_CANCEL:
					dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager
							.getAccentColor()));
					break;

				}
				return false;

			}

		});

		dialogueOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Model is filled before the activity starts so TokDetailsActivity can read it.
				// finish() then removes this screen from the back stack.
				mAppManager.saveFrom("planner");
				model.mNotFromFav = true;
				model.TokenDet = Parser.getTokenDetails();
				model.mDate = mDate;
				model.mTokenNumber = mToken_no;
				// Assumes the parsed token details list has at least one entry, whose IP address
				// is taken from index 0.
				model.mHospitalIp = Parser.getTokenDetails().get(0)
						.getIp_address();
				
				Intent intent = new Intent(FavPlannerActivity.this,TokDetailsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				FavPlannerActivity.this.finish();
			}
		});

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();

	}
	
	/**
	 * Copies the Model names and both inputs into the static fields, then checks them. Token and
	 * date errors are set or cleared independently. For the selections, only the first failing
	 * check shows a toast. Every Model name is assumed non-null, since equals is called on each.
	 */
	private boolean validate() {
		
			mCity_name = Model.mLocation_name;
			mDepartmentName=Model.mDepartment_name;
			mHospital_name=Model.mHospital_name;
			mdoctor_name=Model.mDoctor_name;
			mToken_no=mEdtTokenNo.getText().toString().trim();
			mDate=mText.getText().toString().trim();
			
			
			boolean valid = true;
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
			// The all-empty case comes first so it gives one combined message. Otherwise the chain
			// stops at the first empty field among city, hospital and doctor; the department is
			// checked only in the all-empty case.
			if (mCity_name.equals("") && mDepartmentName.equals("") && mHospital_name.equals("") && mdoctor_name.equals("")) {
				Toast.makeText(
						getApplicationContext(),
						"Please select city,department, hospital and doctor", Toast.LENGTH_LONG)
						.show();

				valid = false;
				
			}
			
			else if(mCity_name.equals(""))
			{
				Toast.makeText(getApplicationContext(),
						"Please select city", Toast.LENGTH_LONG).show();

				valid = false;
				
			}
			else
				if( mHospital_name.equals(""))
				{
					Toast.makeText(getApplicationContext(),
							"Please select hospital", Toast.LENGTH_LONG)
							.show();

					valid = false;
					
				}
			
			else
				if(mdoctor_name.equals(""))
				{
					Toast.makeText(getApplicationContext(),
							"Please select doctor", Toast.LENGTH_LONG).show();
    				valid = false;
					
				}

			if (valid) {
				return true;
			} else {
				return false;
			}
		
	}
	
	/**
	 * Builds the date picker for either id, starting from year, month and day; any other id
	 * returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
		case DATE_PICKER_ID:
			return new DatePickerDialog(this, pickerListener, year, month, day)
			{
				// reset the picker to today when a past date is chosen
				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// The lower bound is today, read here, so a later pick of an earlier future
					// day is still allowed.
					Calendar today = Calendar.getInstance();
					int tYear = today.get(Calendar.YEAR), tMonth = today.get(Calendar.MONTH), tDay = today.get(Calendar.DAY_OF_MONTH);
					// The three checks exclude one another, so at most one toast shows per change.
					// Example, with today as day 10 of month index 4: any earlier year hits this
					// check; month 3 in the same year hits the second; day 8 of month 4 hits the
					// third. Each resets the picker to today.
					if (year < tYear) {
	                    view.updateDate(tYear, tMonth, tDay);
						Toast.makeText(getApplicationContext(),
								"Unable to select previous date", Toast.LENGTH_LONG)
								.show();
					}
					
					
					// Months are 0-based Calendar values, the same as today's month, so they
					// compare directly.
					if (monthOfYear < tMonth && year == tYear) {
						view.updateDate(tYear, tMonth, tDay);
						Toast.makeText(getApplicationContext(),
								"Unable to select previous date", Toast.LENGTH_LONG)
								.show();
					}
					
					
					if (dayOfMonth < tDay && year == tYear && monthOfYear == tMonth) {
						view.updateDate(tYear, tMonth, tDay);
						Toast.makeText(getApplicationContext(),
								"Unable to select previous date", Toast.LENGTH_LONG)
								.show();
					}

					
				}
			};
		}
		return null;
	}


	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			// Stores the pick as the start date for the next picker.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			SimpleDateFormat outDate = new SimpleDateFormat("dd-MM-yyyy",
					Locale.US);
			java.util.Calendar cal = java.util.Calendar.getInstance();
			// cal.set changes only the date and keeps the current time, which the pattern drops.
			// For example, month 0 and day 5 give "05-01-" followed by the year.
			cal.set(year, month, day);
			mText.setText(outDate.format(cal.getTime()));
		}
	};
	

	protected void hideKeyboard(View v) {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
		im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the datasource that init() opened.
		datasource.close();
	}

	@Override
	public void onBackPressed() {
		// Back always opens the dashboard with a fade and finishes this screen, instead of
		// returning to whatever screen came before.
		Intent intent = new Intent(FavPlannerActivity.this,
				DashboardActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		finish();
	}

	/**
	 * Picking a city clears department and hospital, both on screen and in Model (ids and the
	 * names validate() reads), so ids from another city are not sent. The doctor text and id are
	 * left as they were.
	 */
	public void setCity(int position) {
		// position must be a valid index into Parser.getDepartmentData(), or get() throws.
		mCity_name = Parser.getDepartmentData().get(position).getCity_name();
		Model.mLocation_id = Parser.getDepartmentData().get(position).getCity_id();
		mSpinCity.setText(Parser.getDepartmentData().get(position).getCity_name());
		mSpinCity.setError(null);
		mDepartment.setText("");
		mSpinHospital.setText("");
		Model.mDepartment_id = "";
		Model.mHospital_id = "";
		Model.mDepartment_name = "";
		Model.mHospital_name = "";


	}
	public void setDepartment(String departmentSelected) {

		// Clears the hospital and doctor on screen and in Model so that a lower selection from the
		// previous department is not sent. The Model department id and name are not changed here.
		mDepartmentName= departmentSelected;
		mDepartment.setText(departmentSelected);
		mDepartment.setError(null);
		mSpinHospital.setText("");
		mSpinDoctor.setText("");
		Model.mHospital_id = "";
		Model.mDoctor_id = "";
		Model.mHospital_name = "";
		Model.mDoctor_name = "";

	}
	public void setHospital(String hospitalSelected) {
		// Clears only the doctor, on screen and in Model; the department and city stay as they
		// are.
		mHospital_name= hospitalSelected;
		mSpinHospital.setText(hospitalSelected);
		mSpinHospital.setError(null);
		Model.mDoctor_id = "";
		Model.mDoctor_name = "";
		mSpinDoctor.setText("");

	}
	public void setDoctor(String doctorSelected) {
		// Clears nothing below it; it only shows the name and removes any error marker.
		mdoctor_name= doctorSelected;
		mSpinDoctor.setText(doctorSelected);
		mSpinDoctor.setError(null);

	}
}
