/*
 * Lists hospitals from AllHospitallist entries by name and sends the tapped hospital's int id to a
 * listener. As in Doctorslist_Adapter, the listener sits in a static field shared by all
 * instances, is set by SetOnEditClickListener, and must be set before the first tap. Each bind
 * also writes the hospital name to the log at info level.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.model.Doctoslist.AllHospitallist;

import java.util.List;

public class Hospitallist_adapter extends RecyclerView.Adapter<Hospitallist_adapter.HospitalHolder>{
    private Context context;
    static OnHospitalselectListener selectionlistener;
    private List<AllHospitallist> hospital_city;

    public Hospitallist_adapter(Context context, List<AllHospitallist> hospital_city) {
        this.context = context;
        this.hospital_city = hospital_city;
    }

    @Override
    public HospitalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.activity_hospitalschild,parent,false);
        return new Hospitallist_adapter.HospitalHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull HospitalHolder holder, int position) {
        holder.hospitalname.setText(hospital_city.get(position).getmHospitalname());
        Log.i("Hospita==",hospital_city.get(position).getmHospitalname());
    }

    @Override
    public int getItemCount() {
        return hospital_city.size();
    }

    public class HospitalHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView hospitalname;
        RelativeLayout content_layout;
        CardView card;
        public HospitalHolder(View itemView) {
            super(itemView);
            hospitalname=(TextView)itemView.findViewById(R.id.hospitalname);
            card=(CardView) itemView.findViewById(R.id.card);
            content_layout=(RelativeLayout) itemView.findViewById(R.id.content_layout);
            content_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignores taps that arrive while getAdapterPosition is NO_POSITION, which is -1, as
            // happens while a layout change is still pending.
            if(view.getId()==R.id.content_layout && getAdapterPosition()!=RecyclerView.NO_POSITION){
                // Passes the hospital's id, not the row index; for example, tapping row 0 with
                // hospital id 12 passes 12.
                selectionlistener.OnselectionClick(view,hospital_city.get(getAdapterPosition()).getmHospitalId());
            }
        }
    }
    public void SetOnEditClickListener(OnHospitalselectListener listener) {
        // Replaces the listener for every instance of this adapter, not just this one.
        Hospitallist_adapter.selectionlistener = listener;
    }
    public interface OnHospitalselectListener {
        void OnselectionClick(View view, int id);
    }
}
