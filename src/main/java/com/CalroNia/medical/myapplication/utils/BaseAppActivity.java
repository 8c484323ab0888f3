/*
 * Gives activities a shared toolbar and side navigation drawer. onCreate installs the drawer
 * layout and the toolbar. A subclass then calls set with its menu titles, which finds the drawer
 * views, applies the stored logo and background shade from AppManager, fills the list and attaches
 * an ActionBarDrawerToggle. Picking an item starts the matching screen with a fade and finishes
 * the current one. onPostCreate and onConfigurationChanged use the toggle built in set, so set
 * must run during the subclass's onCreate, after super.onCreate.
 */
package com.CalroNia.medical.myapplication.utils;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.CalroNia.medical.R;
import com.CalroNia.medical.doctokuser.activities.BookingHistoryActivity;
import com.CalroNia.medical.doctokuser.activities.BookingHomeActivity;
import com.CalroNia.medical.doctokuser.activities.ContactActivity;
import com.CalroNia.medical.doctokuser.activities.DashboardActivity;
import com.CalroNia.medical.doctokuser.activities.FavouriteActivity;
import com.CalroNia.medical.doctokuser.activities.SettingsActivity;
import com.CalroNia.medical.doctokuser.activities.SocialActivity;
import com.CalroNia.medical.doctokuser.activities.StatusTokenActivity;
import com.CalroNia.medical.doctokuser.activities.TipsNewsActivity;
import com.CalroNia.medical.myapplication.adapter.NavDrawerItem;
import com.CalroNia.medical.myapplication.adapter.NavDrawerListAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/* Base class for the activities that use the navigation drawer */
public class BaseAppActivity extends AppCompatActivity {
	protected RelativeLayout _completeLayout;
	protected RelativeLayout _activityLayout;
	/**
	 * Created in onCreate; displayView raises its exit flag after each pick.
	 */
	private Model model;
	private Toolbar toolbar;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	// nav drawer title
	private CharSequence mDrawerTitle;

	// used to store app title
	private CharSequence mTitle;

	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	private String mFrom;
	AppManager mAppManager;
	ImageView mLogo;
	RelativeLayout mBackground;

	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The drawer layout is the content view for every subclass, so set can find the toolbar,
		// list, logo and background views by id.
		setContentView(R.layout.drawer);
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		// The toolbar may be absent from the layout; the null check keeps onCreate from failing,
		// and the title and its color, parsed from a hex string, are applied only when the toolbar
		// is present.
		if(toolbar != null){
			toolbar.setTitle("Doctock");
			toolbar.setTitleTextColor(Color.parseColor("#0582f4"));
			setSupportActionBar(toolbar);
		}

		model = new Model();
	}

	/**
	 * Expects the drawer views to be in the current content view. navigation[i] becomes the i-th
	 * list row, and that index is the position displayView switches on, so the array order must
	 * follow the cases there.
	 */
	public void set(String[] navigation)
	{

		mTitle = mDrawerTitle = getTitle();

		toolbar = (Toolbar) findViewById(R.id.toolbar);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mLogo= (ImageView)findViewById(R.id.side_img_logo);
		mBackground=(RelativeLayout)findViewById(R.id.test);

		mAppManager=AppManager.getInstance(BaseAppActivity.this);

			// Must come after mAppManager, mLogo and mBackground are assigned, since the theme
			// step uses all three.
			setBaseAppTheme();

		// one drawer item per navigation title
		navDrawerItems = new ArrayList<NavDrawerItem>();

		for (int i = 0; i < navigation.length; i++) 
		{
			navDrawerItems.add(new NavDrawerItem(navigation[i]));
		}

		// setting the nav drawer list adapter
		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

		adapter = new NavDrawerListAdapter(getApplicationContext(),navDrawerItems);
		mDrawerList.setAdapter(adapter);

		// Opening or closing the drawer invalidates the options menu, so onPrepareOptionsMenu runs
		// again.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,toolbar, 
				R.string.drawer_open,R.string.drawer_close)
		{
			public void onDrawerClosed(View view) {
				supportInvalidateOptionsMenu();
			}
			public void onDrawerOpened(View drawerView) {
				supportInvalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}


	/**
	 * Loads the stored logo reference into the drawer image with Glide and paints the background
	 * view with the primary dark shade int; if no shade was saved, the value 0 makes the
	 * background transparent.
	 */
	private void setBaseAppTheme() {

		Glide.with(this).load(mAppManager.getLogo()).into(mLogo);
		mBackground.setBackgroundColor (mAppManager.getPrimaryDarkShade());
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		
		// The home button toggles the drawer, closing it when open and opening it otherwise; the
		// item is still passed on to the superclass.
		if (item.getItemId() == android.R.id.home) 
		{
			if (mDrawerLayout.isDrawerOpen(mDrawerList))
			{
				mDrawerLayout.closeDrawer(mDrawerList);
			}
			else 
			{
				mDrawerLayout.openDrawer(mDrawerList);
				
			}
		}
		return super.onOptionsItemSelected(item);
	}

	 /**
	  * No menu is inflated; returning true still lets the empty options menu be shown.
	  */
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) 
	    {
	        return true;


	    }
	 
	 @Override
		public boolean onPrepareOptionsMenu(Menu menu) 
		{
		 return super.onPrepareOptionsMenu(menu);
		}
	
	 private class SlideMenuClickListener implements ListView.OnItemClickListener 
	 {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				displayView(position);
			}
		}

	/**
	 * Maps drawer positions 0 to 8 to their screens. For example, position 2 starts
	 * StatusTokenActivity with the fade animations and finishes this activity so it is not left on
	 * the back stack. Positions beyond 8 start nothing, but they are still marked checked below.
	 */
	private void displayView(int position) 
	{
		AppManager.getInstance(this);
		// open the screen for the selected drawer item
		switch (position)
		{
		
		case 0:
			startActivity(new Intent(BaseAppActivity.this, DashboardActivity.class));
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
			break;
		case 1:
			startActivity(new Intent(BaseAppActivity.this, BookingHomeActivity.class));
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
			break;
		
		case 2:
			startActivity(new Intent(BaseAppActivity.this, StatusTokenActivity.class));
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
			break;
		
		case 3:
			startActivity(new Intent(BaseAppActivity.this, FavouriteActivity.class));
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
			break;
		case 4:
			startActivity(new Intent(BaseAppActivity.this, BookingHistoryActivity.class));
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
			break;
		case 5:
			startActivity(new Intent(BaseAppActivity.this, TipsNewsActivity.class));
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
			break;
		case 6:
			startActivity(new Intent(BaseAppActivity.this, SocialActivity.class));
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
			break;
		case 7:
			startActivity(new Intent(BaseAppActivity.this, SettingsActivity.class));
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
			break;
		case 8:
			startActivity(new Intent(BaseAppActivity.this, ContactActivity.class));
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
			break;

		default:
			break;
		}
		
		// Runs for every position, including ones that matched no case.
		model.exit=true;
		// update selected item
		mDrawerList.setItemChecked(position, true);
		mDrawerList.setSelection(position);
		
		
	}

	/**
	 * Only records the title; the superclass is not called, so the toolbar text set in onCreate
	 * stays.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		
	}

	  /**
     * When using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()...
     */

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
		
}
