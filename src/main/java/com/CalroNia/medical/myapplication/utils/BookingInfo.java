/*
 * Mutable holder for one booking's hospital and doctor ids and names, OP number, patient name and
 * date, all as strings. Each field stays null until its setter runs, and no setter checks or trims
 * its value.
 */
package com.CalroNia.medical.myapplication.utils;

public class BookingInfo {
    private String hospital_id;
    private String hospital_name;
    private String doctor_id;
    private String doctor_name;
    private String op_number;
    private String patient_name;
    /**
     * Kept as given; no date format is parsed or enforced here, so comparing two dates as strings
     * only works if both use the same sortable format.
     */
    private String date;

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getOp_number() {
        return op_number;
    }

    public void setOp_number(String op_number) {
        this.op_number = op_number;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
