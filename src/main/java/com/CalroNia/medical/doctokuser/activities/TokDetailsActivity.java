/*
 * Shows the live queue status of a booked doctor token and keeps it current. On creation it reads
 * the first entry of the shared model token list and compares its planned date with today. If they
 * match, it fills the view and starts a request chain that re-fetches token status 25 s after each
 * answer. That chain stops when model.exit is set or the screen is finishing. The same screen
 * toggles the doctor as a local favourite, opens a rating fragment whose submit and reviews go to
 * the server, and cancels the booking after a confirmation dialog.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.doctok.fragments.RatingFragment;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.TokenDetails;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * All screen state lives in instance fields filled by init(). Most network callbacks and helpers
 * read TokenDet.get(0), so the token list must hold at least one entry for as long as the screen
 * is alive.
 */
@SuppressLint("Recycle")
public class TokDetailsActivity extends BaseAppActivity {

	private ProgressDialog pDialog;
	private FrameLayout mFrameNoToken;
	RelativeLayout mLayout;
	TextView mTitle;
	Dialog dialog;
	int pos;
	String currentToken;
	private LinearLayout mLinFrame;
	private LinearLayout mPrevClick2, mPrevLayout, mParent, mPrevLayoutAnim;
	private Animation slide_up, slide_down;

	/**
	 * Filled by Submit() just before RatingReview() runs; its getParams() reads them when the
	 * request is built.
	 */
	private String RateVal, Comment;
	private CommentsDataSource datasource;
	private HorizontalScrollView mHorizontal;

	/**
	 * These views are static, so the init() of each new instance rebinds them to that instance's
	 * layout.
	 */
	private static TextView mDoctorName, mDesignation, mAddress, mAvgTime,
			mToken, mPrevToken1, mPrevToken2, mPrevToken3, mPrevToken4,
			mPrevToken5, mPatientName;

	private FrameLayout mFrame;
	/**
	 * Created by rating() each time the review panel opens. DocReview() calls setReviewList() on
	 * it once reviews arrive, so it must be set before a review request is sent.
	 */
	private RatingFragment Rating;
	private ImageButton mRateReview, mDelete, mForward, mBackward;
	private ImageView mImgCurrentToken, Imagefav;
	private TextView mNoTokens, mMyToken, mEstimatedDelay, mTokenDate;
	private TextView mPrevToken;
	private String android_id;

	/**
	 * Scratch values for setView(): each holds one previous token parsed to int, so numbers below
	 * 10 can be zero-padded.
	 */
	private int PrevTok1, PrevTok2, PrevTok3, PrevTok4, PrevTok5;

	private TypedArray navMenuIcons;
	private String[] navMenuTitles;

	ImageView mBg;

	// KEY Strings
	private String KEY_USER_ID = "user_id";
	/**
	 * KEY_DOCT_ID and KEY_DOCTOR_ID both hold "doctor_id"; the rating request uses the first, the
	 * status and review requests the second.
	 */
	private String KEY_DOCT_ID = "doctor_id";
	private String KEY_RATING = "rating";
	private String KEY_REVIEW = "review";
	private String KEY_HOSPITAL_ID = "hospital_id";
	private String KEY_DOCTOR_ID = "doctor_id";
	private String KEY_BOOKING_ID = "booking_id";
	private String KEY_IS_FAVOURITE = "favourite";
	/**
	 * Mirrors whether the (Hospital_id, Doctor_id) pair is stored as a favourite. setFav() sets it
	 * at start-up and the star click handler flips it.
	 */
	private Boolean mIsFavourite = false;
	private AppManager mAppManager;
	private TextView headertext;
	/**
	 * Both are held in the "dd/MMMM/yyyy" pattern in the device locale, because setView() compares
	 * them as plain strings to decide whether live tokens are shown.
	 */
	private String currentDate, PlannedDate;
	private int position = 5;
	private String Hospital_id, Doctor_id;
	private Model model;
	/**
	 * Set in init() when a stored search for today matches this doctor, hospital and date, or when
	 * the model reports a valid planner.
	 */
	private Boolean mIsPlanner = false;

	/**
	 * Points at the same list object as model.TokenDet. A poll that brings new data moves both
	 * references to the freshly parsed list.
	 */
	private ArrayList<TokenDetails> TokenDet = new ArrayList<TokenDetails>();
	private boolean exit = false;
	/**
	 * Lets the first successful poll redraw the view even when the current token has not changed;
	 * afterwards only a changed token triggers setView().
	 */
	private Boolean mIsSetView = true;
	private Thread myThread;
	private ConnectionDetector cd;
	private String ISFavourite = "FALSE";
	Window window;
	private Toolbar toolbar;
	private InterstitialAd mInterstitialAd;
	/**
	 * Result of the last cancel request. It stays null until one answers, and the OK button of
	 * DialogMessage() reads it to decide whether to leave the screen.
	 */
	Boolean mIsSuccess;
	Boolean isRating;
	Boolean status = false;

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void onCreate(Bundle savedInstanceState) {
		// init() is the only setup step, so anything it reads from the model or AppManager must
		// already be filled before this screen starts.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tok_det_activity);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		init();
	}

