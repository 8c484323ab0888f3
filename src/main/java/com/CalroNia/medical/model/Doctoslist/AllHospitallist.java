/*
 * Plain holder that pairs a hospital's name and int id with its doctors. Hospitallist_adapter
 * shows the name in each row and passes the id to its listener when a row is tapped.
 */
package com.CalroNia.medical.model.Doctoslist;

import java.util.List;

public class AllHospitallist {
    private String mHospitalname;
    private int mHospitalId;
    private List<Doctor> doctors;

    public String getmHospitalname() {
        return mHospitalname;
    }

    public void setmHospitalname(String mHospitalname) {
        this.mHospitalname = mHospitalname;
    }

    public int getmHospitalId() {
        return mHospitalId;
    }

    public void setmHospitalId(int mHospitalId) {
        this.mHospitalId = mHospitalId;
    }

    public List<Doctor> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<Doctor> doctors) {
        this.doctors = doctors;
    }
}
