/*
 * ListView adapter that shows each Review's title and text in a review_item row, over the caller's
 * list kept by reference. getView looks up both TextViews on every bind, with no holder cache.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.utils.Review;

import java.util.ArrayList;

public class ReviewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Review> mReviewList;

    public ReviewAdapter(Context context, ArrayList<Review> reviewList) {
        this.context = context;
        this.mReviewList = reviewList;
    }

    @Override
    public int getCount() {
        return mReviewList.size();
    }

    @Override
    public Review getItem(int position) {
        return mReviewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when rows before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when ListView passes no recycled row; parent supplies layout params but is
        // not attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.review_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(mReviewList.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.txt_review)).setText(mReviewList.get(position).getReview());
        return convertView;
    }
}