	/**
	 * The ad is shown only when an instance exists and has finished loading. onPause() drops the
	 * reference, so a call after pausing does nothing.
	 */
	private void showInterstitial() {
		// Show the ad if it's ready.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	private void init() {

		window = this.getWindow();
		// Drawing the system bar background is needed for setStatusBarColor() in setAppTheme() to
		// have an effect, and clearing the translucent flag keeps that colour opaque.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		mAppManager = AppManager.getInstance(TokDetailsActivity.this);
		cd = new ConnectionDetector(TokDetailsActivity.this);

		// header setting
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		model = new Model();

		// The header title and the favourite star are found through the framework ids
		// android.R.id.text1 and icon2 in this layout.
		if (toolbar != null) {
			toolbar.setTitleTextColor(Color.parseColor("#ffffff"));// White
			setSupportActionBar(toolbar);

			getSupportActionBar().setTitle("Doctok");
			headertext = (TextView) findViewById(android.R.id.text1);
			Imagefav = (ImageView) findViewById(android.R.id.icon2);
			headertext.setText("Token Details");

			headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));

		}

		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items); 
		
		set(navMenuTitles);

		// mLinFrame and mParent are both bound to R.id.parent, so hiding one hides the other.
		mLinFrame = (LinearLayout) findViewById(R.id.parent);
		mFrameNoToken = (FrameLayout) findViewById(R.id.fragment_no_container);
		mParent = (LinearLayout) findViewById(R.id.parent);
		mHorizontal = (HorizontalScrollView) findViewById(R.id.horizontal);
		mPrevClick2 = (LinearLayout) findViewById(R.id.prev_tokn_click_anim);
		mPrevLayout = (LinearLayout) findViewById(R.id.lin_prev_tokens);
		mPrevLayoutAnim = (LinearLayout) findViewById(R.id.prev_anim);
		mImgCurrentToken = (ImageView) findViewById(R.id.img_tok_circle);
		mDoctorName = (TextView) findViewById(R.id.txt_doctor_name);
		mDesignation = (TextView) findViewById(R.id.txt_designation);
		mAddress = (TextView) findViewById(R.id.txt_hospital_address);
		mAvgTime = (TextView) findViewById(R.id.txt_average_time);
		mToken = (TextView) findViewById(R.id.txt_token_no);
		mPrevToken1 = (TextView) findViewById(R.id.prev_token_one);
		mPrevToken2 = (TextView) findViewById(R.id.prev_token_two);
		mPrevToken3 = (TextView) findViewById(R.id.prev_token_three);
		mPrevToken4 = (TextView) findViewById(R.id.prev_token_four);
		mPrevToken5 = (TextView) findViewById(R.id.prev_token_five);
		mFrame = (FrameLayout) findViewById(R.id.fragment_container);
		mRateReview = (ImageButton) findViewById(R.id.ImgBtn_rate_review);
		mNoTokens = (TextView) findViewById(R.id.no_token);
		mMyToken = (TextView) findViewById(R.id.txt_mytoken);
		mPatientName = (TextView) findViewById(R.id.txt_patient_name);
		mDelete = (ImageButton) findViewById(R.id.ImgBtn_delete);
		mTokenDate = (TextView) findViewById(R.id.txt_date);
		mEstimatedDelay = (TextView) findViewById(R.id.txt_estimated_delay);
		mTitle = (TextView) findViewById(R.id.txt_consulting_token);
		mBg = (ImageView) findViewById(R.id.img_bg);

		// Must follow the view lookups above, since it colours the token circle, toolbar, title
		// and background image and sets the status bar through window.
		setAppTheme();

		// Opened here and closed in onDestroy(). The favourite, search-history and booking-removal
		// calls below all go through this connection.
		datasource = new CommentsDataSource(this);
		datasource.open();

		TokenDet = model.TokenDet;

		// When the screen is opened from the doctors list, the rows tied to a booking (date, own
		// token, delay, average time) are hidden; every other origin shows them.
		if (mAppManager.getFrom().equalsIgnoreCase("DoctorsList")) {

			mTokenDate.setVisibility(View.GONE);
			mMyToken.setVisibility(View.GONE);
			mEstimatedDelay.setVisibility(View.GONE);
			mAvgTime.setVisibility(View.GONE);

		} else {

			mTokenDate.setVisibility(View.VISIBLE);
			mMyToken.setVisibility(View.VISIBLE);
			mEstimatedDelay.setVisibility(View.VISIBLE);
			mAvgTime.setVisibility(View.VISIBLE);

		}

		// date1 defaults to now, so if parsing fails the later print still has a value.
		Date date1 = new Date();
		String inputDateStr = null, outputDateStr = null;

		try {

			// outputDateStr is today in numeric "dd/MM/yyyy". The planned date is read in the
			// month-name form "dd/MMMM/yyyy" with English names and reformatted to that numeric
			// form, so the two can be compared as text.
			SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy");
			outputDateStr = dateTimeFormat.format(new Date());

			inputDateStr = TokenDet.get(0).getPlanned_date();
			try {
				SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
				date1 = new SimpleDateFormat("dd/MMMM/yyyy", Locale.US).parse(inputDateStr);
				inputDateStr = f.format(date1);
				Log.e("inputDateStr==", inputDateStr);
			} catch (ParseException e) {
				// On a parse failure inputDateStr keeps the raw server text. That cannot equal the
				// numeric date of today, so the no-token frame is shown.
				e.printStackTrace();
			}

			System.out.println(date1);

		} catch (Exception e) {
		}

		// Condition to check whether its today's token or NO
		if (!inputDateStr.equals(outputDateStr)) {

			// Not today's token: only the empty-state frame is shown, and no request chain starts,
			// since tokenDetails() is called only in the other branch.
			mFrameNoToken.setVisibility(View.VISIBLE);
			mLinFrame.setVisibility(View.GONE);
			Imagefav.setVisibility(View.INVISIBLE);

		} else {

			mFrameNoToken.setVisibility(View.GONE);
			mLinFrame.setVisibility(View.VISIBLE);
			Imagefav.setVisibility(View.VISIBLE);
			// Built with the default locale, the same way PlannedDate is reformatted below, so the
			// two strings match when the appointment is today.
			currentDate = new SimpleDateFormat("dd/MMMM/yyyy")
					.format(new Date());

			// Captured once so the favourite lookups and the star handler keep working while polls
			// replace the token list.
			Hospital_id = TokenDet.get(0).getHospital_id();
			Doctor_id = TokenDet.get(0).getDoctor_id();
			PlannedDate = TokenDet.get(0).getPlanned_date();

			// Parsing the server's English spelling and re-formatting with the same pattern in the
			// device locale, as currentDate is built, gives PlannedDate one fixed spelling: a
			// two-digit day and the formatter's own month name. The string
			// comparisons against currentDate in setView() and against stored search dates below
			// depend on that.
			if (model.mNotFromFav) {
				try {
					SimpleDateFormat f = new SimpleDateFormat("dd/MMMM/yyyy", Locale.US);
					Date d = f.parse(PlannedDate);
					DateFormat date = new SimpleDateFormat("dd/MMMM/yyyy");
					PlannedDate = date.format(d);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Order matters: setData() and setView() need PlannedDate and currentDate, and
			// tokenDetails() starts the polling chain.
			setData();
			setView();
			tokenDetails();
			// Cleared after the first request is queued but before any answer can be delivered. A
			// true value left by an earlier screen, set on back press or after a cancel, would
			// otherwise end this chain at its first tick.
			model.exit = false;
			// Needs Hospital_id and Doctor_id, so it must run after they are read above.
			setFav();

			// mIsPlanner becomes true when any stored search for today has the same hospital,
			// doctor and PlannedDate. When none matches, or the list is empty or null, the model's
			// mIsValidPlanner flag decides.
			if (model.mNotFromFav) {

				if (datasource.getAllTodaysSearch() != null) {
					if (datasource.getAllTodaysSearch().size() != 0) {
						for (int i = 0; i < datasource.getAllTodaysSearch()
								.size(); i++) {
							if (datasource.getAllTodaysSearch().get(i)
									.getHospital_id()
									.equals(TokenDet.get(0).getHospital_id())
									&& datasource.getAllTodaysSearch().get(i)
											.getDoctor_id()
											.equals(TokenDet.get(0)
													.getDoctor_id())) {
								if (datasource.getAllTodaysSearch().get(i)
										.getDate().equals(PlannedDate)) {
									mIsPlanner = true;
								}
							}
						}
					} else {
						if (model.mIsValidPlanner) {
							mIsPlanner = true;
						}
					}
				}

				if (!mIsPlanner) {
					if (model.mIsValidPlanner) {
						mIsPlanner = true;
					}
				}
			}
		}

		// Returning false lets the touch continue to child views after the keyboard is hidden.
		mParent.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard(v);

				return false;
			}
		});

		mPrevClick2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Both animations are loaded again on each click, so each toggle gets its own
				// listener.
				slide_down = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fast_slide_down);

				slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.fast_slide_up);

				// Current visibility picks the direction: visible slides down and is hidden at the
				// end, hidden slides up.
				if (mPrevLayoutAnim.getVisibility() == View.VISIBLE) {

					mPrevClick2.startAnimation(slide_down);
					mPrevLayoutAnim.startAnimation(slide_down);
					slide_down.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							mPrevLayoutAnim.setVisibility(View.GONE);

						}

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});

				} else {
					mPrevClick2.startAnimation(slide_up);
					mPrevLayoutAnim.startAnimation(slide_up);
					// Made visible before the slide-up plays so the strip is drawn while it moves
					// in. After the animation the strip scrolls to its right end.
					mPrevLayoutAnim.setVisibility(View.VISIBLE);
					slide_up.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							mPrevLayoutAnim.setVisibility(View.VISIBLE);
							mHorizontal.fullScroll(mHorizontal.FOCUS_RIGHT);
						}

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
				}
			}
		});

		mRateReview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				rating();
			}
		});

		// Removes the pair if it is a favourite. Otherwise it adds the pair only when the scan
		// finds no stored row with the same hospital and doctor, so repeated taps do not store
		// duplicates.
		Imagefav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Boolean mFav = true;

				if (mIsFavourite) {

					mIsFavourite = false;

					// API 21 and later use the themed getDrawable(); older versions fall back to
					// the single-argument form. The same split appears at each star update below.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						Imagefav.setImageDrawable(getResources().getDrawable(
								R.drawable.star, getApplicationContext()
										.getTheme()));
					} else {
						Imagefav.setImageDrawable(getResources().getDrawable(
								R.drawable.star));
					}

					datasource.FavDeleteComment(Hospital_id, Doctor_id);

					Toast.makeText(getApplicationContext(),
							"Doctor is removed from favourite list",
							Toast.LENGTH_LONG).show();

				} else {

					if (datasource.getAllFavourite() != null) {
						if (datasource.getAllFavourite().size() != 0) {

							for (int i = 0; i < datasource.getAllFavourite()
									.size(); i++) {
								if (datasource.getAllFavourite().get(i)
										.getHospital_id().equals(Hospital_id)) {
									if (datasource.getAllFavourite().get(i)
											.getDoctor_id().equals(Doctor_id)) {
										// Pair already stored: mFav turns false, so no second row
										// is created.
										mFav = false;
									}
								}
							}

							if (mFav) {

								datasource.createFavouriteComment(Hospital_id,
										Doctor_id);
								mIsFavourite = true;
								mFav = true;

								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									Imagefav.setImageDrawable(getResources()
											.getDrawable(R.drawable.star_active,
													getApplicationContext()
															.getTheme()));
								} else {
									Imagefav.setImageDrawable(getResources()
											.getDrawable(R.drawable.star_active));
								}
							}
						} else {
							datasource.createFavouriteComment(Hospital_id,
									Doctor_id);
							mIsFavourite = true;

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								Imagefav.setImageDrawable(getResources()
										.getDrawable(R.drawable.star_active,
												getApplicationContext()
														.getTheme()));
							} else {
								Imagefav.setImageDrawable(getResources()
										.getDrawable(R.drawable.star_active));
							}
						}
					}

					Toast.makeText(getApplicationContext(),
							"Doctor is added to favourite list",
							Toast.LENGTH_LONG).show(); // add fav
				}

			}
		});

		// Cancelling a booking needs a yes in validateDialogue(); only its OK button calls
		// deleteToken().
		mDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				validateDialogue("",
						"Are you sure you want to cancel this booking!!");
			}
		});

	}

	private AdRequest adRequest;

	// Apply App theme

	private void setAppTheme() {

		// The background is set first, then read back as a GradientDrawable so only its fill
		// colour changes. token_background must therefore resolve to a gradient shape, or the cast
		// throws.
		mImgCurrentToken.setBackgroundResource(R.drawable.token_background);

		GradientDrawable drawable = (GradientDrawable) mImgCurrentToken
				.getBackground().getCurrent();

		// getAccentdarkShade() already returns a colour int, while the other AppManager colours
		// are hex strings passed through Color.parseColor().
		drawable.setColor(mAppManager.getAccentdarkShade());

		Animation rotation = AnimationUtils.loadAnimation(this,
				R.anim.clock_wise_rotation);

		// Repeats without end, so the token circle keeps turning while the screen is shown.
		rotation.setRepeatCount(Animation.INFINITE);
		mImgCurrentToken.startAnimation(rotation);

		// setStatusBarColor() exists only from API 21, hence the check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(Color.parseColor(mAppManager
					.getColorPrimaryDark()));
		}

		toolbar.setBackgroundColor(Color.parseColor(mAppManager
				.getColorPrimary()));

		mTitle.setTextColor(Color.parseColor(mAppManager.getAccentColor()));

		Glide.with(this).load(mAppManager.getBackground()).into(mBg);

	}

	/**
	 * Converts a "yyyy/MM/dd" string to "dd/MM/yyyy". If parsing fails, the input is returned
	 * unchanged because it was assigned before the parse.
	 */
	private String setDate(String setDate) {

		String inputDateStr = null;

		try {
			SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");

			SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd");
			inputDateStr = setDate;
			Log.e("inputDateStr==", inputDateStr);
			inputDateStr = f.format(date.parse(inputDateStr));
			Log.e("mDate==", inputDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return inputDateStr;
	}

	private void deleteToken() {

		// Not cancelable, so the user waits for the answer. Both the success and failure paths of
		// the response, and the error callback, dismiss it.
		pDialog = new ProgressDialog(TokDetailsActivity.this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		StringRequest sr = new StringRequest(Request.Method.POST,
				configureURL.URLCancelBooking,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.i("response", response);
						// Stored in the field so the OK button of the result dialog knows whether
						// to leave the screen.
						mIsSuccess = Parser.DeletePlanner(response);

						if (mIsSuccess) {

							pDialog.dismiss();

							// The local search record is keyed by an ISO "yyyy-MM-dd" date, so
							// PlannedDate is converted from its device-locale month-name form. If
							// that fails, the unconverted PlannedDate is passed on.
							String mPlannedDate = "";
							try {
								SimpleDateFormat f = new SimpleDateFormat(
										"yyyy-MM-dd", Locale.US);
								SimpleDateFormat date = new SimpleDateFormat(
										"dd/MMMM/yyyy");
								mPlannedDate = PlannedDate;
								Log.e("inputDateStr==", mPlannedDate);
								mPlannedDate = f.format(date.parse(mPlannedDate));
								Log.e("mDate==", mPlannedDate);
							} catch (ParseException e) {
								e.printStackTrace();
							}

							// Removes the matching local search record by date, doctor, hospital
							// and op number, so the cancelled booking drops out of stored history.
							datasource.PrevSearchDeleteBooking(mPlannedDate,
									TokenDet.get(0).getDoctor_id(), TokenDet
											.get(0).getHospital_id(), TokenDet
											.get(0).getOp_number());

							DialogMessage("Success!!",
									Parser.getDeleteMessage());

							// Stops the status polling at its next tick.
							model.exit = true;

						} else {
							Log.e("rsponse failed", "" + response);
							pDialog.dismiss();

							DialogMessage("Failed!!",
									Parser.getDeleteMessage());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						pDialog.dismiss();

						Toast.makeText(TokDetailsActivity.this,
								"Server is not responding", Toast.LENGTH_SHORT)
								.show();

					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				// The server identifies the booking by its id, scoped by group and user.
				params.put(KEY_BOOKING_ID, TokenDet.get(0).getBooking_id());
				params.put("group_id", mAppManager.getGroupId());
				params.put(KEY_USER_ID, mAppManager.getUserId());
				Log.i("params", params.toString());
				return params;

			}

		};

		// Requests go to the queue that Model hands out for this context, the same way the other
		// requests in this screen do.
		RequestQueue requestQueue = Model
				.getRequestQueue(TokDetailsActivity.this);
		requestQueue.add(sr);

	}

	/**
	 * Opens the rating fragment in the bottom container and asks for the doctor's reviews. Nothing
	 * happens while the container is already visible, so repeated taps do not stack fragments.
	 */
	private void rating() {

		if (mFrame.getVisibility() == View.VISIBLE) {

		} else {

			// The previous-token toggle is disabled while the fragment is open; fragmentBack() and
			// a successful review submit enable it again.
			mPrevClick2.setClickable(false);
			mFrame.setVisibility(View.VISIBLE);

			Rating = RatingFragment.newInstance(TokDetailsActivity.this);
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			ft.setCustomAnimations(R.anim.slide_in_bottom,
					R.anim.slide_out_bottom);

			ft.replace(R.id.fragment_container, Rating);
			// Added to the back stack so fragmentBack() can pop it after its slide-out animation.
			ft.addToBackStack("tag").commit();

			Log.e("rating", "enterred");

			// The fragment opens even when offline; only the review fetch is skipped, with a
			// toast.
			if (cd.isConnectingToInternet()) {
				DocReview();
			}

			else {
				Toast.makeText(getApplicationContext(),
						"Unable to load review, make sure you have a data connection",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Reads the name from the first token entry, so it needs a non-empty list.
	 */
	public String DrName() {

		return TokenDet.get(0).getDoctor_name();
	}

	/**
	 * Fetches reviews for the doctor in the first token entry. On a parse that succeeds it asks
	 * the current rating fragment to refresh its list; a failed parse is only logged.
	 */
	private void DocReview() {

		StringRequest sr = new StringRequest(Request.Method.POST,
				configureURL.URLDoctorReview,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.e("response ", "" + response);

						// Parser.DoctRating() both checks and stores the parsed reviews, which
						// setReviewList() then reads.
						if (Parser.DoctRating(response)) {
							Rating.setReviewList();
						} else {
							Log.e("response failed", "" + response);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						// With a connection reported, the server failed: say so, as the other
						// requests here do. Opening the reviews again is the way to retry.
						if (cd.isConnectingToInternet()) {
							Toast.makeText(TokDetailsActivity.this,
									"Server is not responding", Toast.LENGTH_SHORT)
									.show();
						}

						else {
							Toast.makeText(
									getApplicationContext(),
									"Unable to load review, make sure you have a data connection",
									Toast.LENGTH_LONG).show();
						}

					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				params.put(KEY_DOCTOR_ID, TokenDet.get(0).getDoctor_id()
						.toString());
				params.put("group_id", mAppManager.getGroupId());
				return params;

			}

		};

		RequestQueue requestQueue = Model
				.getRequestQueue(TokDetailsActivity.this);
		requestQueue.add(sr);
	}

	/**
	 * The queue used by the polling requests; tokenDetails() reassigns it on each call.
	 */
	private RequestQueue RepeatrequestQueue;

	/**
	 * Sends one status request. Its answer, or its failure, decides whether and how the view is
	 * redrawn and whether the next poll is scheduled.
	 */
	private void tokenDetails() {

		// An empty Model.mHospitalIp selects the configured status URL; otherwise the request goes
		// over http to that host joined with the IP-specific path.
		String url = Model.mHospitalIp.equals("") ? configureURL.URLTokenStatus
				: "http://" + Model.mHospitalIp + configureURL.URLTokenStatusIP;

		Log.i("TokenStatus_URL", url);
		StringRequest sr = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						try {

							Log.i("token status response", response);
							// Every successful parse, and a failed request, schedules the next poll
							// 25 s later through tokenUpdate(). The one exception is an INACTIVE
							// planner: it shows the dialog and stops polling.
							if (Parser.setTokenUpdate(response)) {
								Log.i("reached update",
										Parser.getPlannerMessage());
								// An INACTIVE planner shows the message dialog and does not call
								// tokenUpdate(), which ends polling.
								if (Parser.getPlannerStatus().equals("INACTIVE")) {

									DialogMessage("Doctor unavailable now",
											Parser.getPlannerMessage());
								} else {

									// An empty parsed list leaves the view as it is but still
									// schedules the next poll.
									if (Parser.getTokenDetails().size() != 0) {

										// Compares the current token held before this poll with
										// the one just parsed; a change means a redraw.
										currentToken = TokenDet
												.get(0)
												.getCurrent_token();

										if (!currentToken.equals(Parser
												.getTokenDetails()
												.get(0)
												.getCurrent_token())) {

											// Empties the old list, which TokenDet also
											// references, and then points both fields at the
											// freshly parsed list so later reads see the new data.
											model.TokenDet.clear();
											model.TokenDet = Parser
													.getTokenDetails();
											TokenDet.clear();
											TokenDet = model.TokenDet;

											setView();
											// After each redraw the whole app cache directory is
											// deleted through deleteDir().
											deleteCache(TokDetailsActivity.this);
										} else {
											if (mIsSetView) {

												model.TokenDet.clear();
												model.TokenDet = Parser
														.getTokenDetails();
												TokenDet.clear();
												TokenDet = model.TokenDet;

												setView();
												deleteCache(TokDetailsActivity.this);
											}
											mIsSetView = false;
										}
									}
									tokenUpdate();
								}
							}

							else {

								// A response that fails to parse still schedules the next poll
								// unless model.exit has been set.
								if (!model.exit) {
									tokenUpdate();
								}

							}
						} catch (Exception e) {
							// Any exception while handling the answer, such as a non-numeric token
							// inside setView(), still keeps the chain alive.
							tokenUpdate();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						Toast.makeText(TokDetailsActivity.this,
								"Server is not responding", Toast.LENGTH_SHORT)
								.show();
						tokenUpdate();

					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				// Status is requested per hospital and doctor for the current user and group.
				params.put(KEY_HOSPITAL_ID, TokenDet.get(0).getHospital_id());
				params.put(KEY_DOCTOR_ID, TokenDet.get(0).getDoctor_id());
				params.put(KEY_USER_ID, mAppManager.getUserId());
				params.put("group_id", mAppManager.getGroupId());

				Log.i("params", params.toString());
				return params;

			}

		};

		RepeatrequestQueue = Model.getRequestQueue(TokDetailsActivity.this);
		RepeatrequestQueue.add(sr);

	}

	/**
	 * Deletes the app cache directory; any exception thrown while deleting is swallowed.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth first: children are removed before their parent, and the directory itself is
	 * deleted last. It stops and returns false at the first child that cannot be removed, leaving
	 * the rest. A null or missing path returns false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}

	/**
	 * Redraws the token panel from the first entry of TokenDet. Live numbers are shown only when
	 * currentDate equals PlannedDate; otherwise it shows "00" and the empty previous-token label.
	 */
	private void setView() {

		// The delay row starts hidden and is shown only for a value that is neither null, "0" nor
		// empty; for example "0" keeps it hidden.
		mEstimatedDelay.setVisibility(View.GONE);
		mDoctorName.setText(TokenDet.get(0).getDoctor_name());

		// Department and hospital name go through Html.fromHtml(), so markup or entities in the
		// server text are rendered rather than shown raw.
		if (TokenDet.get(0).getDoctor_department() != null) {
			mDesignation.setText(Html.fromHtml(TokenDet.get(0)
					.getDoctor_department()));
		}

		mAddress.setText(Html.fromHtml(TokenDet.get(0).getHospital_name()));

		if (TokenDet.get(0).getAverage_time() != null) {

			mAvgTime.setText("Average Time Per Token : "
					+ TokenDet.get(0).getAverage_time());
		}

		if (TokenDet.get(0).getmEstimatedDelay() != null
				&& !TokenDet.get(0).getmEstimatedDelay().equals("0")
				&& !TokenDet.get(0).getmEstimatedDelay().equals("")) {

			mEstimatedDelay.setVisibility(View.VISIBLE);

			mEstimatedDelay.setText("Estimated Delay : "
					+ TokenDet.get(0).getmEstimatedDelay());
		} else {
			mEstimatedDelay.setVisibility(View.GONE);
		}

		if (currentDate.equals(PlannedDate)) {

			// An empty current token leaves the token views untouched, keeping whatever they last
			// showed.
			if (!TokenDet.get(0).getCurrent_token().equals("")) {

				// "HALT" is shown as text at size 30. Any other value must parse as an int and is
				// padded to two digits: 7 becomes "07", 12 stays "12". Other non-numeric text
				// throws NumberFormatException.
				if (!TokenDet.get(0).getCurrent_token().equals("HALT")) {

					int Ctoken = Integer.parseInt(TokenDet.get(0)
							.getCurrent_token());

					mToken.setTextSize(45);

					if (Ctoken < 10) {
						mToken.setText("0" + TokenDet.get(0).getCurrent_token());
					}

					else {
						mToken.setText(TokenDet.get(0).getCurrent_token());
					}

				} else {
					mToken.setTextSize(30);
					mToken.setText(TokenDet.get(0).getCurrent_token());
				}

				// Reverses the list in place, so calling setView() twice on the same list object
				// flips the order back.
				Collections.reverse(TokenDet.get(0).getPrevTokenDet());

				// Shows one view per previous token, up to five, filled from mPrevToken5 downward.
				// The last element of the reversed list lands in mPrevToken5: for reversed [a, b,
				// c], mPrevToken3 gets a, mPrevToken4 b and mPrevToken5 c.
				switch (TokenDet.get(0).getPrevTokenDet().size()){

					case 1:

				mPrevToken5.setVisibility(View.VISIBLE);
				mPrevToken4.setVisibility(View.GONE);
				mPrevToken3.setVisibility(View.GONE);
				mPrevToken2.setVisibility(View.GONE);
				mPrevToken1.setVisibility(View.GONE);
				mNoTokens.setVisibility(View.GONE);

						PrevTok1 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(0));

						if (PrevTok1 < 10) {
							mPrevToken5.setText("0"
									+ PrevTok1);

						}

						else {
							mPrevToken5
									.setText(""
											+ PrevTok1);
						}
						break;

					case 2:

				mPrevToken5.setVisibility(View.VISIBLE);
				mPrevToken4.setVisibility(View.VISIBLE);
				mPrevToken3.setVisibility(View.GONE);
				mPrevToken2.setVisibility(View.GONE);
				mPrevToken1.setVisibility(View.GONE);
				mNoTokens.setVisibility(View.GONE);

						PrevTok2 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(1));

						if (PrevTok2 < 10) {
							mPrevToken5.setText("0"
									+ PrevTok2);
						}

						else {
							mPrevToken5
									.setText(""
											+ PrevTok2);
						}

						PrevTok1 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(0));

						if (PrevTok1 < 10) {
							mPrevToken4.setText("0"
									+ PrevTok1);
						}

						else {
							mPrevToken4
									.setText(""
											+ PrevTok1);
						}

						break;

					case 3:

				mPrevToken5.setVisibility(View.VISIBLE);
				mPrevToken4.setVisibility(View.VISIBLE);
				mPrevToken3.setVisibility(View.VISIBLE);
				mPrevToken2.setVisibility(View.GONE);
				mPrevToken1.setVisibility(View.GONE);
				mNoTokens.setVisibility(View.GONE);

						PrevTok3 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(2));

						if (PrevTok3 < 10) {
							mPrevToken5.setText("0"
									+ PrevTok3);
						}

						else {
							mPrevToken5
									.setText(""
											+ PrevTok3);
						}

						PrevTok2 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(1));

						if (PrevTok2 < 10) {
							mPrevToken4.setText("0"
									+ PrevTok2);
						}

						else {
							mPrevToken4
									.setText(""
											+ PrevTok2);
						}

						PrevTok1 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(0));

						if (PrevTok1 < 10) {
							mPrevToken3.setText("0"
									+ PrevTok1);
						}

						else {
							mPrevToken3
									.setText(""
											+ PrevTok1);
						}

						break;

					case 4:

				mPrevToken5.setVisibility(View.VISIBLE);
				mPrevToken4.setVisibility(View.VISIBLE);
				mPrevToken3.setVisibility(View.VISIBLE);
				mPrevToken2.setVisibility(View.VISIBLE);
				mPrevToken1.setVisibility(View.GONE);
				mNoTokens.setVisibility(View.GONE);

						PrevTok4 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(3));

						if (PrevTok4 < 10) {
							mPrevToken5.setText("0"
									+ PrevTok4);
						}

						else {
							mPrevToken5
									.setText(""
											+ PrevTok4);
						}

						PrevTok3 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(2));

						if (PrevTok3 < 10) {
							mPrevToken4.setText("0"
									+ PrevTok3);
						}

						else {
							mPrevToken4
									.setText(""
											+ PrevTok3);
						}

						PrevTok2 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(1));

						if (PrevTok2 < 10) {
							mPrevToken3.setText("0"
									+ PrevTok2);
						}

						else {
							mPrevToken3
									.setText(""
											+ PrevTok2);
						}

						PrevTok1 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(0));

						if (PrevTok1 < 10) {
							mPrevToken2.setText("0"
									+ PrevTok1);
						}

						else {
							mPrevToken2
									.setText(""
											+ PrevTok1);
						}

						break;

					case 5:

				mPrevToken1.setVisibility(View.VISIBLE);
				mPrevToken2.setVisibility(View.VISIBLE);
				mPrevToken3.setVisibility(View.VISIBLE);
				mPrevToken4.setVisibility(View.VISIBLE);
				mPrevToken5.setVisibility(View.VISIBLE);
				mNoTokens.setVisibility(View.GONE);

						PrevTok5 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(4));

						if (PrevTok5 < 10) {
							mPrevToken5.setText("0"
									+ PrevTok5);
						}

						else {
							mPrevToken5
									.setText(""
											+ PrevTok5);
						}

						PrevTok4 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(3));

						if (PrevTok4 < 10) {
							mPrevToken4.setText("0"
									+ PrevTok4);
						}

						else {
							mPrevToken4
									.setText(""
											+ PrevTok4);
						}

						PrevTok3 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(2));

						if (PrevTok3 < 10) {
							mPrevToken3.setText("0"
									+ PrevTok3);
						}

						else {
							mPrevToken3
									.setText(""
											+ PrevTok3);
						}

						PrevTok2 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(1));

						if (PrevTok2 < 10) {
							mPrevToken2.setText("0"
									+ PrevTok2);
						}

						else {
							mPrevToken2
									.setText(""
											+ PrevTok2);
						}

						PrevTok1 = Integer.parseInt(TokenDet
								.get(0).getPrevTokenDet().get(0));

						if (PrevTok1 < 10) {
							mPrevToken1.setText("0"
									+ PrevTok1);
						}

						else {
							mPrevToken1
									.setText(""
											+ PrevTok1);
						}

						break;

					// No previous tokens: all five views are hidden and the "no tokens" label is
					// shown.
					case 0:
						mPrevToken1.setVisibility(View.GONE);
						mPrevToken2.setVisibility(View.GONE);
						mPrevToken3.setVisibility(View.GONE);
						mPrevToken4.setVisibility(View.GONE);
						mPrevToken5.setVisibility(View.GONE);
						mNoTokens.setVisibility(View.VISIBLE);

						break;

					// More than five entries change nothing, so the visibilities from the last
					// redraw stay.
					default:
						break;
				}

				// Scrolls the previous-token strip to its right end, where mPrevToken5 sits.
				mHorizontal.fullScroll(mHorizontal.FOCUS_RIGHT);
			}
		} else {
			// Not today's appointment: the token shows "00" at the smaller size, with no previous
			// tokens.
			mToken.setTextSize(30);
			mToken.setText("00");
			mPrevToken1.setVisibility(View.GONE);
			mPrevToken2.setVisibility(View.GONE);
			mPrevToken3.setVisibility(View.GONE);
			mPrevToken4.setVisibility(View.GONE);
			mPrevToken5.setVisibility(View.GONE);
			mNoTokens.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Fills the rows that do not change between polls, so it runs once from init() and not on each
	 * redraw.
	 */
	private void setData() {

		mTokenDate.setText("Appointment Date : " + PlannedDate);

		// A null value or the text "null" counts as no planned token and leaves the row empty.
		if (TokenDet.get(0).getPlanned_token() != null
				&& !TokenDet.get(0).getPlanned_token().equals("null")) {
			mMyToken.setText("Your Token : "
					+ TokenDet.get(0).getPlanned_token());
		} else {
			mMyToken.setText("");
		}

		// The delete button is hidden here, so the cancel confirmation is reached only if another
		// path makes it visible.
		mDelete.setVisibility(View.INVISIBLE);
	}

	/**
	 * Polls again 25000 ms (25 s) later. The flag is read when the delay ends, so setting
	 * model.exit, or finishing this screen, stops the chain at the next tick. model.exit is shared
	 * by every token view and a newer one clears it, so this screen's own finishing is checked too.
	 */
	private void tokenUpdate() {

		// The delay is 25000 ms, that is 25 s between the end of one status answer and the next
		// request.
		int mMilliSeconds = 25000;

		// The Handler is created on the thread that calls tokenUpdate(), which is the main thread
		// because Volley delivers its callbacks there.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				if (!model.exit && !isFinishing()) {
					tokenDetails();
				}

			}
		}, mMilliSeconds);
	}

	/**
	 * Sets the star icon and mIsFavourite from the stored favourites. It scans for a row matching
	 * both Hospital_id and Doctor_id; a match shows the active star, no match or a null list shows
	 * the plain one.
	 */
	@SuppressLint("NewApi")
	private void setFav() {

		Boolean mFav = true;

		if (datasource.getAllFavourite() != null) {

			if (datasource.getAllFavourite().size() != 0) {

				for (int i = 0; i < datasource.getAllFavourite().size(); i++) {
					if (datasource.getAllFavourite().get(i).getHospital_id()
							.equals(Hospital_id)) {
						if (datasource.getAllFavourite().get(i).getDoctor_id()
								.equals(Doctor_id)) {

							mFav = false;
						}
					}
				}
			}
		}

		if (!mFav) {
			mIsFavourite = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Imagefav.setImageDrawable(getResources().getDrawable(
						R.drawable.star_active,
						getApplicationContext().getTheme()));
			} else {
				Imagefav.setImageDrawable(getResources().getDrawable(
						R.drawable.star_active));
			}
		} else {
			mIsFavourite = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Imagefav.setImageDrawable(getResources().getDrawable(
						R.drawable.star,
						getApplicationContext().getTheme()));
			} else {
				Imagefav.setImageDrawable(getResources().getDrawable(
						R.drawable.star));
			}
		}
	}

	/**
	 * HIDE_NOT_ALWAYS does not close a keyboard that was opened explicitly by the user.
	 */
	protected void hideKeyboard(View view) {
		InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onBackPressed() {

		// An open rating panel is closed first; only a second back press leaves the screen.
		if (mFrame.getVisibility() == View.VISIBLE) {
			fragmentBack();
		}

		else {
			// For planner, favourite and status origins, the origin screen is started again and
			// this one finished. The doctors-list origin uses the default back behaviour.
			if (mAppManager.getFrom().equals("planner")) {
				Intent intent = new Intent(this, PlannerActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				finish();
			}

			else if (mAppManager.getFrom().equals("favourite")) {
				Intent intent = new Intent(this, FavouriteActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				finish();
			}

			else if (mAppManager.getFrom().equals("status")) {

				Intent intent = new Intent(this, StatusTokenActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				finish();

			} else if (mAppManager.getFrom().equalsIgnoreCase("DoctorsList")) {

				super.onBackPressed();

			}
			// Set on each back press that does not just close the rating panel, so the polling
			// chain ends at its next tick.
			model.exit = true;
		}
	}

	/**
	 * The first argument is sent as the rating and the second as the review text. The review text
	 * must not be null, because RatingReview() calls equals on it.
	 */
	public void Submit(String rating, String review) {

		RateVal = rating;
		Comment = review;

		// Offline, nothing is sent and the entered values are kept only in the fields.
		if (cd.isConnectingToInternet()) {
			RatingReview();
		}

		else {
			Toast.makeText(
					getApplicationContext(),
					"Failed to send your , make sure you have a data connection",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Slides the rating panel out, then hides its container and pops the fragment when the
	 * animation ends, so the fragment stays visible while it slides.
	 */
	public void fragmentBack() {

		mPrevClick2.setClickable(true);

		slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_down);

		mFrame.startAnimation(slide_down);
		// mParent is the same view as mLinFrame, so the main panel is shown again here.
		mParent.setVisibility(View.VISIBLE);
		slide_down.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				FragmentManager manager = getSupportFragmentManager();

				mFrame.setVisibility(View.GONE);
				manager.popBackStack();

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Posts the rating and review for the doctor in the first token entry, showing a blocking
	 * progress dialog until the server answers.
	 */
	private void RatingReview() {

		pDialog = new ProgressDialog(TokDetailsActivity.this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		Log.i("rating", configureURL.URLRating);

		StringRequest sr = new StringRequest(Request.Method.POST,
				configureURL.URLRating, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.i("rating", response);
						if (Parser.ratingAndReview(response)) {
							pDialog.dismiss();

							mPrevClick2.setClickable(true);
							Toast.makeText(TokDetailsActivity.this,
									"Review successfully completed",
									Toast.LENGTH_LONG).show();

							// The review list is reloaded only when a text review was sent; a bare
							// rating leaves the list as it is.
							if (!Comment.equals("")) {

								if (cd.isConnectingToInternet()) {
									DocReview();
								}

							}

						} else {

							pDialog.dismiss();
							Toast.makeText(TokDetailsActivity.this,
									"Failed to send your review",
									Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						pDialog.dismiss();

						Toast.makeText(TokDetailsActivity.this,
								"Server is not responding", Toast.LENGTH_SHORT)
								.show();

					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				params.put("group_id", mAppManager.getGroupId());
				params.put(KEY_USER_ID, mAppManager.getUserId());
				params.put(KEY_DOCT_ID, TokenDet.get(0).getDoctor_id());
				params.put(KEY_RATING, RateVal);
				params.put(KEY_REVIEW, Comment);
				Log.i("params", params.toString());
				return params;

			}

		};

		RequestQueue requestQueue = Model
				.getRequestQueue(TokDetailsActivity.this);
		requestQueue.add(sr);

	}

	/**
	 * Shows a one-button message dialog. It serves both the cancel result and the
	 * doctor-unavailable notice; leaving the screen depends only on mIsSuccess.
	 */
	private void DialogMessage(String title, String message) {

		dialog = new Dialog(TokDetailsActivity.this, R.style.MyCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		// A transparent window background lets the rounded card of the layout show without a
		// frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.single_dialoge);

		mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
		TextView mTitle = (TextView) dialog.findViewById(R.id.txt_title);
		TextView mMessage = (TextView) dialog.findViewById(R.id.txt_messgae);

		// Held in a field so the touch listener below can recolour it.
		dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);

		TextView mTextok = (TextView) dialog.findViewById(R.id.txt_ok);

		mTitle.setText(title);
		mMessage.setText(message);

		dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager
				.getAccentColor()));
		// Darkens the button while pressed and restores the accent colour on release or cancel.
		// Returning false lets the click listener still fire.
		dialogueOk.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				switch (motionEvent.getAction()) {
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
				// mIsSuccess stays null until a cancel request has answered
				if (Boolean.TRUE.equals(mIsSuccess)) {
					// After a successful cancel, planner and status origins return to their
					// screen; other origins only close the dialog.
					if (mAppManager.getFrom().equals("planner")) {
						Intent intent = new Intent(TokDetailsActivity.this,
								PlannerActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();
					}

					else if (mAppManager.getFrom().equals("status")) {

						Intent intent = new Intent(TokDetailsActivity.this,
								StatusTokenActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();

					}
				}

			}
		});

		// Cannot be dismissed by back or outside taps; the OK button is the only way out.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	CardView dialogueOk;

	/**
	 * Two-button confirmation: OK closes it and starts the cancel request, Cancel only closes it.
	 * The title view is hidden, so the message alone is shown.
	 */
	private void validateDialogue(String title, String message) {

		dialog = new Dialog(TokDetailsActivity.this, R.style.MyCustomTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.two_button_dialoge);

		mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
		TextView mTitle = (TextView) dialog.findViewById(R.id.txt_title);
		TextView mMessage = (TextView) dialog.findViewById(R.id.txt_messgae);

		Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

		mTitle.setText(title);
		mTitle.setVisibility(View.GONE);
		mMessage.setText(message);

		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				deleteToken();

			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Drops the ad reference, so showInterstitial() does nothing after a pause.
		if (mInterstitialAd != null) {
			mInterstitialAd = null;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database connection opened in init(). A status answer arriving later would
		// not schedule another poll, because tokenUpdate() checks isFinishing().
		datasource.close();
	}

}
