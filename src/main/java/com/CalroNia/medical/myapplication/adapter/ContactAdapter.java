/*
 * Lists hospital contact entries; each row has the hospital name, an embedded map and a directions
 * button tinted with the app's accent colour. When an entry has a non-empty map URL, its row loads
 * an iframe of that URL into a WebView, and the button opens a Google Maps driving-directions URL
 * through an ACTION_VIEW intent. When the URL is empty, the whole container is hidden. The list
 * passed to the constructor is kept by reference, and its size drives getItemCount.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.model.Contact.MapArray;
import com.CalroNia.medical.myapplication.utils.AppManager;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactsHolder> {
    private ArrayList<MapArray> Contact_list;
    private Context context;

    public ContactAdapter(Context context, ArrayList<MapArray> Contact_list) {
        this.context = context;
        this.Contact_list = Contact_list;
    }

    @NonNull
    @Override
    public ContactsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.contact_layout, parent, false);
        return new ContactsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsHolder holder, final int position) {
        // getAccentColor must return a string Color.parseColor accepts, such as #RRGGBB; otherwise
        // binding throws IllegalArgumentException.
        holder.mDirection.setBackgroundColor(Color.parseColor(AppManager.getInstance(context).getAccentColor()));
        holder.hospitalname.setText(Contact_list.get(position).getHospitalName());
        // For a map URL u, the WebView receives "<iframe src=u></iframe>" with no quotes around u.
        String mapData = "<iframe src=" + Contact_list.get(position).getMapUrl() + "></iframe>";
        // getMapUrl must not return null, because equals is called on it, and it is already
        // concatenated into mapData above.
        if (!Contact_list.get(position).getMapUrl().equals("")) {
            holder.mContainerLayout.setVisibility(View.VISIBLE);
            // JavaScript is turned on before loading because the embedded map page runs inside
            // this WebView.
            holder.mMapLoader.getSettings().setJavaScriptEnabled(true);
            holder.mMapLoader.getSettings().setLoadWithOverviewMode(true);
            holder.mMapLoader.loadData(mapData, "text/html", null);
            holder.mDirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. For example, latitude 12.9 and
                    // longitude 77.6 give destination=12.9,77.6&travelmode=driving.
                    final String url = "https://www.google.com/maps/dir/?api=1&destination=" + Contact_list.get(position).getLatitude() + "," + Contact_list.get(position).getLongitude() + "&travelmode=driving";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // No FLAG_ACTIVITY_NEW_TASK is added, so the adapter's context must be an
                    // Activity for this start to work.
                    context.startActivity(intent);
                }
            });
        } else {
            // When a recycled holder is later bound to an entry that has a map, the other branch
            // makes the container visible again.
            holder.mContainerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return Contact_list.size();
    }

    public class ContactsHolder extends RecyclerView.ViewHolder {
        TextView hospitalname;
        Button mDirection;
        WebView mMapLoader;
        LinearLayout mContainerLayout;

        public ContactsHolder(View itemView) {
            super(itemView);
            mContainerLayout = (LinearLayout) itemView.findViewById(R.id.container);
            hospitalname = (TextView) itemView.findViewById(R.id.txt_hospital_name);
            mMapLoader = (WebView) itemView.findViewById(R.id.web_map);
            mDirection = (Button) itemView.findViewById(R.id.btn_direction);

        }
    }
}
