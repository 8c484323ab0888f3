/*
 * Pairs a hospital id with a doctor id, both strings with a getter and setter each; values are
 * stored unchecked and stay null until set.
 */
package com.CalroNia.medical.myapplication.utils;

public class favourite {
    private String hospital_id;
    private String doctor_id;

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }
}
