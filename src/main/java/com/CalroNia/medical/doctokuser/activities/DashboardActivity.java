/*
 * Home screen. On creation it colors the window, toolbar and dividers from values held by
 * AppManager, then opens the local data source and deletes saved searches dated before today. It
 * then wires six tiles that each start another screen. Five of the tile handlers finish this
 * activity after starting the next screen, while the tips tile leaves it on the back stack.
 * Leaving the app takes two back presses within two seconds, tracked by a flag that a delayed
 * Handler clears. init must run after setContentView, because every view it touches is looked up
 * in the dashboard layout.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.CurrentSearch;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Home page screen
 *
 */

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DashboardActivity extends BaseAppActivity  {

    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable. A press while it
     * is true exits the app.
     */
    private Boolean doubleBackToExitPressedOnce=false;
    private TypedArray navMenuIcons;
    private ConnectionDetector cd;
    private ProgressDialog pDialog;
    private Model model;
    Dialog dialog;

    Window window;

    private AppManager mAppManager;

    ImageView mBg, mLogo;
    View mView1, mView2, mView3, mView5, mView4;

    private LinearLayout mPlanner, mStatus, mFavourite, mTips, mBook, mProfile;

    private TextView mTxtPlanner, mTxtFavourite, mTxtStatus, mTxtTipsnews, mTxtBookNow, mTxtProfile, headertext;

    private android.support.v7.widget.Toolbar toolbar;
    private String[] navMenuTitles;

    RelativeLayout mLayout;
    private ImageView Imageback;

    Animation slide_down, slide_up;

    /**
     * end becomes today at midnight and is the cutoff for pruning saved searches.
     */
    private Date end = null, start = null;

    /**
     * Pruning works in stages. Saved searches are parsed into dates in dateList, and the dates
     * before today are copied to FilterDateList. Those dates are then turned back into yyyy-MM-dd
     * strings in mDateList, which are passed to the delete call.
     */
    private ArrayList<CurrentSearch> mStatusList = new ArrayList<CurrentSearch>();
    private ArrayList<String> mDateList = new ArrayList<String>();
    private ArrayList<Date> dateList = new ArrayList<Date>();
    private ArrayList<Date> FilterDateList = new ArrayList<Date>();
    private LinearLayout mParent;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        /** Initialize method*/
        init();
    }

    /** Initialize method*/
    @SuppressLint("Recycle")
    private void init() {

        // Drawing system bar backgrounds and clearing translucent status is needed for the status
        // bar color set in setAppTheme to show. This field must be assigned before setAppTheme
        // reads it.
        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mAppManager = AppManager.getInstance(this);

        /** ConnectionDetector is created to check internet connection*/
        cd = new ConnectionDetector(this);

        model = new Model();
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {

            int color = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(color);
            setSupportActionBar(toolbar);

            getSupportActionBar().setTitle("home");
            // These ids are looked up in the activity layout. The header text is cleared, and the
            // icon is made INVISIBLE, so it keeps its space in the layout.
            headertext = (TextView) findViewById(android.R.id.text1);
            Imageback = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            Imageback.setVisibility(View.INVISIBLE);

        }

        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else. The same holds for every AppManager color
        // used in setAppTheme.
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));

        mBg = findViewById(R.id.img_bg);
        mLogo = findViewById(R.id.img_logo);

        mView1 = findViewById(R.id.view1);
        mView2 = findViewById(R.id.view2);
        mView3 = findViewById(R.id.view3);
        mView4 = findViewById(R.id.view4);
        mView5 = findViewById(R.id.view5);

        // setAppTheme reads mBg, mLogo, the five views and window, so it has to run after all of
        // them are assigned above.
        setAppTheme();

        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        set(navMenuTitles);

        mPlanner = findViewById(R.id.planner);
        mFavourite = findViewById(R.id.fav);
        mStatus = findViewById(R.id.status);
        mTips = findViewById(R.id.tips);
        mBook = findViewById(R.id.book);
        mProfile = findViewById(R.id.profile);

        mTxtPlanner = findViewById(R.id.txt_planner);
        mTxtFavourite = findViewById(R.id.txt_favourite);
        mTxtStatus = findViewById(R.id.txt_status);
        mTxtBookNow = findViewById(R.id.txt_booknow);
        mTxtTipsnews = findViewById(R.id.txt_tipnews);
        mTxtProfile = findViewById(R.id.txt_profile);

        // Each tile label gets the bold typeface from configureURL. A new typeface is requested
        // for each of the six labels.
        mTxtPlanner.setTypeface(configureURL.Externalbold(getApplicationContext()));
        mTxtFavourite.setTypeface(configureURL.Externalbold(getApplicationContext()));
        mTxtStatus.setTypeface(configureURL.Externalbold(getApplicationContext()));
        mTxtBookNow.setTypeface(configureURL.Externalbold(getApplicationContext()));
        mTxtTipsnews.setTypeface(configureURL.Externalbold(getApplicationContext()));
        mTxtProfile.setTypeface(configureURL.Externalbold(getApplicationContext()));

        // The data source stays open only for the pruning below and is closed at the end of it.
        // Every query has to fall between open and close.
        CommentsDataSource datasource = new CommentsDataSource(this);
        datasource.open();

        // The condition queries today's searches twice, and the list that is actually used comes
        // from a third query. A null or empty result skips pruning entirely.
        if (datasource.getAllTodaysSearch() != null && datasource.getAllTodaysSearch().size() != 0) {

            try {

                // Formatting the current time as dd/MM/yyyy and parsing it back removes the time
                // of day, so end is today at 00:00. If end were the plain current time, today's
                // entries, which parse to midnight, would fall before it and be deleted.
                String end_date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                end = sdf.parse(end_date);


                mStatusList = datasource.getAllTodaysSearch();

                for (int i = 0; i < mStatusList.size(); i++) {
                    // Stored dates are expected as yyyy-MM-dd, and trim removes surrounding
                    // spaces. An entry that fails to parse is logged and left out of dateList, so
                    // it is never deleted. In that case the line printed below shows the current
                    // time, not the entry's date.
                    String date = mStatusList.get(i).getDate().trim();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date convertedDate = new Date();

                    try {
                        convertedDate = formatter.parse(date);
                        dateList.add(convertedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    System.out.println(convertedDate);
                }

                for (int j = 0; j < dateList.size(); j++) {

                    // after() is strict, so only dates before today are collected. With today
                    // 2024-03-15, an entry dated 2024-03-15 equals end and is kept, while
                    // 2024-03-14 is deleted.
                    if (end.after(dateList.get(j))) {
                        FilterDateList.add(dateList.get(j));
                    }

                }

                // Deletion goes by date string, so each date is formatted back to yyyy-MM-dd, as the rows are written.
                // Several entries on the same day each add the same string, so the delete runs
                // once per entry.
                for (int i = 0; i < FilterDateList.size(); i++) {

                    String mDate = "";
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    mDate = format.format(FilterDateList.get(i));
                    mDateList.add(mDate);

                }

                // Rows are removed by calling the delete once for each collected date string.
                for (int i = 0; i < mDateList.size(); i++) {
                    datasource.PrevSearchDeleteComment(mDateList.get(i));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        datasource.close();

        // The planner, favourite, status, book and profile handlers each follow the same steps.
        // They start their screen, apply a fade transition and then finish the dashboard, so
        // pressing back on that screen does not return here.
        mPlanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mintent = new Intent(DashboardActivity.this, BookingHistoryActivity.class);
                startActivity(mintent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });

        mFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mintent = new Intent(DashboardActivity.this, FavouriteActivity.class);
                startActivity(mintent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();

            }
        });

        mStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mintent = new Intent(DashboardActivity.this, StatusTokenActivity.class);
                startActivity(mintent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });

        // This handler does not call finish, so the dashboard stays below PatientsListActivity and
        // back returns to it.
        mTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mintent = new Intent(DashboardActivity.this, PatientsListActivity.class);
                startActivity(mintent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        mBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mintent = new Intent(DashboardActivity.this, BookingHomeActivity.class);
                startActivity(mintent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });

        mProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(DashboardActivity.this, SettingsActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();

            }
        });


    }

    /**
     * Glide loads the background and logo asynchronously into their ImageViews. The status bar
     * color is applied only on Lollipop and newer, and all five divider views get the accent
     * color.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setAppTheme() {
        Glide.with(this).load(mAppManager.getBackground()).into(mBg);
        Glide.with(this).load(mAppManager.getLogo()).into(mLogo);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        mView1.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        mView2.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        mView3.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        mView4.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        mView5.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
    }

/** Handler to Exit app */
    @Override
    public void onBackPressed() {
        // On the second press, super finishes this activity. finishAffinity, on Jelly Bean and
        // newer, also closes the activities below it in the task, and System.exit then ends the
        // process.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            }

            System.exit(0);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is created on the UI thread and resets the flag after 2000 ms. For example,
        // presses at 0 s and 1.5 s exit the app. With presses at 0 s and 2.5 s, the second press
        // only shows the toast again and starts a new window.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /** Method to show dialog to Exit app */
    private void ExitApp(String headertxt, String msg) {

        // Builds a centered, title-less dialog with a transparent background from the two-button
        // layout. The local window below shadows the field of the same name.
        dialog = new Dialog(DashboardActivity.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.two_button_dialoge);

        mLayout = (RelativeLayout)dialog.findViewById(R.id.relativeone11);
        TextView header = dialog.findViewById(R.id.txt_title);
        TextView text = dialog.findViewById(R.id.txt_messgae);
        Button dialogButton = dialog.findViewById(R.id.btn_ok);
        Button mCancel = dialog.findViewById(R.id.btn_cancel);

        header.setText(headertxt);
        text.setText(msg);


        // OK dismisses the dialog, moves the task to the back and then kills this process. After
        // killProcess, the System.exit call is not expected to be reached.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                moveTaskToBack(true);
                Process.killProcess(Process.myPid());
                System.exit(1);

            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Back presses and outside touches are both ignored, so only the OK or cancel button
        // closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


}
