/*
 * Collects a new user's profile, checks it, and runs the registration calls that follow. The
 * spinner listeners and validate copy the form into string fields. The Next button reformats the
 * date and slides AppKeyFragment into mFrame over the form. Submit, a public entry point, slides
 * the fragment away and starts a chain: setPushId waits for a Firebase token, registerUser posts
 * the profile, sendGcmRegistrationId posts the token, and the success dialog's OK runs
 * HospitalsInfo, which opens DashboardActivity and finishes this screen. The pDialog progress
 * dialog opened by Submit is closed by whichever callback ends that chain, so these steps must
 * keep this order.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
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
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.doctok.fragments.AppKeyFragment;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class ProfileActivity extends AppCompatActivity {
	private ImageView Imageback;
	private TextView headertext;
	public LinearLayout mParent;
	/**
	 * mDob is filled only through the date picker, because its touch listener consumes every touch
	 * before the text field can take focus.
	 */
	private EditText mName, mDob, mEmailId;
	private CardView mNext, mBack;
	private Spinner mGender, mBloodgroup, mHow;
	/**
	 * This view only shows the saved mobile number as its hint; validate reads the number from
	 * AppManager, not from this view, and uses the view only to display errors.
	 */
	private TextView mPhonenumber;

	Dialog dialog;
	/**
	 * The form values below are written by validate and the spinner listeners. registerUser's
	 * getParams reads them when Volley builds the request body, so they must be set before Submit
	 * starts the chain.
	 */
	private String emailID;
	private String phone_number;
	private String dob;
	private String GenderGroup;
	private String bloodgroup;
	private String username;
	private String How_know;
	private ConnectionDetector cd;
	/**
	 * Holds the Boolean that Parser.registration returns for the last registration response.
	 */
	private Boolean Registatus;
	public FrameLayout mFrame;
	/**
	 * Shared progress dialog. Submit creates and shows it, and the registerUser and
	 * sendGcmRegistrationId callbacks dismiss it.
	 */
	private ProgressDialog pDialog;
	private Toolbar toolbar;
	CardView dialogueOk;
	RelativeLayout mLayout;
	private AppManager mAppManager;
	Thread myThread;
	AsyncTask<Void, Void, Void> mRegisterTask;
	Window window;
	/**
	 * Firebase push token. It stays null until FirebaseInstanceId has one, which is why checkToken
	 * and setPushId poll for it.
	 */
	String token;
	private Model model;
	Animation slide_up, slide_down;
	/**
	 * Date used to seed the picker. It starts as today and is overwritten with each confirmed
	 * choice; month is zero-based like Calendar.MONTH, so 2 means March.
	 */
	int day, month, year;
	Activity activity;

	/**
	 * These lists are rebuilt in every init call. Entry 0 of each is a placeholder prompt whose
	 * exact text the listeners and validate compare against.
	 */
	private static ArrayList<String> gender;
	private AppKeyFragment AppKey;
	private static ArrayList<String> bloodGroup;
	private static ArrayList<String> how;

	/**
	 * Both ids map to the same date picker in onCreateDialog; only DATE_DIALOG_ID is requested, by
	 * the DOB touch listener.
	 */
	private static final int DATE_DIALOG_ID = 999;
	private static final int DATE_PICKER_ID = 1111;
	/**
	 * POST parameter names that registerUser's getParams uses for the profile fields.
	 */
	private String KEY_GROUP_ID = "group_id";
	private String KEY_USERNAME = "name";
	private String KEY_APP_KEY = "app_key";
	private String KEY_DOB = "dob";
	private String KEY_EMAIL_ID = "email_id";
	private String KEY_PHONE_NUMBER = "phone_no";
	private String KEY_BLOOD_GROUP = "blood_group";
	private String KEY_GENDER = "gender";
	private String KEY_HOW = "how_did_you_know";
	private Boolean gcmRegistration = false;
	private static final String TAG = "DOCTOK";
	boolean exit = false;

	protected String SENDER_ID = "YOUR_SENDER_ID";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";

	private String regid = null;

	private Context context = null;

	/**
	 * Becomes true once a non-null token has been read, in checkToken or setPushId.
	 */
	private boolean mIsPush = false;

	@SuppressLint("ClickableViewAccessibility")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_activity);
		// Keeps the soft keyboard hidden when the screen opens, so no field starts in edit mode.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		activity = this;

		
		init();
	}

	private void init() {


		// Drawing the system bar backgrounds and clearing translucency are what let
		// setStatusBarColor in setAppTheme take effect on API 21 and later.
		window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		mAppManager = AppManager.getInstance(this);
		cd = new ConnectionDetector(this);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		model = new Model();

		// The header text and back icon are looked up and styled only when the layout supplies a
		// toolbar; without one those fields stay null.
		if (toolbar != null) {
			int WhiteColor = Color.parseColor("#ffffff");
			toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
			toolbar.setTitleTextColor(WhiteColor);
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle("Create Profile");
			headertext = (TextView) findViewById(android.R.id.text1);
			Imageback = (ImageView) findViewById(android.R.id.icon2);
			headertext.setText("Create Profile");
			headertext.setPadding(50, 0, 0, 0);

			headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
			// The toolbar's back icon is hidden because the form's own Back card handles leaving
			// the screen.
			Imageback.setVisibility(View.INVISIBLE);
		}
		mParent = (LinearLayout) findViewById(R.id.parent);
		mBack = (CardView) findViewById(R.id.btn_back);
		mNext = (CardView) findViewById(R.id.btn_next);
		mGender = (Spinner) findViewById(R.id.spn_gender);
		mHow = (Spinner) findViewById(R.id.spn_how);
		mName = (EditText) findViewById(R.id.edt_name);

		mDob = (EditText) findViewById(R.id.edt_dob);
		mEmailId = (EditText) findViewById(R.id.edt_email);
		mPhonenumber = (TextView) findViewById(R.id.edt_phone);
		mBloodgroup = (Spinner) findViewById(R.id.spn_blood_group);

		mFrame = (FrameLayout) findViewById(R.id.fragment_container);
		
		// setAppTheme must run after mBack, mNext and window are assigned, because it colours all
		// three.
		setAppTheme();

		slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

		mPhonenumber.setHint(mAppManager.getMobileNumber());
		// Seeds the picker's starting date with today.
		final Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);

		bloodGroup = new ArrayList<>();
		gender = new ArrayList<>();
		how = new ArrayList<>();

		// The placeholder text must match the strings compared in the gender listener and in
		// validate, or the "select Gender" check will never fire.
		gender.add("M/F *");
		gender.add("Male");
		gender.add("Female");

		how.add("How Did You Hear About Us? *");
		how.add("Mail");
		how.add("Family/Friend");
		how.add("Internet Search");
		how.add("Hospital");
		how.add("Other");

		// validate does not check the blood group. If the user leaves it unchosen, this
		// placeholder string is what registerUser sends as blood_group.
		bloodGroup.add("Blood Group");
		bloodGroup.add("O+");
		bloodGroup.add("O-");
		bloodGroup.add("A+");
		bloodGroup.add("A-");
		bloodGroup.add("B+");
		bloodGroup.add("B-");
		bloodGroup.add("AB+");
		bloodGroup.add("AB-");

		// Each spinner shows its selection with layout_drop_title2 and its open list with
		// layout_drop_list.
		ArrayAdapter<String> Genderadapter = new ArrayAdapter<>(this,
				R.layout.layout_drop_title2, gender);
		Genderadapter.setDropDownViewResource(R.layout.layout_drop_list);
		mGender.setAdapter(Genderadapter);

		ArrayAdapter<String> HowAdapter = new ArrayAdapter<>(this,
				R.layout.layout_drop_title2, how);
		HowAdapter.setDropDownViewResource(R.layout.layout_drop_list);
		mHow.setAdapter(HowAdapter);

		ArrayAdapter<String> bloodGroupadapter = new ArrayAdapter<>(this,
				R.layout.layout_drop_title2, bloodGroup);
		bloodGroupadapter.setDropDownViewResource(R.layout.layout_drop_list);
		mBloodgroup.setAdapter(bloodGroupadapter);

		// On the first init mIsPush is false, so the token fetch starts when a connection exists.
		// Offline, the token stays null here and setPushId polls for it later.
		if (!mIsPush) {
			if (cd.isConnectingToInternet()) {
				// getToken can return null before Firebase has issued a token; checkToken then
				// retries.
				token = FirebaseInstanceId.getInstance().getToken();
				checkToken();
			} else {
				Dialog("No internet connection",
						"Make sure you have a data connection");
			}

		} else {
			mIsPush = true;
		}

		// Returning true consumes the touch, so the EditText never opens the keyboard and the date
		// can only come from the picker.
		mDob.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(DATE_DIALOG_ID);
				return true;
			}
		});

		// A Spinner also reports its initial selection. That first call is what sets GenderGroup
		// and How_know to their placeholders before validate calls equals on them.
		mBloodgroup.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int arg2, long id) {

				((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
				((TextView) adapterView.getChildAt(0)).setSingleLine();
				bloodgroup = adapterView.getSelectedItem().toString();
				if (bloodgroup.equals("Blood Group")) {
					((TextView) adapterView.getChildAt(0)).setTextColor(Color
							.parseColor("#C4C2C3"));
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		mGender.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int arg2, long id) {
				((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
				((TextView) adapterView.getChildAt(0)).setSingleLine();
				GenderGroup = adapterView.getSelectedItem().toString();
				if (GenderGroup.equals("M/F *")) {
					((TextView) adapterView.getChildAt(0)).setTextColor(Color
							.parseColor("#C4C2C3"));
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		mHow.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int arg2, long id) {
				((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
				((TextView) adapterView.getChildAt(0)).setSingleLine();
				How_know = adapterView.getSelectedItem().toString();
				if (How_know.equals("How Did You Hear About Us? *")) {
					((TextView) adapterView.getChildAt(0)).setTextColor(Color
							.parseColor("#C4C2C3"));
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// Touching empty space in the form hides the keyboard. Returning false lets the touch
		// carry on to other handlers.
		mParent.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				hideKeyboard(v);
				return false;
			}
		});



		// Gives the card a pressed look: a darker shade on ACTION_DOWN, back to the accent colour
		// on up or cancel. Returning false leaves the click listener below free to fire.
		mNext.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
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
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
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

		// Next runs validate first. Only a fully valid form reformats the date and raises the
		// app-key fragment.
		mNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (validate()) {
					DateFormat inputFormat = null;
					try {
						// The date goes from the picker's "dd-MM-yyyy" to "dd/MMMM/yyyy" with the
						// full month name in the device's default locale. For example, in English
						// "05-03-1990" becomes "05/March/1990".
						inputFormat = new SimpleDateFormat("dd-MM-yyyy");
						DateFormat outputFormat = new SimpleDateFormat("dd/MMMM/yyyy");
						// validate has just reloaded dob from mDob, so pressing Next again
						// reformats the typed text rather than an already reformatted value.
						String inputDateStr = dob;
						Log.e("inputDateStr==", inputDateStr);
						// If parsing throws, the catch blocks only print the trace and dob keeps
						// the text as entered.
						Date mDate = inputFormat.parse(inputDateStr);
						dob = outputFormat.format(mDate);
						Log.e("mDate==", dob);
					} catch (android.net.ParseException e) {
						e.printStackTrace();
					} catch (java.text.ParseException e) {
						e.printStackTrace();
					}
					// The visibility guard stops a second press from stacking another fragment
					// while one is already showing.
					if (mFrame.getVisibility() != View.VISIBLE) {
						mFrame.setVisibility(View.VISIBLE);
						AppKey = AppKeyFragment.newInstance(ProfileActivity.this);
						FragmentTransaction ft = getSupportFragmentManager()
								.beginTransaction();
						ft.setCustomAnimations(R.anim.slide_in_bottom,
								R.anim.slide_out_bottom);
						ft.replace(R.id.fragment_container, AppKey);
						// onBackPressed and Submit later pop this back-stack entry.
						ft.addToBackStack("tag").commit();

						// The form is hidden one second later, so the fragment's slide-in
						// animation plays over it before it disappears.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {

								mParent.setVisibility(View.GONE);

							}
						}, 1000);
					}

				}

			}
		});

		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back on the form does not navigate; it offers to end the whole app through
				// ExitApp.
				ExitApp("Exit Application ?", "Click OK to exit !");
			}
		});
	}

	private void setAppTheme(){

		// Both cards start in the accent colour that their touch listeners restore on release.
		mBack.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
		mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
		// Window.setStatusBarColor exists only from Lollipop, so older devices keep the default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor( Color.parseColor(mAppManager.getColorPrimaryDark()));
		}

	}

	/**
	 * Re-reads the Firebase token every 500 ms on the main thread until it is non-null, then sets
	 * mIsPush. Each retry schedules the next, with no cap on the number of attempts.
	 */
	private void checkToken() {
		if (token == null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					token = FirebaseInstanceId.getInstance().getToken();
					checkToken();
				}
			}, 500);
		} else {
			System.out.println("Token otp" + token);

			mIsPush = true;
		}

	}

	/**
	 * Copies the form into the shared fields and checks each rule without stopping early, so every
	 * failing field shows its error at once; it returns false if any check failed. The optional
	 * email is checked only when it is not empty.
	 */
	private boolean validate() {
		boolean valid = true;
		username = mName.getText().toString().trim();
		dob = mDob.getText().toString().trim();
		phone_number = mAppManager.getMobileNumber();
		emailID = mEmailId.getText().toString().trim();

		// The "How" check runs first and the name check last, so when several fields fail, the
		// last requestFocus call leaves focus on the name field.
		if (How_know.equals("How Did You Hear About Us? *")) {
			// A spinner cannot show an error itself. The error goes on its selected TextView and
			// on a separate TextView from the layout, and both are asked for focus so the message
			// appears.
			TextView HowError = (TextView) mHow.getSelectedView();
			TextView HowError1 = (TextView) findViewById(R.id.tvInvisibleError1);
			HowError.setError("select 'How did you hear about us'");
			HowError.requestFocus();
			HowError1.requestFocus();
			HowError1.setError("select 'How did you hear about us'");
			valid = false;
		}

		if (GenderGroup.equals("M/F *")) {
			TextView genderError = (TextView) mGender.getSelectedView();
			TextView tvInvisibleError = (TextView) findViewById(R.id.tvInvisibleError);
			genderError.setError("select Gender");
			genderError.requestFocus();
			tvInvisibleError.requestFocus();
			tvInvisibleError.setError("select Gender");
			valid = false;
		}

		// An empty email passes and is sent as an empty string; a non-empty one must match
		// isValidEmail.
		if (!emailID.equals("")) {

			if (!isValidEmail(emailID)) {
				mEmailId.requestFocus();
				mEmailId.setFocusable(true);
				mEmailId.setError("Enter a valid email id");
				valid = false;
			} else {
				mEmailId.setError(null);
			}
		}

		// The phone number comes from AppManager. Its errors are shown on mPhonenumber even though
		// the user does not type there.
		if (phone_number.equals("")) {
			mPhonenumber.setError("Phone number is empty");
			valid = false;
		} else {
			if (!isValidMobile(phone_number)) {
				valid = false;
				mPhonenumber.setError("Not a valid phone number");
			} else {
				mPhonenumber.setError(null);
			}
		}

		// An empty date means the picker was never used, because mDob accepts no typing.
		if (dob.equals("")) {
			mDob.requestFocus();
			mDob.setFocusable(true);
			mDob.setError("DOB is empty");
			valid = false;
		} else {
			mDob.setError(null);
		}

		// Trimming means a name made only of spaces counts as empty.
		if (username.equals("")) {
			mName.requestFocus();
			mName.setFocusable(true);
			mName.setError("Name is empty");
			valid = false;
		} else {
			mName.setError(null);
		}

		return valid;
	}

	/**
	 * Null or empty input returns false before the Android EMAIL_ADDRESS pattern is tried.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target)
				&& Patterns.EMAIL_ADDRESS.matcher(target)
						.matches();
	}

	/**
	 * Rejects a string made only of letters, then requires exactly 10 characters. "abcdefghij"
	 * fails the first test, "12345" fails on length, and "9876543210" passes.
	 */
	private boolean isValidMobile(String phone) {
		if (Pattern.matches("[a-zA-Z]+", phone)) {
			return false;
		}

		return phone.length() == 10;
	}

	/**
	 * On a successful parse it saves the registered flag and user id, then chains to
	 * sendGcmRegistrationId with pDialog still showing. A failed parse closes pDialog and shows
	 * the server's message. A Volley error only closes pDialog.
	 */
	private void registerUser() {

		StringRequest myReq = new StringRequest(Request.Method.POST,
				configureURL.URLRegistration,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Registatus = Parser.registration(response);
						if (Registatus) {
							mAppManager.saveIsRegisteredUser(true);
							// The user id must be saved before sendGcmRegistrationId runs, because
							// its getParams reads it back from AppManager.
							mAppManager.saveUserId(Parser.getUserId());
							sendGcmRegistrationId();
						} else {
							pDialog.dismiss();
							Dialog("Registration Failed!",
									Parser.getRegistrationMessage());
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						pDialog.dismiss();

					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Values are read from the fields at send time, so they reflect the form as of the
				// last validate call and the Next press.
				Map<String, String> params = new HashMap<>();
				params.put(KEY_GROUP_ID, mAppManager.getGroupId());
				params.put(KEY_USERNAME, username);
				params.put(KEY_DOB, dob);
				params.put(KEY_EMAIL_ID, emailID);
				params.put(KEY_PHONE_NUMBER, phone_number);
				params.put(KEY_BLOOD_GROUP, bloodgroup);
				params.put(KEY_GENDER, GenderGroup);
				params.put(KEY_HOW, How_know);
				Log.i("params", params.toString());
				return params;

			}

		};
		// The request goes on the queue that Model.getRequestQueue supplies, and Volley delivers
		// the listener callbacks on the main thread.
		RequestQueue queue = Model.getRequestQueue(this);
		queue.add(myReq);

	}

	/**
	 * Posts the token for the saved user id. Success shows DialogMessage, whose OK moves on to
	 * HospitalsInfo; a failed parse shows the plain Dialog with Parser's message; a Volley error
	 * only closes pDialog.
	 */
	private void sendGcmRegistrationId() {
		StringRequest myReq = new StringRequest(Request.Method.POST,
				configureURL.URLGcmRegistration,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						System.out.println("response===" + response);
						gcmRegistration = Parser.gcmRegistration(response);
						if (gcmRegistration) {
							pDialog.dismiss();
							// The completion message comes from Parser.getRegistrationMessage, not
							// from the gcm response message.
							DialogMessage("Registration Completed!!", Parser
									.getRegistrationMessage());
						} else {
							pDialog.dismiss();
							Dialog("Registration Failed!!",
									Parser.getGcmMessage());
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						pDialog.dismiss();

					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("group_id", mAppManager.getGroupId());
				params.put("user_id", mAppManager.getUserId());
				// push_id is the Firebase token obtained in setPushId; regid is only logged.
				params.put("push_id", token);
				params.put("device_type", "android");

				System.out.println("SENDINDID===" + regid);
				System.out.println("params===" + params.toString());

				return params;

			}

		};
		RequestQueue queue = Model.getRequestQueue(this);
		queue.add(myReq);
	}

	/**
	 * Uses its own local progress dialog, separate from the pDialog field. Success opens
	 * DashboardActivity with a fade and finishes this activity, so Back cannot return to the form.
	 */
	private void HospitalsInfo() {
		final ProgressDialog pDialog = new ProgressDialog(ProfileActivity.this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		Log.i("URL==>", configureURL.URLHospitalInfo);
		StringRequest myReq = new StringRequest(Request.Method.POST,
				configureURL.URLHospitalInfo,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The boolean that Parser.setHospitalDoctorsInfo returns for the response
						// decides between moving on and showing the server's status message.
						boolean hospitalDrstatus = Parser
								.setHospitalDoctorsInfo(response);
						if (hospitalDrstatus) {
							pDialog.dismiss();
							Intent intent = new Intent(ProfileActivity.this,
									DashboardActivity.class);
							startActivity(intent);
							ProfileActivity.this.overridePendingTransition(
									R.anim.fadein, R.anim.fadeout);
							ProfileActivity.this.finish();

						} else {
							pDialog.dismiss();
							DialogMessage("Sorry !!",
									Parser.getHospitalDoctStatus());
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the failure dialog is shown; its OK tries again.
						pDialog.dismiss();
						// The connectivity check picks the wording: online means the server did
						// not answer, offline means the device has no data connection.
						if (cd.isConnectingToInternet()) {
							DialogMessage("Sorry !!", "Server is not responding");
						} else {
							DialogMessage("No internet connection",
									"Make sure you have a data connection");
						}

					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("user_id", mAppManager.getUserId());
				params.put("user_code", mAppManager.getUserCode());
				params.put("group_id", mAppManager.getGroupId());
				Log.i("Params==", params.toString());
				return params;

			}

		};
		RequestQueue queue = Model.getRequestQueue(this);
		queue.add(myReq);
	}

	protected void hideKeyboard(View view) {
		// HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly with SHOW_FORCED.
		InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// Register DataPickerDialog listener
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		// Stores the chosen date in year, month and day, then writes it to mDob as "dd-MM-yyyy"
		// with Locale.US, the same pattern Next parses. For example, year 1990, month 2 and day 5
		// give "05-03-1990". The DOB error is cleared at the same time.
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			try {
				DateFormat format = new SimpleDateFormat("dd-MM-yyyy",
						Locale.US);
				Calendar cal = Calendar.getInstance();
				// cal keeps the current time of day, which does not matter because only the date
				// part is formatted.
				cal.set(year, month, day);
				mDob.setText(format.format(cal.getTime()));
				mDob.setError(null);

			} catch (ParseException e) {

				e.printStackTrace();
			}

		}
	};

	/**
	 * Both picker ids build a DatePickerDialog seeded from the year, month and day fields; any
	 * other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case DATE_DIALOG_ID:
		case DATE_PICKER_ID:
			return new DatePickerDialog(this, pickerListener, year, month, day) {

				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// The limit is today, read when the check runs; onDateSet keeps the confirmed
					// date in the activity's year, month and day fields. Any change past today
					// snaps the picker back to today and shows a toast.
					Calendar today = Calendar.getInstance();
					int maxYear = today.get(Calendar.YEAR);
					int maxMonth = today.get(Calendar.MONTH);
					int maxDay = today.get(Calendar.DAY_OF_MONTH);
					// The three checks cover every future date: a later year, a later month in
					// this year, or a later day in this month. Each later check requires the
					// fields that the earlier ones rejected to be equal, so at most one of them
					// fires for a given change.
					if (year > maxYear) {
						view.updateDate(maxYear,
								maxMonth,
								maxDay);
						Toast.makeText(ProfileActivity.this.getApplicationContext(),
								"Unable to select future date",
								Toast.LENGTH_LONG).show();
					}

					if (monthOfYear > maxMonth
							&& year == maxYear) {
						view.updateDate(maxYear,
								maxMonth,
								maxDay);
						Toast.makeText(ProfileActivity.this.getApplicationContext(),
								"Unable to select future date",
								Toast.LENGTH_LONG).show();
					}

					if (dayOfMonth > maxDay && year == maxYear
							&& monthOfYear == maxMonth) {
						view.updateDate(maxYear,
								maxMonth,
								maxDay);
						Toast.makeText(ProfileActivity.this.getApplicationContext(),
								"Unable to select future date",
								Toast.LENGTH_LONG).show();
					}

				}

			};

		}
		return null;
	}

	/**
	 * When the fragment frame is showing, Back slides it down and shows the form again. After the
	 * animation ends it hides the frame and pops the fragment. Otherwise Back asks to exit the
	 * app.
	 */
	@Override
	public void onBackPressed() {
		if (mFrame.getVisibility() == View.VISIBLE) {
			mFrame.startAnimation(slide_down);
			mParent.setVisibility(View.VISIBLE);
			// The listener is attached right after startAnimation; the animation runs on later
			// frames, so onAnimationEnd still reaches it.
			slide_down.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
                    FragmentManager fm = getSupportFragmentManager();
					mFrame.setVisibility(View.GONE);
					fm.popBackStack();
				}
			});
		} else {
			ExitApp("Exit Application?", "Click OK to exit!");
		}
	}

	/**
	 * Closes the fragment with the same slide-down steps as onBackPressed. Registration starts
	 * only once the animation ends and the back stack has been popped.
	 */
	public void Submit() {
		mFrame.startAnimation(slide_down);
		mParent.setVisibility(View.VISIBLE);
		slide_down.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				FragmentManager fm = getSupportFragmentManager();
				mFrame.setVisibility(View.GONE);
				fm.popBackStack();
				if (cd.isConnectingToInternet()) {
					// pDialog is stored in the field because the callbacks of registerUser and
					// sendGcmRegistrationId dismiss it, so it must exist before setPushId starts
					// the chain.
					pDialog = new ProgressDialog(ProfileActivity.this);
					pDialog.setMessage("Please wait...");
					pDialog.setCancelable(false);
					pDialog.show();
					setPushId();
				} else {
					Dialog("No internet connection",
							"Make sure you have a data connection");
				}
			}
		});
	}

	/**
	 * Like checkToken, this retries every 500 ms until the token exists, but it then calls
	 * registerUser. If checkToken has already read the token, registration starts at once.
	 */
	private void setPushId() {
		if (token == null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					token = FirebaseInstanceId.getInstance().getToken();
					setPushId();
				}
			}, 500);
		} else {
			System.out.println("PushToken==" + token);
			mIsPush = true;
			registerUser();
		}

	}

	// dialog for registered successfully and go to hospital+doctor info.
	private void DialogMessage(String title, String message) {
		// Builds a single-button dialog on the single_dialoge layout. The dialog cannot be
		// cancelled, so its OK is the only way out, and OK leads to HospitalsInfo when a
		// connection exists.
		dialog = new Dialog(this, R.style.MyCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		// A transparent window background leaves the layout to draw the dialog's visible shape.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.single_dialoge);
		mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

		TextView txt_Title = (TextView) dialog.findViewById(R.id.txt_title);
		TextView txt_Message = (TextView) dialog.findViewById(R.id.txt_messgae);
		dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
		TextView txt_Ok = (TextView) dialog.findViewById(R.id.txt_ok);

		txt_Title.setText(title);
		txt_Message.setText(message);
		dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

		slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

		dialogueOk.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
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
				// This dismisses whatever the shared dialog field holds when OK is clicked, which
				// is the most recently built dialog.
				dialog.dismiss();

				if (cd.isConnectingToInternet()) {
					HospitalsInfo();
				} else {
					Dialog("No internet connection",
							"Make sure you have a data connection");
				}

			}
		});

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	// single-button dialog that only closes itself
	private void Dialog(String title, String message) {
		// Shares the same layout and styling as DialogMessage but attaches no follow-up action; it
		// is used for failures and for offline notices.
		dialog = new Dialog(this, R.style.MyCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.single_dialoge);
		mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

		TextView txt_Title = (TextView) dialog.findViewById(R.id.txt_title);
		TextView txt_Message = (TextView) dialog.findViewById(R.id.txt_messgae);
		dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
		TextView txt_Ok = (TextView) dialog.findViewById(R.id.txt_ok);


		txt_Title.setText(title);
		txt_Message.setText(message);

		slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

		dialogueOk.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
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
			}
		});

		// Back and outside touches are ignored, so only OK closes the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	// dialog to exit the application
	private void ExitApp(String title, String message) {
		// Uses the two-button layout, whose OK and Cancel are plain Buttons. A local final Button
		// named dialogueOk hides the CardView field of the same name inside this method.
		dialog = new Dialog(this, R.style.MyCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.two_button_dialoge);
		mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

		TextView txt_Title = (TextView) dialog.findViewById(R.id.txt_title);
		TextView txt_Message = (TextView) dialog.findViewById(R.id.txt_messgae);
		final Button dialogueOk = (Button) dialog.findViewById(R.id.btn_ok);
		final Button dialogueCancel = (Button) dialog.findViewById(R.id.btn_cancel);

		dialogueOk.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
		dialogueCancel.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

		txt_Title.setText(title);
		txt_Message.setText(message);

		dialogueOk.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						dialogueOk.setBackgroundColor(mAppManager.getAccentdarkShade());
						break;
					case MotionEvent.ACTION_UP:
						dialogueOk.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
						break;

					case MotionEvent.ACTION_CANCEL:
						dialogueOk.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
						break;

				}
				return false;
			}
		});
		dialogueCancel.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						dialogueCancel.setBackgroundColor(mAppManager.getAccentdarkShade());
						break;
					case MotionEvent.ACTION_UP:
						dialogueCancel.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
						break;

					case MotionEvent.ACTION_CANCEL:
						dialogueCancel.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
						break;

				}
				return false;
			}
		});
		dialogueOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// Moves the task to the back, then kills this app's own process and calls
				// System.exit. This ends the whole app, not just this activity.
				moveTaskToBack(true);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
			}
		});
		dialogueCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	private Runnable mRunId = new Runnable() {
		@Override

		public void run() {
			if (!exit) {
				android.os.Process
						.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				AsyncTask<Void, Void, String> pushNotification = new AsyncTask<Void, Void, String>() {
					@Override
					protected void onPostExecute(String id) {

						try {
							if (TextUtils.isEmpty(regid)) {
								exit = true;
								myThread.stop();
								myThread.start();
							} else {

								exit = true;
							}
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									"Something went wrong, Check your connection and try again", Toast.LENGTH_LONG).show();
							System.exit(0);
						}
					}

					@Override
					protected String doInBackground(Void... params) {

						return "";

					}
				};

				pushNotification.execute(null, null, null);
			}
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks Play Services on every resume. The boolean result is not used here; an
		// unrecoverable result finishes the activity inside checkPlayServices.
		checkPlayServices();
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display the error dialog for recoverable errors, otherwise
	 * finish the activity.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		// Both failure branches return false. A recoverable error shows Google's resolution dialog
		// with PLAY_SERVICES_RESOLUTION_REQUEST as its request code, and any other error finishes
		// the activity.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.d(TAG, "This device is not supported - Google Play Services.");
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there
	 * is one.
	 * <p>
	 * If result is empty, the app needs to register.
	 * <p>
	 * If result not empty, but saved version is not equal with current version,
	 * the app needs to register again
	 *
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.d(TAG, "Registration ID not found.");
			return "";
		}
		// A registration ID saved by another app version is not returned.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.d(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * Gets the SharedPreferences in which the registration ID and the app
	 * version are read.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(ProfileActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	/**
	 * Gets current app version to compare with saved version of registration
	 * ID.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

}
