/*
 * Gson target for one hospital inside a City: its doctors as Doctor objects, a contact number kept
 * as a string, an int id and a name. The getters return the stored fields, so the doctor list they
 * hand out is the same list Gson built.
 */
package com.CalroNia.medical.model.Doctoslist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hospital {

    @SerializedName("doctors")
    private List<Doctor> mDoctors;
    @SerializedName("hospital_contact_number")
    private String mHospitalContactNumber;
    /**
     * A missing "hospital_id" leaves 0, which cannot be told apart from a real id of 0.
     */
    @SerializedName("hospital_id")
    private int mHospitalId;
    @SerializedName("hospital_name")
    private String mHospitalName;

    public List<Doctor> getDoctors() {
        return mDoctors;
    }

    public void setDoctors(List<Doctor> doctors) {
        mDoctors = doctors;
    }

    public String getHospitalContactNumber() {
        return mHospitalContactNumber;
    }

    public void setHospitalContactNumber(String hospitalContactNumber) {
        mHospitalContactNumber = hospitalContactNumber;
    }

    public int getHospitalId() {
        return mHospitalId;
    }

    public void setHospitalId(int hospitalId) {
        mHospitalId = hospitalId;
    }

    public String getHospitalName() {
        return mHospitalName;
    }

    public void setHospitalName(String hospitalName) {
        mHospitalName = hospitalName;
    }

}
