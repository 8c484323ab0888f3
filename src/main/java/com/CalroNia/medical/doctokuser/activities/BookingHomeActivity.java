/*
 * Shows the signed-in user's existing patient records, fetched from the server, and offers two
 * ways into OpRegistrationActivity: new user and existing user, told apart by the static flag
 * existing. onCreate sets the window flags and then init finds the views, applies AppManager theme
 * colours and starts the list request. The response is parsed by Parser, and the parsed list is
 * read back through Parser.getPatientList() both to decide what to show and to resolve a tapped
 * row. Tapping a record copies its hospital id, OP number and IP into static Model fields before
 * PatientRecordActivity opens.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.adapter.PatientInfoAdapter;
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
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

public class BookingHomeActivity extends BaseAppActivity {
	private TextView headertext;
	private ImageView Imageback;
	private	String[] navMenuTitles;
	Toolbar toolbar;

	LinearLayout mNewUserReg,mExistingUser;
	AVLoadingIndicatorView aVLoadingIndicatorView;
	RecyclerView mPatientInfoList;
	private TextView txt_no_data;
	PatientInfoAdapter adapter;
	ImageView mBG,mLogo;
	AppManager mAppManager;
	Window window;
	/**
	 * Set true only just before the existing-user tile starts OpRegistrationActivity, and reset to
	 * false in init and onResume, so it is true only across that one launch.
	 */
	public  static  Boolean existing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking_home);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		window = this.getWindow();
		 // Both window flags are needed for the later setStatusBarColor call in setAppTheme to
		 // take effect on Lollipop and above; with a translucent status bar the colour would not
		 // show.
		 window.addFlags(WindowManager.LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);
		init();
	}

	//----------------initiate-----------------
	private void init() {

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		existing=false;
		// The header text and back-icon views are looked up only when the layout has a toolbar.
		if(toolbar!=null)
		{
			final int toolbarTextColor = Color.parseColor("#ffffff");
			toolbar.setTitleTextColor(toolbarTextColor);
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle("home");
			headertext=(TextView)findViewById(android.R.id.text1);
			Imageback=(ImageView)findViewById(android.R.id.icon2);
			headertext.setText("Book Now");
			headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));

			Imageback.setVisibility(View.INVISIBLE);

		}
		mAppManager = AppManager.getInstance(this);
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);


		set(navMenuTitles);

		mNewUserReg = (LinearLayout) findViewById(R.id.Lin_new_user);
		mExistingUser =(LinearLayout) findViewById(R.id.lin_existing_user);
		aVLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avi);
		mPatientInfoList = (RecyclerView) findViewById(R.id.recycler_patient_info);
		mBG = (ImageView) findViewById(R.id.img_bg);
		mLogo = (ImageView) findViewById(R.id.img_logo);

		txt_no_data = (TextView) findViewById(R.id.txt_no_data);

		// Must run after mBG, mLogo, toolbar and window are assigned, since setAppTheme uses all
		// four.
		setAppTheme();

		aVLoadingIndicatorView.setIndicatorColor(mAppManager.getAccentdarkShade());

		mPatientInfoList.setVisibility(View.VISIBLE);

		LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
		mPatientInfoList.setLayoutManager(llm);

		// The request is asynchronous, so the click listeners below are attached before any list
		// arrives.
		setPatientList();

		mNewUserReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(BookingHomeActivity.this, OpRegistrationActivity.class);

				overridePendingTransition(R.anim.fadein, R.anim.fadeout);

				startActivity(i);
			}
		});

		mExistingUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Raised before startActivity so the flag is already true when the next screen
				// starts; onResume clears it on return.
				existing=true;
				Intent i = new Intent(BookingHomeActivity.this, OpRegistrationActivity.class);

				overridePendingTransition(R.anim.fadein, R.anim.fadeout);

				startActivity(i);
			}
		});


	}

	private void setAppTheme() {
		toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));

		Glide.with(this).load(mAppManager.getBackground()).into(mBG);

		Glide.with(this).load(mAppManager.getLogo()).into(mLogo );


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			// set your desired color
			window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
		}
	}

	/*
	Set Patient Info
	 */
	private void setPatientList() {

        // Every path through both listeners below hides the indicator again: parse success, parse
        // failure, a thrown exception and a network error.
        aVLoadingIndicatorView.setVisibility(View.VISIBLE);

        String url = configureURL.URLExistingUserList;

        System.out.println("URL======= "+url);

        // Volley sends a POST with the form fields from getParams and delivers both callbacks on
        // the main thread, so the views can be touched directly.
        StringRequest stringrequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("Response== "+response);
                try {

                    // A false return from the parser is treated the same as an empty list and
                    // shows the no-data text.
                    if (Parser.getPatientList(response)) {
                        if (Parser.getPatientList().size() != 0) {

                              txt_no_data.setVisibility(View.GONE);
                              mPatientInfoList.setVisibility(View.VISIBLE);

                                    setAdapter();

                        } else {
                            // With an empty list the RecyclerView stays visible from init but
                            // holds no adapter, so only the no-data text is seen.
                            txt_no_data.setVisibility(View.VISIBLE);


                        }
                        aVLoadingIndicatorView.setVisibility(View.GONE);
                    }else {
                        aVLoadingIndicatorView.setVisibility(View.GONE);

                        txt_no_data.setVisibility(View.VISIBLE);

                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    aVLoadingIndicatorView.setVisibility(View.GONE);

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("Error",error.toString());
                Toast.makeText(BookingHomeActivity.this,"Server is not responding",Toast.LENGTH_SHORT).show();
                aVLoadingIndicatorView.setVisibility(View.GONE);

            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("group_id", mAppManager.getGroupId());
                params.put("user_id", mAppManager.getUserId());
                Log.i("Params",params.toString());

                return params;
            }
        };

        // The app's one request queue.
        Model.getRequestQueue(this).add(stringrequest);
    }

    private void setAdapter() {

		// A new adapter is built on each successful non-empty response; the constructor is given
		// only the context.
		adapter = new PatientInfoAdapter(BookingHomeActivity.this);

		mPatientInfoList.setAdapter(adapter);

		adapter.setOnItemClickListener(new PatientInfoAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {

				// The clicked position is used as an index into Parser.getPatientList(), so the
				// adapter's rows must be in that list's order.
				Model.mHospital_id = Parser.getPatientList().get(position).getHospital_id();

				Model.mOPNumber = Parser.getPatientList().get(position).getOp_number();

				Model.mHospitalIp = Parser.getPatientList().get(position).getIp_address();

				Intent intent = new Intent(BookingHomeActivity.this, PatientRecordActivity.class);

				startActivity(intent);

				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		});

	}
	@Override
	public void onBackPressed() {
		// Back always opens the dashboard and finishes this screen instead of popping the back
		// stack.
		Intent in=new Intent(BookingHomeActivity.this,DashboardActivity.class);
		startActivity(in);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		finish();

	}

	@Override
	public void onResume() {
		super.onResume();

		// adapter stays null until the first response with at least one patient, so there may be
		// nothing to refresh.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		existing=false;
	}

	/**
	 * Each return from the background starts a new instance from the same intent, so init() runs
	 * and the patient list is fetched again. This instance finishes, so copies don't pile up.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		// getIntent is reused, so any extras this screen was launched with carry over to the new
		// instance.
		Intent in=getIntent();
		startActivity(in);
		finish();
	}
}
