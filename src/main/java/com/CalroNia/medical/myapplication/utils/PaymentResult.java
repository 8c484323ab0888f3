/*
 * Holds the fields of one payment result as strings: identifiers, the amount, the fee and charges,
 * the card and gateway details, the contact details and any error code and message. Each value is
 * stored as given, with no parsing or checks.
 */
package com.CalroNia.medical.myapplication.utils;

public class PaymentResult {
    private String id;
    private String mode;
    private String status;
    private String key;
    private String txnid;
    private String transaction_fee;
    /**
     * Text, so string comparison treats "100.00" and "100" as different; convert it to a decimal
     * type before any arithmetic or comparison.
     */
    private String amount;
    private String cardCategory;
    /**
     * Like amount and transaction_fee, this is text and must be parsed before it is added to
     * anything.
     */
    private String additional_charges;
    private String addedon;
    private String email;
    private String phone;
    private String PG_TYPE;
    private String bank_ref_no;
    private String error_code;
    private String error_Message;

    public void setId(String id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setTransaction_fee(String transaction_fee) {
        this.transaction_fee = transaction_fee;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardCategory(String cardCategory) {
        this.cardCategory = cardCategory;
    }

    public void setAdditional_charges(String additional_charges) {
        this.additional_charges = additional_charges;
    }

    public void setAddedon(String addedon) {
        this.addedon = addedon;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPG_TYPE(String PG_TYPE) {
        this.PG_TYPE = PG_TYPE;
    }

    public void setBank_ref_no(String bank_ref_no) {
        this.bank_ref_no = bank_ref_no;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_Message(String error_Message) {
        this.error_Message = error_Message;
    }
}
