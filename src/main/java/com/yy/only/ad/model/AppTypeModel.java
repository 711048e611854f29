/*
 * Data holder for one app type: a display name, an integer code and an icon URL. The two strings
 * are null and the code is 0 until their setters run.
 */
package com.yy.only.ad.model;

import com.yy.only.diy.model.Model;

public class AppTypeModel extends Model {
    private static final long serialVersionUID = 1L;

    private String mTypeName;
    private int    mTypeCode;
    private String mTypeIconUrl;

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String typeName) {
        this.mTypeName = typeName;
    }

    public int getTypeCode() {
        return mTypeCode;
    }

    public void setTypeCode(int typeCode) {
        this.mTypeCode = typeCode;
    }

    public String getTypeIconUrl() {
        return mTypeIconUrl;
    }

    public void setTypeIconUrl(String typeIconUrl) {
        this.mTypeIconUrl = typeIconUrl;
    }
}
