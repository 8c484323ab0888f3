/*
 * Shows one push-delivered entry from the shared list in MyGcmListenerService, picked by the
 * "position" extra, and uses one of two layouts depending on whether the entry's type is "tips".
 * onCreate picks the layout first, then init binds the views, applies the stored theme colours and
 * fills them through setView. Fifteen seconds after creation an interstitial ad is requested and
 * shown once loaded if the device is online. On Back, registered users trigger a POST for hospital
 * data that leads to the dashboard, and everyone else just closes the screen.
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
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.gcm.MyGcmListenerService;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.HealthTips;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one tips or notification entry from MyGcmListenerService.HealthTipList, chosen by the
 * "position" extra, and
 * on back either refreshes hospital info for registered users or simply closes.
 */
@SuppressLint("Recycle")
public class PushTipNewsDetActivity extends AppCompatActivity{
	private Toolbar toolbar;
	private TextView headertext;
	private ImageView Imagefav;
	private TypedArray navMenuIcons;
	private String[] navMenuTitles;
	/**
	 * Replaced in onCreate by a reference to the service's static list, so both read the same
	 * entries.
	 */
	private ArrayList<HealthTips> healthArrayList = new ArrayList<>();
	private Model model;
	/**
	 * Index into healthArrayList for the entry on screen; it defaults to 0 when the intent has no
	 * extras.
	 */
	private int Position;
	private RelativeLayout mParent;
	private TextView mTitle,mDate, mContent;
	private ProgressDialog pDialog;
	private ImageView mTipImage;
	private AppManager mAppManager;
	private ConnectionDetector cd;
	/**
	 * Set to null in onPause, which the delayed load and showInterstitial both check before using
	 * it.
	 */
	private InterstitialAd mInterstitialAd;
	private AdRequest adRequest;
	ImageView mBg;
	RelativeLayout mLayout;
	/**
	 * Holds only the most recent message dialog, because each DialogMessage call replaces it.
	 */
	Dialog dialog;
	CardView dialogueOk;
	Window window;



    /**
     * The order matters: the position must be known before the layout is chosen, and the layout
     * must be set before init looks up any views.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            this.Position = 0;
        } else {
            // The extra is a String, not an int, so parseInt throws if it is missing or not a
            // decimal number.
            this.Position = Integer.parseInt(bundle.getString("position"));
        }
        healthArrayList = MyGcmListenerService.HealthTipList;
        // Exactly "tips" selects the tip layout, and any other type, including a different letter
        // case, gets the notification layout.
        if(healthArrayList.get(Position).getType().equals("tips")){
            setContentView(R.layout.tip_news_det_activity);
        }
        else{
            setContentView(R.layout.notificaton_det_activity);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Stored in a field before init runs, because setAppTheme reads it to colour the status
        // bar.
        window = PushTipNewsDetActivity.this.getWindow();
		// draw the system bar background and clear FLAG_TRANSLUCENT_STATUS
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        init();

        mInterstitialAd = new InterstitialAd(PushTipNewsDetActivity.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adRequest = new AdRequest.Builder().build();

        try {
            Handler handler = new Handler();
            // The load starts 15000 ms (15 s) after creation; if onPause has already cleared
            // mInterstitialAd, the runnable does nothing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.loadAd(adRequest);
                    }
                }
            }, 15000);

            // The ad is shown as soon as it loads, but only while a connection is reported.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (cd.isConnectingToInternet()) {
                        showInterstitial();
                    }
                }
            });
        }catch (Exception e ){
        }
    }

	private void showInterstitial() {
		// Show the ad if it's ready.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@SuppressLint({"NewApi", "SimpleDateFormat"})
    @SuppressWarnings("deprecation")
	private void init() {
        // cd is created here and used later by the ad listener, onBackPressed and the request's
        // error handler.
        mAppManager = AppManager.getInstance(this);
        cd = new ConnectionDetector(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
		model = ((Model) getApplicationContext());
		// The header views come from the platform ids text1 and icon2 inside the toolbar layout,
		// and they are only looked up when a toolbar exists.
		if (toolbar != null) {
            int color = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(color);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Docktok");
			headertext = (TextView) findViewById(android.R.id.text1);
			Imagefav = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("Tips And News");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            Imagefav.setVisibility(View.INVISIBLE);

        }
		mParent = (RelativeLayout) findViewById(R.id.parent);
		mTitle = (TextView) findViewById(R.id.txt_head);
        mDate = (TextView) findViewById(R.id.txt_date);
       mContent = (TextView) findViewById(R.id.txt_content);
		mTipImage = (ImageView) findViewById(R.id.img_tip_image);
		mBg = (ImageView) findViewById(R.id.img_bg);
		setAppTheme();


		// The entry is only bound when the shared list holds at least one item.
		if (healthArrayList.size() != 0) setView();

		// Returning false lets the touch keep going to child views after the keyboard is hidden.
		mParent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View view, MotionEvent event) {
				hideKeyboard(view);
				return false;
			}
		});
	}



	/**
	 * Theme colours from AppManager are strings run through Color.parseColor, for example
	 * "#3F51B5", so each must be in a format that method accepts.
	 */
	@SuppressWarnings("deprecation")
	private void setAppTheme() {
		Glide.with(this).load(mAppManager.getBackground()).into(mBg);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
    }

