/*
 * Gson target for one doctor-status result: the current token and planned date for a doctor at a
 * hospital, the hospital's name, address, location and IP address, and the doctor's department and
 * designation, with earlier tokens as a list of PreviousToken objects. Gson fills each field from
 * the JSON key in its annotation, and a key missing from the JSON leaves the field null, or 0 for
 * the int. The getters and setters only read and write these fields and do no checking or
 * conversion.
 */
package com.CalroNia.medical.model.DoctorStatus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    /**
     * The token is kept as a string, so callers that need it as a number must parse it themselves.
     */
    @SerializedName("current_token")
    private String mCurrentToken;
    @SerializedName("designation")
    private String mDesignation;
    @SerializedName("doctor_department")
    private String mDoctorDepartment;
    @SerializedName("doctor_department_id")
    private String mDoctorDepartmentId;
    /**
     * Read as an int, unlike the string ids next to it; Gson also accepts a quoted number such as
     * "42", and a missing key leaves 0.
     */
    @SerializedName("doctor_id")
    private int mDoctorId;
    @SerializedName("doctor_name")
    private String mDoctorName;
    @SerializedName("hospital_address")
    private String mHospitalAddress;
    /**
     * Kept as a string here, while Hospital maps the same "hospital_id" key to an int.
     */
    @SerializedName("hospital_id")
    private String mHospitalId;
    @SerializedName("hospital_name")
    private String mHospitalName;
    @SerializedName("hospital_ip_address")
    private String mHospitalIpAddress;
    @SerializedName("location")
    private String mLocation;
    @SerializedName("planned_date")
    private String mPlannedDate;
    /**
     * Null when the JSON has no "previous_tokens" key and empty when it holds [], so callers must
     * handle both before iterating.
     */
    @SerializedName("previous_tokens")
    private List<PreviousToken> mPreviousTokens;

    public String getCurrentToken() {
        return mCurrentToken;
    }

    public void setCurrentToken(String currentToken) {
        mCurrentToken = currentToken;
    }

    public String getDesignation() {
        return mDesignation;
    }

    public void setDesignation(String designation) {
        mDesignation = designation;
    }

    public String getDoctorDepartment() {
        return mDoctorDepartment;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        mDoctorDepartment = doctorDepartment;
    }

    public String getDoctorDepartmentId() {
        return mDoctorDepartmentId;
    }

    public void setDoctorDepartmentId(String doctorDepartmentId) {
        mDoctorDepartmentId = doctorDepartmentId;
    }

    public int getDoctorId() {
        return mDoctorId;
    }

    public void setDoctorId(int doctorId) {
        mDoctorId = doctorId;
    }

    public String getDoctorName() {
        return mDoctorName;
    }

    public void setDoctorName(String doctorName) {
        mDoctorName = doctorName;
    }

    public String getHospitalAddress() {
        return mHospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        mHospitalAddress = hospitalAddress;
    }

    public String getHospitalId() {
        return mHospitalId;
    }

    public void setHospitalId(String hospitalId) {
        mHospitalId = hospitalId;
    }

    public String getHospitalName() {
        return mHospitalName;
    }

    public void setHospitalName(String hospitalName) {
        mHospitalName = hospitalName;
    }

    public String getHospitalIpAddress() {
        return mHospitalIpAddress;
    }

    public void setHospitalIpAddress(String hospitalIpAddress) {
        mHospitalIpAddress = hospitalIpAddress;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public String getPlannedDate() {
        return mPlannedDate;
    }

    public void setPlannedDate(String plannedDate) {
        mPlannedDate = plannedDate;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen through this
     * object as well.
     */
    public List<PreviousToken> getPreviousTokens() {
        return mPreviousTokens;
    }

    public void setPreviousTokens(List<PreviousToken> previousTokens) {
        mPreviousTokens = previousTokens;
    }

}
