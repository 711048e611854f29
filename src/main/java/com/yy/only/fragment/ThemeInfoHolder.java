/*
 * Pairs a theme image URL with that theme's list index.
 */
package com.yy.only.fragment;

final class ThemeInfoHolder {
    public String imageUrl;
    public int themeIndex;
}
