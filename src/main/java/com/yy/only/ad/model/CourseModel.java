/*
 * Serializable ad model that adds a URL, defaulting to an empty string, and a long date; only
 * setters are declared here.
 */
package com.yy.only.ad.model;

public class CourseModel extends AdModel {
    private static final long serialVersionUID = 1L;
    private String mUrl = "";
    private long mDate;

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setDate(long date) {
        this.mDate = date;
    }
}
