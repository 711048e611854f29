/*
 * Ad model for the app ad type that wraps one AppModel, which is null until set.
 */
package com.yy.only.ad.model;

public class AppAdModel extends AdModel {
    private static final long serialVersionUID = 1L;

    private AppModel mAppModel;

    public AppModel getAppModel() {
        return mAppModel;
    }

    public void setAppModel(AppModel appModel) {
        this.mAppModel = appModel;
    }
}
