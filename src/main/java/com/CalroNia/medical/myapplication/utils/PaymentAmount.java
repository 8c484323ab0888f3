/*
 * Carries the registration, consultation, internet and total fees for one payment, with the
 * payer's email and phone, as strings and without checks.
 */
package com.CalroNia.medical.myapplication.utils;

public class PaymentAmount {

    /**
     * Amounts are kept as the text they are given, so any arithmetic needs the caller to parse
     * them first; each field is null until it is set.
     */
    private String registration_fees;
    private String consultation_fees;
    /**
     * Set on its own: nothing here adds up the fees, so the total may differ from their sum unless
     * the caller keeps them consistent.
     */
    private String total_amount;
    private String email;
    private String phone_number;
    private String internet_fees;

    public String getInternet_fees() {
        return internet_fees;
    }

    public void setInternet_fees(String internet_fees) {
        this.internet_fees = internet_fees;
    }

    public String getConsultation_fees() {
        return consultation_fees;
    }

    public void setConsultation_fees(String consultation_fees) {
        this.consultation_fees = consultation_fees;
    }
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getRegistration_fees() {
        return registration_fees;
    }

    public void setRegistration_fees(String registration_fees) {
        this.registration_fees = registration_fees;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
