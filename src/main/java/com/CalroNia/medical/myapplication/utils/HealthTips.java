/*
 * One tip or news item made of title, content, date, image and type strings, each null until its
 * setter runs. Nothing here parses the date or loads the image; each value is kept exactly as
 * given.
 */
package com.CalroNia.medical.myapplication.utils;

public class HealthTips {
    private String title;
    private String content;
    private String date;
    /**
     * Only stored as text; loading it, for example with Glide, is left to the caller.
     */
    private String image;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
