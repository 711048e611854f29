/*
 * Reacts to a request error by logging an analytics event and showing a dialog, but only for
 * NoSpaceLeftError; other errors just go through super.a. The dialog is held in a static field, so
 * all instances share one dialog. An existing dialog whose owner activity is not finishing is
 * shown again instead of being rebuilt. SpaceErrorClickListener and SpaceErrorDismissListener
 * reset that field to null, which triggers a rebuild next time.
 */
package com.yy.only.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.toolbox.NoSpaceLeftError;
import com.umeng.analytics.MobclickAgent;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.MessageDialogBuilder;

public class SpaceErrorListener<T> extends p<T> {
    private Context context;
    static Dialog dialog;

    public SpaceErrorListener(Context context) {
        this.context = context;
    }

    /**
     * 请求失败时回调
     */
    @Override
    public void a(NetroidError error) {
        super.a(error);

        if (error instanceof NoSpaceLeftError)
        {
            MobclickAgent.onEvent(OnlyApplication.getInstance(), "sdcard_no_space_left");

            // A rebuild happens when there is no dialog or its owner activity is finishing. It
            // needs the context to be an Activity that is not finishing; otherwise the method
            // returns and shows nothing. The context also becomes the new dialog's owner activity.
            if (dialog == null || dialog.getOwnerActivity().isFinishing())
            {
                if (context != null && context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                } else {
                    return;
                }

                MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context);
                dialogBuilder.setCancelableOnTouchOutside(false);

                dialog = dialogBuilder.getDialog();
                dialog.setOwnerActivity((Activity) context);
                dialogBuilder.setMessage(context.getString(R.string.sdcard_no_space_left));
                dialogBuilder.setPositiveButton(context.getString(R.string.text_of_nospace_left_button), new SpaceErrorClickListener(this));
                dialog.setOnDismissListener(new SpaceErrorDismissListener(this));
            }

            dialog.show();
        }
    }

    /**
     * 请求成功后回调
     */
    @Override
    public void a(T results) {

    }

}
