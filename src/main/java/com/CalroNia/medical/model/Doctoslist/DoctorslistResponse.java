/*
 * Gson model of a doctors-list reply with status, message and a city list of City entries; a
 * missing city key makes getCity return null.
 */
package com.CalroNia.medical.model.Doctoslist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorslistResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("city")
    private List<City> mCity;

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public List<City> getCity() {
        return mCity;
    }
}