	/**
	 * Title and content are parsed as HTML so markup in the pushed text is rendered, while the
	 * date is shown as plain text.
	 */
	private void setView() {
		mTitle.setText(Html.fromHtml(healthArrayList.get(Position).getTitle()));
		mDate.setText(healthArrayList.get(Position).getDate());
		mContent.setText(Html.fromHtml(healthArrayList.get(Position).getContent()));
		String image = healthArrayList.get(Position).getImage();
		if (healthArrayList.get(Position).getType().equals("tips")) {
			// A tip with no image URL, null or "", hides the image view so no empty space is left
			// in the layout.
			if (image == null || image.isEmpty()) {
				mTipImage.setVisibility(View.GONE);
			} else {
				mTipImage.setVisibility(View.VISIBLE);
				Glide.with(this).load(image).placeholder(R.drawable.tip_placeholder).into(mTipImage);
			}
		}
		else{
			// Notifications do not load an image; instead the image view swings back and forth
			// without end, since REVERSE with INFINITE plays the animation forward then backward
			// repeatedly.
			Animation swinging = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swinging);
			swinging.setRepeatMode(Animation.REVERSE);
			swinging.setRepeatCount(Animation.INFINITE);
			mTipImage.startAnimation(swinging);
		}

	}
	protected void hideKeyboard(View view) {
		InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
		in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Registered users do not leave right away; Back waits for the hospital request, so the screen
	 * stays open until it answers.
	 */
	@Override
	public void onBackPressed() {
        if(mAppManager.getIsRegisteredUser()) {
            if (cd.isConnectingToInternet()) {
                HospitalsInfo();
            } else {
                DialogMessage("No internet connection", "Make sure you have a data connection");
            }
        }
        else{
            finish();
        }
	}
    /**
     * Posts the user's id and code; a response that Parser accepts opens the dashboard, and any
     * other successful response just closes this screen.
     */
    private void HospitalsInfo() {

        StringRequest strRequest;
        strRequest = new StringRequest(Request.Method.POST,
                configureURL.URLHospitalInfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(Parser.setHospitalDoctorsInfo(response)) {
                    Intent i = new Intent(PushTipNewsDetActivity.this, DashboardActivity.class);
                    // CLEAR_TOP removes any activities stacked above an existing dashboard, so
                    // Back does not return here.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    // Must follow startActivity to replace the default transition with a fade.
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    finish();
                }
                else{
                    finish();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error shows a dialog and the screen stays open; Back tries again.
                if (cd.isConnectingToInternet()) {
                    DialogMessage("Failed to get data from server", "Server is not responding");
                } else {
                    DialogMessage("No internet connection", "Make sure you have a data connection");
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", mAppManager.getUserId());
                params.put("user_code", mAppManager.getUserCode());
                return params;
            }

        };
        // The queue comes from Model instead of a new one, so requests share a single queue.
        RequestQueue requestQueue = Model.getRequestQueue(this);
        requestQueue.add(strRequest);

    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    /**
     * Builds a centred message box with one OK button whose colours follow the app theme.
     */
    private void DialogMessage(String title,String content) {
        dialog = new Dialog(PushTipNewsDetActivity.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets only the shape of the single_dialoge layout show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);

        // These locals shadow the fields of the same name, so the detail views are left
        // unchanged.
        TextView mTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView mContent = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView mOkText = (TextView) dialog.findViewById(R.id.txt_ok);
        mTitle.setText(title);
        mContent.setText(content);
        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        // Darkens the button while it is pressed and restores the accent colour on release or
        // cancel; returning false lets the click listener still fire.
        dialogueOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The dark shade comes back from AppManager ready to use, while the normal
                        // accent is a string that must be parsed.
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
        // With cancel and outside taps both turned off, the OK button is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
