/*
 * Shows booking history in a RecyclerView, with the patient name, hospital, doctor and booked date
 * on each row. Each row slides in the first time its position is bound, and a tap on a row goes to
 * a listener. The list comes from Parser.getBookingHistoryList when the adapter is built and is
 * reversed in place there, so the last entry returned shows at the top.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.BookingHistory;

import java.util.ArrayList;
import java.util.Collections;

public class BookingInfoAdapter extends RecyclerView.Adapter<BookingInfoAdapter.ViewHolder> {
    /**
     * Must be set through setOnItemClickListener before any row is tapped, because onClick calls
     * it without a null check.
     */
    private PatientInfoAdapter.OnItemClickListener clickListener;
    private Context context;
    protected int mLastPosition = -1;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 also animates.
     */
    private int lastPosition = -1;
    ArrayList<BookingHistory> mBookingHistoryList = new ArrayList<>();

    public BookingInfoAdapter(Context context) {
        this.context = context;
        mBookingHistoryList = Parser.getBookingHistoryList();
        // Reverses the list object it was given rather than a copy; for example, [A, B, C] becomes
        // [C, B, A].
        Collections.reverse(mBookingHistoryList);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, final int pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_info_item, parent, false);
        return new BookingInfoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mPatientName.setText(mBookingHistoryList.get(position).getPatient_name());
        // The hospital name is parsed as HTML, so entities and simple tags in it render instead of
        // showing as raw text.
        holder.mHospitalName.setText(Html.fromHtml(mBookingHistoryList.get(position).getHospital_name()));
        holder.mDoctor.setText(mBookingHistoryList.get(position).getDoctor_name());
        holder.mDate.setText(mBookingHistoryList.get(position).getBooked_date());
        setAnimation(holder.itemView, position);

    }

    /**
     * Animates only positions above lastPosition. For example, after rows 0 to 5 have appeared,
     * scrolling back to row 3 shows it without animation because 3 is not greater than 5.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return mBookingHistoryList.size();
    }

    public void setOnItemClickListener(final PatientInfoAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mPatientName;
        private TextView mHospitalName;
        private TextView mDoctor;
        private TextView mDate;
        private LinearLayout mLinType;
        private ImageView mType;


        public ViewHolder(View itemView) {
            super(itemView);
            mPatientName = (TextView) itemView.findViewById(R.id.txt_patient_name);
            mHospitalName = (TextView) itemView.findViewById(R.id.txt_hospital_name);
            mDoctor = (TextView) itemView.findViewById(R.id.txt_doctor_name);
            mDate = (TextView) itemView.findViewById(R.id.txt_appointment_date);

            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition can be -1 while a layout change is pending, and it is passed on
            // unchanged. notifyDataSetChanged then rebinds every row, but rows at or below
            // lastPosition do not animate again.
            clickListener.onItemClick(v, getAdapterPosition());
            notifyDataSetChanged();

        }
    }
}
