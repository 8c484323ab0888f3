/*
 * Shows a terms page beside a key field and lets the user submit the key only after ticking an
 * agreement box. newInstance stores the host ProfileActivity in a static field, which the submit
 * click later calls, so it must be called before the fragment's view is used. onCreateView wires
 * the views, applies the AppManager theme and tracks the checkbox state in mIsAgree. The submit
 * click reads that flag to either call the activity's Submit and save the trimmed key, or show a
 * toast.
 */
package com.CalroNia.medical.doctok.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.doctokuser.activities.ProfileActivity;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.bumptech.glide.Glide;

public class AppKeyFragment extends Fragment{
	public LinearLayout mParent;
	private EditText mAppKey;
    private CheckBox chkAgree;
	private CardView mBtnSubmit;
	private WebView mWebView;
	private AppManager mAppManager;
	/**
	 * Static, so it is shared by every instance and set only through newInstance.
	 */
	static ProfileActivity mProfileActivity;
	private ImageView mBg;
	/**
	 * Reset to false on each onCreateView, so agreement has to be given again whenever the view is
	 * rebuilt.
	 */
	private Boolean mIsAgree;

	public static AppKeyFragment newInstance(ProfileActivity activity) {
		mProfileActivity = activity;
		return new AppKeyFragment();
	}

	
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(layoutInflater, container, savedInstanceState);

		View view = layoutInflater.inflate(R.layout.fragment_key, null);
		mAppManager = AppManager.getInstance(getActivity());

		mParent = (LinearLayout) view.findViewById(R.id.parent);
		mBtnSubmit = (CardView) view.findViewById(R.id.btn_submit);
		mAppKey = (EditText) view.findViewById(R.id.edt_token);
		mWebView = (WebView) view.findViewById(R.id.web_View);
	    chkAgree = (CheckBox) view.findViewById(R.id.chkAndroid);
		mWebView.loadUrl("file:///android_asset/terms.html");
		// Fully transparent, so the themed background image behind the page shows through.
		mWebView.setBackgroundColor(0x00000000);


		mBg = (ImageView) view.findViewById(R.id.img_bg);

		// Must run after mBg and mBtnSubmit are looked up, since it writes to both.
		setAppTheme();

		mIsAgree = false;
		chkAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//is chkAgree checked?
				if (((CheckBox) v).isChecked()) {
					mIsAgree = true;
				}
				else
				{
					mIsAgree = false;

				}
			}
		});

		mParent.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility") @Override
			public boolean onTouch( View v, MotionEvent event) {
				hideKeyboard(v);
				// Returning false leaves the touch unconsumed, so it still goes on to be handled
				// after the keyboard is hidden.
				return false;
			}
		});

		mBtnSubmit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						// Darkens the card while pressed; ACTION_UP and ACTION_CANCEL restore the
						// accent colour, and returning false lets the click listener still fire.
						mBtnSubmit.setCardBackgroundColor(mAppManager.getAccentdarkShade());
						break;
					}
					case MotionEvent.ACTION_UP: {
						mBtnSubmit.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
						break;
					}
					case MotionEvent.ACTION_CANCEL: {
						mBtnSubmit.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
					}
				}
				return false;
			}
		});

		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mIsAgree == true){
					// Submit runs first, then the key is saved trimmed, so " ab12 " is stored as
					// "ab12".
					mProfileActivity.Submit();
					mAppManager.saveAppKey(mAppKey.getText().toString().trim());
				} else {
					Toast.makeText(getActivity(), "Please agree terms and conditions", Toast.LENGTH_LONG).show();
				}

			}
		});
		return view;
	}


	private void setAppTheme() {
		Glide.with(AppKeyFragment.this).load(mAppManager.getBackground()).into(mBg);
		mBtnSubmit.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
	}

	protected void hideKeyboard(View view) {
		InputMethodManager im = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
