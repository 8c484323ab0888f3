/*
 * SearchNameAdapter over Hospital entries, showing each hospital name; filter matches a
 * case-insensitive substring of it.
 */
package com.CalroNia.medical.myapplication.adapter;

import com.CalroNia.medical.myapplication.utils.Hospital;

import java.util.ArrayList;

public class SearchDepHospitalListAdapter extends SearchNameAdapter<Hospital> {
    public SearchDepHospitalListAdapter(ArrayList<Hospital> list) {
        super(list);
    }

    @Override
    String name(Hospital item) {
        return item.getHospital_name();
    }
}
