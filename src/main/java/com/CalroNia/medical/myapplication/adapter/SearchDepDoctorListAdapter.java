/*
 * SearchNameAdapter over doctors rows, showing each doctor name and filtering on it
 * case-insensitively.
 */
package com.CalroNia.medical.myapplication.adapter;

import com.CalroNia.medical.myapplication.utils.doctors;

import java.util.ArrayList;

public class SearchDepDoctorListAdapter extends SearchNameAdapter<doctors> {
    public SearchDepDoctorListAdapter(ArrayList<doctors> list) {
        super(list);
    }

    @Override
    String name(doctors item) {
        return item.getDoctor_name();
    }
}
