/*
 * Holds a city's id and name with its Departments list. The list starts empty, setHospital-style
 * replacement applies through setDepartment, which accepts null, and getDepartment returns the
 * live list that callers can change.
 */
package com.CalroNia.medical.myapplication.utils;

import java.util.ArrayList;

public class CityDepartments {
    private String city_id;
    private String city_name;
    private ArrayList<Departments> department = new ArrayList<>();

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public ArrayList<Departments> getDepartment() {
        return department;
    }

    public void setDepartment(ArrayList<Departments> department) {
        this.department = department;
    }
}
