/*
 * Holds fixed int values in five named public static arrays. No code here reads them, and any code
 * that indexes into an array relies on the exact order of its entries.
 */
package com.yy.only;

public final class Styleable {
    public static final int[] actionBarAttrs = {16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 2130771972, 2130771973};

    public static final int[] actionBarLayoutAttrs = {2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
            2130771981, 2130771982};

    public static final int[] themeAttrs = {16842930, 16843049, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
        2130771988};

    public static final int[] colorAttrs = {16843039, 16843040, 2130771989};

    public static final int[] sizeAttrs = {2130771990, 2130771991, 2130771992};
}
