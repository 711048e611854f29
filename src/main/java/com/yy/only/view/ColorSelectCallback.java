/*
 * Receives the colour a user picks, as delivered by ColorSelectListener from a ColorSelectorBar.
 */
package com.yy.only.view;

public interface ColorSelectCallback {
    void onColorSelected(int color);
}
