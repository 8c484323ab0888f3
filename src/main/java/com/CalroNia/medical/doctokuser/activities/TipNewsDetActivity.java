/*
 * Shows one tip or news entry from Parser's tip list, chosen by the "position" extra of the
 * launching Intent. The entry's type picks the layout: "Tip" entries use tip_news_det_activity and
 * show their image when one is given, while other types use the notification layout with an
 * endlessly swinging image. Theme colors and the background come from AppManager. Fifteen seconds
 * after creation, one interstitial load is attempted and the ad is shown once loaded while a
 * connection is detected, unless onPause has already dropped the ad object. Back opens
 * TipsNewsActivity and finishes this screen.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.HealthTips;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

@SuppressLint("Recycle")
public class TipNewsDetActivity extends BaseAppActivity {
    private Toolbar toolbar;
    private RelativeLayout mParent;
    private AppManager mAppManager;
    private String android_id;
    ImageView mBg;
    private TypedArray navMenuIcons;
    private String[] navMenuTitles;
    private TextView headertext;
    private Model model;
    private ImageView Imagefav;
    private TextView mTitle,mDate,mContent;
    /**
     * Replaced in onCreate by the list from Parser.getTipList.
     */
    private ArrayList<HealthTips> healthArrayList=new ArrayList<HealthTips>();
    /**
     * Index into healthArrayList of the entry on screen.
     */
    private int Position;
    private ProgressDialog pDialog;
    String image;
    private ImageView mTipImage;
    private ConnectionDetector cd;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    Window window;
    Dialog dialog;
    RelativeLayout mLayout;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // With no extras at all, the first entry is shown.
            Position = 0;
        } else {
            // The extra must be a decimal string; Integer.parseInt throws NumberFormatException if
            // it is absent or not numeric.
            Position = Integer.parseInt(extras.getString("position"));
        }
        healthArrayList=Parser.getTipList();
        // The entry is read before setContentView because its type selects the layout, so the list
        // must already hold an entry at Position.
        if(healthArrayList.get(Position).getType().equals("Tip")) {
            setContentView(R.layout.tip_news_det_activity);
        }
        else{
            setContentView(R.layout.notificaton_det_activity);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // init runs after setContentView because it looks up views from the chosen layout.
        init();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adRequest = new AdRequest.Builder().build();
        try {
            // This handler is not kept in a field, so the post cannot be cancelled; onPause nulls
            // mInterstitialAd instead, which makes run skip the load.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.loadAd(adRequest);
                    }
                }
            }, 15000);

            // Set immediately, so the listener is in place before the delayed load can finish.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (cd.isConnectingToInternet()) {
                        showInterstitial();
                    }
                }
            });
        }catch (Exception e){

        }

    }

    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }

    @SuppressLint({"NewApi", "SimpleDateFormat"})
    private void init(){
        mAppManager= AppManager.getInstance(this);
        cd= new ConnectionDetector(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        model=new Model();
        if (toolbar != null) {
            int titleColor = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(titleColor);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Docktok");
            headertext = (TextView) findViewById(android.R.id.text1);
            Imagefav = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("Tips & News");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            Imagefav.setVisibility(View.INVISIBLE);

        }
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        set(navMenuTitles);
        mParent= (RelativeLayout) findViewById(R.id.parent);
        mTitle=(TextView) findViewById(R.id.txt_head);
        mDate=(TextView) findViewById(R.id.txt_date);
        mContent=(TextView) findViewById(R.id.txt_content);
        mTipImage = (ImageView)findViewById(R.id.img_tip_image);
        mBg = (ImageView)findViewById(R.id.img_bg);
        setAppTheme();
        // Only fills the views when the list is non-empty.
        if(healthArrayList.size()!=0){
            setView();
        }

        mParent.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
    }
    private void setAppTheme() {

        Glide.with(this).load(mAppManager.getBackground()).into(mBg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
    }
    private void setView(){
        // Title and content are rendered from HTML; the date is set as plain text.
        mTitle.setText(Html.fromHtml(healthArrayList.get(Position).getTitle()));
        mDate.setText(healthArrayList.get(Position).getDate());
        mContent.setText(Html.fromHtml(healthArrayList.get(Position).getContent()));
        image=healthArrayList.get(Position).getImage();
        // Single quotes and spaces are stripped before loading; for example, "'a b.png'" becomes
        // "ab.png".
        image=image.replace("'","");
        image=image.replace(" ","");
        if(healthArrayList.get(Position).getType().equals("Tip")) {
            // An image string that is empty after stripping hides the view with GONE, so it takes
            // no space.
            if (!image.isEmpty()) {
                mTipImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(image).placeholder(R.drawable.tip_placeholder).into(mTipImage);
            } else {
                mTipImage.setVisibility(View.GONE);
            }
        }
        else{
            Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swinging);
            // REVERSE combined with INFINITE swings the image back and forth for as long as the
            // view is attached.
            startAnimation.setRepeatMode(Animation.REVERSE);
            startAnimation.setRepeatCount(Animation.INFINITE);
            mTipImage.startAnimation(startAnimation);
        }

    }
    protected void hideKeyboard(View view) {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), TipsNewsActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }
    private void DialogMessage(String title, String message) {
        // Same non-cancelable, single-OK dialog pattern as in StatusTokenActivity, with btn_ok
        // used as a Button here.
        dialog = new Dialog(this,R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView mHeader= (TextView) dialog.findViewById(R.id.txt_title);
        TextView mSubHeader = (TextView) dialog.findViewById(R.id.txt_messgae);
        Button mBtnOk= (Button) dialog.findViewById(R.id.btn_ok);
        mHeader.setText(title);
        mSubHeader.setText(message);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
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
        // Once nulled, the ad is never recreated, because onCreate alone builds it. So there is at
        // most one interstitial attempt per instance, and none if the screen pauses within 15
        // seconds.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }
}
