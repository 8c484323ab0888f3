/*
 * Holds one doctor's record as strings: the hospital id, which has only a setter, and the doctor
 * id and name, which can be read and set. Values are stored as given, so a null stays null.
 */
package com.CalroNia.medical.myapplication.utils;

public class doctors {
    private String hospital_id;
    private String doctor_id;
    private String doctor_name;

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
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
}
