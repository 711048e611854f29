/*
 * Click handler that turns the torch off, refreshes the panel, then launches a still-image camera
 * through LockScreenManager. Where an activity answers the secure camera action, that action is
 * used.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.yy.only.utils.LockScreenManager;

import java.util.List;

final class CameraClickListener implements View.OnClickListener {
    final ToolLineTwo toolLine;

    CameraClickListener(ToolLineTwo line) {
        toolLine = line;
    }

    @Override
    public final void onClick(View view) {
        ToolLineTwo.torchSurface.turnOff();
        if (toolLine.listener != null) {
            // For a ToolPanel, refresh closes its sliding controller before the camera opens.
            toolLine.listener.refresh();
        }

        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        // The secure action is tried only above API 17. If no default activity resolves it, the
        // intent falls back to the plain still-image action.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
            List<ResolveInfo> list = toolLine.getContext().getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (list == null || list.size() == 0) {
                intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            }
        }

        // The intent is handed to launchActivityWhenLocked instead of being started from this
        // view's context.
        LockScreenManager.getInstance().launchActivityWhenLocked(intent);
    }

}
