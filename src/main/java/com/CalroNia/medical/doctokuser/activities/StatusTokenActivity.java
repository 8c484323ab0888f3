/*
 * Shows the user's token bookings. On creation it reads a list from CommentsDataSource, builds a
 * JSON array from StatusList entries, then posts the user and group ids to the token-status
 * endpoint. The parsed bookings are listed in the reverse of their parsed order. Tapping a row
 * puts that booking into Model's static fields and opens TokDetailsActivity. Theme colors and the
 * background come from AppManager, and failures show a modal dialog or a toast. While resumed, a
 * handler reloads an interstitial every minute and shows it once it loads with a connection;
 * onPause and back navigation clear that handler.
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
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.adapter.StatusAdapter;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.CurrentSearch;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.TokenDetails;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Recycle")
public class StatusTokenActivity extends BaseAppActivity {
    private ListView mFavList;
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
    private Toolbar toolbar;
    private TextView headertext;
    private ConnectionDetector cd;
    private AppManager mAppManager;
    private LinearLayout mParent;
    private Model model;
    private ProgressDialog pDialog;
    /**
     * Form field names; getParams sends user_id and group_id under these keys.
     */
    private String KEY_USERID = "user_id", KEY_DOCTOR_ID = "doctor", KEY_GROUP_ID = "group_id";
    /**
     * Filled by setStatus with a single "doctor" key holding the array built from StatusList.
     */
    private JSONObject FavDocObj = new JSONObject();
    private JSONArray jsonArr;
    private Date end = null, start = null;
    /**
     * StatusList starts empty in init and is the list setStatus iterates; StatusTokenList receives
     * the data source's rows.
     */
    private ArrayList<CurrentSearch> StatusList, StatusTokenList;
    private ArrayList<String> DoctTokenList, PlannedDate;
    /**
     * Rows bound to the ListView; the item click handler indexes this list by adapter position, so
     * the two must stay in the same order.
     */
    private ArrayList<TokenDetails> StatusTokenDetList;
    CurrentSearch mTokenDetails;
    private ImageView Imageback;
    Animation slide_up, slide_down;
    private AdView mAdView;
    Dialog dialog;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    /**
     * Carries the self-reposting ad reload runnable; cleared with removeCallbacksAndMessages(null)
     * in onPause and onBackPressed.
     */
    Handler handler = new Handler();
    Window window;
    RelativeLayout mLayout;
    ImageView mBg;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The window is stored before init runs, because setAppTheme inside init sets its status
        // bar color.
        window = this.getWindow();
        // Drawing system bar backgrounds without the translucent flag is required for
        // setStatusBarColor to have any effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        init();
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);

    }
    private void init() {

        mAppManager = AppManager.getInstance(this);
        cd = new ConnectionDetector(StatusTokenActivity.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        model = new Model();
        StatusList = new ArrayList<CurrentSearch>();
        if (toolbar != null) {
            int titleColor = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(titleColor);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Docktok");
            headertext = (TextView) findViewById(android.R.id.text1);
            Imageback = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("Token Status");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            // INVISIBLE rather than GONE, so the icon keeps its space in the toolbar layout.
            Imageback.setVisibility(View.INVISIBLE);
        }
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        set(navMenuTitles);

        mParent = (LinearLayout) findViewById(R.id.parent);
        mFavList = (ListView) findViewById(R.id.fav_list);
        mBg = (ImageView)findViewById(R.id.img_bg);

        setAppTheme();
        StatusTokenList = new ArrayList<CurrentSearch>();
        DoctTokenList = new ArrayList<String>();
        PlannedDate = new ArrayList<String>();
        StatusTokenDetList = new ArrayList<TokenDetails>();
        // The data source is opened, read once and closed; the returned list replaces the empty
        // one created just above.
        CommentsDataSource datasource = new CommentsDataSource(this);
        datasource.open();
        StatusTokenList = datasource.getAllTodaysSearch();
        datasource.close();

        mTokenDetails = new CurrentSearch();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adRequest = new AdRequest.Builder().build();
        // Runs last, after the views, lists and ad object exist, because it may show a dialog or
        // set the list adapter.
        setStatus();


        // Returning false leaves the touch unconsumed, so children still receive it after the
        // keyboard is hidden.
        mParent.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });

        mFavList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Cleared first so TokenDet holds only the tapped booking. The flags and the
                // "status" origin tell the details screen where it came from.
                Model.TokenDet.clear();
                mAppManager.saveFrom("status");
                Model.mNotFromFav = true;
                Model.mIsValidPlanner = true;
                // position indexes the same reversed list the adapter was built from, so the row
                // and the booking match.
                Model.TokenDet.add(StatusTokenDetList.get(position));
                Model.mHospitalIp = StatusTokenDetList.get(position).getIp_address();
                Intent i = new Intent(StatusTokenActivity.this,
                        TokDetailsActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                // Finishing removes this screen from the back stack, so leaving the details screen
                // does not return here.
                finish();

            }
        });

    }


    /**
     * The first reload happens 60 seconds after each call, and the runnable reposts itself while
     * mInterstitialAd is non-null. mInterstitialAd is only assigned in init, so the chain runs
     * until the handler is cleared. Each call replaces the ad listener.
     */
    private void showadd() {
        try {
            // Reload the interstitial every minute until it is cleared
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.loadAd(adRequest);
                        handler.postDelayed(this, 60000);

                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }, 60000);
        }catch (Exception e){

        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A loaded ad is shown only while a connection is detected; otherwise it stays
                // loaded until the next reload.
                if (cd.isConnectingToInternet()) {
                    showInterstitial();
                }
            }
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }

    private void setAppTheme() {

        // Color.parseColor throws IllegalArgumentException if AppManager returns a string that is
        // not a valid color, so these values must be well-formed color strings.
        Glide.with(this).load(mAppManager.getBackground()).into(mBg);
       // setStatusBarColor exists only from API 21, hence the version check.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
    }
    private void setStatus() {
        // Without a connection, no JSON is built and no request is sent; only the dialog appears.
        if (cd.isConnectingToInternet()) {
            jsonArr = new JSONArray();
            try {
                {
                    for (int j = 0; j < StatusList.size(); j++) {

                        // One object per StatusList entry, with doctor, date, hospital and op
                        // number.
                        JSONObject mObject = new JSONObject();

                        try {
                            mObject.put("doctor_id", StatusList.get(j).getDoctor_id());

                            // setDate returns null on unparseable input, and org.json's put with a
                            // null value removes the key, so such an entry has no "date" field.
                            mObject.put("date", setDate(StatusList.get(j).getDate()));
                            mObject.put("hospital_id", StatusList.get(j).getHospital_id());
                            mObject.put("op_number", StatusList.get(j).getOpNumber());
                            jsonArr.put(mObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                FavDocObj.put("doctor", jsonArr);
                Log.i("OKobg", "" + FavDocObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request is sent even if building the JSON failed, since it is outside both try
            // blocks.
            TokenDetails();
        }
        else{
            DialogMessage("No internet connection", "Make sure you have a data connection");
        }

    }

    /**
     * Input must be yyyy-MM-dd and
     * comes back as dd/MMMM/yyyy: two-digit day, full month name in the default locale, four-digit
     * year. Unparseable input is logged and null is returned.
     */
    private String setDate(String date) {
        // SimpleDateFormat is lenient by default, so a month of 13 rolls over into January of the
        // next year instead of causing a ParseException.
        String mDate = null;
        try {

            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MMMM/yyyy");
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Log.e("inputDateStr==", date);
            Date date1 = inputFormat.parse(date);
            mDate = outputFormat.format(date1);
            Log.e("mDate==", mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mDate;

    }

    private void TokenDetails() {
        // Not cancelable, so the user waits until a response or an error arrives; each branch
        // below dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Log.i("URL===", configureURL.TokenStatus);

        StringRequest request = new StringRequest(Request.Method.POST, configureURL.TokenStatus, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("response===", response);
                // The details list and the message are read from Parser after StatStatus has run
                // on this response.
                if (Parser.StatStatus(response)) {
                    if (Parser.getStatusTokenDetails().size() != 0) {
                        pDialog.dismiss();
                        StatusTokenDetList = Parser.getStatusTokenDetails();
                        // Reversed in place, and the same list is then passed to the adapter and
                        // used by the item click handler, so positions agree.
                        Collections.reverse(StatusTokenDetList);
                        StatusAdapter adapter = new StatusAdapter(StatusTokenActivity.this, StatusTokenDetList);
                        mFavList.setAdapter(adapter);

                    } else {
                        pDialog.dismiss();
                        // An empty result and a failed status both show the same title with the
                        // server's message.
                        DialogMessage("You have no bookings!!",Parser.getStatusMessage());
                    }
                } else {
                    pDialog.dismiss();
                    DialogMessage("You have no bookings!!",Parser.getStatusMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only a toast appears, and the list keeps its
                // previous adapter, if any.
                pDialog.dismiss();
                Toast.makeText(StatusTokenActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_USERID, mAppManager.getUserId());
                params.put(KEY_GROUP_ID, mAppManager.getGroupId());
                Log.i("params===", params.toString());
                return params;
            }
        };
        // The app's one request queue.
        Model.getRequestQueue(this).add(request);
    }
    private void DialogMessage(String title, String message) {
        // The dialog object is kept in a field so the OK click can dismiss the instance created by
        // the latest call.
        dialog = new Dialog(StatusTokenActivity.this,R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets the layout's own shape show with no default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView mHeader = (TextView) dialog.findViewById(R.id.txt_title);
        TextView mSubHeader = (TextView) dialog.findViewById(R.id.txt_messgae);
        final CardView mBtnOk = (CardView) dialog.findViewById(R.id.btn_ok);
        mHeader.setText(title);
        mSubHeader.setText(message);
        mBtnOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        // Darkens the OK card while pressed and restores the accent color on release or cancel.
        // Returning false lets the click listener still fire.
        mBtnOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // getAccentdarkShade is passed straight in as a color int, whereas the
                        // accent color is parsed from a string.
                        mBtnOk.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mBtnOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        mBtnOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    }
                }

                return false;
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Back and outside touches are ignored, so only OK closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void hideKeyboard(View view) {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        // Stops the ad reload chain before leaving; DashboardActivity is started explicitly, and
        // this screen finishes.
        handler.removeCallbacksAndMessages(null);
        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }
    @Override
    public void onPause() {
        // Stops the reload chain while paused; onResume calls showadd again, restarting it with a
        // fresh 60-second delay.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }
    @Override
    protected void onResume() {

        super.onResume();
        showadd();

    }
}
