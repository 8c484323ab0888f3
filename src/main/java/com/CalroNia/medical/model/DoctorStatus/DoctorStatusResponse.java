/*
 * Gson model of a status reply: status and message strings plus a result list of Result items. A
 * key missing from the JSON leaves its field null.
 */
package com.CalroNia.medical.model.DoctorStatus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorStatusResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private List<Result> mResult;

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public List<Result> getResult() {
        return mResult;
    }
}
