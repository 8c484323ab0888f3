/*
 * Shows a rating bar, a comment box and a list of earlier reviews for the doctor named by the host
 * TokDetailsActivity. newInstance keeps that activity in a static field, and every action goes
 * back through it. A rating change or a submit click calls its Submit with the rating as a string
 * and the trimmed comment, and the close icon calls fragmentBack. setReviewList fills the list
 * from Parser's static review data, shown in reverse order.
 */
package com.CalroNia.medical.doctok.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.doctokuser.activities.TokDetailsActivity;
import com.CalroNia.medical.myapplication.adapter.ReviewAdapter;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.Review;

import java.util.ArrayList;
import java.util.Collections;

public class RatingFragment extends Fragment{
	public LinearLayout mParent;
	private EditText mAppKey;
	private ImageButton mBtnSubmit;
	private RatingBar mRatingBar;
	private static TokDetailsActivity mtokDetailsActivity;
	private AppManager mAppManager;
	private EditText mComment;
	private RelativeLayout ContentLayout;
	private ImageView mClose;
	private Review r;
	private ProgressDialog pDialog;
	private TextView mDrName;
	private ListView mReview;
	private ReviewAdapter listadapter;

	public static RatingFragment newInstance(TokDetailsActivity activity) {
		mtokDetailsActivity = activity;
		return new RatingFragment();
	}

	/**
	 * String form of the bar's float rating, so 3.5f becomes "3.5"; "0.0" means nothing has been
	 * rated and is what the submit check compares against.
	 */
	private String ratedValue = "0.0";
	private ArrayList<Review> mReviewList = new ArrayList<Review>();
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(layoutInflater, container, savedInstanceState);

		View view = layoutInflater.inflate(R.layout.rating_review, null);

		mAppManager = AppManager.getInstance(getActivity());

		mParent = (LinearLayout) view.findViewById(R.id.parent);
		mBtnSubmit = (ImageButton) view.findViewById(R.id.btn_submit);
		mRatingBar = (RatingBar) view.findViewById(R.id.rating);
		mComment = (EditText) view.findViewById(R.id.edt_comment);
		ContentLayout = (RelativeLayout) view.findViewById(R.id.contentlayout);
		mClose = (ImageView) view.findViewById(R.id.img_close);
		mReview = (ListView) view.findViewById(R.id.list_comments);
		mDrName = (TextView) view.findViewById(R.id.textView);

		// Reads the name from the activity stored by newInstance, so that must have run first.
		mDrName.setText(mtokDetailsActivity.DrName());

		mParent.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility") @Override
			public boolean onTouch( View v, MotionEvent event) {
				hideKeyboard(v);
				return false;
			}
		});

		ContentLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch( View v, MotionEvent event) {
				return false;
			}
		});

		mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
				// Each change, including one that lands back on 0, sends a submission right away
				// with whatever comment is typed.
				ratedValue = String.valueOf(ratingBar.getRating());
				mtokDetailsActivity.Submit(ratedValue, mComment.getText().toString().trim() );
			}
		});

		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends when either part is present: rating "0.0" with comment "Good" passes,
				// while rating "0.0" with only spaces fails because the comment is trimmed first.
				if (!ratedValue.equals("0.0") || !mComment.getText().toString().trim().equals("")) {
					mtokDetailsActivity.Submit(ratedValue, mComment.getText().toString().trim() );
					// Only the comment is cleared; ratedValue and the bar keep their value for the
					// next submit.
					mComment.setText("");
				} else {
					Toast.makeText(getActivity(), "Please rate the doctor or write a comment before submit", Toast.LENGTH_LONG).show();
				}

			}

		});

		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mtokDetailsActivity.fragmentBack();

			}
		});
		return view;
	}

	public void  setReviewList(){
		// A null result leaves mReviewList as it was, initially an empty list.
		if (Parser.getDocRateLists() != null) {
			mReviewList = Parser.getDocRateLists();
		}
		if (mReviewList.size() != 0) {
			// Reverses in place the very list object Parser returned, not a copy, so the order
			// shown is the reverse of Parser's order at this call.
			Collections.reverse(mReviewList);

			// A new adapter is built on every call rather than reusing listadapter.
			listadapter = new ReviewAdapter(mtokDetailsActivity, mReviewList);
			mReview.setAdapter(listadapter);
			listadapter.notifyDataSetChanged();
			mReview.invalidateViews();
		}
	}

	protected void hideKeyboard(View view) {
		InputMethodManager im = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
