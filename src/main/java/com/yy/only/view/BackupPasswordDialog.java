/*
 * Builds, in code, a full-size dimmed overlay holding a tips line, a four-symbol indicator and a
 * 3x4 keypad. Each key press goes through onClick: digits fill the digits array until four are
 * entered, and then a copy is handed to the PasswordInputListener. Cancel detaches the view and
 * notifies the DialogListener. The caller attaches it with show(parent) and judges the entry,
 * calling showError, reset or clearInput as needed; the view itself never checks the digits.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 备用密码（4位数字）输入框：显示在父布局（锁屏浮窗或设置页）之中的视图，不是一个窗口
 */
public class BackupPasswordDialog extends FrameLayout implements View.OnClickListener {

    /**
     * 输入框关闭（取消或输入完成后）
     */
    public interface DialogListener {
        void onDialogDismissed();
    }

    private static final int LENGTH = 4;
    /**
     * Negative values keep the two command keys apart from the digit keys 0 to 9 in the button
     * tags.
     */
    private static final int KEY_CANCEL = -1;
    private static final int KEY_DELETE = -2;

    private final TextView tips;
    private final TextView indicator;
    /**
     * Only the indexes below count hold current input; later slots keep old digits until they are
     * overwritten.
     */
    private final int[] digits = new int[LENGTH];
    private int count = 0;
    private PasswordInputListener inputListener;
    private DialogListener dialogListener;

    public BackupPasswordDialog(Context context) {
        super(context);
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        // A clickable view consumes touches, so taps on the dimmed backdrop do not reach the views
        // underneath.
        setClickable(true);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        tips = new TextView(context);
        tips.setTextSize(16);
        tips.setTextColor(Color.WHITE);
        panel.addView(tips);
        indicator = new TextView(context);
        indicator.setTextSize(24);
        indicator.setTextColor(Color.WHITE);
        panel.addView(indicator);
        int[][] keys = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {KEY_CANCEL, 0, KEY_DELETE}};
        for (int[] row : keys) {
            LinearLayout line = new LinearLayout(context);
            for (int key : row) {
                Button button = new Button(context);
                // The key value is read back from the tag in onClick.
                button.setTag(key);
                button.setText(key == KEY_CANCEL ? context.getString(android.R.string.cancel)
                        : key == KEY_DELETE ? "\u2190" : String.valueOf(key));
                button.setOnClickListener(this);
                // Zero width with weight 1 splits each row into three equal columns.
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Shows four empty circles before any input.
        updateIndicator();
    }

    public final void setPasswordListener(PasswordInputListener listener) {
        inputListener = listener;
    }

    public final void setInputListener(PasswordInputListener listener) {
        setPasswordListener(listener);
    }

    public final void setDialogListener(DialogListener listener) {
        dialogListener = listener;
    }

    public final void setTips(String text) {
        tips.setText(text);
    }

    public final void setTipsText(String text) {
        setTips(text);
    }

    public final void setTipsColor(int color) {
        tips.setTextColor(color);
    }

    public final void clearInput() {
        // Only the count is reset. Stale digits stay in the array but are overwritten before the
        // next delivery.
        count = 0;
        updateIndicator();
    }

    /**
     * 清除输入与出错状态
     */
    public final void reset() {
        clearInput();
        indicator.setTextColor(Color.WHITE);
        indicator.clearAnimation();
    }

    public final void showError() {
        indicator.setTextColor(Color.RED);
        // CycleInterpolator(3) makes the indicator swing about 20 px each way three times within
        // 400 ms. The red colour stays until reset.
        TranslateAnimation shake = new TranslateAnimation(0, 20, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));
        indicator.startAnimation(shake);
    }

    public final void show() {
        setVisibility(View.VISIBLE);
    }

    public final void show(ViewGroup parent) {
        // A view can have only one parent, so it is removed from any other parent before being
        // added to this one.
        if (getParent() != parent) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        show();
        // Brings the overlay to the front of its parent's children so that it covers them.
        bringToFront();
    }

    public final void showAt(ViewGroup parent) {
        show(parent);
    }

    public final void dismiss() {
        // The listener is notified only when the view was attached, so repeated calls to dismiss
        // notify it once.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (dialogListener != null) {
                dialogListener.onDialogDismissed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int key = (Integer) v.getTag();
        if (key == KEY_CANCEL) {
            dismiss();
        } else if (key == KEY_DELETE) {
            if (count > 0) {
                count--;
                updateIndicator();
            }
        } else if (count < LENGTH) {
            digits[count++] = key;
            updateIndicator();
            if (count == LENGTH && inputListener != null) {
                // A copy is passed, so later key presses cannot change the array the listener
                // holds.
                inputListener.onPasswordEntered(digits.clone());
            }
        }
    }

    private void updateIndicator() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            // Filled circles mark the entered digits; for example, count 2 gives ●●○○.
            builder.append(i < count ? '\u25CF' : '\u25CB');
        }
        indicator.setText(builder);
    }
}
