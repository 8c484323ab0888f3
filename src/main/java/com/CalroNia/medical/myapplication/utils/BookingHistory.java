/*
 * Holds one past booking as instance string fields, each with a getter and setter. The fields
 * cover who and where (doctor, hospital, patient, booked user), when (booked date and time slot),
 * its status values, and payment details such as the amount, payment and transaction ids, paid
 * date and IP address. Unlike Booking, every field belongs to the object, so a list of these can
 * hold many bookings at once. All fields start null and are stored as given, with no parsing or
 * checks.
 */
package com.CalroNia.medical.myapplication.utils;

public class BookingHistory {
    private String doctor_id;
    private String doctor_name;
    private String booking_id;
    private String op_number;
    private String booked_user;
    private String hospital_id;
    private String hospital_name;
    private String patient_id;
    private String patient_name;
    /**
     * Date and time slot are kept as separate strings, in whatever format the source gives.
     */
    private String booked_date;
    private String time_slot;
    /**
     * Three separate status strings for payment, visit and booking; each is set on its own, and
     * none is derived from the others.
     */
    private String payment_status;
    private String visit_status;
    private String booking_status;

    /**
     * These total_amount accessors come before the field, which is declared just below; Java
     * allows this, since field order inside a class does not matter to methods.
     */
    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    private String total_amount;

    /**
     * Payment record fields: the payment id, how it was paid and the paid date, stored as plain
     * text.
     */
    private String payment_id;
    private String payment_done_through;
    private String paid_date;


    /**
     * Online transaction fields; a booking without them keeps them null.
     */
    private String transaction_id;
    private String payment_online_status;
    private String payu_payment_id;
    private String ip_address;

    /**
     * The op_number accessors sit apart from the others, ahead of the constructor, but behave like
     * the rest.
     */
    public String getOp_number() {
        return op_number;
    }

    public void setOp_number(String op_number) {
        this.op_number = op_number;
    }

    /**
     * No-argument constructor; all fields stay null until their setters run.
     */
    public BookingHistory() {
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

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getBooked_user() {
        return booked_user;
    }

    public void setBooked_user(String booked_user) {
        this.booked_user = booked_user;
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

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getBooked_date() {
        return booked_date;
    }

    public void setBooked_date(String booked_date) {
        this.booked_date = booked_date;
    }

    public String getTime_slot() {
        return time_slot;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getVisit_status() {
        return visit_status;
    }

    public void setVisit_status(String visit_status) {
        this.visit_status = visit_status;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_done_through() {
        return payment_done_through;
    }

    public void setPayment_done_through(String payment_done_through) {
        this.payment_done_through = payment_done_through;
    }

    public String getPaid_date() {
        return paid_date;
    }

    public void setPaid_date(String paid_date) {
        this.paid_date = paid_date;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getPayment_online_status() {
        return payment_online_status;
    }

    public void setPayment_online_status(String payment_online_status) {
        this.payment_online_status = payment_online_status;
    }

    public String getPayu_payment_id() {
        return payu_payment_id;
    }

    public void setPayu_payment_id(String payu_payment_id) {
        this.payu_payment_id = payu_payment_id;
    }

    public String getIp_address() {
        return ip_address;
    }

    /**
     * The IP address is stored as a string, with no format check.
     */
    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }
}
