/*
 * Gson model of a reply holding a status, a message and a maps array of MapArray entries; with no
 * setters, Gson fills the fields from the keys in @SerializedName.
 */
package com.CalroNia.medical.model.Contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Contact {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("maps")
    private List<MapArray> mMaps;

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public List<MapArray> getMaps() {
        return mMaps;
    }
}
