/*
 * Shows the user's favourite doctors, starting from favourites kept on the device and then
 * fetching their full details from the server. init reads the stored favourites through
 * CommentsDataSource and turns each into an id and hospital_id JSON entry in jsonArr. TokenDetails
 * then posts jsonArr together with the group and user ids. On success, the parsed entries become
 * FavTokenList and back the ListView. Tapping a row opens a dialog that copies that entry into
 * static Model fields and offers booking or planner screens. The ad banner follows the activity's
 * pause, resume and destroy calls, and Back always returns to the dashboard.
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
import android.provider.Settings;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.adapter.Favourite_Adapter;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.TokenDetails;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.CalroNia.medical.myapplication.utils.favourite;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two lists: FavDoctList holds the locally stored favourites, and FavTokenList holds the
 * server's detailed entries, which alone back the visible rows.
 */
@SuppressLint("Recycle")
public class FavouriteActivity extends BaseAppActivity {

    private ListView mFavList;
    private String android_id;
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
    private Toolbar toolbar;
    private Model model;
    /**
     * FavTokenList starts empty and is replaced wholesale by the parsed server response, so row
     * positions index straight into it.
     */
    private ArrayList<TokenDetails> FavTokenDetails,FavTokenList;
    private ProgressDialog pDialog;
    private String Parameters;
    private ImageView Imageback;
    private TextView headertext;
    private ConnectionDetector cd;

    private String KEY_DOCTOR_ID = "doctor_id";
    /**
     * Filled in init and read later by getParams when Volley builds the POST body, so it must be
     * complete before the request is queued.
     */
    private JSONArray jsonArr = new JSONArray();
    private JSONObject FavDocObj = new JSONObject();
    private ArrayList<String> doctorsList;
    private ArrayList<favourite> FavDoctList;

    private CommentsDataSource datasource;
    private LinearLayout mParent;
    private InterstitialAd mInterstitialAd;

    /**
     * Shared by DialogSelection and DialogMessage; each call overwrites it, so the click handlers
     * dismiss whichever dialog was created last.
     */
    Dialog dialog;
    RelativeLayout mLayout;
    Animation slide_down;
    Animation slide_up;
    private AdView mAdView;


