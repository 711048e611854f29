/*
 * Serializable theme metadata: title, author and contact, client version, minimum version, plugin
 * flag and typeface ids.
 */
package com.yy.only.diy;

import java.io.Serializable;

public class ThemeExtraInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int minVersion = 0x01;
    public String title;
    public String author;
    public String authorContact;
    public String clientVersion;
    public boolean hasLolPlugin = false;
    public int[] typefaceIds;
}
