/*
 * Callback run when the setting guide's close button is clicked.
 */
package com.yy.only.view;

public interface SettingGuideListener {
void onClose();
}
