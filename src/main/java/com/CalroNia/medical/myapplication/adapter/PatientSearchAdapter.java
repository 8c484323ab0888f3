package com.CalroNia.medical.myapplication.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.utils.PatientInfo;

import java.util.ArrayList;

/**
 * filter changes the list given to the constructor in place, so the caller's list keeps the
 * shown rows in the shown order.
 */
public class PatientSearchAdapter extends RecyclerView.Adapter<PatientSearchAdapter.ViewHolder> {
    private ArrayList<PatientInfo> mList;
    private ArrayList<PatientInfo> mListCopy;
    private OnItemClickListener clickListener;

    public PatientSearchAdapter(ArrayList<PatientInfo> list) {
        mList = list;
        mListCopy = new ArrayList<>(list);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void filter(String text) {
        text = text.toLowerCase();
        mList.clear();
        for (PatientInfo item : mListCopy) {
            if (item.getPatient_name().toLowerCase().contains(text)) {
                mList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mPatientName.setText(mList.get(position).getPatient_name());
        holder.mOpNumber.setText(mList.get(position).getOp_number());
        holder.mHospitalName.setText(mList.get(position).getHospital_name());
    }

    @Override
    public int getItemCount() {
        return mList.size();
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
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
