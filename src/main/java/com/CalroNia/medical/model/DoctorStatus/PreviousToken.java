/*
 * Holds one entry of a "previous_tokens" list, filled by Gson from the "prev_token" JSON key.
 */
package com.CalroNia.medical.model.DoctorStatus;

import com.google.gson.annotations.SerializedName;

public class PreviousToken {


    @SerializedName("prev_token")
    private String mPrevToken;

    public String getPrevToken() {
        return mPrevToken;
    }

    public void setPrevToken(String prevToken) {
        mPrevToken = prevToken;
    }



}
