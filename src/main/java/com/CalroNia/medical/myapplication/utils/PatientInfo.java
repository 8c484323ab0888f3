/*
 * Mutable record of one patient's identity, hospital and contact details, all kept as strings and
 * null until set. No setter validates its value. PatientInfoAdapter reads the patient name, OP
 * number and hospital name from it for each row, and PatientSearchAdapter filters on the patient
 * name.
 */
package com.CalroNia.medical.myapplication.utils;

public class PatientInfo {
    private String op_number;
    private String patient_id;
    private String hospital_id;
    private String hospital_name;
    private String patient_name;
    /**
     * Stored as text, so sorting it as a string puts "10" before "9"; parse it before comparing.
     */
    private String age;
    private String gender;
    private String contact_number;
    private String hosip_address;
    private String additional_information;
    private String ip_address;
    private String location;
    /**
     * Kept as given, with no date format parsed or enforced here.
     */
    private String dob;

    public String getOp_number() {
        return op_number;
    }

    public void setOp_number(String op_number) {
        this.op_number = op_number;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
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

    /**
     * A null name makes PatientSearchAdapter's filter throw, since it lowercases this value.
     */
    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getHosip_address() {
        return hosip_address;
    }

    public void setHosip_address(String hosip_address) {
        this.hosip_address = hosip_address;
    }

    public String getAdditional_information() {
        return additional_information;
    }

    public void setAdditional_information(String additional_information) {
        this.additional_information = additional_information;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
