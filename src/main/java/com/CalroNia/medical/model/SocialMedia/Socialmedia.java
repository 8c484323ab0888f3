/*
 * Gson model of a social media reply: status, message, a name and four link strings. With no
 * setters, Gson fills the private fields by reflection from the keys in @SerializedName. Renaming
 * a Java field leaves parsing unchanged, while editing an annotation changes which JSON key is
 * read.
 */
package com.CalroNia.medical.model.SocialMedia;

import com.google.gson.annotations.SerializedName;

public class Socialmedia {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("name")
    private String mName;
    @SerializedName("fb_link")
    private String mFbLink;
    @SerializedName("twitter_link")
    private String mTwitterLink;
    @SerializedName("insta_link")
    private String mInstaLink;
    @SerializedName("linked_link")
    private String mLinkedLink;

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getName() {
        return mName;
    }

    public String getFbLink() {
        return mFbLink;
    }

    public String getTwitterLink() {
        return mTwitterLink;
    }

    public String getInstaLink() {
        return mInstaLink;
    }

    public String getLinkedLink() {
        return mLinkedLink;
    }
}
