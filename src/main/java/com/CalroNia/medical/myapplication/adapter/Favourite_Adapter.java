/*
 * ListView adapter for favourite doctors, built from TokenDetails. Each row shows "Dr. " plus the
 * doctor name, the hospital name parsed as HTML, and a star rating parsed from the rating string.
 * getView inflates a new fav_item view on every call and ignores convertView, so row views are
 * never reused and the holder only groups the view lookups. The date, patient name and lower text
 * block are hidden on every row, and the bottom bar is hidden only when the list has exactly one
 * entry.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.utils.TokenDetails;

import java.util.ArrayList;

public class Favourite_Adapter extends BaseAdapter{
    int value;
    public static class ViewHolder {
        public TextView name,Date,patientName,location,rating,token;
        private LinearLayout mBottomText;
        private RatingBar  mRatingBar;
        private LinearLayout  mBottom;
    }
    private Activity activity;
    private String [] name,job;

    /**
     * Static, so each new adapter replaces the inflater with one from its own context, and all
     * instances use whichever was set last.
     */
    private static LayoutInflater inflater = null;
    Context context;
    int status;
    private ArrayList<TokenDetails> tokenlist=new ArrayList<TokenDetails>();
    Boolean flagval;
    String rating;
    int image;
    int val=5;
    public Favourite_Adapter(Context context, ArrayList<TokenDetails> tokenlist) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tokenlist = tokenlist;
    }

    @Override
    public int getCount() {

        return tokenlist.size() ;
    }

    @Override
    public TokenDetails getItem(int position) {

        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
        return tokenlist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.fav_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) vi.findViewById(R.id.txt_name);
        holder.location = (TextView) vi.findViewById(R.id.txt_location);
        holder.mRatingBar = (RatingBar) vi.findViewById(R.id.ratingBar);
        holder.mBottom = (LinearLayout) vi.findViewById(R.id.lin_botombar);
        holder.Date = (TextView) vi.findViewById(R.id.txt_date);
        holder.patientName = (TextView) vi.findViewById(R.id.txt_patient_name);
        holder.mBottomText = (LinearLayout) vi.findViewById(R.id.lin_text);
        holder.Date.setVisibility(View.GONE);
        holder.patientName.setVisibility(View.GONE);
        holder.mBottomText.setVisibility(View.GONE);
        // For example, with one favourite its bottom bar is hidden; with two or more, every row
        // keeps its bar.
        if (tokenlist.size() == 1) {
            holder.mBottom.setVisibility(View.GONE);
        }

        vi.setTag(holder);
        // Reads back the same holder object that was stored on the line above.
        ViewHolder holder1 = (ViewHolder) vi.getTag();
        holder1.name.setText("Dr. " + tokenlist.get(position).getDoctor_name());
        holder1.location.setText(Html.fromHtml(tokenlist.get(position).getHospital_name()));
        // getRating must return text that Float.parseFloat accepts, such as "4.5"; null throws
        // NullPointerException and "abc" throws NumberFormatException.
        holder1.mRatingBar.setRating(Float.parseFloat(tokenlist.get(position).getRating()));
        return vi;
    }



}
