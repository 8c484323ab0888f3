/*
 * SearchNameAdapter over plain strings; each string is both the shown text and the filtered text.
 */
package com.CalroNia.medical.myapplication.adapter;

import java.util.ArrayList;

public class SearchListAdapter extends SearchNameAdapter<String> {
    public SearchListAdapter(ArrayList<String> list) {
        super(list);
    }

    @Override
    String name(String item) {
        return item;
    }
}
