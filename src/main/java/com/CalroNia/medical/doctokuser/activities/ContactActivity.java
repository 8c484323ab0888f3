/*
 * Shows the contact entries for the current group in a list. init sets the window flags, fetches
 * AppManager, prepares the RecyclerView and starts the asynchronous getContact request, then sets
 * up the toolbar and paints the views with AppManager colours. Only a successful response with a
 * non-empty map list replaces mContactList and attaches a new ContactAdapter; a null or empty
 * list, or a failure, leaves the RecyclerView without an adapter. Back always returns to the
 * dashboard.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalroNia.medical.Interfaces.Interfaces;
import com.CalroNia.medical.R;
import com.CalroNia.medical.WebService.ApiServices;
import com.CalroNia.medical.model.Contact.Contact;
import com.CalroNia.medical.model.Contact.MapArray;
import com.CalroNia.medical.myapplication.adapter.ContactAdapter;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;

import java.util.ArrayList;

public class ContactActivity extends BaseAppActivity {

	private TextView headertext;
	private ImageView Imageback;
	private	String[] navMenuTitles;
	private TypedArray navMenuIcons;
	private Toolbar toolbar;
	ConnectionDetector cd;
	/**
	 * Starts empty and is replaced wholesale by the response list; it is never appended to.
	 */
	ArrayList<MapArray> mContactList = new ArrayList<>();

	RecyclerView mRevContactList;
	Model model;

	private ProgressDialog pDialog;
	private RelativeLayout mView1,mView2,mView3;
	ImageButton  mBack, mNext;
	LinearLayout mParent;

	ContactAdapter mContactAdapter;
	Window window;


	AppManager mAppManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);

		init();
	}


	//init
	private void init() {
		window = this.getWindow();
		 // Needed so the setStatusBarColor call at the end of init takes effect on Lollipop and
		 // above.
		 window.addFlags(WindowManager.LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);
		// Must be assigned before getContact runs, since the request reads the group id from it.
		mAppManager = AppManager.getInstance(this);

		cd=new ConnectionDetector(this);

		toolbar = (Toolbar) findViewById(R.id.toolbar);

		mRevContactList = (RecyclerView) findViewById(R.id.rec_contact);
		// The layout manager is set before the request starts so the success callback only has to
		// attach an adapter.
		mRevContactList.setLayoutManager(new LinearLayoutManager(this));

		model = new Model();

		getContact();

		if(toolbar!=null)
		{
			final int toolbarTextColor = Color.parseColor("#ffffff");
			toolbar.setTitleTextColor(toolbarTextColor);
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle("home");
			headertext=(TextView)findViewById(android.R.id.text1);
			Imageback=(ImageView)findViewById(android.R.id.icon2);
			headertext.setText("Contact");
			headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));

			Imageback.setVisibility(View.INVISIBLE);

		}
		mView1 = (RelativeLayout) findViewById(R.id.View1);
		mView2 = (RelativeLayout) findViewById(R.id.View2);
		mView3 = (RelativeLayout) findViewById(R.id.View3);
		// Color.parseColor throws IllegalArgumentException if the stored colour string cannot be
		// parsed; all three views get the same accent colour.
		mView1.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
		mView2.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
		mView3.setBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

		toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		set(navMenuTitles);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			// set your desired color
			window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
		}
	}

	private void getContact() {

		ApiServices.getInstance().getContact(ContactActivity.this, mAppManager.getGroupId(), new Interfaces.OnContact() {
			@Override
			public void ONContactSuccess(Contact mResponse) {

				// A null map list and an empty one are handled alike: no adapter is set.
				if(mResponse.getMaps()!=null && mResponse.getMaps().size()!=0){

					Log.i("contact",mResponse.getMaps().toString());

					// The cast requires getMaps to return an ArrayList; any other List type would
					// throw ClassCastException here.
					mContactList = (ArrayList<MapArray>) mResponse.getMaps();
					mContactAdapter = new ContactAdapter(ContactActivity.this, mContactList);
					mRevContactList.setAdapter(mContactAdapter);
				}

			}

			@Override
			public void OnContactFail(String Message) {

			}
		});

	}

	@Override
	public void onBackPressed() {
		// Opens the dashboard and finishes this screen instead of returning to whatever screen was
		// below it.
		Intent in=new Intent(ContactActivity.this , DashboardActivity.class);
		startActivity(in);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		finish();
	}

}
