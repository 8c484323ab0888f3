/*
 * Carries one planner entry as four strings, a hospital id, a doctor id, a date and a token
 * number, each written through its own setter with no checks.
 */
package com.CalroNia.medical.myapplication.utils;

public class PlannerStatus {
    private String hospital_id;
    private String doctor_id;
    private String date;
    private String tokenNumber;

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }
}
