/*
 * Holds a review's title and text as two strings, each read and written through a getter and
 * setter and stored exactly as given.
 */
package com.CalroNia.medical.myapplication.utils;

public class Review {
    private String title;
    private String review;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }
}
