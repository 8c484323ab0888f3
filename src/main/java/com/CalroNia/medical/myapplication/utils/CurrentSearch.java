/*
 * Mutable holder for the values of one search: a hospital id, a doctor id, a date and an OP
 * number. All are strings that stay null until set. No value is checked or cross-checked here, so
 * callers must set each one they later read.
 */
package com.CalroNia.medical.myapplication.utils;

public class CurrentSearch {
    private String hospital_id;
    private String doctor_id;
    private String date;
    private String opNumber;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOpNumber() {
        return opNumber;
    }

    public void setOpNumber(String opNumber) {
        this.opNumber = opNumber;
    }
}
