/*
 * SearchNameAdapter over Departments, showing each department name and filtering on that name
 * alone.
 */
package com.CalroNia.medical.myapplication.adapter;

import com.CalroNia.medical.myapplication.utils.Departments;

import java.util.ArrayList;

public class SearchDepListAdapter extends SearchNameAdapter<Departments> {
    public SearchDepListAdapter(ArrayList<Departments> list) {
        super(list);
    }

    @Override
    String name(Departments item) {
        return item.getDepartment_name();
    }
}
