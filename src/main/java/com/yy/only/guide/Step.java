/*
 * Gson model for one guide step: title, desc, detail text, an optional target package and an
 * action. The action has no SerializedName, so Gson reads it from the key action. It holds an
 * Action ordinal, which the controller compares against Action values to choose the guide. The
 * detail text, read by getSteps, becomes the mask content. The step's packageName is used for the
 * delayed guide on opp speed-up steps.
 */
package com.yy.only.guide;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Step implements Serializable {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("desc")
    private String mSummary;

    @SerializedName("detail")
    private String mSteps;

    @SerializedName("packageName")
    private String mPackageName;

    private int action;

    public String getTitle() {
        return mTitle;
    }

    public String getSummary() {
        return mSummary;
    }

    public String getSteps() {
        return mSteps;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    public void setSteps(String steps) {
        this.mSteps = steps;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }
}
