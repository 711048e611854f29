/*
 * Integer codes for element kinds, where some bits act as category flags. Lock types occupy 32 to
 * 38, and all of them carry bit LOCK_MASK. Plugin types occupy 128 to 134, built on PLUGIN_MASK.
 * Background, text, sticky and unknown use separate small values.
 */
package com.yy.only.diy;

public final class ElementType {
    public static final int UNKNOWN               = 1;
    public static final int BACKGROUND            = 8;
    public static final int WEATHER               = 128;
    public static final int DATE                  = 129;
    public static final int BATTERY               = WEATHER + 2;
    public static final int HOLLOW_TEXT           = WEATHER + 3;
    public static final int NOTIFICATION_BAR      = WEATHER + 4;
    public static final int GENERAL_PLUGIN        = WEATHER + 5;
    public static final int LOL_PLUGIN            = WEATHER + 6;
    public static final int PLUGIN_MASK           = 128;
    public static final int GENERAL_PLUGIN_MASK   = 5;
    public static final int LOL_PLUGIN_MASK       = 6;
    public static final int MASK                  = 64;
    public static final int STICKY                = 16;
    public static final int LOCK_MASK             = 32;
    /** pattern lock */
    public static final int PATTERN_LOCK          = LOCK_MASK;
    public static final int SLIDE_LOCK            = PATTERN_LOCK + 2;
    public static final int FREE_LOCK             = PATTERN_LOCK + 3;
    public static final int TEXT_PASSWORD_LOCK    = PATTERN_LOCK + 4;
    public static final int IMAGE_PASSWORD_LOCK   = PATTERN_LOCK + 5;
    public static final int DRAG_LOCK             = PATTERN_LOCK + 6;
    /** text element */
    public static final int TEXT                  = 2;
    public static final boolean isLockType(int type) {
        // True for 32 to 38; none of the other declared types (1, 2, 8, 16, 64, 128 to 134) has
        // bit 32 set.
        return (type & LOCK_MASK) != 0;
    }

    public static final boolean isLolType(int type) {
        // Requires bit 128 and both bits of 6. LOL_PLUGIN (134) passes. GENERAL_PLUGIN (133) masks
        // to 132, and HOLLOW_TEXT (131) masks to 130, so both fail.
        return (type & (PLUGIN_MASK | LOL_PLUGIN_MASK)) == (PLUGIN_MASK | LOL_PLUGIN_MASK);
    }
}
