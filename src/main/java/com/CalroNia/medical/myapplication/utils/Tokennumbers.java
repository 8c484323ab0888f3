/*
 * Holds one token's number and its current status as strings, each null until set.
 */
package com.CalroNia.medical.myapplication.utils;

public class Tokennumbers {

    private String token_no;
    private String current_status;



    public String getToken_no() {
        return token_no;
    }

    public void setToken_no(String token_no) {
        this.token_no = token_no;
    }

    public String getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }


}
