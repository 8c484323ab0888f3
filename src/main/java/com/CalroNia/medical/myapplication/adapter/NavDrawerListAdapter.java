/*
 * ListView adapter that shows each NavDrawerItem title in a drawer_list_item row. It keeps a
 * reference to the caller's list, not a copy, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CalroNia.medical.R;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public NavDrawerItem getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when ListView passes no recycled row; attachToRoot is false because
        // ListView adds the returned view itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.txt_title);
        title.setText(navDrawerItems.get(position).getTitle());
        return convertView;
    }
}
