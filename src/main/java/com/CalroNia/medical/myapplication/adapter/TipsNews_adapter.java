/*
 * Binds a list of HealthTips to rows built from healthtip_item, each showing the tip's title and
 * date. The divider line takes AppManager's primary dark shade, and the dot background alternates
 * between the accent dark shade on even positions and the primary light shade on odd ones. A new
 * row view is inflated for every position.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.HealthTips;

import java.util.ArrayList;

public class TipsNews_adapter extends BaseAdapter {

	Context context;
	/**
	 * Static, so it is shared by all instances and replaced on each construction.
	 */
	private static LayoutInflater inflater;
	private Activity 		activity;
	int	image;	
	String rating;
	int status;
	Boolean flagval;
	int 	val = 5,value;
	AppManager mAppManager;
	private ArrayList<HealthTips> HealthTipslist = new ArrayList<>();
	public TipsNews_adapter(Context c,ArrayList<HealthTips> tipsList){
		this.context=c;
		mAppManager=AppManager.getInstance(context);
		inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.HealthTipslist = tipsList;

	}

	public int getCount(){
		return this.HealthTipslist.size();
	}
	public HealthTips getItem(int position) {
		return HealthTipslist.get(position);
	}	
	public long getItemId(int position) {
		return position;	
	}
	public static class ViewHolder {
		public TextView Title,Time;
		private RatingBar mRatingBar;
		private LinearLayout mBottom;
		private RelativeLayout mDotImage;
		private View view_line;
	}
	@SuppressLint("ViewHolder")
	public View getView(final int position, View singleRow, ViewGroup parent){
		View vi = singleRow;
		// singleRow is not reused, so every call inflates and finds its views again.
		vi = inflater.inflate(R.layout.healthtip_item, parent, false);
		ViewHolder holder = new ViewHolder();

		holder.Title=(TextView) vi.findViewById(R.id.txt_title);
		holder.Time=(TextView) vi.findViewById(R.id.txt_time);
		holder.mDotImage=(RelativeLayout) vi.findViewById(R.id.dot_image);
		holder.view_line=vi.findViewById(R.id.view_l);
		vi.setTag(holder);
		// Reads back the holder just stored as the tag, so viewHolder and holder are the same
		// object.
		ViewHolder viewHolder = (ViewHolder)vi. getTag();
		viewHolder.Title.setText(HealthTipslist.get(position).getTitle());
		viewHolder.Time.setText(HealthTipslist.get(position).getDate());

		holder.view_line.setBackgroundColor(mAppManager.getPrimaryDarkShade());

		// Positions 0, 2, 4 get the accent dark shade and 1, 3 the primary light shade; each
		// branch resets the background to token_background before recolouring it.
		if(position%2==0){
			holder.mDotImage.setBackgroundResource(R.drawable.token_background);
			GradientDrawable gd = (GradientDrawable) holder.mDotImage.getBackground().getCurrent();
			gd.setColor(mAppManager.getAccentdarkShade());
		}else {
			holder.mDotImage.setBackgroundResource(R.drawable.token_background);
			GradientDrawable gd = (GradientDrawable) holder.mDotImage.getBackground().getCurrent();
			gd.setColor(mAppManager.getPrimaryLightShade());
		}



		return vi;
	}

}
