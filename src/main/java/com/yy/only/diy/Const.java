package com.yy.only.diy;

public class Const {

    public static final int BASE_THEME_VERSION = 1;
    /**
     * Equal to THEME_VERSION_4 (1 + 4 = 5); the numbered constants run from 2 to 5.
     */
    public static final int THEME_VERSION      = 5;
    public static final int IMAGE_FLAG_PHOTO   = 1;

    /**
     * Old themes
     */
    public static final int THEME_VERSION_1    = BASE_THEME_VERSION + 1;
    public static final int THEME_VERSION_2    = BASE_THEME_VERSION + 2;
    public static final int THEME_VERSION_3    = BASE_THEME_VERSION + 3;
    public static final int THEME_VERSION_4    = BASE_THEME_VERSION + 4;
}
