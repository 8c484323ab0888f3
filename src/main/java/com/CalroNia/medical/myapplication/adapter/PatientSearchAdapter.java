package com.CalroNia.medical.myapplication.adapter;

import com.CalroNia.medical.myapplication.utils.PatientInfo;

import java.util.ArrayList;

/**
 * The patient rows of PatientInfoAdapter over the list given to the constructor. filter changes
 * that list in place, so the caller's list keeps the shown rows in the shown order.
 */
public class PatientSearchAdapter extends PatientInfoAdapter {
    private ArrayList<PatientInfo> mListCopy;

    public PatientSearchAdapter(ArrayList<PatientInfo> list) {
        super(list);
        mListCopy = new ArrayList<>(list);
    }

    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        setOnItemClickListener(clickListener);
    }

    public void filter(String text) {
        text = text.toLowerCase();
        mPatientList.clear();
        for (PatientInfo item : mListCopy) {
            if (item.getPatient_name().toLowerCase().contains(text)) {
                mPatientList.add(item);
            }
        }
        notifyDataSetChanged();
    }
}
