/*
 * Close-button handler that calls onClose on the builder's listener and does nothing when no
 * listener was given.
 */
package com.yy.only.view;

import android.view.View;

final class SettingGuideCloseListener implements View.OnClickListener {
    final SettingGuideBuilder builder;

    SettingGuideCloseListener(final SettingGuideBuilder builder) {
        this.builder =builder;
    }

    @Override
    public final void onClick(View view) {
        if(builder.listener!=null){
            builder.listener.onClose();
        }
    }
}
