/*
 * Holds one booking's details (hospital, doctor, patient, op_number, date, token, payment status
 * and total) as static fields reached through static accessors. Because every field is static, the
 * whole process has only one set of values. Each setter overwrites that set for all callers, and
 * creating a Booking object stores nothing of its own.
 */
package com.CalroNia.medical.myapplication.utils;

public class Booking {
    /**
     * Static, so all code sees and shares the same booking; values read as null before the first
     * set and stay until overwritten or until the process ends.
     */
    private static String booking_id;
    private static String hospital_id;
    private static String hospital_name;
    private static String doctor_name;
    private static String doctor_id;
    private static String op_number;
    private static String patient_id;
    private static String patient_name;
    private static String date;
    private static String token_number;
    private static String payment_status;
    private static String total_amount;

    /**
     * Instances carry no state; all data lives in the statics, so an object adds nothing over
     * calling the static accessors directly.
     */
    public Booking() {
    }

    public static String getBooking_id() {
        return booking_id;
    }

    public static void setBooking_id(String booking_id) {
        Booking.booking_id = booking_id;
    }

    public static String getHospital_id() {
        return hospital_id;
    }

    public static void setHospital_id(String hospital_id) {
        Booking.hospital_id = hospital_id;
    }

    public static String getHospital_name() {
        return hospital_name;
    }

    public static void setHospital_name(String hospital_name) {
        Booking.hospital_name = hospital_name;
    }

    public static String getDoctor_name() {
        return doctor_name;
    }

    public static void setDoctor_name(String doctor_name) {
        Booking.doctor_name = doctor_name;
    }

    public static String getDoctor_id() {
        return doctor_id;
    }

    public static void setDoctor_id(String doctor_id) {
        Booking.doctor_id = doctor_id;
    }

    public static String getOp_number() {
        return op_number;
    }

    public static void setOp_number(String op_number) {
        Booking.op_number = op_number;
    }

    public static String getPatient_id() {
        return patient_id;
    }

    public static void setPatient_id(String patient_id) {
        Booking.patient_id = patient_id;
    }

    public static String getPatient_name() {
        return patient_name;
    }

    public static void setPatient_name(String patient_name) {
        Booking.patient_name = patient_name;
    }

    public static String getDate() {
        return date;
    }

    public static void setDate(String date) {
        Booking.date = date;
    }

    public static String getToken_number() {
        return token_number;
    }

    public static void setToken_number(String token_number) {
        Booking.token_number = token_number;
    }

    public static String getPayment_status() {
        return payment_status;
    }

    public static void setPayment_status(String payment_status) {
        Booking.payment_status = payment_status;
    }

    public static String getTotal_amount() {
        return total_amount;
    }

    /**
     * The amount is kept as text, as given; no numeric parsing or check is done.
     */
    public static void setTotal_amount(String total_amount) {
        Booking.total_amount = total_amount;
    }
}
