/*
 * Shows the user's past bookings in a RecyclerView, fetched by a Volley POST that carries the
 * group and user ids held by AppManager. The response goes to Parser. Parser's stored booking list
 * decides whether the list or the no-data text appears, and it is read again when an item is
 * tapped. A tap stores the position and that booking's hospital IP in static Model fields and
 * opens BookingHistoryDetActivity. Colours and the background image come from AppManager; with no
 * connection, a one-button dialog replaces the request.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.adapter.BookingInfoAdapter;
import com.CalroNia.medical.myapplication.adapter.PatientInfoAdapter;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class BookingHistoryActivity extends BaseAppActivity {

    Toolbar toolbar;
    Model model;
    Window windows;
    AppManager mAppManager;
    RecyclerView mBookingInfoList;
    BookingInfoAdapter adapter;
    private ConnectionDetector conD;
    TextView noData;
    private TextView headertext;
    private ImageView Imageback;
    Dialog dialog;
    RelativeLayout mLayout;
    Animation slide_down, slide_up;
    ImageView mBg;
    private String[] navMenuTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookig_history);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        model=new Model();
        windows = getWindow();
        // Drawing the system bar backgrounds and clearing translucent status are both needed for
        // setStatusBarColor in setAppTheme to take effect.
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (toolbar != null) {
            int color = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(color);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Docktok");
            headertext = (TextView) findViewById(android.R.id.text1);
            Imageback = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("Booking History");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            Imageback.setVisibility(View.INVISIBLE);
        }
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        set(navMenuTitles);
        noData = (TextView) findViewById(R.id.txt_no_data);
        mAppManager=AppManager.getInstance(this);
        conD=new ConnectionDetector(this);
        // The no-data text stays hidden until a response shows there is nothing to list.
        noData.setVisibility(View.GONE);
        mBg= (ImageView) findViewById(R.id.img_bg);
        // Must come after windows and toolbar are assigned above, because setAppTheme uses both.
        setAppTheme();

        mBookingInfoList = (RecyclerView) findViewById(R.id.recycler_patient_info);
        mBookingInfoList.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mBookingInfoList.setLayoutManager(layoutManager);
        // Without a connection no request is sent and the list stays empty; the dialog only
        // informs and offers no retry.
        if(conD.isConnectingToInternet()){
            setBookingHisList();
        }else{
            DialogNetMessage("No internet connection","Make sure you have a data connection");
        }

    }

    private void setAppTheme() {
        Glide.with(this).load(mAppManager.getBackground()).into(mBg);
        // setStatusBarColor exists only from Lollipop on, so older devices keep the theme's status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
    }

    private void setBookingHisList() {
        String URL=configureURL.URLBookingHistory;
        System.out.println("URL======= "+URL);
        // Volley delivers onResponse and onErrorResponse on the main thread, so both can change
        // views directly.
        StringRequest strBookingHistory = new StringRequest(Request.Method.POST,URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Response== " + response);
                try {
                    // A false parse result, an empty parsed list and a failed parse all end in
                    // the same "No booking history available" text.
                    if (Parser.getHistoryList(response)) {
                        // A true parse result alone is not enough; the stored list must also be
                        // non-empty before setList builds the adapter.
                        if (Parser.getBookingHistoryList().size() != 0) {
                            noData.setVisibility(View.GONE);
                            setList();
                        }else {
                            noData.setText("No booking history available");
                            noData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        noData.setText("No booking history available");
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    noData.setVisibility(View.VISIBLE);
                    noData.setText("No booking history available");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only logs and shows a toast; the list and the no-data text stay
                // as they were.
                Log.i("Error", error.toString());
                Toast.makeText(BookingHistoryActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> map = new HashMap<String, String>();
                map.put("group_id",mAppManager.getGroupId());
                map.put("user_id",mAppManager.getUserId());
                Log.i("Params",map.toString());
                return map;
            }
        };
        // The app's one request queue.
        Model.getRequestQueue(this).add(strBookingHistory);

    }

    /**
     * Builds a new adapter each time a non-empty history arrives. The click handler indexes
     * Parser.getBookingHistoryList() by the tapped position, so it relies on that list being the
     * one the latest response filled.
     */
    private void setList() {

        adapter=new BookingInfoAdapter(this);
        mBookingInfoList.setAdapter(adapter);
        adapter.setOnItemClickListener(new PatientInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The chosen position and hospital IP travel to the next screen in static Model
                // fields, not intent extras. Finishing here means back from the detail screen
                // cannot return to this instance.
                Model.mBookingPosition=position;
                Model.mHospitalIp=Parser.getBookingHistoryList().get(position).getIp_address();
                Intent intent = new Intent(BookingHistoryActivity.this, BookingHistoryDetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the dashboard and finishes this activity rather than returning to
        // whatever screen opened it.
        Intent intent = new Intent(BookingHistoryActivity.this,DashboardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    /**
     * Builds a centred, non-cancellable dialog from single_dialoge, with the OK card tinted in the
     * app's accent colour; only OK closes it.
     */
    private void DialogNetMessage(String title, String msg)
    {
        TextView txtTitle, txtMsg;
        dialog = new Dialog(this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        android.view.Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog
                .findViewById(R.id.relativeone11);
        txtTitle = (TextView) dialog
                .findViewById(R.id.txt_title);
        txtMsg = (TextView) dialog.findViewById(R.id.txt_messgae);

        final CardView dialogueOk= (CardView) dialog.findViewById(R.id.btn_ok);
        TextView ok= (TextView) dialog.findViewById(R.id.txt_ok);

        txtTitle.setText(title);
        txtMsg.setText(msg);

        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        // darken the button while it is pressed
        dialogueOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The pressed shade is used as a ready colour int, while the normal accent is
                // parsed from a colour string. ACTION_CANCEL restores the normal colour when the
                // gesture ends without a release on the card.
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
                // Returning false leaves the event unconsumed, so the click listener below still
                // gets the tap.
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

}
