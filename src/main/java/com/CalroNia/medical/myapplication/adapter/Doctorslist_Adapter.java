/*
 * Lists doctors by name, adding a "Dr " prefix when the name lacks one, and sends the tapped
 * doctor's id to a listener. The listener is kept in a static field, so every instance of this
 * adapter shares it and the latest setOnItemclicklistener call wins. It must be set before the
 * first tap. getItemViewType returns the position, so every row is its own view type and holders
 * are never shared between positions.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.model.Doctoslist.Doctor;

import java.util.List;

public class Doctorslist_Adapter extends RecyclerView.Adapter<Doctorslist_Adapter.DoctorsHolder>{
    private List<Doctor> doctors_list;
    private Context context;
    /**
     * Static, so it keeps a reference to the last listener set until another one replaces it.
     */
    static OnDoctorselectListener selectionlistener;

    public Doctorslist_Adapter(Context context, List<Doctor> doctors_list) {
        this.context = context;
        this.doctors_list = doctors_list;
    }

    @Override
    public DoctorsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_doctorslist,parent,false);

        return new DoctorsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DoctorsHolder holder, int position) {

        // The prefix is skipped when the name starts with "Dr" or "dr". Example: "Dr Smith" stays
        // unchanged, while "Andrew" becomes "Dr Andrew".
        if(doctors_list.get(position).getDoctorName().startsWith("Dr") || doctors_list.get(position).getDoctorName().startsWith("dr")){
            holder.doctorname.setText(doctors_list.get(position).getDoctorName());
        }else{
            // getDoctorName must not return null, or startsWith above throws. The check is
            // case-sensitive: "DR Rao" becomes "Dr DR Rao", while "Dr. Rao" stays as it is.
            holder.doctorname.setText("Dr " + doctors_list.get(position).getDoctorName());
        }


    }

    @Override
    public int getItemCount() {
        return doctors_list.size();
    }

    public class DoctorsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView doctorname;
        RelativeLayout content_layout;
        public DoctorsHolder(View itemView) {
            super(itemView);

            doctorname=(TextView)itemView.findViewById(R.id.doctorname);
            content_layout=(RelativeLayout)    itemView. findViewById(R.id.content_layout);
            content_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is -1 while a layout change is pending, so such a tap is ignored.
            if(view.getId()==R.id.content_layout && getAdapterPosition()!=RecyclerView.NO_POSITION){
                // Passes the doctor's id, not the row index; for example, tapping row 2 whose
                // doctor id is 57 passes 57.
                selectionlistener.Onselectionlistener(view,doctors_list.get(getAdapterPosition()).getDoctorId());
            }
        }
    }

    public void setOnItemclicklistener(OnDoctorselectListener listener) {
        Doctorslist_Adapter.selectionlistener = listener;
    }
    public interface OnDoctorselectListener {
        void Onselectionlistener(View view, int id);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