    private AppManager mAppManager;
    Window windows;
    ImageView mBg;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fav_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Reads the device's ANDROID_ID from secure settings.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        windows=getWindow();
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // windows must be assigned before init, because setAppTheme inside init sets the status
        // bar colour on it.
        init();
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    private void init() {

        mAppManager = AppManager.getInstance(this);
        cd=new ConnectionDetector(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        model = new Model();
        if (toolbar != null) {


            int color = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(color);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Docktok");
            headertext = (TextView) findViewById(android.R.id.text1);
            Imageback = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("Favourite");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            Imageback.setVisibility(View.INVISIBLE);
        }
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        set(navMenuTitles);

        mParent = (LinearLayout) findViewById(R.id.parent);
        mFavList = (ListView) findViewById(R.id.fav_list);

        mBg = (ImageView) findViewById(R.id.img_bg);


        // Runs after the toolbar and background image are looked up, since it colours the toolbar
        // and loads into mBg.
        setAppTheme();
        FavDoctList=new ArrayList<favourite>();
        FavTokenDetails=new ArrayList<TokenDetails>();
        doctorsList = new ArrayList<String>();
        FavTokenList=new ArrayList<TokenDetails>();


        // The data source is opened only for the one read and closed right after, so the
        // favourites are a snapshot taken at creation.
        datasource = new CommentsDataSource(FavouriteActivity.this);
        datasource.open();
        FavDoctList = datasource.getAllFavourite();
        datasource.close();
        // With no stored favourites, no request is sent and no row click handler is attached; only
        // the "No doctors found" dialog appears.
        if (FavDoctList.size()!=0)
        {
            for (int i = 0; i<FavDoctList.size() ; i++)
            {
                // doctorsList is built in the same order as FavDoctList, so index a below points
                // to the same favourite in both lists.
                doctorsList.add(FavDoctList.get(i).getDoctor_id().toString());

            }


            // When offline, the list stays empty and only the connection dialog is shown; nothing
            // retries later.
            if (cd.isConnectingToInternet()) {
                try
                {
                    // Starting from a fresh array means each pass builds one entry per favourite,
                    // e.g. two favourites give
                    // [{"id":…,"hospital_id":…},{"id":…,"hospital_id":…}].
                    jsonArr = new JSONArray();
                    for (int a = 0; a< doctorsList.size(); a++)
                    {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("id", doctorsList.get(a));
                            obj.put("hospital_id",FavDoctList.get(a).getHospital_id() );
                            jsonArr.put(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    FavDocObj.put(KEY_DOCTOR_ID, jsonArr);
                    Log.i("OKobg", "" + jsonArr);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called only after jsonArr is complete, because the request reads it lazily in
                // getParams.
                TokenDetails();
            } else {
                DialogMessage("No internet connection",
                        "Make sure you have a data connection");
            }


            // Returning false leaves the touch unconsumed, so children such as the list still get
            // it after the keyboard is hidden.
            mParent.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Hide soft keyboard
                    hideKeyboard(v);

                    return false;
                }


            });



            mFavList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1,
                                        int position, long arg3) {

                    // position is passed through unchanged and used as an index into FavTokenList.
                    DialogSelection("Take an appointment",position);

                }
            });
        }
        else
        {
            DialogMessage("No doctors found!!",
                    "No doctors added as favourite");

        }

    }


    private void setAppTheme()
    {
        Glide.with(this)
                .load(mAppManager.getBackground())
                .into(mBg);

        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {

            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        // The AppManager colours are strings given to Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse, such as an empty string.
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
    }


    private void DialogSelection(String text, final int position) {
        dialog = new Dialog(FavouriteActivity.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets only the inflated layout's own shape show around
        // the dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fav_selection_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        final TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        final TextView txt_messgae = (TextView) dialog.findViewById(R.id.txt_additional_messgae2);

        final CardView booking = (CardView) dialog.findViewById(R.id.btn_booking);
        final CardView planner = (CardView) dialog.findViewById(R.id.btn_planner);

        txt_title.setText(text);
        txt_messgae.setText("");
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);


        booking.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        // Gives press feedback: ACTION_DOWN switches to the darker accent int, and ACTION_UP or
        // ACTION_CANCEL restores the parsed accent colour.
        booking.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {


                    case MotionEvent.ACTION_DOWN:

                        booking.setCardBackgroundColor(mAppManager.getAccentdarkShade());

                        break;

                    case MotionEvent.ACTION_CANCEL:

                        booking.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_UP:

                        booking.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;

                }
                // Returning false keeps the event unconsumed, so the OnClickListener set below
                // still fires on release.
                return false;
            }
        });


        planner.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        planner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {


                    case MotionEvent.ACTION_DOWN:

                        planner.setCardBackgroundColor(mAppManager.getAccentdarkShade());

                        break;

                    case MotionEvent.ACTION_CANCEL:

                        planner.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_UP:

                        planner.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;

                }
                return false;
            }
        });

        // The selected entry is copied into static Model fields as soon as the dialog opens,
        // before either button is tapped. Whichever screen is started next sees the values of the
        // last row opened.
        Model.mLocation_id = FavTokenList.get(position).getLocation_id();
        Model.mDepartment_id = FavTokenList.get(position).getDoctor_department_id();
        Model.mHospital_id = FavTokenList.get(position).getHospital_id();
        Model.mDoctor_id = FavTokenList.get(position).getDoctor_id();

        Model.mLocation_name = FavTokenList.get(position).getLocation();
        Model.mDepartment_name = FavTokenList.get(position).getDoctor_department();
        Model.mHospital_name = FavTokenList.get(position).getHospital_name();
        Model.mDoctor_name = FavTokenList.get(position).getDoctor_name();
        Model.mHospitalIp = FavTokenList.get(position).getIp_address();

        booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FavouriteActivity.this, FavAppointmentActivity.class);

                // Booking keeps this activity on the back stack and only closes the dialog.
                startActivity(intent);
                FavouriteActivity.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                dialog.dismiss();
            }
        });



        planner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FavouriteActivity.this, FavPlannerActivity.class);

                startActivity(intent);
                FavouriteActivity.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                // Unlike booking, the planner path finishes this activity, so returning from the
                // planner does not land here.
                finish();
                dialog.dismiss();
            }
        });

        // This choice dialog can be dismissed by Back or by touching outside, in which case
        // nothing is started and the Model fields keep the selection.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }



    private void TokenDetails() {
        // Creating volley request obj
        pDialog = new ProgressDialog(FavouriteActivity.this);
        // The progress dialog cannot be cancelled by the user. The success, failure and error
        // callbacks each dismiss it, so any new callback path must dismiss it too.
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, configureURL.URLFavourite,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.i("Response", response);


                        // Parser.favourite reports whether the response parsed as a success; the
                        // entries and the message are then read from Parser's own getters.
                        if(Parser.favourite(response))
                        {
                            pDialog.dismiss();
                            FavTokenList=  Parser.getFavTokenDetails();
                            // The adapter is built on the same list object that DialogSelection
                            // indexes, which keeps a row's position and its data in step.
                            Favourite_Adapter fA = new Favourite_Adapter(FavouriteActivity.this,FavTokenList);
                            mFavList.setAdapter(fA);
                        }
                        else {
                            pDialog.dismiss();

                            // Shows the message Parser took from the server response as the dialog
                            // body.
                            DialogMessage("Failed to get data from server!!",Parser.getFavMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        pDialog.dismiss();
                        // Reached on Volley errors such as timeouts, no connection or non-success
                        // HTTP status; the list is left empty.
                        Toast.makeText(FavouriteActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
                    }

                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The doctor_id form field carries the JSON array as text, one object per stored
                // favourite with its id and hospital_id.
                params.put(KEY_DOCTOR_ID, jsonArr.toString());
                params.put("group_id", mAppManager.getGroupId());
                params.put("user_id", mAppManager.getUserId());
                Log.i("params",params.toString());
                return params;
            }
        };

        // The app's one request queue.
        RequestQueue queue = Model.getRequestQueue(FavouriteActivity.this);
        // Queuing returns immediately; the listeners above run later on the main thread, once the
        // response or error arrives.
        queue.add(postRequest);
    }


    // message dialog
    private void DialogMessage(String title, String message) {
        // Used for information and errors; it cannot be cancelled by Back or an outside touch, so
        // the OK card is the only way to close it.
        dialog = new Dialog(FavouriteActivity.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        final TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        final TextView txt_messgae = (TextView) dialog.findViewById(R.id.txt_messgae);

        final CardView dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);

        txt_title.setText(title);
        txt_messgae.setText(message);

        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        dialogueOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {


                    case MotionEvent.ACTION_DOWN:

                        dialogueOk.setCardBackgroundColor(mAppManager.getAccentdarkShade());

                        break;

                    case MotionEvent.ACTION_CANCEL:

                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

                        break;

                    case MotionEvent.ACTION_UP:

                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

                        break;

                }
                // As with the other cards, false lets the OK click listener still receive the tap
                // after the colour feedback.
                return false;
            }
        });

        dialogueOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }



    protected void hideKeyboard(View view) {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED; otherwise it
        // hides it for the touched view's window.
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }



    /**
     * Back always starts the dashboard and finishes this screen, instead of popping to whatever
     * activity was below it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(FavouriteActivity.this, DashboardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    @Override
    public void onPause() {

        // The banner is paused before the superclass call and resumed after it, so the ad stops
        // before the activity pauses and restarts once it is running again.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // The ad view is destroyed before the superclass tears down the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
