/*
 * Holds a department's id and name and its Hospital list. The list starts empty rather than null,
 * setHospital swaps in any list including null, and getHospital hands out the live list, so edits
 * through it change this object.
 */
package com.CalroNia.medical.myapplication.utils;

import java.util.ArrayList;

public class Departments {
    private String department_id;
    private String department_name;
    private ArrayList<Hospital> hospital = new ArrayList<>();

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public ArrayList<Hospital> getHospital() {
        return hospital;
    }

    public void setHospital(ArrayList<Hospital> hospital) {
        this.hospital = hospital;
    }
}
