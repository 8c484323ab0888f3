/*
 * Shows the time slots returned by Parser.getTimeSlotList() in a RecyclerView, each row with its
 * slot text and a status circle coloured by status and by whether it is the selected row. Tapping
 * a card of an "Available" slot makes it the selected row in the static lastCheckedPos, writes its
 * id and time text to Model, and rebinds the previous and the new selected rows so only one stays
 * highlighted. Tapping a "Booked" slot only recolours its circle. Taps on the item view itself are
 * forwarded to the OnItemClickListener set with SetOnItemClickListener.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.doctokuser.activities.SelectAppointmentActivity;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.Timeslot;

import java.util.ArrayList;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.TimeviewHolder>
{

	Context mContext;
	int cardColor;
	private ArrayList<Timeslot> mTimeSlotList = new ArrayList<>();
	/**
	 * Static, so it is shared by all instances; each constructor resets it along with
	 * Model.mTimeSlotId.
	 */
	private static int lastCheckedPos;
	int clickcount = 0;
	OnItemClickListener clickListener;

	public TimeSlotAdapter(SelectAppointmentActivity context)
	{

		this.mContext = context;
		mTimeSlotList = Parser.getTimeSlotList();
		// No row position matches this start value, so rows bind with the unselected colours until
		// a slot is tapped.
		lastCheckedPos = 123654789;
		Model.mTimeSlotId = "";

	}

	@Override
	public TimeviewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeslot_item, parent, false);
		return new TimeviewHolder(view);
	}


	@Override
	public void onBindViewHolder(TimeviewHolder holder, int position)
	{
		holder.mTimeSlot.setText(mTimeSlotList.get(position).getTime_slot());
		// The circle's background was set in the holder constructor; getCurrent returns the
		// drawable for the current state, which is cast to GradientDrawable to change its fill.
		final GradientDrawable gd = (GradientDrawable) holder.mStatusCircle.getBackground().getCurrent();
		// Statuses other than "Available" and "Booked" leave gd with whatever colour it already
		// had.
		if (position == lastCheckedPos)
		{
			if (mTimeSlotList.get(position).getStatus().equals("Available"))
			{
				gd.setColor(Color.parseColor("#219F00"));
			}
			else if (mTimeSlotList.get(position).getStatus().equals("Booked"))
			{
				gd.setColor(Color.parseColor("#696969"));
			}
		}
		else
		{

			if (mTimeSlotList.get(position).getStatus().equals("Available"))
			{
				gd.setColor(Color.parseColor("#f4f4f4"));
			}
			else if (mTimeSlotList.get(position).getStatus().equals("Booked"))
			{
				gd.setColor(Color.parseColor("#696969"));
			}
		}
		// The listener captures the position at bind time, so it acts on that index of
		// mTimeSlotList.
		holder.timeSlotCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mTimeSlotList.get(position).getStatus().equals("Booked"))
				{
					gd.setColor(Color.parseColor("#878787"));
				}
				else if (mTimeSlotList.get(position).getStatus().equals("Available"))
				{
					gd.setColor(Color.parseColor("#219F00"));

					// The old position is kept before overwriting so both rows rebind: with slot 2
					// selected, tapping slot 5 notifies 2, which rebinds unselected, and 5, which
					// rebinds selected.
					int copyOfLastCheckedPosition = lastCheckedPos;
					lastCheckedPos = position;

					Model.mTimeSlotId = mTimeSlotList.get(position).getTimeslot_id();
					Model.mTimeSlot = mTimeSlotList.get(position).getTime_slot();

					notifyItemChanged(copyOfLastCheckedPosition);
					notifyItemChanged(lastCheckedPos);
				}
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return mTimeSlotList.size();
	}

	/**
	 * Must be called before any item-view tap, because TimeviewHolder.onClick calls clickListener
	 * directly.
	 */
	public void SetOnItemClickListener(final OnItemClickListener mItemClickListener)
	{
		this.clickListener = mItemClickListener;
	}


	public interface OnItemClickListener
	{
		void onItemClick(View v, int position);
	}

	public class TimeviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		LinearLayout timeSlotCard;
		TextView mTimeSlot;
		FrameLayout mStatusCircle;

		/**
		 * Sets the circle background and a starting colour, which onBindViewHolder overwrites for
		 * "Available" and "Booked" slots.
		 */
		public TimeviewHolder(View v)
		{
			super(v);
			timeSlotCard = (LinearLayout) v.findViewById(R.id.lin_card);
			mTimeSlot = (TextView) v.findViewById(R.id.txt_time_slot);
			mStatusCircle = (FrameLayout) v.findViewById(R.id.frame_status);
			mStatusCircle.setBackgroundResource(R.drawable.list_round);
			GradientDrawable gd = (GradientDrawable) mStatusCircle.getBackground().getCurrent();
			gd.setColor(Color.parseColor("#876543"));
			v.setOnClickListener(this);

		}


		@Override
		public void onClick(final View view)
		{
			clickListener.onItemClick(view, getPosition());
		}
	}
}
