/*
 * Gson model for one scene of a blacklist entry: a key string plus its ordered steps. The 1-based
 * positions of those steps form the preference keys that mark them done.
 */
package com.yy.only.guide;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Scene  implements Serializable {

    @SerializedName("key")
    private String mKeys;

    @SerializedName("steps")
    private List<Step> mSteps;

    public List<Step> getSteps() {
        return mSteps;
    }

    public void setKeys(String keys){
        this.mKeys = keys;
    }
    public String getKeys(){
        return mKeys;
    }

    public void setSteps(List<Step> steps) {
        this.mSteps = steps;
    }
}
