/*
 * Gson target for one doctor, holding "doctor_id" as an int and "doctor_name". Doctorslist_Adapter
 * shows the name and passes the id on a tap.
 */
package com.CalroNia.medical.model.Doctoslist;

import com.google.gson.annotations.SerializedName;

public class Doctor {

@SerializedName("doctor_id")
private int mDoctorId;
@SerializedName("doctor_name")
private String mDoctorName;

public int getDoctorId() {
return mDoctorId;
}

public void setDoctorId(int doctorId) {
mDoctorId = doctorId;
}

public String getDoctorName() {
return mDoctorName;
}

public void setDoctorName(String doctorName) {
mDoctorName = doctorName;
}

}
