package com.CalroNia.medical.myapplication.adapter;

import com.CalroNia.medical.myapplication.utils.Deaprtments;

import java.util.ArrayList;

public class SearchDepListAdapter extends SearchNameAdapter<Deaprtments> {
    public SearchDepListAdapter(ArrayList<Deaprtments> list) {
        super(list);
    }

    @Override
    String name(Deaprtments item) {
        return item.getDepartment_name();
    }
}
