/*
 * Serializable holder for one version string; the fixed serialVersionUID keeps previously
 * serialized instances readable.
 */
package com.yy.only.guide;

import java.io.Serializable;

/**
 * 安全软件的版本（versionName,versionCode）
 */
public class Version implements Serializable {
    private static final long serialVersionUID = 1L;

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
