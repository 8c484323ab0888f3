/*
 * Holds one theme description as plain string fields: a name, three colors, and logo and
 * background references at four sizes each (medium, high, large, extralarge). Every field starts
 * null and changes only through its setter, so an unset value reads back as null, not as an empty
 * string. The color fields line up with the primary, primary dark and accent values that
 * AppManager keeps; no code here moves values between the two.
 */
package com.CalroNia.medical.myapplication.utils;

public class AppTheme {
    private String name = null;
    private String color_primary=null;
    private String color_primary_dark=null;
    private String  color_accent=null;
    /**
     * Four logo references, one per size; nothing here picks among them by screen density.
     */
    private String  android_logo_medium=null;
    private String  android_logo_high=null;
    private String  android_logo_large=null;
    private String  android_logo_extralarge=null;
    /**
     * Background references follow the same four sizes as the logos.
     */
    private String android_background_medium=null;
    private String android_background_high=null;
    private String  android_background_large=null;
    private String  android_background_extralarge=null;


    /**
     * Empty no-argument constructor; objects are filled field by field through the setters.
     */
    public AppTheme()
    {

    }

    public String getName() {
        return name;
    }

    /**
     * No setter makes any checks: null or empty values are stored as given.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Color getters return the raw string, with no parsing into a color int.
     */
    public String getColor_primary() {
        return color_primary;
    }

    public void setColor_primary(String color_primary) {
        this.color_primary = color_primary;
    }

    public String getColor_primary_dark() {
        return color_primary_dark;
    }

    public void setColor_primary_dark(String color_primary_dark) {
        this.color_primary_dark = color_primary_dark;
    }

    public String getColor_accent() {
        return color_accent;
    }

    public void setColor_accent(String color_accent) {
        this.color_accent = color_accent;
    }

    /**
     * Returns the raw reference string; loading it, as BaseAppActivity does with Glide for the
     * stored logo, is left to the caller.
     */
    public String getAndroid_logo_medium() {
        return android_logo_medium;
    }

    public void setAndroid_logo_medium(String android_logo_medium) {
        this.android_logo_medium = android_logo_medium;
    }

    public String getAndroid_logo_high() {
        return android_logo_high;
    }

    public void setAndroid_logo_high(String android_logo_high) {
        this.android_logo_high = android_logo_high;
    }

    public String getAndroid_logo_large() {
        return android_logo_large;
    }

    public void setAndroid_logo_large(String android_logo_large) {
        this.android_logo_large = android_logo_large;
    }

    public String getAndroid_logo_extralarge() {
        return android_logo_extralarge;
    }

    public void setAndroid_logo_extralarge(String android_logo_extralarge) {
        this.android_logo_extralarge = android_logo_extralarge;
    }

    public String getAndroid_background_medium() {
        return android_background_medium;
    }

    public void setAndroid_background_medium(String android_background_medium) {
        this.android_background_medium = android_background_medium;
    }

    public String getAndroid_background_high() {
        return android_background_high;
    }

    public void setAndroid_background_high(String android_background_high) {
        this.android_background_high = android_background_high;
    }

    public String getAndroid_background_large() {
        return android_background_large;
    }

    public void setAndroid_background_large(String android_background_large) {
        this.android_background_large = android_background_large;
    }

    public String getAndroid_background_extralarge() {
        return android_background_extralarge;
    }

    public void setAndroid_background_extralarge(String android_background_extralarge) {
        this.android_background_extralarge = android_background_extralarge;
    }
}
