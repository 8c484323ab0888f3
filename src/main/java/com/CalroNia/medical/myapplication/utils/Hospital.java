/*
 * Holds one hospital's number, id, name, city id, network address and doctor list, all read and
 * written through plain accessors with no checks.
 */
package com.CalroNia.medical.myapplication.utils;

import java.util.ArrayList;

public class Hospital
{
/**
 * These fields have package access, so any class in this package can read or change them without
 * going through the accessors.
 */
String hospitalNumber;
String hospital_id;
String hospital_name;
String city_id;
String hospital_ip_address;
public ArrayList<doctors> getDoctors() {
    return doctors;
}

/**
 * Stores the caller's list itself, so later changes made through either reference show up in both,
 * and passing null makes getDoctors return null.
 */
public void setDoctors(ArrayList<doctors> doctors) {
    this.doctors = doctors;
}

ArrayList<doctors> doctors;


    /**
     * Starting with an empty list means getDoctors returns a list rather than null until
     * setDoctors replaces it.
     */
    public Hospital() {
        doctors = new ArrayList<>();
    }
    public String getHospital_ip_address() {
        return hospital_ip_address;
    }

    public void setHospital_ip_address(String hospital_ip_address) {
        this.hospital_ip_address = hospital_ip_address;
    }
    public String getHospitalNumber() {
        return hospitalNumber;
    }

    public void setHospitalNumber(String hospitalNumber) {
        this.hospitalNumber = hospitalNumber;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
