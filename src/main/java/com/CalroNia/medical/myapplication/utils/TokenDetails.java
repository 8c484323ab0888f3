/*
 * A record for one booking or planner entry. It holds hospital, doctor, department, location,
 * patient, token and timing fields. Every field is a String, except the list of earlier tokens,
 * and each starts as null. Model keeps lists of these objects in its static fields TokenDet and
 * tokenList, so a record filled on one screen can be read on another. Nothing here parses or
 * checks the values.
 */
package com.CalroNia.medical.myapplication.utils;

import java.util.List;

public class TokenDetails {
    /**
     * Null until setPrevTokenDet is called. It is not an empty list.
     */
    private List<String> PrevTokenDet;
    private String planner_id;
    /**
     * Token numbers and the average time are kept as text, so comparing or adding them needs the
     * caller to parse them first.
     */
    private String current_token;
    private String average_time;
    private String hospital_id;
    private String hospital_name;
    private String doctor_id;
    private String doctor_name;
    private String planned_token;
    private String planned_date;
    private String rating;
    private String designation;
    private String location;
    private String location_id;
    private String doctor_department_id;
    private String doctor_department;
    private String booking_id;
    private String patient_name;
    private String op_number;
    /**
     * Unlike the other fields, this one carries an m prefix, and its accessors keep it, as
     * getmEstimatedDelay and setmEstimatedDelay.
     */
    private String mEstimatedDelay;
    /**
     * Separate from hospital_id and hospital_name. It is a plain string, and nothing in this class
     * links it to them.
     */
    private String ip_address;

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getmEstimatedDelay() {
        return mEstimatedDelay;
    }

    public void setmEstimatedDelay(String mEstimatedDelay) {
        this.mEstimatedDelay = mEstimatedDelay;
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

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }


    public String getDoctor_department_id() {
        return doctor_department_id;
    }

    public void setDoctor_department_id(String doctor_department_id) {
        this.doctor_department_id = doctor_department_id;
    }

    public String getDoctor_department() {
        return doctor_department;
    }

    public void setDoctor_department(String doctor_department) {
        this.doctor_department = doctor_department;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getPlanned_token() {
        return planned_token;
    }

    public void setPlanned_token(String planned_token) {
        this.planned_token = planned_token;
    }

    public String getPlanned_date() {
        return planned_date;
    }

    public void setPlanned_date(String planned_date) {
        this.planned_date = planned_date;
    }


    public String getPlanner_id() {
        return planner_id;
    }

    public void setPlanner_id(String planner_id) {
        this.planner_id = planner_id;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this record.
     */
    public List<String> getPrevTokenDet() {
        return PrevTokenDet;
    }

    /**
     * Keeps the caller's list reference without copying it, and accepts null.
     */
    public void setPrevTokenDet(List<String> prevTokenDet) {
        PrevTokenDet = prevTokenDet;
    }
    public String getCurrent_token() {
        return current_token;
    }

    public void setCurrent_token(String current_token) {
        this.current_token = current_token;
    }

    public String getAverage_time() {
        return average_time;
    }

    public void setAverage_time(String average_time) {
        this.average_time = average_time;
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

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }



}
