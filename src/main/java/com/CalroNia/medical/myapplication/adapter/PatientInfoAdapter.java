/*
 * RecyclerView adapter that binds each PatientInfo's name, OP number and hospital name into a
 * patient_info_item row and reports taps through an optional listener. Both constructors keep a
 * reference to the list they get, so the rows follow later changes to it once the adapter is
 * notified.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.PatientInfo;

import java.util.ArrayList;

/**
 * Shows a patient list (Parser.getPatientList() through the Context constructor) in its own
 * order, so a clicked position indexes that list.
 */
public class PatientInfoAdapter extends RecyclerView.Adapter<PatientInfoAdapter.ViewHolder> {
    private OnItemClickListener clickListener;
    /**
     * Package-private so PatientSearchAdapter, in the same package, can rebuild it in place.
     */
    ArrayList<PatientInfo> mPatientList;

    public PatientInfoAdapter(Context context) {
        this(Parser.getPatientList());
    }

    /**
     * Package-private entry point that takes any list.
     */
    PatientInfoAdapter(ArrayList<PatientInfo> list) {
        mPatientList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always in 0 to size minus 1 here, as getItemCount bounds it.
        holder.mPatientName.setText(mPatientList.get(position).getPatient_name());
        holder.mOpNumber.setText(mPatientList.get(position).getOp_number());
        holder.mHospitalName.setText(mPatientList.get(position).getHospital_name());
    }

    @Override
    public int getItemCount() {
        return mPatientList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mPatientName;
        private TextView mOpNumber;
        private TextView mHospitalName;

        public ViewHolder(View itemView) {
            super(itemView);
            mPatientName = (TextView) itemView.findViewById(R.id.txt_patient_name);
            mOpNumber = (TextView) itemView.findViewById(R.id.txt_op_number);
            mHospitalName = (TextView) itemView.findViewById(R.id.txt_hospital_name);
            // One listener per holder, set at creation; the position is read only when a tap
            // happens.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until setOnItemClickListener is called. getAdapterPosition can be
            // -1, which is RecyclerView.NO_POSITION, when the row was removed but the layout has
            // not yet updated.
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
