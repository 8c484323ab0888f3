/*
 * Binds a list of TokenDetails entries to list rows built from fav_item, one row per entry. Each
 * row shows the patient name, the doctor name prefixed with "Dr. ", the hospital name rendered
 * from HTML, the planned date re-formatted, and the rating on a RatingBar. When the list holds
 * exactly one entry the bottom bar of the row is hidden. Below API 21 the rating bar is tinted
 * with the accent colour read from AppManager.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.TokenDetails;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StatusAdapter extends BaseAdapter {

	Context context;
	/**
	 * Static, so every constructor call overwrites it and all instances share the last inflater
	 * obtained.
	 */
	private static LayoutInflater inflater;
	private Activity 		activity;
	private String[] 		job	;
	private String[] name;
	int	image;	
	String doctor_name,doctor_id,rating,hospital_name,hospital_id;
	int status;
	Boolean flagval;
	int 	val = 5,value;
	AppManager mAppManager;
	/**
	 * The constructor replaces this empty list with the caller's list reference, so rows read the
	 * caller's list directly.
	 */
	private ArrayList<TokenDetails> tokenlist = new ArrayList<>();
	public StatusAdapter(Context c,ArrayList<TokenDetails> tokenlist){
		this.context=c;
		mAppManager=AppManager.getInstance(context);
		inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tokenlist = tokenlist;

	}

	public int getCount(){
		return this.tokenlist.size();
	}
	public TokenDetails getItem(int position) {
		return tokenlist.get(position);
	}	
	/**
	 * The row id is simply the position, so ids are not stable if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;	
	}
	public static class ViewHolder {
		public TextView name,location,token,rating,Date,patientName;
		private RatingBar mRatingBar;
		private LinearLayout mBottom;
	}
	@SuppressLint("ViewHolder")
	public View getView(final int position, View singleRow, ViewGroup parent){
		View vi = singleRow;
		vi = inflater.inflate(R.layout.fav_item, parent, false);
		ViewHolder holder = new ViewHolder();

		holder.name=(TextView) vi.findViewById(R.id.txt_name);
		holder.location=(TextView) vi.findViewById(R.id.txt_location);
		holder.mRatingBar=(RatingBar) vi.findViewById(R.id.ratingBar);
		holder.mBottom=(LinearLayout) vi.findViewById(R.id.lin_botombar);
		holder.Date=(TextView) vi.findViewById(R.id.txt_date);
		holder.patientName=(TextView) vi.findViewById(R.id.txt_patient_name);

		// Checked per row, so with a one-entry list that single row loses its bottom bar.
		if (tokenlist.size()==1){
			holder.mBottom.setVisibility(View.GONE);
		}


		vi.setTag(holder);
		holder.patientName.setText(tokenlist.get(position).getPatient_name());
		holder.name.setText("Dr. "+tokenlist.get(position).getDoctor_name());
		holder.location.setText(Html.fromHtml(tokenlist.get(position).getHospital_name()));
		String mDate = null;
		// The planned date is expected as day, full month name and year separated by slashes,
		// parsed and re-printed with dashes in the default locale; on ParseException mDate stays
		// null and the date text is set to null.
		try
		{

			DateFormat inputFormat = new SimpleDateFormat("dd/MMMM/yyyy");
			SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMMM-yyyy");
			String inputDateStr = tokenlist.get(position).getPlanned_date();
			Log.e("inputDateStr==", inputDateStr);
			Date date = inputFormat.parse(inputDateStr);
			mDate = outputFormat.format(date);
			Log.e("mDate==", mDate);

		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		holder.Date.setText(mDate);

		// The rating string must be numeric: a non-numeric value throws NumberFormatException out
		// of getView.
		double parsedValue = Double.parseDouble(tokenlist.get(position).getRating());
		holder.mRatingBar.setRating(Float.parseFloat(tokenlist.get(position).getRating()));

		// Tinting runs only before API 21 and uses SRC_ATOP so the accent colour replaces the star
		// colour; any exception, such as an unparsable colour string from Color.parseColor, is
		// caught and printed so the row is still returned.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			try
			{
				Drawable drawable = holder.mRatingBar.getProgressDrawable();
				if (drawable != null)
				{
					drawable.setColorFilter(Color.parseColor(mAppManager.getAccentColor()), PorterDuff.Mode.SRC_ATOP);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}


		}
		return vi;
	}

}
