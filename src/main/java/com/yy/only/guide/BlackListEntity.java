/*
 * Holds one blacklist record. Gson fills it from JSON keys such as scene, appName, device and
 * list. The loader then fills the runtime fields once the package is found on the device: icon,
 * installed version, set-state and current scene. Ordering, equality and hashing all rest on the
 * order field alone, so two records with the same order count as equal.
 */
package com.yy.only.guide;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BlackListEntity implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;

    @SerializedName("pacakgeName")
    private String mPackageName;

    @SerializedName("scene")
    private List<Scene> scenes;

    @SerializedName("appName")
    private String mAppName;

    @SerializedName("applyshow")
    private String mApplyShow;

    @SerializedName("device")
    private String mDevice;

    @SerializedName("list")
    private List<Version> list;

    private Version version;

    /**
     * Marked transient, so both Java serialization and Gson skip the icon; it is only ever set at
     * runtime by the loader.
     */
    private transient Drawable mAppIcon;

    /**
     * True when every non-notification step of the entity's single scene is marked done in
     * preferences; filled while installed entries are loaded.
     */
    private boolean alreadySet;

    public boolean isSelected;

    public String mRealAppName;

    public Scene mCurrentScene;

    /**
     * Has no SerializedName, so Gson maps it from a key named order; loading keeps only entries
     * whose order is zero or below.
     */
    private int order;

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }


    public void setAppIcon(Drawable appIcon) {
        this.mAppIcon = appIcon;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getAppName() {
        return mAppName;
    }


    public Drawable getAppIcon() {
        return mAppIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public List<Version> getList() {
        return list;
    }

    public void setList(List<Version> list) {
        this.list = list;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public boolean isAlreadySet() {
        return alreadySet;
    }

    public void setAlreadySet(boolean alreadySet) {
        this.alreadySet = alreadySet;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int compareTo(Object another) {
        // Casts without a check, so a non-BlackListEntity argument throws ClassCastException; the
        // result is the difference of the two orders, e.g. 3 against 5 gives -2.
        BlackListEntity other = (BlackListEntity) another;
        return (this.order - other.order);
    }

    @Override
    public boolean equals(Object o) {
        // Records with different packages but the same order compare equal here; null gives false.
        return o == null ? false : compareTo(o) == 0;
    }

    @Override
    public int hashCode() {
        return order;
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    public void setScenes(List<Scene> scenes) {
        this.scenes = scenes;
    }

    public String getDevice() {
        return mDevice;
    }

    public void setDevice(String device) {
        this.mDevice = device;
    }

    public boolean isMiuiSystem() {
        // Compares the JSON device string with "miui", the text DEVICE_MIUI's toString returns; a
        // null device gives false.
        return SafetyStewardGuideController.Device.DEVICE_MIUI.toString().equals(getDevice());
    }
}
