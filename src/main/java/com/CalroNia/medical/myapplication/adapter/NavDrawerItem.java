/*
 * Holds one drawer row's title, set once in the constructor and read-only.
 */
package com.CalroNia.medical.myapplication.adapter;

public class NavDrawerItem {
    private String title;

    public NavDrawerItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
