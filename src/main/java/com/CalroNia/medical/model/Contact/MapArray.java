/*
 * Gson model of one maps entry with a hospital name, a map URL and coordinates. Latitude and
 * longitude arrive as strings, so callers must parse them before using them as numbers.
 */
package com.CalroNia.medical.model.Contact;

import com.google.gson.annotations.SerializedName;

public class MapArray {

    @SerializedName("hospital_name")
    private String mHospitalName;
    @SerializedName("map_url")
    private String mMapUrl;
    @SerializedName("latitude")
    private String mLatitude;
    @SerializedName("longitude")
    private String mLongitude;

    public String getHospitalName() {
        return mHospitalName;
    }

    public String getMapUrl() {
        return mMapUrl;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }
}
