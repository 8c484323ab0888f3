/*
 * SearchNameAdapter over CityDepartments that shows each city name, so filter matches city names
 * only.
 */
package com.CalroNia.medical.myapplication.adapter;

import com.CalroNia.medical.myapplication.utils.CityDepartments;

import java.util.ArrayList;

public class SearchDepCityListAdapter extends SearchNameAdapter<CityDepartments> {
    public SearchDepCityListAdapter(ArrayList<CityDepartments> list) {
        super(list);
    }

    @Override
    String name(CityDepartments item) {
        return item.getCity_name();
    }
}
