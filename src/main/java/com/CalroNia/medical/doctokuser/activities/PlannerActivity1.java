/*
 * Lets the user plan a token: pick a city, hospital and doctor from three linked dropdowns, pick a
 * date no earlier than today, type a token number, and post it to the planner URL. The dropdowns
 * are filled from the city list that Parser.getCityData() returns, and each city holds its
 * hospitals and each hospital its doctors. Selection listeners share SpinPosition, HospitalInfo
 * and DoctorsInfo, and fill Hospital_id and Doc_id, which getParams reads later. So the hospital
 * listener must run before the doctor listener can resolve a doctor. The server reply picks a
 * dialog, and the conditional dialog's OK button copies the result into Model and opens
 * TokDetailsActivity.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.City;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * PlannerActivity1 activity for adding a planner token on the server.
 * The user selects city, hospital, doctor, date and token number, and the
 * planner is posted to the server for the selected doctor.
 */

@SuppressLint("Recycle")
public class PlannerActivity1 extends BaseAppActivity {
	/**
	 * Holds the most recent dialog built by DialogMessage or DialogConditionMessage. Each OK
	 * handler dismisses through this field, so it closes whichever dialog was created last.
	 */
	Dialog dialog;
	Animation slide_down, slide_up;
	private ImageView Imageback;
	private TextView headertext;
	private LinearLayout mDatePicker;
	private ImageButton mStatus;
	private Spinner mSpinCity, mSpinHospital, mSpinDoctor;
	private LinearLayout mParent;
	private EditText mEdtTokenNo;
	private Toolbar toolbar;
	private ProgressDialog pDialog;
	private TypedArray navMenuIcons;
	private String[] navMenuTitles;
	private TextView mText;
	/**
	 * Both ids lead to the same DatePickerDialog in onCreateDialog. Only DATE_DIALOG_ID is
	 * requested here.
	 */
	private static final int DATE_DIALOG_ID = 999;
	private static final int DATE_PICKER_ID = 1111;
	private ConnectionDetector cd;
	private String mCity_name;
	private String mHospital_name;
	private String mdoctor_name;
	/**
	 * These five keys name the POST parameters that getParams sends to the planner URL.
	 */
	private String KEY_USER_ID = "user_id";
	private String KEY_HOSPITAL_ID = "hospital_id";
	private String KEY_DOCTOR_ID = "doctor_id";
	private String KEY_DATE = "date";
	private String KEY_TOKEN = "token";
	private String mToken_no;
	private ArrayList<City> CityInfo;
	private ArrayList<String> CityList;
	private ArrayList<doctors> DoctorsInfo;
	private ArrayList<Hospital> HospitalInfo;
	private ArrayList<String> Hospitals;
	private ArrayList<String> Doctors;
	/**
	 * Static, so it is shared by every instance of this activity. Each listener first sets it to
	 * the spinner index minus the placeholder, then overwrites it with the index found by name.
	 * The doctor listener reads it as the index of the current hospital.
	 */
	private static int SpinPosition;
	private String CityId = "", HospitalId = "", DoctorId = "";
	private ArrayAdapter<String> adapter2;
	/**
	 * City_id, Hospital_id and Doc_id are set by the selection listeners. Only Hospital_id and
	 * Doc_id are posted.
	 */
	private String City_id;
	private String Hospital_id;
	private String Doc_id;
	/**
	 * validate() fills this with the raw dashed date text. The submit handler then rewrites it in
	 * the posting format, and it is copied into Model when the details screen opens.
	 */
	private String mDate;
	private ArrayList<Departments> DepartmentInfo;
	private AppManager mAppManager;
	private CommentsDataSource datasource;
	/**
	 * Seed for the date picker, first today and then the last date set. The month is zero-based,
	 * as in Calendar.
	 */
	int year;
	int month;
	int day;
	private ArrayAdapter<String> adapter3;
	private Model model;
	RelativeLayout mLayout;
	public static ArrayList<TokenDetails> TokenDet = new ArrayList<TokenDetails>();

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planner_activity);
		// Keeps the soft keyboard closed when the screen opens, even though the token field can
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		init();
	}

	@SuppressLint("SimpleDateFormat")
	private void init() {
		mAppManager = AppManager.getInstance(this);
		cd = new ConnectionDetector(this);

		toolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout
														// to the toolbar object

		model = new Model();
		// The header text and back icon are looked up only when a toolbar exists, so they stay
		// null otherwise.
		if (toolbar != null) {
			toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle("home");
			headertext = (TextView) findViewById(android.R.id.text1);
			Imageback = (ImageView) findViewById(android.R.id.icon2);
			headertext.setText("Planner");
			headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
			Imageback.setVisibility(View.INVISIBLE);
		}
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items); // load
																				// slide
																				// menu
																				// items
		set(navMenuTitles);

		CityList = new ArrayList<String>();
		Hospitals = new ArrayList<String>();
		Doctors = new ArrayList<String>();

		CityInfo = new ArrayList<City>();
		DoctorsInfo = new ArrayList<doctors>();
		HospitalInfo = new ArrayList<Hospital>();
		DepartmentInfo = new ArrayList<Departments>();
		// Replaces the empty list built above with the parsed cities. If it is null or empty,
		// CityList ends with only the placeholder.
		CityInfo = Parser.getCityData();
		if (CityInfo != null && CityInfo.size() != 0) { // get
														// all
														// the
														// city
			for (int iCity = 0; iCity < CityInfo.size(); iCity++) {
				CityList.add(CityInfo.get(iCity).getCity_name());
			}
		}
		// Sorting comes before the placeholder is inserted, so "Select City" always stays at index
		// 0. For example, ["pune","Agra"] sorts to ["Agra","pune"] and becomes ["Select
		// City","Agra","pune"].
		Collections.sort(CityList, String.CASE_INSENSITIVE_ORDER);

		CityList.add(0, "Select City");

		mParent = (LinearLayout) findViewById(R.id.parent);
		mStatus = (ImageButton) findViewById(R.id.btn_status);
		mSpinCity = (Spinner) findViewById(R.id.spn_city);
		mSpinHospital = (Spinner) findViewById(R.id.spn_hospital);
		mSpinDoctor = (Spinner) findViewById(R.id.spn_doctor);
		mDatePicker = (LinearLayout) findViewById(R.id.date);
		mText = (TextView) findViewById(R.id.txt_dob);
		mEdtTokenNo = (EditText) findViewById(R.id.edt_number);

		datasource = new CommentsDataSource(this);
		datasource.open();

		// The three adapters wrap CityList, Hospitals and Doctors directly. The listeners change
		// those lists in place and then refresh the spinner with notifyDataSetChanged or
		// setAdapter.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_drop_title2, CityList);
		adapter.setDropDownViewResource(R.layout.layout_drop_list);
		mSpinCity.setPrompt("SELECT" + " >");
		mSpinCity.setAdapter(adapter);

		adapter2 = new ArrayAdapter<String>(this, R.layout.layout_drop_title2, Hospitals);
		adapter2.setDropDownViewResource(R.layout.layout_drop_list);
		mSpinHospital.setPrompt("SELECT" + " >");
		mSpinHospital.setAdapter(adapter2);

		adapter3 = new ArrayAdapter<String>(this, R.layout.layout_drop_title2, Doctors);
		adapter3.setDropDownViewResource(R.layout.layout_drop_list);
		mSpinDoctor.setPrompt("SELECT" + " >");
		mSpinDoctor.setAdapter(adapter3);

		// Current Date from the device
		final Calendar c = Calendar.getInstance();
		// Seeds the date picker with today's date.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		mSpinCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
				// Because CityList is sorted, the spinner index does not match CityInfo order.
				// This offset value is replaced below by a search on the name.
				SpinPosition = i - 1;

				((TextView) arg0.getChildAt(0)).setTextColor(Color.BLACK);

				((TextView) arg0.getChildAt(0)).setSingleLine();
				mCity_name = arg0.getSelectedItem().toString();
				// With the placeholder chosen, the hospital and doctor lists fall back to one
				// placeholder each. Setting the adapter again makes the doctor spinner redraw.
				if (mCity_name.equals("Select City")) {
					((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#C4C2C3"));

					Hospitals.clear();
					Hospitals.add("Select Hospital");
					adapter2.notifyDataSetChanged();

					Doctors.clear();
					Doctors.add("Select Doctor");
					mSpinDoctor.setPrompt("SELECT" + " >");
					mSpinDoctor.setAdapter(adapter3);
				} else {

					// Searches CityInfo by the displayed name. If two cities share a name, the
					// last match wins.
					for (int jCityList = 0; jCityList < CityInfo.size(); jCityList++) {
						if (CityInfo.get(jCityList).getCity_name().equals(mCity_name)) {
							SpinPosition = jCityList;
						}
					}

					City_id = CityInfo.get(SpinPosition).getCity_id();
					if (CityInfo.get(SpinPosition).getHospital().size() != 0) {

						// The fresh list is dropped at once, so HospitalInfo refers to the
						// selected city's own hospital list.
						HospitalInfo = new ArrayList<Hospital>();
						HospitalInfo = CityInfo.get(SpinPosition).getHospital();

						Hospitals.clear();
						for (int iHospitalInfo = 0; iHospitalInfo < HospitalInfo.size(); iHospitalInfo++) {
						 
							Hospitals.add(HospitalInfo.get(iHospitalInfo).getHospital_name());
						}
						// Sorted before the placeholder goes in, as with the cities, so "Select
						// Hospital" stays at index 0.
						Collections.sort(Hospitals, String.CASE_INSENSITIVE_ORDER);
						Hospitals.add(0, "Select Hospital");
						mSpinHospital.setPrompt("SELECT" + " >");
						mSpinHospital.setAdapter(adapter2);

					} else {

						// A city without hospitals shows a single "No Hospitals" entry. The
						// hospital listener and validate() both check for this exact text.
						Hospitals.clear();
						Hospitals.add("No Hospitals");
						mSpinHospital.setAdapter(adapter2);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		mSpinHospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
				SpinPosition = i - 1;
				((TextView) arg0.getChildAt(0)).setTextColor(Color.BLACK);

				((TextView) arg0.getChildAt(0)).setSingleLine();
				mHospital_name = arg0.getSelectedItem().toString();
				// Each branch leaves the doctor spinner with one marker entry. The hospital
				// listener and validate() test these exact strings.
				if (mHospital_name.equals("Select Hospital")) {

					((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#C4C2C3"));

					Doctors.clear();
					Doctors.add("Select Doctor");
					mSpinDoctor.setPrompt("SELECT" + " >");
					mSpinDoctor.setAdapter(adapter3);
				} else if (mHospital_name.equals("No Hospitals")) {

					((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#C4C2C3"));

					Doctors.clear();
					Doctors.add("No Doctors");
					mSpinDoctor.setAdapter(adapter3);

				} else {

					// Leaves SpinPosition at the index of the named hospital in HospitalInfo, and
					// the doctor listener depends on that. With duplicate names, the last match
					// wins.
					for (int jHospitalInfo = 0; jHospitalInfo < HospitalInfo.size(); jHospitalInfo++) {
						if (HospitalInfo.get(jHospitalInfo).getHospital_name().equals(mHospital_name)) {
							SpinPosition = jHospitalInfo;
						}
					}

					// Stored for getParams, which posts it as hospital_id.
					Hospital_id = HospitalInfo.get(SpinPosition).getHospital_id();

					if (HospitalInfo.get(SpinPosition).getDoctors().size() != 0) {

						DoctorsInfo = new ArrayList<doctors>();
						DoctorsInfo = HospitalInfo.get(SpinPosition).getDoctors();

						Doctors.clear();
						for (int iDoctorInfo = 0; iDoctorInfo < DoctorsInfo.size(); iDoctorInfo++) {
							Doctors.add(DoctorsInfo.get(iDoctorInfo).getDoctor_name());
						}
						Collections.sort(Doctors, String.CASE_INSENSITIVE_ORDER);
						Doctors.add(0, "Select Doctor");
						mSpinDoctor.setPrompt("SELECT" + " >");
						mSpinDoctor.setAdapter(adapter3);

					} else {

						// A hospital without doctors shows a single "No Doctors" entry, which
						// validate() rejects.
						Doctors.clear();
						Doctors.add("No Doctors");
						mSpinDoctor.setAdapter(adapter3);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		mSpinDoctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {

				// Any exception thrown in this block is caught and dropped. Then Doc_id and
				// mdoctor_name keep whatever value they had before.
				try {
					((TextView) arg0.getChildAt(0)).setTextColor(Color.BLACK);

					((TextView) arg0.getChildAt(0)).setSingleLine();
					mdoctor_name = arg0.getSelectedItem().toString();
					if (mdoctor_name.equals("Select Doctor")) {

						((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#C4C2C3"));
					} else if (mdoctor_name.equals("No Doctors")) {

						((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#C4C2C3"));
					} else {
						DoctorsInfo = new ArrayList<doctors>();
						// HospitalInfo is indexed with SpinPosition, which the hospital listener set
						// to the selected hospital's index. The loop below leaves it so, and takes the
						// id of the doctor whose name matches.
						DoctorsInfo = HospitalInfo.get(SpinPosition).getDoctors();
						// Cleared first, so if no name matches, an empty id is posted rather than
						// one left from an earlier doctor.
						Doc_id = "";
						for (int jDoctorInfo = 0; jDoctorInfo < DoctorsInfo.size(); jDoctorInfo++) {
							if (DoctorsInfo.get(jDoctorInfo).getDoctor_name().equals(mdoctor_name)) {
								Doc_id = DoctorsInfo.get(jDoctorInfo).getDoctor_id().toString();
							}
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		mDatePicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A managed dialog: onCreateDialog builds it on the first request and it is reused
				// after that. So the first year, month and day seed it only once.
				showDialog(DATE_DIALOG_ID);
			}
		});

		mParent.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the parent layout hides the keyboard. Returning false lets the
				// touch go on to the other views.
				hideKeyboard(v);
				return false;
			}
		});

		mStatus.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {

				// validate() must run first, because it reads the token and date fields into
				// mToken_no and mDate.
				if (validate()) {
					try {
						// validate() has already put the raw "dd-MM-yyyy" text into mDate. Here it
						// is rewritten as day/full month name/year, with ASCII digits and the
						// English month name whatever the device locale. If parsing fails, mDate
						// keeps the dashed text and is posted as is.
						DateFormat sourceFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
						DateFormat destinationFormat = new SimpleDateFormat("dd/MMMM/yyyy", Locale.US);

						String inputDateStr = mText.getText().toString();
						Log.e("inputDateStr==", inputDateStr);
						Date date;
						date = sourceFormat.parse(inputDateStr);
						mDate = destinationFormat.format(date);
						Log.e("mDate==", mDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// The connection check only decides whether the request is sent. When offline,
					// a dialog is shown and nothing is posted.
					if (cd.isConnectingToInternet()) {
						tokenDetails();

					}

					else {

						DialogMessage("No internet connection", "Make sure you have a data connection");
					}
				}
			}
		});
	}

	/**
	 * Shows a progress dialog the user cannot cancel, then posts the planner through Volley. Both
	 * the success and error callbacks dismiss that dialog before showing anything else.
	 */
	private void tokenDetails() {

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		StringRequest strReq = new StringRequest(Request.Method.POST, configureURL.URLPlanner,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// setPlanner parses the reply and reports success. The status, message and
						// token details are then read back from Parser.
						if (Parser.setPlanner(response)) {
							pDialog.dismiss();

							// An INACTIVE status only shows a plain dialog, and the user stays on
							// this screen.
							if (Parser.getPlannerStatus().equals("INACTIVE")) {

								DialogMessage("Doctor unavailable", Parser.getPlannerMessage());

							} else {
								// Every other reply routes through DialogConditionMessage, whose
								// OK opens the details screen. Only the "booked by other user"
								// message marks the planner as not valid.
								model.mIsValidPlanner = true;

								if (Parser.getPlannerMessage().equals("Token already added")) {

									DialogConditionMessage(Parser.getPlannerMessage() + " !!",
											"You have already added a planner for this doctor on the same day");
								} else if (Parser.getPlannerMessage()
										.equals("The entered token is already booked by other user")) {
									model.mIsValidPlanner = false;
									DialogConditionMessage(Parser.getPlannerMessage() + " !!",
											"The token is already in planned for this doctor on the same day");
								} else {
									DialogConditionMessage(Parser.getPlannerMessage() + " !!",
											"Token added successfully");
								}

							}

						} else {
							// When parsing fails, the raw reply is logged and the parser's message
							// is shown.
							Log.e("rsponse failed", "" + response);
							pDialog.dismiss();
							DialogMessage("Failed!!", Parser.getPlannerMessage());
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// A network or server error closes the progress dialog and says the server
						// is not responding; the user stays on this screen.
						pDialog.dismiss();
						Toast.makeText(PlannerActivity1.this, "Server is not responding", Toast.LENGTH_SHORT).show();
					}
				}) {
			// Volley calls this when it builds the request body, so it sends the field values held
			// at that moment.
			@Override
			protected Map<String, String> getParams() {
				// Posting parameters to planner url
				Map<String, String> params = new HashMap<String, String>();
				params.put(KEY_USER_ID, mAppManager.getUserId());
				params.put(KEY_HOSPITAL_ID, Hospital_id);
				params.put(KEY_DOCTOR_ID, Doc_id);
				params.put(KEY_DATE, mDate);
				params.put(KEY_TOKEN, mToken_no);

				return params;
			}

		};

		// The app's one request queue.
		RequestQueue requestQueue = Model.getRequestQueue(this);
		requestQueue.add(strReq);

	}

	/**
	 * Shows a centered, borderless dialog with the given title and message. It cannot be cancelled
	 * by back or an outside touch, so only OK closes it, and the user stays on this screen.
	 */
	private void DialogMessage(String title, String message) {

		dialog = new Dialog(PlannerActivity1.this, R.style.MyCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.single_dialoge);

		mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

		TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
		TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_messgae);
		Button btnOK = (Button) dialog.findViewById(R.id.btn_ok);

		txtTitle.setText(title);
		txtMessage.setText(message);

		slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				dialog.dismiss();

			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * Builds the same dialog as DialogMessage, but its OK button leaves for the token details
	 * screen.
	 */
	private void DialogConditionMessage(String title, String message) {

		dialog = new Dialog(PlannerActivity1.this, R.style.MyCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.single_dialoge);

		mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

		TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
		TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_messgae);
		Button btnOK = (Button) dialog.findViewById(R.id.btn_ok);

		txtTitle.setText(title);
		txtMessage.setText(message);

		slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				dialog.dismiss();
				// Marks the source as "planner" and stores the token details, the reformatted date
				// and the token number in Model. This must happen before the details activity
				// starts, which reads them from there.
				mAppManager.saveFrom("planner");
				model.mNotFromFav = true;
				model.TokenDet = Parser.getTokenDetails();

				model.mDate = mDate;
				model.mTokenNumber = mToken_no;

				Intent i = new Intent(PlannerActivity1.this, TokDetailsActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				// Finishes this screen, so back from the details screen does not return to the
				// submitted form.
				finish();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * Trims the token and date text into fields and puts an inline error on each empty one. Then
	 * at most one toast reports the first selection problem in order. For example, with a city
	 * chosen and the hospital still on its placeholder, the first test fails and the toast reads
	 * "Please select hospital".
	 */
	private boolean validate() {
		boolean valid = true;

		mToken_no = mEdtTokenNo.getText().toString().trim();
		mDate = mText.getText().toString().trim();

		if (mToken_no.equals("")) {

			mEdtTokenNo.setError("O" + "P number is empty");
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

		// The combined message appears only when all three spinners still show their placeholders.
		if (mCity_name.equals("Select City") && mHospital_name.equals("Select Hospital")
				&& mdoctor_name.equals("Select Doctor")) {

			Toast.makeText(getApplicationContext(), "Please select city, hospital and doctor", Toast.LENGTH_LONG).show();
			valid = false;
		} else if (mHospital_name.equals("No Hospitals")) {

			Toast.makeText(getApplicationContext(), "You cann't save this planner there is no hospitals and doctors",
					Toast.LENGTH_LONG).show();
			valid = false;
		} else if (mdoctor_name.equals("No Doctors")) {

			Toast.makeText(getApplicationContext(), "You cann't save this planner there is no doctors in this hospital",
					Toast.LENGTH_LONG).show();
			valid = false;
		} else if (mCity_name.equals("Select City")) {

			Toast.makeText(getApplicationContext(), "Please select city", Toast.LENGTH_LONG).show();
			valid = false;
		} else if (mHospital_name.equals("Select Hospital")) {

			Toast.makeText(getApplicationContext(), "Please select hospital", Toast.LENGTH_LONG).show();
			valid = false;
		} else if (mdoctor_name.equals("Select Doctor")) {

			Toast.makeText(getApplicationContext(), "Please select doctor", Toast.LENGTH_LONG).show();
			valid = false;
		}

		return valid;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Both ids build a DatePickerDialog seeded from year, month and day. Any other id returns
		// null.
		switch (id) {
		case DATE_DIALOG_ID:
		case DATE_PICKER_ID:
			// open datepicker dialog.
			// set date picker for current date
			// add pickerListener listner to date picker
			return new DatePickerDialog(this, pickerListener, year, month, day) {
				@Override
				public void onDateChanged(DatePicker view, int year, int month, int day) {

					// The three checks reject any date before today: an earlier year, an earlier
					// month in the same year, or an earlier day in the same month. Each one snaps
					// the picker back to today, read here so that a pick does not move the bound.
					// The month is zero-based, as in Calendar.
					final Calendar today = Calendar.getInstance();
					int tYear = today.get(Calendar.YEAR), tMonth = today.get(Calendar.MONTH), tDay = today.get(Calendar.DAY_OF_MONTH);
					if (year < tYear) {
						view.updateDate(tYear, tMonth, tDay);
						Toast.makeText(getApplicationContext(), "Unable to select previous date", Toast.LENGTH_LONG)
								.show();
					}
					// Example: if today is in month 5 and the user scrolls to month 3 of the same
					// year, the picker snaps back to today and shows the toast.
					if (month < tMonth && (year == tYear)) {
						view.updateDate(tYear, tMonth, tDay);
						Toast.makeText(getApplicationContext(), "Unable to select previous date", Toast.LENGTH_LONG)
								.show();
					}
					if (day < tDay && (year == tYear) && month == tMonth) {
						view.updateDate(tYear, tMonth, tDay);
						Toast.makeText(getApplicationContext(), "Unable to select previous date", Toast.LENGTH_LONG)
								.show();
					}
				}
			};
		}
		return null;
	}

	// Register DatePickerDialog listener
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
		// the callback received when the user "sets" the Date in the
		// DatePickerDialog
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			// Stores the chosen date as the picker's seed fields.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview
			final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
			final Calendar c = Calendar.getInstance();
			c.set(year, month, day);
			mText.setText(sdf.format(c.getTime()));
		}
	};

	/**
	 * HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
	 */
	protected void hideKeyboard(View view) {
		InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Closes the data source that init() opened, so each open is paired with a close.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		datasource.close();
	}

	/**
	 * Back always opens the dashboard and finishes this screen, instead of returning to whatever
	 * screen came before.
	 */
	@Override
	public void onBackPressed() {

		Intent mDashIntent = new Intent(PlannerActivity1.this, DashboardActivity.class);
		startActivity(mDashIntent);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		finish();

	}
}
