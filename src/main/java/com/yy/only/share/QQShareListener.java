/*
 * Single SDK callback shared by every Qzone share. Each outcome is logged and broadcast as
 * com.yy.only.ACTION_SHARE_RESULT with KEY_SHARE_RESULT_CODE set to 0 for success, 1 for cancel
 * and 2 for error.
 */
package com.yy.only.share;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yy.only.common.OnlyApplication;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.Logger;

public final class QQShareListener implements IUiListener {
    private static QQShareListener instance = null;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized QQShareListener getInstance() {
        if (instance == null) {
            instance = new QQShareListener();
        }

        return instance;
    }

    private static void sendResultBroadcast(int resultCode) {
        Intent intent = new Intent("com.yy.only.ACTION_SHARE_RESULT");
        intent.putExtra("KEY_SHARE_RESULT_CODE", resultCode);

        // Sent through the application context, so it doesn't depend on the share activity still
        // existing.
        OnlyApplication.getInstance().sendBroadcast(intent);
    }

    @Override
    public final void onComplete(Object response) {
        Logger.info("QQShareResult:success");
        sendResultBroadcast(0);
    }

    @Override
    public final void onError(UiError error) {
        // A null error is logged with an empty message.
        Logger.info("QQShareResult:error," + (error == null ? "" : error.errorMessage));
        sendResultBroadcast(2);
        // 没有界面接收分享结果：失败时告诉用户
        Toast.makeText(OnlyApplication.getInstance(), R.string.share_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCancel() {
        Logger.info("QQShareResult:cancel");
        sendResultBroadcast(1);
    }
}
